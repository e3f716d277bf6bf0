package app.credential.ui;

import com.renneto.database.model.Credential;

import io.realm.internal.OsResults;

/**
 * Deletes the credential at position from the fragment's results, together with its items, for the
 * confirm-delete flow.
 */
public final class CredentialRemoveTransaction implements f.b.a0.a_2 {
    public final DeleteConfirmListener holder;
    public final int position;

    @Override
    public void a(f.b.a0 realm) {

        DeleteConfirmListener holder = this.holder;
        final int position = this.position;

        Credential c = holder.fragment.credentials.get(position);

        // Items of the credential are removed before the credential itself
        if (c != null) {
            c.getItems().m();
        }

        f.b.y credentials = holder.fragment.credentials;
        credentials.b.c();
        // The delete is by row index, so position must still match the row the user confirmed when
        // this runs.
        OsResults.nativeDelete(credentials.e.b, position);
    }

    public CredentialRemoveTransaction(DeleteConfirmListener holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

}
