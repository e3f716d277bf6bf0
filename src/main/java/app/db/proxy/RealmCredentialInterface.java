/*
 * Declares a getter and a setter for each Credential field: id, title, createdAt, updatedAt,
 * favourite, items and category. CredentialRealmProxy implements these methods against its row.
 */
package app.db.proxy;

import com.renneto.database.model.Category;
import com.renneto.database.model.Item;

import io.realm.RealmList;

import java.util.Date;

public interface RealmCredentialInterface {
    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$title();

    void realmSet$title(String title);

    Date realmGet$createdAt();

    void realmSet$createdAt(Date createdAt);

    Date realmGet$updatedAt();

    void realmSet$updatedAt(Date updatedAt);

    boolean realmGet$favourite();

    void realmSet$favourite(boolean favourite);

    RealmList<Item> realmGet$items();

    void realmSet$items(RealmList<Item> items);

    Category realmGet$category();

    void realmSet$category(Category category);
}
