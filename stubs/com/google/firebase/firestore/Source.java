// A stand-in for Cloud Firestore's Source, which can't be had here: where a read should come
// from. The in-memory FirebaseFirestore stand-in has one store, so every source reads it.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
