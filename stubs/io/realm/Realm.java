// A stand-in for Realm (io.realm:realm-android-library), whose native library can't load here.
// It keeps the objects of a configuration in one JSON file at the configuration's path (see
// RealmStore). Every instance open on the same path shares one store, so instances on different
// threads see each other's committed writes; the store is read from the file when the first
// instance opens and dropped when the last one closes. Objects handed out are detached copies.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Realm implements Closeable {
    private static final String DEFAULT_FILE_NAME = "default.realm";
    /** Path -> the store shared by the instances open on it; guards the instance lists too. */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private final Thread thread = Thread.currentThread();
    private boolean closed;
    private boolean inTransaction;

    /** The work of executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Sets the default configuration: the file default.realm in the app's files directory. */
    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration(context.getFilesDir(), DEFAULT_FILE_NAME);
    }

    /** The configuration of the last init, or null before it. */
    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Opens an instance on the default configuration, for use on this thread only; close it.
     * Throws when init was not called, or when the file exists but can't be read or parsed.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance");
        }
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(new File(configuration.getPath()));
                STORES.put(configuration.getPath(), store);
            }
            // Each call makes a new instance with its own closed flag; Realm reuses one per
            // thread, which stays usable until every open is closed.
            Realm realm = new Realm(configuration, store);
            store.instances.add(realm);
            return realm;
        }
    }

    /** The number of instances open on the configuration's path, on any thread. */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            return store == null ? 0 : store.instances.size();
        }
    }

    /** The number of instances open on the configuration's path on this thread. */
    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            int count = 0;
            if (store != null) {
                for (Realm realm : store.instances) {
                    if (realm.thread == Thread.currentThread()) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Runs the transaction with the store locked, then writes the file. If the transaction
     * throws, its changes are undone and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        synchronized (store) {
            String committed = store.toJson();
            inTransaction = true;
            try {
                transaction.execute(this);
                store.save();
            } catch (RuntimeException | Error e) {
                store.restore(committed);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    /**
     * Stores a copy of the object, replacing the stored object of its class with the same
     * @PrimaryKey value, if any. Only inside a transaction; the class must have a primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        store.put(object);
        // Returns the argument unchanged; Realm instead returns a managed copy, whose later edits
        // inside a transaction are stored.
        return object;
    }

    /** Removes every object. Only inside a transaction. */
    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Closes this instance; closing it again does nothing. */
    @Override
    public void close() {
        synchronized (STORES) {
            if (closed) {
                return;
            }
            checkThread();
            closed = true;
            store.instances.remove(this);
            if (store.instances.isEmpty()) {
                STORES.remove(configuration.getPath());
            }
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        checkThread();
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify the Realm outside of a write transaction");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread: an instance is used only on the thread that opened it");
        }
    }
}
