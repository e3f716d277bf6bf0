/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Names the file (filesDir/<name>), its 64-byte encryption key and the data written when the file
 * is created. Schema versions and migrations are kept but never run: the models never changed.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final File file;
    final byte[] key;
    final RealmMigration migration;
    final long schemaVersion;
    final boolean allowWritesOnUiThread;
    /**
     * RealmQuery here never checks this flag, unlike Realm, which refuses synchronous queries on
     * the UI thread when it is false.
     */
    final boolean allowQueriesOnUiThread;
    final Realm.Transaction initialData;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, builder.name);
        key = builder.key;
        migration = builder.migration;
        schemaVersion = builder.schemaVersion;
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
        allowQueriesOnUiThread = builder.allowQueriesOnUiThread;
        initialData = builder.initialData;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private byte[] key;
        private RealmMigration migration;
        private long schemaVersion;
        private boolean allowWritesOnUiThread;
        private boolean allowQueriesOnUiThread = true;
        private Realm.Transaction initialData;

        public Builder() {
            if (BaseRealm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = BaseRealm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            // Takes a null or empty name unchecked, unlike Realm, which throws
            // IllegalArgumentException for either.
            name = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes.");
            }
            this.key = key.clone();
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            this.allowQueriesOnUiThread = allowQueriesOnUiThread;
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            initialData = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
