// A stand-in for Cloud Firestore's QuerySnapshot, which can't be had here: the documents a query
// of the in-memory FirebaseFirestore stand-in matched when it ran.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
