/*
 * Stand-in for the Realm library (io.realm), whose native core cannot load on a JVM.
 * Thrown when a Realm file cannot be opened, e.g. with a wrong encryption key.
 */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public enum Kind {
        ACCESS_ERROR,
        EXISTS
    }

    private final Kind kind;

    public RealmFileException(Kind kind, String message) {
        this(kind, message, null);
    }

    public RealmFileException(Kind kind, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
