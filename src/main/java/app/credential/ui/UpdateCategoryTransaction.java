/*
 * Writes an edited category inside a Realm transaction. It sets the title and replaces the stored
 * labels with managed copies of the given unmanaged ones.
 */
package app.credential.ui;

import androidx.annotation.NonNull;

import com.renneto.database.model.Category;
import com.renneto.database.model.Label;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public final class UpdateCategoryTransaction implements Realm.Transaction {

    public final Category category;
    public final String title;
    public final RealmList<Label> labels;

    public UpdateCategoryTransaction(Category category, String title, RealmList<Label> labels) {
        this.category = category;
        this.title = title;
        this.labels = labels;
    }

    @Override
    public final void execute(@NonNull final Realm realm) {
        final Category category = this.category;
        final String title = this.title;
        final RealmList<Label> labels = this.labels;

        category.setTitle(title);

        // This deletes the old labels as Realm objects rather than only emptying the list. It must
        // happen before the new copies are added, or they would be deleted too.
        category.getLabels().deleteAllFromRealm();

        final List<Label> managedLabels = realm.copyToRealm(labels);
        category.getLabels().addAll(managedLabels);
    }
}
