package com.renneto.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Every instance equals every other and all share one class-based hash, so two separately created
 * instances always compare equal.
 */
public class NoOpMigration implements RealmMigration {
    /** Schema version 1 is the only one, so there is nothing to migrate. */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NoOpMigration;
    }

    @Override
    public int hashCode() {
        return NoOpMigration.class.hashCode();
    }
}
