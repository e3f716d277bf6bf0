/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * The flag only spares unchanged writes in Realm; here every copy writes all fields.
 */
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
