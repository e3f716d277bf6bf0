package app.credential.ui;

import com.renneto.database.model.Credential;

public final class DeleteCredentialTransaction 
implements f.b.a0.a_2 {
    public final Credential credential;

    @Override
    public final void a(f.b.a0 realm) {
        Credential cred = this.credential;
        cred.getItems().m();
        cred.deleteFromRealm();
    }

    public DeleteCredentialTransaction(Credential credential) {
        this.credential = credential;
    }
}
