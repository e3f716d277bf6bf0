/*
 * Binds an Item to one row of a Realm table, so its getters and setters read and write that row's
 * columns by key. ItemColumnInfo looks up the column key of each field in the schema's "Item"
 * object. A proxy gets its Realm, row and column info from the context object in BaseRealm.j,
 * which copyOrUpdate fills just before constructing it; b() copies these into proxyState. The
 * static helpers build the expected table schema, insert or find a row by id, copy an object into
 * a Realm through a native object builder, and make a detached plain Item from a proxy.
 */
package app.db.proxy;

import com.renneto.database.model.Item;

import app.db.proxy.internal.ColumnInfo;
import app.db.proxy.internal.NativeContext;
import app.db.proxy.internal.RealmObjectProxy;
import app.db.proxy.internal.RealmObjectProxy.CacheData;
import app.db.proxy.internal.Row;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Extends Item so the proxy can be used wherever an Item is expected, while every overridden
 * accessor goes to the bound row instead of inherited state.
 */
public class ItemRealmProxy extends Item implements RealmObjectProxy, ItemProxyInterface {

    /**
     * Holds one column key per Item field. Every row and table call in the proxy and in the static
     * helpers takes its column key from here.
     */
    public static final class ItemColumnInfo extends ColumnInfo {
        public long idIndex;
        public long typeIndex;
        public long sequenceIndex;
        public long labelIndex;
        public long valueIndex;

        public ItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 5 matches the five columns resolved below.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Item");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.typeIndex = a("type", "type", objectSchemaInfo);
            this.sequenceIndex = a("sequence", "sequence", objectSchemaInfo);
            this.labelIndex = a("label", "label", objectSchemaInfo);
            this.valueIndex = a("value", "value", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemColumnInfo src = (ItemColumnInfo) rawSrc;
            final ItemColumnInfo dst = (ItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.typeIndex = src.typeIndex;
            dst.sequenceIndex = src.sequenceIndex;
            dst.labelIndex = src.labelIndex;
            dst.valueIndex = src.valueIndex;
        }
    }

    /**
     * Set by b() from the context; every accessor reads its column keys from here.
     */
    public ItemColumnInfo columnInfo;
    /**
     * Null until b() runs. Afterwards it holds the Realm as e and the bound row as c, plus the
     * flags b and f_4 that the setters branch on.
     */
    public ProxyState<Item> proxyState;
    /**
     * Built once when the class loads, describing the five columns the Item table is expected to
     * have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public ItemRealmProxy() {
        proxyState.c();
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        // Returns early once initialised, so repeated calls keep the Realm and row taken from the
        // first context.
        if (proxyState != null) {
            return;
        }
        // The context fields map in order: a is the Realm, b the row, c the column info, d becomes
        // f_4 and e becomes g. Proxies made by copyOrUpdate therefore get f_4 false and an empty
        // list as g.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.j.get();
        columnInfo = (ItemColumnInfo) context.c;
        proxyState = new ProxyState<Item>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f_4 = context.d;
        proxyState.g = context.e;

    }

    @Override
    public ProxyState<?> a() {
        return proxyState;
    }

    /**
     * Each getter first calls proxyState.e.b() on the Realm, then reads its column from the bound
     * row by key.
     */
    @Override
    public String realmGet$id() {
        proxyState.e.b();
        return proxyState.c.n(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When proxyState.b is set, the call is ignored. Otherwise it always throws, because id is
        // the column rows are created and looked up by in insert and copyOrUpdate.
        if (proxyState.b) {
            return;
        }
        proxyState.e.b();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public boolean realmGet$type() {
        proxyState.e.b();
        return proxyState.c.J(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(boolean value) {
        // With proxyState.b set, the value is written only if f_4 is also set, and it goes through
        // the row's table using the row key from row.H() with true as the last argument. Otherwise
        // it is written straight into the row.
        if (proxyState.b) {
            if (!proxyState.f_4) {
                    return;
                }
                final Row row = proxyState.c;
                row.s().n(columnInfo.typeIndex, row.H(), value, true);
        } else {
        proxyState.e.b();
        proxyState.c.z(columnInfo.typeIndex, value);
            }
    }

    @Override
    public int realmGet$sequence() {
        proxyState.e.b();
        // The column is read as a long, and the int cast keeps only the low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) proxyState.c.m(columnInfo.sequenceIndex);
    }

    @Override
    public void realmSet$sequence(int value) {
        if (proxyState.b) {
            if (!proxyState.f_4) {
                    return;
                }
                final Row row = proxyState.c;
                Table table = row.s();
                long columnKey = columnInfo.sequenceIndex;
                long objectKey = row.H();
                table.a();
                // Writes through the native table pointer table.b, with the int value widened to
                // long.
                Table.nativeSetLong(table.b, columnKey, objectKey, value, true);
        } else {
        proxyState.e.b();
        proxyState.c.q(columnInfo.sequenceIndex, value);
            }
    }

    @Override
    public String realmGet$label() {
        proxyState.e.b();
        return proxyState.c.n(columnInfo.labelIndex);
    }

    @Override
    public void realmSet$label(String value) {
        if (proxyState.b) {
            if (!proxyState.f_4) {
                    return;
                }
                final Row row = proxyState.c;
                // Null is rejected before anything is written, so a failed call leaves the row
                // unchanged.
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'label' to null.");
                }
                row.s().p(columnInfo.labelIndex, row.H(), value, true);
        } else {
        proxyState.e.b();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'label' to null.");
        }
        proxyState.c.l(columnInfo.labelIndex, value);
            }
    }

    @Override
    public byte[] realmGet$value() {
        proxyState.e.b();
        // Returns whatever the row yields for the binary column; no check for null is made here.
        return proxyState.c.y(columnInfo.valueIndex);
    }

    @Override
    public void realmSet$value(byte[] value) {
        if (proxyState.b) {
            if (!proxyState.f_4) {
                    return;
                }
                final Row row = proxyState.c;
                // Same null rule as label: the check comes before the table write.
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                }
                Table table = row.s();
                long columnKey = columnInfo.valueIndex;
                long objectKey = row.H();
                table.a();
                Table.nativeSetByteArray(table.b, columnKey, objectKey, value, true);
        } else {
        proxyState.e.b();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
        }
        proxyState.c.F(columnInfo.valueIndex, value);
            }
    }

