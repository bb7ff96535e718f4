// A stand-in for Cloud Firestore's Query, which can't be had here: equality and lower-bound
// filters, chainable, over one collection of the in-memory FirebaseFirestore stand-in. get()
// answers with the matching documents, in the order they were first stored.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Query {
    final FirebaseFirestore firestore;
    final String collection;
    private final List<Predicate<JsonObject>> filters;

    Query(FirebaseFirestore firestore, String collection, List<Predicate<JsonObject>> filters) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
    }

    /** Documents whose field (a dotted path reaches a nested one) equals the value; 1 equals 1.0. */
    public Query whereEqualTo(String field, Object value) {
        JsonElement wanted = FirebaseFirestore.GSON.toJsonTree(value);
        return where(data -> wanted.equals(FirebaseFirestore.field(data, field)));
    }

    /**
     * Documents whose field is at least the value: numbers (and so dates) compared as numbers,
     * strings as strings; a field of another type does not match.
     */
    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        JsonElement wanted = FirebaseFirestore.GSON.toJsonTree(value);
        return where(data -> {
            Integer order = compare(FirebaseFirestore.field(data, field), wanted);
            return order != null && order >= 0;
        });
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.query(collection,
                data -> filters.stream().allMatch(filter -> filter.test(data)))));
    }

    /** Every source reads the same in-memory store. */
    public Task<QuerySnapshot> get(Source source) {
        // Source is ignored; in Firestore, CACHE reads only the local cache and SERVER fails while
        // offline.
        return get();
    }

    private Query where(Predicate<JsonObject> filter) {
        List<Predicate<JsonObject>> chained = new ArrayList<>(filters);
        chained.add(filter);
        return new Query(firestore, collection, chained);
    }

    /** The order of two values of the same kind, or null when they can't be compared. */
    private static Integer compare(JsonElement stored, JsonElement wanted) {
        if (stored == null || !stored.isJsonPrimitive() || !wanted.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive a = stored.getAsJsonPrimitive();
        JsonPrimitive b = wanted.getAsJsonPrimitive();
        if (a.isNumber() && b.isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        if (a.isString() && b.isString()) {
            return a.getAsString().compareTo(b.getAsString());
        }
        if (a.isBoolean() && b.isBoolean()) {
            return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
        }
        return null;
    }
}
