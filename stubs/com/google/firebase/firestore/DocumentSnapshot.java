// A stand-in for Cloud Firestore's DocumentSnapshot, which can't be had here: a copy of one
// document of the in-memory FirebaseFirestore stand-in, read into a class through Gson.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class DocumentSnapshot {
    private final String id;
    private final JsonObject data;

    /** data is null when the document does not exist. */
    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /**
     * The document as an object of the class, or null when it does not exist. Throws a
     * RuntimeException (Gson's JsonSyntaxException) when a stored field does not fit the class,
     * e.g. a String where the class has a Date.
     */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirebaseFirestore.GSON.fromJson(data, valueType);
    }
}
