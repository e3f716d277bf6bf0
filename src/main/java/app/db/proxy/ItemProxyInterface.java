/*
 * Declares getter and setter pairs for the five stored Item fields: string id, boolean type, int
 * sequence, string label and byte array value.
 */
package app.db.proxy;

public interface ItemProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$type();
    public void realmSet$type(boolean value);
    public int realmGet$sequence();
    public void realmSet$sequence(int value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public byte[] realmGet$value();
    public void realmSet$value(byte[] value);
}
