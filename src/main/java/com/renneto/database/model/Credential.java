/*
 * Realm model for a titled record that owns an ordered RealmList of Item rows, an optional
 * Category, a favourite flag, and creation and update timestamps. Both constructors inject the
 * proxy context first, then assign a random primary key and stamp both dates. Public accessors
 * forward to the realmGet$/realmSet$ pair, so a managed proxy can serve stored values. Nothing in
 * this class refreshes updatedAt when other fields change, so callers must call setUpdatedAt
 * themselves.
 */
package com.renneto.database.model;

import com.renneto.database.RandomIdGenerator;

import app.db.proxy.RealmCredentialInterface;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Credential extends RealmObject implements RealmCredentialInterface {

    /**
     * Primary key generated at construction. Realm rejects duplicates when the object is stored.
     */
    @PrimaryKey
    private String id;
    private String title;
    private boolean favourite;
    private Date createdAt;
    private Date updatedAt;
    private RealmList<Item> items;
    private Category category;

    public Credential() {
        // Inject the proxy's object context before any realmSet$ call, since a proxy subclass
        // overrides those calls.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RandomIdGenerator.generateId());
        // These are two separate Date objects, so createdAt and updatedAt may differ by a
        // millisecond.
        realmSet$createdAt(new Date());
        realmSet$updatedAt(new Date());
    }

    public Category getCategory() {
        return realmGet$category();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Null on a fresh unmanaged instance, because no constructor creates the list.
     */
    public RealmList<Item> getItems() {
        return realmGet$items();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public boolean isFavourite() {
        return realmGet$favourite();
    }

    public void setCategory(Category category) {
        realmSet$category(category);
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setFavourite(boolean favourite) {
        realmSet$favourite(favourite);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setItems(RealmList<Item> items) {
        realmSet$items(items);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * Returns an empty string, so the title and id never appear in log output or string
     * concatenation.
     */
    @Override
    public String toString() {
        return "";
    }

    public Credential(String title) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RandomIdGenerator.generateId());
        realmSet$createdAt(new Date());
        realmSet$updatedAt(new Date());
        realmSet$title(title);
        // A single Date is written to both fields, overwriting the two set above. A titled
        // credential therefore starts with equal createdAt and updatedAt.
        Date now = new Date();
        realmSet$updatedAt(now);
        realmSet$createdAt(now);
    }

    @Override
    public Category realmGet$category() {
        return category;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public boolean realmGet$favourite() {
        return favourite;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList<Item> realmGet$items() {
        return items;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$category(Category category) {
        this.category = category;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$favourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$items(RealmList<Item> items) {
        this.items = items;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
