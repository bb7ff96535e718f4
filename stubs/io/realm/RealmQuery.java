// A stand-in for Realm's RealmQuery, which can't be had here (see Realm): filters and an order
// over the stored objects of one class. Like Realm's, each method adds to this query and returns
// it; findAll, findFirst and count read the store as it is when they run.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<JsonObject>> filters = new ArrayList<>();
    private Comparator<JsonObject> order;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    /** Objects whose date field lies from one date to the other, both included. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        filters.add(row -> {
            JsonElement value = field(row, fieldName);
            return value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                    && value.getAsLong() >= from.getTime() && value.getAsLong() <= to.getTime();
        });
        return this;
    }

    /** Orders by the field; null comes first in ascending order. Equal values keep their order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<JsonObject> ascending = (a, b) -> compare(field(a, fieldName), field(b, fieldName));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        synchronized (realm.store) {
            List<JsonObject> rows = matchingRows();
            List<E> objects = new ArrayList<>();
            for (JsonObject row : rows) {
                objects.add(RealmStore.GSON.fromJson(row, type));
            }
            // A fixed list; Realm's RealmResults are live and update after later commits on a
            // looper thread.
            return new RealmResults<>(realm, rows, objects);
        }
    }

    /** The first object found, or null when there is none. */
    public E findFirst() {
        realm.checkOpen();
        synchronized (realm.store) {
            List<JsonObject> rows = matchingRows();
            return rows.isEmpty() ? null : RealmStore.GSON.fromJson(rows.get(0), type);
        }
    }

    public long count() {
        realm.checkOpen();
        synchronized (realm.store) {
            return matchingRows().size();
        }
    }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        JsonElement wanted = RealmStore.GSON.toJsonTree(value);
        filters.add(row -> wanted.equals(field(row, fieldName)));
        return this;
    }

    /** Call with the store locked. */
    private List<JsonObject> matchingRows() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : realm.store.rows(type)) {
            if (filters.stream().allMatch(filter -> filter.test(row))) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private static JsonElement field(JsonObject row, String fieldName) {
        JsonElement value = row.get(fieldName);
        // A missing key reads as null, so a field name the class lacks gives no error here; Realm
        // throws IllegalArgumentException for it.
        return value == null ? JsonNull.INSTANCE : value;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a.isJsonNull() || b.isJsonNull()) {
            return Boolean.compare(!a.isJsonNull(), !b.isJsonNull());
        }
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) {
            return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
        }
        if (x.isBoolean() && y.isBoolean()) {
            return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        }
        return x.getAsString().compareTo(y.getAsString());
    }
}
