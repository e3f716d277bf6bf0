/*
 * Realm transaction that deletes the credential at a given position in the list fragment's
 * results, together with all of its items.
 */
package app.credential.ui;

import com.renneto.database.model.Credential;

import io.realm.Realm;
import io.realm.RealmResults;

public final class ListCredentialDeleteTransaction implements Realm.Transaction {
    public final ListDeleteConfirmListener holder;
    public final int position;

    @Override
    public void execute(Realm realm) {

        ListDeleteConfirmListener holder = this.holder;
        final int position = this.position;

        // The lookup runs inside the transaction, so position indexes the results as they stand
        // when it executes. A null entry skips the item deletion.
        Credential credential = holder.fragment.credentials.get(position);

        // Items of the credential are removed before the credential itself
        if (credential != null) {
            credential.getItems().deleteAllFromRealm();
        }

        // The credential is deleted only after its items, because a deleted Realm object can no
        // longer be read to reach them.
        RealmResults<Credential> credentials = holder.fragment.credentials;
        credentials.deleteFromRealm(position);
    }

    public ListCredentialDeleteTransaction(ListDeleteConfirmListener holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }
}
