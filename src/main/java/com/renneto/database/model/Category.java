/*
 * Realm model for a titled group of Label objects. Both constructors assign a random primary key
 * from RandomIdGenerator, and the one taking a title also sets the title.
 */
package com.renneto.database.model;

import com.renneto.database.RandomIdGenerator;

import app.db.proxy.CategoryProxyInterface;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a named group of labels. Field access goes through the realmGet$/realmSet$
 * accessors of CategoryProxyInterface.
 */
public class Category extends RealmObject implements CategoryProxyInterface {

    /**
     * Primary key, so Realm will not store two categories with the same id. Anyone replacing it
     * through setId must keep it unique.
     */
    @PrimaryKey
    private String id;
    private String title;
    /**
     * Left null by both constructors until setLabels is called.
     */
    private RealmList<Label> labels;

    public Category() {
        // A Realm proxy subclass needs its object context injected before the realmSet$ calls
        // below, because those calls reach the proxy's overrides.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RandomIdGenerator.generateId());
    }

    public String getId() {
        return realmGet$id();
    }

    public RealmList<Label> getLabels() {
        return realmGet$labels();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLabels(RealmList<Label> labels) {
        realmSet$labels(labels);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Category(String title) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RandomIdGenerator.generateId());
        realmSet$title(title);
    }

    /**
     * On an unmanaged instance these accessors read and write the plain fields. A proxy subclass
     * overrides them to serve stored values.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList<Label> realmGet$labels() {
        return labels;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$labels(RealmList<Label> labels) {
        this.labels = labels;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
