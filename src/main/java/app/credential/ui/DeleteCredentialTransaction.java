/*
 * Realm transaction that removes a credential together with all of its items.
 */
package app.credential.ui;

import com.renneto.database.model.Credential;

import io.realm.Realm;

public final class DeleteCredentialTransaction 
implements Realm.Transaction {
    public final Credential credential;

    @Override
    public final void execute(Realm realm) {
        Credential cred = this.credential;
        // Items are deleted first, because once deleteFromRealm runs the credential is invalid and
        // its list can no longer be read.
        cred.getItems().deleteAllFromRealm();
        cred.deleteFromRealm();
    }

    public DeleteCredentialTransaction(Credential credential) {
        this.credential = credential;
    }
}
