/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
