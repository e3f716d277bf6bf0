package app.credential.ui;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Realm transaction that deletes the category at categoryIndex in the fragment's category list.
 * Before the delete, every credential of that category is moved to the "uncategorized" category,
 * which is created if it does not exist.
 */
public final class DeleteCategoryTransaction implements Realm.Transaction {

	public final CategoryDeleteDialogListener listener;
	public final int categoryIndex;

	public DeleteCategoryTransaction(final CategoryDeleteDialogListener listener, final int categoryIndex) {
		this.listener = listener;
		this.categoryIndex = categoryIndex;
	}

	@Override
	public final void execute(final Realm realm) {
		// The same index is used for the delete at the end, so the category list must not change
		// while this runs. A null entry turns the whole transaction into a no-op.
		final Category currentCategory = this.listener.fragment.categories.get(this.categoryIndex);
		if (currentCategory != null) {
			// Find all credentials of the category
			final String categoryId = currentCategory.getId();
			// Case-sensitive match on the linked category's id, so only credentials whose
			// category.id equals it exactly are moved.
			final RealmResults<Credential> allCredentials = realm.where(Credential.class)
					.equalTo("category.id", categoryId, Case.SENSITIVE).findAll();

			// The fixed id "uncategorized" is also the key used when creating the category below,
			// so later deletes find and reuse it instead of creating another one.
			Category uncategorized = realm.where(Category.class)
					.equalTo("id", "uncategorized", Case.SENSITIVE).findFirst();

			// Create the uncategorized category when it is missing
			if (uncategorized == null) {
				// Created only when the lookup found nothing. It takes the same "uncategorized"
				// key the query searched for.
				final Category createdCategory = realm.createObject(Category.class, "uncategorized");
				uncategorized = createdCategory;
				createdCategory.setTitle("Un-categorized");
			}

			// Move all credentials of the category to the uncategorized one
			allCredentials.setValue("category", uncategorized);

			// Remove all labels of the category
			currentCategory.getLabels().deleteAllFromRealm();

			// Remove the current category from Realm. Deleted by position in the category results.
			// Its credentials were relinked above, so none still point at it.
			this.listener.fragment.categories.deleteFromRealm(this.categoryIndex);
		}
	}
}
