/*
 * Plain holder, not a Realm object, for a platform name, a package name and a signature string. A
 * random id is generated when it is built, and each setter just overwrites its field.
 */
package com.renneto.database.model;

import com.renneto.database.RandomIdGenerator;

public class Signature {

    private String id;
    private String platform;
    private String packageName;
    private String signature;

    public Signature() {
        this.id = RandomIdGenerator.generateId();
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Overwrites the generated id with no uniqueness check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
