/*
 * Stand-in for Realm's Java API (io.realm); see Realm.
 */
package io.realm;

public class RealmSchema {

    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /**
     * Null when the store has no such class.
     */
    public RealmObjectSchema get(String className) {
        return realm.tables.containsKey(className) ? new RealmObjectSchema(realm.table(className)) : null;
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm.table(className));
    }
}
