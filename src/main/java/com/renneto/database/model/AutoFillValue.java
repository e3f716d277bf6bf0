/*
 * Plain holder, not stored through Realm, that links an Item to a hint string and an int type. An
 * id is generated at construction, and each setter simply overwrites its field.
 */
package com.renneto.database.model;

import com.renneto.database.RandomIdGenerator;

public class AutoFillValue {

    private String id;
    private Item item;
    private String autoFillHint;
    private int autoFillType;

    public AutoFillValue() {
        this.id = RandomIdGenerator.generateId();
    }

    public String getAutoFillHint() {
        return autoFillHint;
    }

    public int getAutoFillType() {
        return autoFillType;
    }

    public String getId() {
        return id;
    }

    public Item getItem() {
        return item;
    }

    public void setAutoFillHint(String autoFillHint) {
        this.autoFillHint = autoFillHint;
    }

    public void setAutoFillType(int autoFillType) {
        this.autoFillType = autoFillType;
    }

    /**
     * Replaces the generated id. No uniqueness check is made here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setItem(Item item) {
        this.item = item;
    }

}
