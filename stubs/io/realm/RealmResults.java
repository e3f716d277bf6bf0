/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Live query results: every read runs the query again on the current data, so results kept by a
 * caller follow later writes. Iteration works on a snapshot.
 */
package io.realm;

import java.util.AbstractList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final BaseRealm realm;
    private final RealmQuery<E> query;

    RealmResults(BaseRealm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> evaluate() {
        realm.checkIfValid();
        return query.evaluate();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public E get(int location) {
        return evaluate().get(location);
    }

    @Override
    public int size() {
        return evaluate().size();
    }

    @Override
    public Iterator<E> iterator() {
        return evaluate().iterator();
    }

    public void deleteFromRealm(int location) {
        realm.store.delete((RealmModel) get(location));
    }

    public boolean deleteAllFromRealm() {
        List<E> deleted = evaluate();
        for (E object : deleted) {
            realm.store.delete((RealmModel) object);
        }
        return !deleted.isEmpty();
    }

    /** Sets one field of every object in the results; a model value is copied in if unmanaged. */
    public void setValue(String fieldName, Object value) {
        realm.store.checkWrite();
        java.lang.reflect.Field field = RealmStore.field(query.clazz, fieldName);
        if (value instanceof RealmModel) {
            value = realm.store.copy((RealmModel) value, RealmStore.UPDATE, new IdentityHashMap<>());
        }
        for (E object : evaluate()) {
            RealmStore.set(object, field, value);
        }
    }
}
