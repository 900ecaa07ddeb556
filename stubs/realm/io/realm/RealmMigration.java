/*
 * Stand-in for Realm's Java API (io.realm); see Realm. Runs when a stored file's version is lower
 * than the configuration's.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
