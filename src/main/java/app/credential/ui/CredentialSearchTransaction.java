package app.credential.ui;

import android.text.Editable;

import androidx.annotation.NonNull;

import com.renneto.database.model.Credential;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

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

        final RealmQuery<Credential> query = realm.where(Credential.class);
        final String text = searchText.toString();
        final Case textCase = Case.INSENSITIVE;
        query.contains("title", text, textCase);

        // match on the credential title or on its category title
        // The OR joins the title condition above with the category-title condition below, so it
        // must sit between them.
        query.or();

        query.contains("category.title", searchText.toString(), textCase);
        query.sort("title", Sort.ASCENDING);

        final RealmResults<Credential> temp = query.findAll();

        fragment.credentials = temp;
    }
}
