/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Realm's generated proxies implement it; this stand-in makes none, so the models' checks for it
 * are always false.
 */
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
