/*
 * Declares paired realmGet$ and realmSet$ accessors for a record's string id and title and its
 * RealmList of Label entries.
 */
package app.db.proxy;

import com.renneto.database.model.Label;

import io.realm.RealmList;

public interface CategoryProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public RealmList<Label> realmGet$labels();
    public void realmSet$labels(RealmList<Label> value);
}
