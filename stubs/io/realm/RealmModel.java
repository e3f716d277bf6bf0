/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Marker interface of the model classes.
 */
package io.realm;

public interface RealmModel {
}
