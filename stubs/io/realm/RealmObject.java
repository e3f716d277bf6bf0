/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Base of the model classes. A managed object is one held by a Realm file's data (RealmStore);
 * its plain fields are the stored values.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return storeOf(object) != null;
    }

    static RealmStore storeOf(RealmModel object) {
        return object instanceof RealmObject ? ((RealmObject) object).store : null;
    }
}
