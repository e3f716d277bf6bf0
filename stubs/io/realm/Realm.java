/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * The typed Realm: its static entry points, queries, object creation, copies and transactions.
 */
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.exceptions.RealmException;
import io.realm.log.RealmLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Unlike Realm, keeps the latest context, so that each Robolectric test gets its own files dir. */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** Opens the file; the configuration's initial data is written when this open created it. */
    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call builds a new instance, unlike Realm, which hands out one reference-counted
        // instance per thread and configuration; here every instance on the same path shares one
        // RealmStore.
        Realm realm = new Realm(configuration);
        if (realm.store.takeCreated() && configuration.initialData != null) {
            realm.beginTransaction();
            try {
                configuration.initialData.execute(realm);
                realm.commitTransaction();
            } catch (RuntimeException | Error e) {
                realm.close();
                throw e;
            }
        }
        return realm;
    }

    /**
     * Stand-in only, for tests: forgets the in-memory data of every file, as a process restart
     * does, so that the next open reads the file again.
     */
    public static void dropInMemoryState() {
        RealmStore.dropAll();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        if (RealmStore.primaryKey(clazz) != null) {
            throw new RealmException(String.format("'%s' has a primary key, use 'createObject(Class<E>, Object)' instead.", clazz.getSimpleName()));
        }
        return store.create(clazz, null, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        Field key = RealmStore.primaryKey(clazz);
        if (key == null) {
            throw new RealmException(String.format("'%s' does not have a primary key defined.", clazz.getSimpleName()));
        }
        return store.create(clazz, key, primaryKeyValue);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> List<E> copy(Iterable<E> objects, int mode) {
        checkIfValid();
        Map<RealmModel, RealmModel> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            if (mode == RealmStore.DETACH && RealmObject.storeOf(object) != store) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add((E) store.copy(object, mode, done));
        }
        return copies;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        return copy(objects, RealmStore.INSERT);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        // A null object fails inside List.of with a NullPointerException, unlike Realm, which
        // throws IllegalArgumentException for a null object.
        return copy(List.of(object), RealmStore.UPDATE).get(0);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        return copy(objects, RealmStore.UPDATE);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        copy(objects, RealmStore.UPDATE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copy(realmObjects, RealmStore.DETACH);
    }

    public void deleteAll() {
        checkIfValid();
        store.deleteAll();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
    }
}
