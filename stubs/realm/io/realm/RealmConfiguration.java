/*
 * Stand-in for Realm's Java API (io.realm); see Realm. The store lives in the app's files dir.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.context.getFilesDir(), "default.realm");
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private final Context context;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A negative version is kept here without a check, unlike Realm, which throws
         * IllegalArgumentException for it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
