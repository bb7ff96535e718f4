// A stand-in for Cloud Firestore's CollectionReference, which can't be had here: a collection of
// the in-memory FirebaseFirestore stand-in. As a Query it matches every document of the
// collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, Collections.emptyList());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }

    /** Stores the object (or map) as a new document with a new unique id. */
    public Task<DocumentReference> add(Object data) {
        String id = firestore.add(collection, FirebaseFirestore.toData(data));
        return Tasks.forResult(new DocumentReference(firestore, collection, id));
    }
}
