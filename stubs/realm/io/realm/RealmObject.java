/*
 * Stand-in for Realm's Java API (io.realm); see Realm. The base of the app's stored classes.
 */
package io.realm;

public abstract class RealmObject {
}
