/*
 * Realm model for a label text with a boolean type flag and an int sequence. Unlike the other
 * models it has no id or primary key, so identical labels can be stored twice. Accessors forward
 * to the realmGet$/realmSet$ pair.
 */
package com.renneto.database.model;

import app.db.proxy.LabelProxyInterface;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Label extends RealmObject implements LabelProxyInterface {

    /**
     * Null unless set by the three-argument constructor or by setLabel.
     */
    private String label;
    private boolean type;
    private int sequence;

    /**
     * The no-argument constructor only injects the proxy context. The label stays null, type stays
     * false and sequence stays 0.
     */
    public Label() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLabel() {
        return realmGet$label();
    }

    public int getSequence() {
        return realmGet$sequence();
    }

    public boolean isType() {
        return realmGet$type();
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

    /**
     * Context injection must come before the three realmSet$ calls, which a proxy subclass
     * overrides.
     */
    public Label(String label, boolean type, int sequence) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$label(label);
        realmSet$type(type);
        realmSet$sequence(sequence);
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
}