    /**
     * Describes five persisted properties, in the order id, type, sequence, label and value, and
     * no computed ones. Only id passes true as the fourth argument, which matches its role as the
     * lookup key in insert and copyOrUpdate.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", "", Property.a(RealmFieldType.STRING, false), true, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("type", "", Property.a(RealmFieldType.BOOLEAN, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("sequence", "", Property.a(RealmFieldType.INTEGER, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("label", "", Property.a(RealmFieldType.STRING, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("value", "", Property.a(RealmFieldType.BINARY, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Item", false, null);
        OsObjectSchemaInfo.nativeAddProperties(info.b, persistedProperties, computedProperties);
        return info;
    }

    /**
     * Writes an Item into the Item table and returns its row key. An unfrozen proxy whose Realm
     * has the same d_5.c string as realm returns its own row key without writing anything.
     */
    public static long insert(Realm realm, Item object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy row = (RealmObjectProxy) object;
            if (row.a().e != null && row.a().e.d_5.c.equals(realm.d_5.c)) {
                return row.a().c.H();
            }
        }
        Table table = realm.k.h(Item.class);
        long tableNativePtr = table.b;
        RealmSchema schema = realm.k;
        schema.a();
        ItemColumnInfo columnInfo = (ItemColumnInfo) schema.f.a(Item.class);
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1;
        // A null id looks for the first row with a null id, and any other id looks for a matching
        // string; -1 means there was no match.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        if (rowIndex == -1) {
            // A new row is created only when no row has this id. Inserting an object whose id
            // already exists therefore overwrites the other four columns of that row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        }
        // The cache maps the source object to its row key, and the entry is recorded before the
        // columns are written.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceIndex, rowIndex, object.realmGet$sequence(), false);
        String labelValue = object.realmGet$label();
        // A null label or value is written as an explicit null rather than skipped, so a value
        // stored earlier is replaced.
        if (labelValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, labelValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.labelIndex, rowIndex, false);
        }
        byte[] valueValue = object.realmGet$value();
        if (valueValue != null) {
            Table.nativeSetByteArray(tableNativePtr, columnInfo.valueIndex, rowIndex, valueValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.e.d_5.c;
        String tableName = proxyState.c.s().j();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (ItemRealmProxy.class != o.getClass()) return false;

        ItemRealmProxy aItem = (ItemRealmProxy)o;

        BaseRealm realm = proxyState.e;
        BaseRealm otherRealm = aItem.proxyState.e;
        String path = realm.d_5.c;
        String otherPath = otherRealm.d_5.c;
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.T() != otherRealm.T()) return false;
        // Proxies of the same row in Realms at different versions compare unequal.
        if (!realm.f_4.getVersionID().equals(otherRealm.f_4.getVersionID())) return false;


        String tableName = proxyState.c.s().j();
        String otherTableName = aItem.proxyState.c.s().j();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.c.H() != aItem.proxyState.c.H()) return false;

