/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
