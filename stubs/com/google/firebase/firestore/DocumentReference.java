// A stand-in for Cloud Firestore's DocumentReference, which can't be had here: one document (it
// may not exist yet) of the in-memory FirebaseFirestore stand-in, written and read at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Creates the document, or replaces all of its data, with the object (or map). */
    public Task<Void> set(Object data) {
        firestore.set(collection, id, FirebaseFirestore.toData(data));
        return Tasks.forResult(null);
    }

    /** Writes field/value pairs, as update(Map). */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("update() needs pairs of field and value");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    /**
     * Writes the given fields, leaving the others; a dotted path ("streak.bestStreak") writes a
     * nested field. Fails when the document does not exist.
     */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.update(collection, id, data)) {
            return Tasks.forException(new Exception("NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        return Tasks.forResult(null);
    }

    /** Removes the document; deleting a missing one succeeds. */
    public Task<Void> delete() {
        firestore.delete(collection, id);
        return Tasks.forResult(null);
    }

    /** The document now; its snapshot's toObject gives null when it does not exist. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, firestore.get(collection, id)));
    }
}
