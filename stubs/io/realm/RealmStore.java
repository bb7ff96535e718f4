// Part of the Realm stand-in (see Realm): the objects kept for one file, by class, as JSON trees
// made with Gson (a java.util.Date as its time value in milliseconds). The file holds one JSON
// object: class name -> array of objects, in insertion order.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The file is this JSON text, unlike Realm, which keeps its data in its own binary file format.
 */
final class RealmStore {
    /** Converts objects to and from rows; a Date is stored as, and read only from, a number. */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    private final File file;
    /** Class name -> rows. A row keeps its identity while it is updated, so results can delete it. */
    private Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** The open instances (guarded by Realm's lock). */
    final List<Realm> instances = new ArrayList<>();

    /** Loads the file when it exists; throws when it can't be read or parsed. */
    RealmStore(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                restore(StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString());
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Can't read the Realm file " + file + ": " + e, e);
            }
        }
    }

    synchronized List<JsonObject> rows(Class<?> type) {
        return tables.computeIfAbsent(type.getName(), name -> new ArrayList<>());
    }

    /** Adds the object, or overwrites the row of its class with the same primary key value. */
    synchronized void put(Object object) {
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey == null) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
        }
        // Objects this object refers to are nested inside its row here, whereas Realm stores them
        // as links to rows of their own class.
        JsonObject data = GSON.toJsonTree(object).getAsJsonObject();
        List<JsonObject> rows = rows(object.getClass());
        for (JsonObject row : rows) {
            if (Objects.equals(row.get(primaryKey.getName()), data.get(primaryKey.getName()))) {
                for (String name : new ArrayList<>(row.keySet())) {
                    row.remove(name);
                }
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    row.add(entry.getKey(), entry.getValue());
                }
                return;
            }
        }
        rows.add(data);
    }

    /** Removes exactly these rows (by identity). */
    synchronized void delete(Collection<JsonObject> rowsToDelete) {
        Set<JsonObject> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(rowsToDelete);
        for (List<JsonObject> rows : tables.values()) {
            rows.removeIf(doomed::contains);
        }
    }

    synchronized void deleteAll() {
        tables.clear();
    }

    synchronized String toJson() {
        return GSON.toJson(tables);
    }

    /** Replaces the contents with those of a JSON text as toJson writes it. */
    synchronized void restore(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            throw new JsonSyntaxException("Not a Realm store: expected a JSON object");
        }
        Map<String, List<JsonObject>> loaded = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> table : root.getAsJsonObject().entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray array = table.getValue().getAsJsonArray();
            for (JsonElement row : array) {
                rows.add(row.getAsJsonObject());
            }
            loaded.put(table.getKey(), rows);
        }
        tables = loaded;
    }

    /** Writes the contents to the file. */
    synchronized void save() {
        try {
            File directory = file.getParentFile();
            if (directory != null) {
                directory.mkdirs();
            }
            Files.write(file.toPath(), toJson().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("Can't write the Realm file " + file, e);
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }
}
