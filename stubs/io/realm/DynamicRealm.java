/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Present only for RealmMigration's signature: the app never migrates a schema.
 */
package io.realm;

public final class DynamicRealm {
    private DynamicRealm() {
    }
}
