package app.credential.ui;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import java.util.List;

import com.renneto.database.RandomIdGenerator;
import io.realm.Realm;

/**
 * Realm transaction that creates a credential with the given title, category and items.
 */
public final class SaveCredentialTransaction implements Realm.Transaction {

    public final String title;
    public final Category category;
    public final List items;

    public SaveCredentialTransaction(String title, Category category, List items) {
        this.title = title;
        this.category = category;
        this.items = items;
    }

    /**
     * Each run makes a new credential under a fresh random id, so the same title saved twice gives
     * two records.
     */
    @Override
    public final void execute(Realm realm) {
        String title = this.title;
        Category category = this.category;
        List items = this.items;
        Credential credential = realm.createObject(Credential.class, RandomIdGenerator.generateId());
        credential.setTitle(title);
        credential.setCategory(category);
        // The list returned by copyToRealm is attached to the credential, not the given items list.
        List managedItems = realm.copyToRealm(items);
        credential.getItems().addAll(managedItems);
    }
}
