/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 */
package io.realm.log;

import android.util.Log;

public final class RealmLog {
    private RealmLog() {
    }

    public static void warn(String message, Object... args) {
        Log.w("REALM_JAVA", args.length == 0 ? message : String.format(message, args));
    }
}
