package app.credential.ui;

import android.text.Editable;

import androidx.annotation.NonNull;

import com.renneto.database.model.Credential;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.TableQuery;

/**
 * Case-insensitive query on the credential title or the category title with the same search text.
 * Results are sorted by title ascending and replace the fragment's credentials.
 */
public final class CredentialSearchTransaction implements Realm.Transaction {

    public final SearchFragment fragment;
    public final Editable searchText;

    public CredentialSearchTransaction(SearchFragment fragment, Editable searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public final void execute(@NonNull final Realm realm) {
        final SearchFragment fragment = this.fragment;
        final Editable searchText = this.searchText;

        realm.b();
        final RealmQuery<Credential> query = new RealmQuery<>(realm, Credential.class);
        final String text = searchText.toString();
        final Case textCase = Case.INSENSITIVE;
        query.a("title", text, textCase);

        // match on the credential title or on its category title
        query.b.b();
        // The OR joins the title condition above with the category-title condition below, so it
        // must sit between them.
        final TableQuery tableQuery = query.c;
        tableQuery.nativeOr(tableQuery.c);
        tableQuery.d = false;

        query.a("category.title", searchText.toString(), textCase);
        query.sort("title", Sort.ASCENDING);

        final RealmResults<Credential> temp = query.c();

        fragment.credentials = temp;
    }
}
