// A stand-in for Realm's RealmResults, which can't be had here (see Realm): the objects a
// RealmQuery found, as a read-only list of detached copies that can also delete the stored
// objects they came from.
package io.realm;

import com.google.gson.JsonObject;

import java.util.AbstractList;
import java.util.List;

/**
 * Fixed when the query runs, unlike Realm's results, which update live.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<JsonObject> rows;
    private final List<E> objects;

    RealmResults(Realm realm, List<JsonObject> rows, List<E> objects) {
        this.realm = realm;
        this.rows = rows;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Removes these objects from the store, and empties this list. Only inside a transaction of
     * the instance that ran the query. Returns whether there was anything to remove.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !rows.isEmpty();
        realm.store.delete(rows);
        rows.clear();
        objects.clear();
        return any;
    }
}
