/*
 * Realm transaction that applies one edit of a credential. It stamps a new title, category and
 * update time on the credential, upserts the changed items, upserts the new items and appends them
 * to the credential's item list, then deletes the stored items whose ids were removed. Because
 * Realm runs execute inside a write transaction, all of these writes are committed together.
 */
package app.credential.ui;

import androidx.annotation.NonNull;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

public final class CredentialUpdateTransaction
		implements Realm.Transaction {

	public final Credential credential;
	public final String title;
	public final Category category;
	public final List<Item> updatedItems, newItems;
	public final List<String> removedIds;

	public CredentialUpdateTransaction(
			@NonNull Credential credential,
					String title,
			@NonNull Category category,
					List<Item> updatedItems,
					List<Item> newItems,
					List<String> removedIds) {

		this.credential = credential;
		this.title = title;
		this.category = category;
		this.updatedItems = updatedItems;
		this.newItems = newItems;
		this.removedIds = removedIds;
	}

	@Override
	public final void execute(Realm realm) {

		Credential credential = this.credential;
		String title = this.title;
		Category category = this.category;
		List<Item> updatedItems = this.updatedItems;
		List<Item> newItems = this.newItems;
		List<String> removedIds = this.removedIds;

		credential.setTitle(title);
		credential.setCategory(category);
		// The update time is taken when the transaction runs, not when this object is built.
		credential.setUpdatedAt(new Date());

		// CHECK_SAME_VALUES_BEFORE_SET skips fields whose stored value is unchanged, so items that
		// were not edited cause no extra writes or notifications.
		realm.copyToRealmOrUpdate(
				updatedItems,
				ImportFlag.CHECK_SAME_VALUES_BEFORE_SET
		);
		// The managed copies returned here are the ones added to the credential's list, not the
		// passed-in objects.
		List<Item> realmItems = realm.copyToRealmOrUpdate(
				newItems,
				ImportFlag.CHECK_SAME_VALUES_BEFORE_SET
		);

		credential.getItems().addAll(realmItems);

		// An empty removedIds list skips the query entirely, and a null list throws a
		// NullPointerException here.
		if(removedIds.size() > 0) {
			RealmQuery<Item> query = realm.where(
					Item.class);

			// The ids are converted to an array because the in() filter takes a String array.
			final String[] array = removedIds
					.toArray(new String[0]);

			// match any of the removed item ids, case-sensitively
			query.in("id", array);

			RealmResults<Item> result = query.findAll();

			// Deletes every stored item that matched.
			result.deleteAllFromRealm();
		}
	}
}
