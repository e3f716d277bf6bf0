/*
 * Backs a Credential entity with a database row. Each realmGet$ accessor first calls b() on
 * proxyState.e and then reads the column whose index CredentialColumnInfo looked up by name in the
 * "Credential" schema. Each setter except realmSet$id branches on proxyState.b: when it is set,
 * the setter writes through the row's table with a trailing true argument, and otherwise it calls
 * the same b() check and writes through the row. b() must run before any accessor, because it
 * fills columnInfo and proxyState from the context held in a_2.j. equals and hashCode identify an
 * object by realm path, table name and row index.
 */
package app.db.proxy;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import app.db.proxy.a0;
import app.db.proxy.a_2;
import app.db.proxy.f0;
import app.db.proxy.i0;
import app.db.proxy.m0;
import app.db.proxy.z;
import f.b.a1.b0;
import f.b.a1.c_2;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CredentialRealmProxy extends Credential implements f.b.a1.z, RealmCredentialInterface {

    /**
     * Holds one column index per Credential field, each resolved by name from the "Credential"
     * object schema. The 7 passed to super matches the seven columns that the static block
     * registers.
     */
    public static final class CredentialColumnInfo extends c_2 {
        public long idIndex;
        public long titleIndex;
        public long createdAtIndex;
        public long updatedAtIndex;
        public long favouriteIndex;
        public long itemsIndex;
        public long categoryIndex;

        public CredentialColumnInfo(OsSchemaInfo schemaInfo) {
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Credential");
            this.idIndex = this.a("id", "id", objectSchemaInfo);
            this.titleIndex = this.a("title", "title", objectSchemaInfo);
            this.createdAtIndex = this.a("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtIndex = this.a("updatedAt", "updatedAt", objectSchemaInfo);
            this.favouriteIndex = this.a("favourite", "favourite", objectSchemaInfo);
            this.itemsIndex = this.a("items", "items", objectSchemaInfo);
            this.categoryIndex = this.a("category", "category", objectSchemaInfo);
        }

        /**
         * Copies every index from one column-info object to another. Both arguments must be
         * CredentialColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void b(c_2 from, c_2 to) {
            CredentialColumnInfo src = (CredentialColumnInfo)from;
            CredentialColumnInfo dst = (CredentialColumnInfo)to;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.favouriteIndex = src.favouriteIndex;
            dst.itemsIndex = src.itemsIndex;
            dst.categoryIndex = src.categoryIndex;
        }
    }

    /**
     * Stays null until b() runs. Every accessor dereferences it to find its column.
     */
    public CredentialColumnInfo columnInfo;
    /**
     * Also null until b() runs. Accessors use its e, c, b, f_4 and g values.
     */
    public z<Credential> proxyState;
    /**
     * Caches the wrapper built on the first realmGet$items call, so later calls return the same
     * instance.
     */
    public f0<Item> itemsList;
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Builds the schema once when the class loads. Each b call registers one scalar column,
        // and each a call registers one link column with its target class name: "Item" for the
        // list and "Category" for the single object.
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Credential", false, 7, 0);
        builder.b("", "id", RealmFieldType.STRING, true, false, false);
        builder.b("", "title", RealmFieldType.STRING, false, true, true);
        builder.b("", "createdAt", RealmFieldType.DATE, false, false, false);
        builder.b("", "updatedAt", RealmFieldType.DATE, false, false, false);
        builder.b("", "favourite", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("", "items", RealmFieldType.LIST, "Item");
        builder.a("", "category", RealmFieldType.OBJECT, "Category");
        schemaInfo = builder.c();
    }

    public CredentialRealmProxy() {
        this.proxyState.c();
    }

    /**
     * Returns at once if proxyState is already set, so repeated calls keep the first context.
     * Otherwise the cast of realmContext.c must yield CredentialColumnInfo, and four context
     * values are copied into the new proxyState.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final a_2.b realmContext = (a_2.b) a_2.j.get();
        this.columnInfo = (CredentialColumnInfo) realmContext.c;
        this.proxyState = new z<>(this);
        this.proxyState.e = realmContext.a;
        this.proxyState.c = realmContext.b;
        this.proxyState.f_4 = realmContext.d;
        this.proxyState.g = realmContext.e;
    }

    @Override
    public z<?> a() {
        return this.proxyState;
    }

    @Override
    public String realmGet$id() {
        this.proxyState.e.b();
        return this.proxyState.c.n(this.columnInfo.idIndex);
    }

    /**
     * The value is never stored here. When proxyState.b is true the call has no effect, and
     * otherwise it runs the b() check and then throws RealmException.
     */
    @Override
    public void realmSet$id(String id) {
        if (!this.proxyState.b) {
            this.proxyState.e.b();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$title() {
        this.proxyState.e.b();
        return this.proxyState.c.n(this.columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String title) {
        // While the object is still being created, values go straight to the table row.
        if (this.proxyState.b) {
            // When f_4 is false the value is dropped without an error. Because the null check
            // comes after this return, a null title is also ignored in that case rather than
            // rejected.
            if (!this.proxyState.f_4) {
                return;
            }
            final b0 row = this.proxyState.c;
            if (title == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            // Writes through the table using the row's own index from H(), not through the row
            // accessor used in the else branch.
            row.s().p(this.columnInfo.titleIndex, row.H(), title, true);
        } else {
            this.proxyState.e.b();
            if (title == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            this.proxyState.c.l(this.columnInfo.titleIndex, title);
        }
    }

    /**
     * w() reports a null column, and in that case the method returns null instead of calling r().
     */
    @Override
    public Date realmGet$createdAt() {
        this.proxyState.e.b();
        if (this.proxyState.c.w(this.columnInfo.createdAtIndex)) {
            return null;
        }
        return this.proxyState.c.r(this.columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        if (this.proxyState.b) {
            if (!this.proxyState.f_4) {
                return;
            }
            final b0 row = this.proxyState.c;
            // A null date clears the column by calling table.a() and then nativeSetNull directly
            // on the table handle in table.b.
            if (createdAt == null) {
                final Table table = row.s();
                final long index = this.columnInfo.createdAtIndex;
                final long index2 = row.H();
                table.a();
                Table.nativeSetNull(table.b, index, index2, true);
            } else {
                row.s().o(this.columnInfo.createdAtIndex, row.H(), createdAt, true);
            }
        } else {
            this.proxyState.e.b();
            // Outside the creation path, x() stores null and A() stores a date.
            if (createdAt == null) {
                this.proxyState.c.x(this.columnInfo.createdAtIndex);
            } else {
                this.proxyState.c.A(this.columnInfo.createdAtIndex, createdAt);
            }
        }
    }

    @Override
    public Date realmGet$updatedAt() {
        // Same null handling as realmGet$createdAt, applied to the updatedAt column.
        this.proxyState.e.b();
        if (this.proxyState.c.w(this.columnInfo.updatedAtIndex)) {
            return null;
        }
        return this.proxyState.c.r(this.columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        // Mirrors realmSet$createdAt step for step, including the silent return when f_4 is false.
        if (this.proxyState.b) {
            if (!this.proxyState.f_4) {
                return;
            }
            final b0 row = this.proxyState.c;
            if (updatedAt == null) {
                final Table table = row.s();
                final long index = this.columnInfo.updatedAtIndex;
                final long index2 = row.H();
                table.a();
                Table.nativeSetNull(table.b, index, index2, true);
            } else {
                row.s().o(this.columnInfo.updatedAtIndex, row.H(), updatedAt, true);
            }
        } else {
            this.proxyState.e.b();
            if (updatedAt == null) {
                this.proxyState.c.x(this.columnInfo.updatedAtIndex);
            } else {
                this.proxyState.c.A(this.columnInfo.updatedAtIndex, updatedAt);
            }
        }
    }

    @Override
    public boolean realmGet$favourite() {
        this.proxyState.e.b();
        // J() reads the boolean column. No null check exists, which matches the primitive return
        // type.
        return this.proxyState.c.J(this.columnInfo.favouriteIndex);
    }

    @Override
    public void realmSet$favourite(boolean favourite) {
        // A primitive cannot be null, so both branches write the value directly.
        if (this.proxyState.b) {
            if (!this.proxyState.f_4) {
                return;
            }
            final b0 row = this.proxyState.c;
            row.s().n(this.columnInfo.favouriteIndex, row.H(), favourite, true);
        } else {
            this.proxyState.e.b();
            this.proxyState.c.z(this.columnInfo.favouriteIndex, favourite);
        }
    }

    @Override
    public f0<Item> realmGet$items() {
        // The b() check runs on every call, even when the cached list is returned.
        this.proxyState.e.b();
        if (this.itemsList != null) {
            return this.itemsList;
        }
        return this.itemsList = new f0<>(Item.class, this.proxyState.c.p(this.columnInfo.itemsIndex), this.proxyState.e);
    }

    @Override
    public void realmSet$items(f0<Item> items) {
        if (this.proxyState.b) {
            if (!this.proxyState.f_4) {
                return;
            }
            // Any field name in proxyState.g makes the setter skip that field. Here "items" stops
            // the list from being replaced at all.
            if (this.proxyState.g.contains("items")) {
                return;
            }
            // Copy unmanaged items into the realm before linking them.
            if (items != null && !items.p()) {
                final a0 mRealm = (a0) proxyState.e;
                final f0<Item> objectRealmList = new f0<>();
                for (Item item: items) {
                    // Null entries and items that are already managed are kept as they are. Every
                    // other item is swapped for the object that mRealm.Z returns.
                    if (item == null || i0.isManaged(item)) {
                        objectRealmList.add(item);
                    } else {
                        objectRealmList.add(mRealm.Z(item));
                    }
                }
                items = objectRealmList;
            }
        }

        this.proxyState.e.b();
        final OsList list = this.proxyState.c.p(this.columnInfo.itemsIndex);
        // When the new list has the same length as the native list, each position is overwritten
        // in place with list.b. For example, 3 items against 3 stored rows gives three set calls
        // and no removal. Each item is passed to proxyState.a before its row index is read, and it
        // must implement f.b.a1.z or the cast fails.
        if (items != null && items.size() == list.c()) {
            for (int size = items.size(), i = 0; i < size; ++i) {
                final Item item = items.get(i);
                this.proxyState.a(item);
                list.b(i, ((f.b.a1.z)item).a().c.H());
            }
            return;
        }
        // When the lengths differ, the native list is cleared and then rebuilt by appending. A
        // null argument leaves it empty.
        OsList.nativeRemoveAll(list.b);
        if (items == null) {
            return;
        }
        for (int size2 = items.size(), j = 0; j < size2; ++j) {
            final Item item2 = items.get(j);
            this.proxyState.a(item2);
            OsList.nativeAddRow(list.b, ((f.b.a1.z)item2).a().c.H());
        }
    }

    @Override
    public Category realmGet$category() {
        this.proxyState.e.b();
        // v() reports an unset link, and in that case the method returns null without touching the
        // Category table.
        if (this.proxyState.c.v(this.columnInfo.categoryIndex)) {
            return null;
        }

        final z<Credential> proxy = this.proxyState;
        final a_2 rlm = proxy.e;
        // Reads the linked row's index from the link column and fetches that row from the Category
        // table. The mediator then builds a Category object from the row and Category's column
        // info, passing false and an empty list. schema.a() is called before schema.f is read.
        final long objIndex = proxy.c.K(this.columnInfo.categoryIndex);
        final List<String> emptyList = Collections.emptyList();
        final UncheckedRow row = rlm.B().h(Category.class).l(objIndex);
        f.b.a1.a0 mediator = rlm.d_5.j;
        m0 schema = rlm.B();
        schema.a();
        final c_2 columnInfo1 = schema.f.a(Category.class);

        return (Category) mediator.l(Category.class, rlm, row, columnInfo1, false, emptyList);
    }

    @Override
    public void realmSet$category(Category category) {
        final z<Credential> proxy = this.proxyState;
        final a_2 rlm = proxy.e;
        final a0 mRealm = (a0) rlm;
        if (proxy.b) {
            if (!this.proxyState.f_4) {
                return;
            }
            // The same guards as the items setter apply, with "category" as the skipped field
            // name. An unmanaged Category is replaced by the result of mRealm.Z before it is
            // linked.
            if (this.proxyState.g.contains("category")) {
                return;
            }
            if (category != null && !i0.isManaged(category)) {
                category = mRealm.Z(category);
            }
            final z<Credential> proxy2 = this.proxyState;
            final b0 row = proxy2.c;
            // A null category clears the link through G() in both branches.
            if (category == null) {
                row.G(this.columnInfo.categoryIndex);
                return;
            }
            proxy2.a(category);
            final Table table = row.s();
            final long index = this.columnInfo.categoryIndex;
            final long index2 = row.H();
            // The link target is the linked object's row index. The object is first passed to
            // proxyState.a, and it must implement f.b.a1.z.
            final long targetIndex = ((f.b.a1.z) category).a().c.H();
            table.a();
            Table.nativeSetLink(table.b, index, index2, targetIndex, true);
        } else {
            rlm.b();
            if (category == null) {
                proxyState.c.G(columnInfo.categoryIndex);
                return;
            }

            this.proxyState.a(category);
            this.proxyState.c.o(this.columnInfo.categoryIndex, ((f.b.a1.z)category).a().c.H());
        }
    }

    /**
     * True only for another object of exactly this class, not a subclass. All of the following
     * must match: the realm path in d_5.c (two nulls count as equal), the result of T(), the
     * version ID, the table name, and the row index.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            final Class clazz = o.getClass();
            if (CredentialRealmProxy.class == clazz) {
                final CredentialRealmProxy credentialRealmProxy = (CredentialRealmProxy)o;
                final a_2 realm2 = this.proxyState.e;
                final a_2 realm3 = credentialRealmProxy.proxyState.e;
                final String value = realm2.d_5.c;
                final String value2 = realm3.d_5.c;
                if ((value != null) ? !value.equals(value2) : (value2 != null)) {
                    return false;
                }
                if (realm2.T() != realm3.T()) {
                    return false;
                }
                if (!realm2.f_4.getVersionID().equals(realm3.f_4.getVersionID())) {
                    return false;
                }
                final String j = this.proxyState.c.s().j();
                final String j2 = credentialRealmProxy.proxyState.c.s().j();
                if ((j != null) ? !j.equals(j2) : (j2 != null)) {
                    return false;
                }
                if (this.proxyState.c.H() == credentialRealmProxy.proxyState.c.H()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines path, table name and row index in the usual 31-multiplier pattern, where 527 is
     * 17×31. For example, with a null path, a null table name and index 5, n is 527×31 = 16337 and
     * the result is 16337×31 + 5 = 506452. The long index is folded to an int by XOR-ing its high
     * half into its low half. Objects that are equal always agree on these three inputs, so they
     * share a hash.
     */
    @Override
    public int hashCode() {
        final String path = this.proxyState.e.d_5.c;
        final String j = this.proxyState.c.s().j();
        final long index = this.proxyState.c.H();
        int hashCode = 0;
        int hashCode2;
        if (path != null) {
            hashCode2 = path.hashCode();
        } else {
            hashCode2 = 0;
        }
        final int n = (527 + hashCode2) * 31;
        if (j != null) {
            hashCode = j.hashCode();
        }
        return (n + hashCode) * 31 + (int)(index ^ index >>> 32);
    }
}
