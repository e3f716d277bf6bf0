/*
 * Adapts a native OsList to hold ObjectId elements. The add, insert and set hooks cast the value
 * to ObjectId and call the matching native method on the handle in b.b. Reads cast whatever
 * b.a(index) returns.
 */
package app.db.proxy;

import app.db.proxy.a_2;
import app.db.proxy.r;

import io.realm.internal.OsList;

import java.util.Locale;

import org.bson.types.ObjectId;

/**
 * List operator for ObjectId values; values are handed to the native list in their string form.
 */
public final class ObjectIdRealmList extends r {

    public ObjectIdRealmList(a_2 realm, OsList osList, Class<?> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void a(Object value) {
        OsList.nativeAddObjectId(this.b.b, ((ObjectId) value).toString());
    }

    /**
     * Accepts null or any ObjectId. Any other type raises IllegalArgumentException naming both the
     * expected class and the actual class.
     */
    @Override
    public void b(Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof ObjectId) {
            return;
        }
        throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                        ObjectId.class.getName(), value.getClass().getName())
        );
    }

    @Override
    public Object c(int index) {
        return (ObjectId) b.a(index);
    }

    @Override
    public void e(int index, Object value) {
        OsList.nativeInsertObjectId(this.b.b, index, ((ObjectId) value).toString());
    }

    @Override
    public void h(int pos, Object value) {
        OsList.nativeSetObjectId(this.b.b, pos, ((ObjectId) value).toString());
    }
}
