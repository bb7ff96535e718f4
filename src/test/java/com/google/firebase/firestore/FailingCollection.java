package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A collection whose reads fail, as when the server can't be reached. */
public class FailingCollection extends CollectionReference {

    public FailingCollection(String collection) {
        super(FirebaseFirestore.getInstance(), collection);
    }

    @Override
    public Query whereEqualTo(String field, Object value) {
        return this;
    }

    @Override
    public Task<QuerySnapshot> get() {
        return Tasks.forException(new IllegalStateException("unavailable"));
    }
}