        return true;
    }

    @SuppressWarnings("cast")
    public static Item copyOrUpdate(Realm realm, ItemColumnInfo columnInfo, Item object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        ImportFlag importFlag = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.a().e != null) {
                final BaseRealm otherRealm = proxy.a().e;
                // A proxy whose Realm has a different c value than realm is rejected with the
                // exception below.
                if (otherRealm.c != realm.c) {
                    throw new java.lang.IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.d_5.c.equals(realm.d_5.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) BaseRealm.j.get();
        // A source object already mapped in the cache returns its earlier proxy, so one source
        // yields one managed copy.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (Item)cachedRealmObject;
        }

        Item realmObject = null;
        if (update) {
            Table table = realm.k.h(Item.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            // A row key of -1 means no row has this id. That turns update off, and control falls
            // through to the create path.
            long rowIndex = value == null ? table.b(pkColumnIndex) : table.c(pkColumnIndex, value);
            if (rowIndex == -1L) {
                update = false;
            } else {
            try {
                // The context is filled just before construction so that b() on the new proxy can
                // pick up this Realm, row and column info. The finally block runs
                // threadContext.a() even if construction throws.
                threadContext.a = realm;
                threadContext.b = table.l(rowIndex);
                threadContext.c = columnInfo;
                threadContext.d = false;
                threadContext.e = Collections.emptyList();
                    realmObject = new ItemRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
            } finally {
                threadContext.a();
            }
            }
        }
        if (update) {
            // Записываем значения исходного объекта в уже существующую строку.
            final Table table = realm.k.h(Item.class);
            final long nativePtr = table.d_5.getNativePtr();
            table.nativeGetColumnNames(table.b);
            final long $tableNativePtr = table.b;
            final long $builderPtr = OsObjectBuilder.nativeCreateBuilder();
            // Whether CHECK_SAME_VALUES_BEFORE_SET is among the flags is passed as the last
            // argument of the native create-or-update call.
            final boolean updateExistingTopLevelObject = flags.contains(importFlag);
            final long colKey;
            final String value;
            colKey = columnInfo.idIndex;
            value = object.realmGet$id();
            if (value == null) {
                OsObjectBuilder.nativeAddNull($builderPtr, colKey);
            } else {
                OsObjectBuilder.nativeAddString($builderPtr, colKey, value);
            }
            final long colKey1;
            final Boolean value1;
            colKey1 = columnInfo.typeIndex;
            value1 = object.realmGet$type();
            if (value1 == null) {
                OsObjectBuilder.nativeAddNull($builderPtr, colKey1);
            } else {
                OsObjectBuilder.nativeAddBoolean($builderPtr, colKey1, value1);
            }
            final long colKey2;
            final Integer value2;
            colKey2 = columnInfo.sequenceIndex;
            value2 = object.realmGet$sequence();
            if (value2 == null) {
                OsObjectBuilder.nativeAddNull($builderPtr, colKey2);
            } else {
                OsObjectBuilder.nativeAddInteger($builderPtr, colKey2, value2.intValue());
            }
            final long colKey3;
            final String value3;
            colKey3 = columnInfo.labelIndex;
            value3 = object.realmGet$label();
            if (value3 == null) {
                OsObjectBuilder.nativeAddNull($builderPtr, colKey3);
            } else {
                OsObjectBuilder.nativeAddString($builderPtr, colKey3, value3);
            }
            final long colKey4;
            final byte[] value4;
            colKey4 = columnInfo.valueIndex;
            value4 = object.realmGet$value();
            if (value4 == null) {
                OsObjectBuilder.nativeAddNull($builderPtr, colKey4);
            } else {
                OsObjectBuilder.nativeAddByteArray($builderPtr, colKey4, value4);
            }
            // The builder is destroyed in finally, so its native memory is released whether the
            // call succeeds or throws.
            try {
                OsObjectBuilder.nativeCreateOrUpdateTopLevelObject(nativePtr, $tableNativePtr, $builderPtr, true, updateExistingTopLevelObject);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder($builderPtr);
            }
            // Returns the proxy bound to the existing row earlier; no new proxy is made on this
            // path.
            return realmObject;
        }
        else {
            RealmObjectProxy cachedRealmObject2 = (RealmObjectProxy)cache.get(object);
            if (cachedRealmObject2 != null) {
                return (Item)cachedRealmObject2;
            } else {
                final Table table = realm.k.h(Item.class);
                final OsSharedRealm sharedRealm = table.d_5;
                final long nativePtr = sharedRealm.getNativePtr();
                table.nativeGetColumnNames(table.b);
                final long $tableNativePtr = table.b;
                final long $builderPtr = OsObjectBuilder.nativeCreateBuilder();
                final NativeContext $context = sharedRealm.context;
                flags.contains(importFlag);
                final long colKey;
                final String value;
                colKey = columnInfo.idIndex;
                value = object.realmGet$id();
                if (value == null) {
                    OsObjectBuilder.nativeAddNull($builderPtr, colKey);
                } else {
                    OsObjectBuilder.nativeAddString($builderPtr, colKey, value);
                }
                final long colKey1;
                final Boolean value1;
                colKey1 = columnInfo.typeIndex;
                value1 = object.realmGet$type();
                if (value1 == null) {
                    OsObjectBuilder.nativeAddNull($builderPtr, colKey1);
                } else {
                    OsObjectBuilder.nativeAddBoolean($builderPtr, colKey1, value1);
                }
                final long colKey2;
                final Integer value2;
                colKey2 = columnInfo.sequenceIndex;
                value2 = object.realmGet$sequence();
                if (value2 == null) {
                    OsObjectBuilder.nativeAddNull($builderPtr, colKey2);
                } else {
                    OsObjectBuilder.nativeAddInteger($builderPtr, colKey2, value2.intValue());
                }
                final long colKey3;
                final String value3;
                colKey3 = columnInfo.labelIndex;
                value3 = object.realmGet$label();
                if (value3 == null) {
                    OsObjectBuilder.nativeAddNull($builderPtr, colKey3);
                } else {
                    OsObjectBuilder.nativeAddString($builderPtr, colKey3, value3);
                }
                final long colKey4;
                final byte[] value4;
                colKey4 = columnInfo.valueIndex;
                value4 = object.realmGet$value();
                if (value4 == null) {
                    OsObjectBuilder.nativeAddNull($builderPtr, colKey4);
                } else {
                    OsObjectBuilder.nativeAddByteArray($builderPtr, colKey4, value4);
                }
                UncheckedRow row = null;
                try {
                    // With false for both trailing arguments, the builder's values produce a new
                    // top-level object. Its returned row key is wrapped as an UncheckedRow for the
                    // new proxy.
                    final long rowIndex = OsObjectBuilder.nativeCreateOrUpdateTopLevelObject(nativePtr, $tableNativePtr, $builderPtr, false, false);
                    row = new UncheckedRow($context, table, rowIndex);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder($builderPtr);
                }
                BaseRealm.RealmObjectContext threadContext2 = (BaseRealm.RealmObjectContext) BaseRealm.j.get();
                RealmSchema schema = realm.k;
                schema.a();
                // Column info here is read again from the schema for Item rather than taken from
                // the columnInfo argument.
                ColumnInfo columnInfo2 = schema.f.a(Item.class);
                threadContext2.a = realm;
                threadContext2.b = row;
                threadContext2.c = columnInfo2;
                threadContext2.d = false;
                threadContext2.e = Collections.emptyList();
                realmObject = new ItemRealmProxy();
                // Runs threadContext2.a() right after construction, once the proxy has taken what
                // it needs from the context.
                threadContext2.a();
                // Caching the new proxy lets later references to the same source object within the
                // same cache reuse it.
                cache.put(object, (RealmObjectProxy) realmObject);
                return realmObject;
            }
        }
    }
    @SuppressWarnings("cast")
    public static Item createDetachedCopy(Item realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Item unmanagedObject;

        if (cachedObject == null) {
            unmanagedObject = new Item();
            // A new entry records the current depth alongside the new copy, so later visits can
            // compare depths.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                @SuppressWarnings("unchecked")
                Item object = (Item) cachedObject.b;
                return object;
            }
            unmanagedObject = (Item) cachedObject.b;
            // A shallower visit lowers the recorded depth, then falls through to copy the fields
            // again into the same object.
            cachedObject.a = currentDepth;
        }


        // Копируем поля в неуправляемый объект.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Each field is copied through the plain Item's setters, not through the row.
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$sequence(realmObject.realmGet$sequence());
        unmanagedObject.realmSet$label(realmObject.realmGet$label());
        unmanagedObject.realmSet$value(realmObject.realmGet$value());

        return unmanagedObject;
    }

}
