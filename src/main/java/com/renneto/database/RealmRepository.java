package com.renneto.database;

import android.content.Context;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import app.zalrevan.AppLogger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmFileException;

import java.util.List;

import javax.crypto.SecretKey;

/**
 * Keeps one instance in realm, opened lazily by getRealm or directly by initEncryption.
 */
public class RealmRepository {
    public Realm realm;

    public RealmRepository() {}

    /**
     * The static setup call is serialised on Realm.class, so constructors on different threads never
     * run it at the same time.
     */
    public RealmRepository(Context context) {
        synchronized (Realm.class) {
            Realm.init(context);
        }
    }

    // Opens the default instance on first use, afterwards refreshes the open one
    public final Realm getRealm(){
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        } else {
            // A refresh is refused while a transaction is open on this instance.
            realm.refresh();
        }
        return realm;
    }

    /**
     * With sortCategory, results are ordered by the related category's title, otherwise by the
     * credential's own title; both ascending.
     */
    public RealmResults<Credential> queryCredentials(boolean sortCategory){
        if (sortCategory) {
            Realm db = getRealm();
            RealmQuery<Credential> query = db.where(Credential.class);
            query.sort("category.title", Sort.ASCENDING);
            return query.findAll();
        } else {
            Realm db = getRealm();
            RealmQuery<Credential> query = db.where(Credential.class);
            query.sort("title", Sort.ASCENDING);
            return query.findAll();
        }
    }

    public List<Category> getCategories(){
        Realm db = getRealm();
        RealmQuery<Category> query = db.where(Category.class);
        query.sort("title", Sort.ASCENDING);
        RealmResults<Category> results = query.findAll();
        // getRealm is called a second time here, so the instance is refreshed again before the
        // results are handed to copyFromRealm.
        return getRealm().copyFromRealm(results);
    }

    public List<Credential> getCredentials(){
        Realm db = getRealm();
        RealmQuery<Credential> query = db.where(Credential.class);
        query.sort("title", Sort.ASCENDING);
        RealmResults<Credential> results = query.findAll();
        return getRealm().copyFromRealm(results);
    }

    public void initEncryption(SecretKey hashKey){
        byte[] encryptionKey = hashKey.getEncoded();

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("data.crypto");
        builder.encryptionKey(encryptionKey);
        builder.migration(new NoOpMigration());
        builder.schemaVersion(1L);
        builder.allowQueriesOnUiThread(true);
        builder.allowWritesOnUiThread(true);

        // The built configuration becomes the default before getDefaultInstance runs. An opening
        // failure is logged, then rethrown as IllegalArgumentException with the original exception
        // in its message.
        Realm.setDefaultConfiguration(builder.build());
        try {
            this.realm = Realm.getDefaultInstance();
        }catch (RealmFileException rfe){
            AppLogger.logException(rfe);
            throw new IllegalArgumentException("RealmRepository.class : Error opening database"+
                    System.lineSeparator() + rfe);
        }
    }

    public void close() {
        // Closes only when an instance exists and is not closed yet; the field keeps the closed
        // instance.
        if (realm!=null && !realm.isClosed()){
            realm.close();
        }
    }

    // Runs the transaction on the current instance and rolls it back if it throws
    public void executeTransaction(Realm.Transaction transaction) {
        getRealm().executeTransaction(transaction);
    }
}
