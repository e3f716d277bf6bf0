/*
 * Declares paired realmGet$ and realmSet$ accessors for a string label, a boolean type and an int
 * sequence.
 */
package app.db.proxy;

public interface LabelProxyInterface {
    public String realmGet$label();
    public void realmSet$label(String value);
    public boolean realmGet$type();
    public void realmSet$type(boolean value);
    public int realmGet$sequence();
    public void realmSet$sequence(int value);
}
