// A stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which can't be had
// here. It plays the server: a small in-memory database of collections of documents, shared by
// the whole process and safe to use from any thread. Documents are kept as JSON trees made with
// Gson, a java.util.Date as its time value in milliseconds. Writes take effect at once, and each
// call answers with a real play-services Task that has already completed, so its listeners run
// on the main looper as with the real library.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Dates are stored as plain numbers, so a number filter can match a date field; Firestore keeps
 * timestamps apart from numbers.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Converts objects to and from documents; a Date is stored as, and read only from, a number. */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    /** Collection name -> document id -> data, in insertion order. */
    private final Map<String, Map<String, JsonObject>> collections = new HashMap<>();
    private final Random random = new Random();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Stores a new document under a new unique id and returns that id. */
    synchronized String add(String collection, JsonObject data) {
        Map<String, JsonObject> documents = documents(collection);
        String id;
        do {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                builder.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
            }
            id = builder.toString();
        } while (documents.containsKey(id));
        documents.put(id, data.deepCopy());
        return id;
    }

    /** Creates or replaces the document. */
    synchronized void set(String collection, String id, JsonObject data) {
        documents(collection).put(id, data.deepCopy());
    }

    /**
     * Writes the given fields of an existing document; a dotted path ("a.b") writes a nested
     * field. Returns false, writing nothing, when the document does not exist.
     */
    synchronized boolean update(String collection, String id, Map<String, Object> fields) {
        JsonObject data = documents(collection).get(id);
        if (data == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String[] names = entry.getKey().split("\\.");
            JsonObject parent = data;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement child = parent.get(names[i]);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    parent.add(names[i], child);
                }
                parent = child.getAsJsonObject();
            }
            parent.add(names[names.length - 1], GSON.toJsonTree(entry.getValue()));
        }
        return true;
    }

    synchronized void delete(String collection, String id) {
        documents(collection).remove(id);
    }

    /** A copy of the document's data, or null when it does not exist. */
    synchronized JsonObject get(String collection, String id) {
        JsonObject data = documents(collection).get(id);
        return data == null ? null : data.deepCopy();
    }

    /** Copies of the documents that pass the filter, in insertion order. */
    synchronized List<DocumentSnapshot> query(String collection, Predicate<JsonObject> filter) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : documents(collection).entrySet()) {
            if (filter.test(entry.getValue())) {
                result.add(new DocumentSnapshot(entry.getKey(), entry.getValue().deepCopy()));
            }
        }
        return result;
    }

    private Map<String, JsonObject> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    /** An object or map as document data. */
    static JsonObject toData(Object object) {
        // Gson drops null fields, so a null field is absent from the stored document; Firestore
        // stores it as null.
        JsonElement tree = GSON.toJsonTree(object);
        if (!tree.isJsonObject()) {
            throw new IllegalArgumentException("Invalid data: a document must be an object or a map, not " + object);
        }
        return tree.getAsJsonObject();
    }

    /** The value at a field path ("a" or "a.b"), or null when there is none. */
    static JsonElement field(JsonObject data, String path) {
        JsonElement value = data;
        for (String name : path.split("\\.")) {
            if (value == null || !value.isJsonObject()) {
                return null;
            }
            value = value.getAsJsonObject().get(name);
        }
        return value;
    }
}
