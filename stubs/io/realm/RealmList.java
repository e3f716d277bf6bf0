/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * A list of model objects. A managed list (a field of a managed object) copies the unmanaged
 * objects put into it into the Realm, as Realm does.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> data = new ArrayList<>();
    final RealmStore store;

    public RealmList() {
        store = null;
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    public boolean isManaged() {
        return store != null;
    }

    @Override
    public E get(int location) {
        return data.get(location);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public void add(int location, E element) {
        data.add(location, managed(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return data.set(location, managed(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkWrite();
        }
        modCount++;
        return data.remove(location);
    }

    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        List<E> deleted = new ArrayList<>(data);
        for (E element : deleted) {
            store.delete((RealmModel) element);
        }
        data.clear();
        return !deleted.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private E managed(E element) {
        if (store == null) {
            return element;
        }
        if (element == null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return (E) store.copy((RealmModel) element, RealmStore.UPDATE, new IdentityHashMap<>());
    }
}
