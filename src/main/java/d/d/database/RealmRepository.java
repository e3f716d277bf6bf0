package d.d.database;

import android.content.Context;
import android.os.Looper;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import app.zalrevan.AppLogger;

import app.db.proxy.a0;
import app.db.proxy.e0;
import app.db.proxy.l0;
import app.db.proxy.o0;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmFileException;
import io.realm.log.RealmLog;

import java.util.List;

import javax.crypto.SecretKey;

/**
 * Keeps one instance in realm, opened lazily by getRealm or directly by initEncryption.
 */
public class RealmRepository {
    public a0 realm;

    public RealmRepository() {}

    /**
     * The static setup call is serialised on a0.class, so constructors on different threads never
     * run it at the same time.
     */
    public RealmRepository(Context context) {
        synchronized (a0.class) {
            a0.d0(context, "");
        }
    }

    // Opens the default instance on first use, afterwards refreshes the open one
    public final a0 getRealm(){
        if (realm == null) {
            realm = a0.c0();
        } else {
            realm.b();
            realm.a();
            // A refresh is refused while a transaction is open on this instance.
            if (realm.U()) {
                throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
            } else {
                realm.f_4.refresh();
            }
        }
        return realm;
    }

    /**
     * With sortCategory, results are ordered by the related category's title, otherwise by the
     * credential's own title; both ascending.
     */
    public l0<Credential> queryCredentials(boolean sortCategory){
        if (sortCategory) {
            a0 db = getRealm();
            db.b();
            RealmQuery<Credential> query = new RealmQuery<>(db, Credential.class);
            query.e("category.title", o0.ASCENDING);
            return query.c();
        } else {
            a0 db = getRealm();
            db.b();
            RealmQuery<Credential> query = new RealmQuery<>(db, Credential.class);
            query.e("title", o0.ASCENDING);
            return query.c();
        }
    }

    public List<Category> getCategories(){
        a0 db = getRealm();
        db.b();
        RealmQuery<Category> query = new RealmQuery<>(db, Category.class);
        query.e("title", o0.ASCENDING);
        l0<Category> results = query.c();
        // getRealm is called a second time here, so the instance is refreshed again before the
        // results are handed to W.
        return getRealm().W(results);
    }

    public List<Credential> getCredentials(){
        a0 db = getRealm();
        db.b();
        RealmQuery<Credential> query = new RealmQuery<>(db, Credential.class);
        query.e("title", o0.ASCENDING);
        l0<Credential> results = query.c();
        return getRealm().W(results);
    }

    public void initEncryption(SecretKey hashKey){
        byte[] encryptionKey = hashKey.getEncoded();

        e0.a_2 builder = new e0.a_2(f.b.a_2.i);
        builder.b = "data.crypto";
        builder.b(encryptionKey);
        builder.e = new NoOpMigration();
        builder.c(1L);
        builder.n = true;
        builder.m = true;

        // The built configuration is passed to f0 before c0 runs. An opening failure is logged,
        // then rethrown as IllegalArgumentException with the original exception in its message.
        a0.f0(builder.a());
        try {
            this.realm = a0.c0();
        }catch (RealmFileException rfe){
            AppLogger.logException(rfe);
            throw new IllegalArgumentException("RealmRepository.class : Error opening database"+
                    System.lineSeparator() + rfe);
        }
    }

    public void close() {
        // Closes only when an instance exists and F() is false; the field keeps the closed
        // instance.
        if (realm!=null && !realm.F()){
            realm.close();
        }
    }

    // Runs the transaction on the current instance and rolls it back if it throws
    public void executeTransaction(a0.a_2 transaction) {
        a0 db = getRealm();
        Looper looper = ((f.b.a1.d0.a_2) db.f_4.capabilities).a;
        // Writes on the main looper are rejected unless the flag d_5.p is set.
        if (looper != null && looper == Looper.getMainLooper() && !db.d_5.p) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        db.b();
        db.f_4.beginTransaction();
        try {
            // Commit runs only if the callback returns normally.
            transaction.a(db);
            db.b();
            db.f_4.commitTransaction();
        } catch (Throwable e) {
            // Rolls back only when a transaction is still open; the original throwable is rethrown
            // either way.
            if (db.U()) {
                db.b();
                db.f_4.cancelTransaction();
            } else {
                RealmLog.b("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
    }
}
