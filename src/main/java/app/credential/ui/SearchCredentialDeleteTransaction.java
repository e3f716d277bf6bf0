/*
 * Realm transaction that deletes the credential at a given position in the search fragment's
 * results, along with all its items.
 */
package app.credential.ui;

import com.renneto.database.model.Credential;

import io.realm.Realm;
import io.realm.RealmResults;

public final class SearchCredentialDeleteTransaction implements Realm.Transaction {
    public final SearchDeleteConfirmListener holder;
    public final int position;

    @Override
    public void execute(Realm realm) {

        SearchDeleteConfirmListener holder = this.holder;
        final int position = this.position;

        // The lookup runs inside the transaction, so position indexes the search results as they
        // stand when it executes.
        Credential c = holder.fragment.credentials.get(position);

        // Items of the credential are removed before the credential itself
        if (c != null) {
            c.getItems().deleteAllFromRealm();
        }

        // The credential goes last, because once deleted its items list could no longer be read.
        RealmResults<Credential> credentials = holder.fragment.credentials;
        credentials.deleteFromRealm(position);
    }

    public SearchCredentialDeleteTransaction(SearchDeleteConfirmListener holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

}
