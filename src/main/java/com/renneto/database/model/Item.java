/*
 * Realm model for one entry with a label, a raw byte value, a boolean type flag and an int
 * sequence. It is keyed by a random id set in the constructor. Public accessors forward to
 * realmGet$/realmSet$, so a proxy subclass can supply stored values.
 */
package com.renneto.database.model;

import com.renneto.database.RandomIdGenerator;

import app.db.proxy.ItemProxyInterface;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Item extends RealmObject implements ItemProxyInterface {

    @PrimaryKey
    private String id;
    private String label;
    /**
     * Stored as raw bytes. No encoding or decoding happens in this class.
     */
    private byte[] value;
    private boolean type;
    /**
     * Plain int with no range or uniqueness check here.
     */
    private int sequence;

    public Item() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RandomIdGenerator.generateId());
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public int getSequence() {
        return realmGet$sequence();
    }

    /**
     * On an unmanaged instance this returns the field's own array, not a copy, so writing into it
     * changes the item. setValue likewise keeps the caller's array.
     */
    public byte[] getValue() {
        return realmGet$value();
    }

    public boolean isType() {
        return realmGet$type();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setSequence(int sequence) {
        realmSet$sequence(sequence);
    }

    public void setType(boolean type) {
        realmSet$type(type);
    }

    public void setValue(byte[] value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public int realmGet$sequence() {
        return sequence;
    }

    @Override
    public boolean realmGet$type() {
        return type;
    }

    @Override
    public byte[] realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$sequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void realmSet$type(boolean type) {
        this.type = type;
    }

    @Override
    public void realmSet$value(byte[] value) {
        this.value = value;
    }

    /**
     * Returns an empty string, so no field, including the byte value, appears in string output.
     */
    @Override
    public String toString() {
        return "";
    }
}
