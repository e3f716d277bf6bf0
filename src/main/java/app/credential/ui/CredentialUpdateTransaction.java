package app.credential.ui;

import androidx.annotation.NonNull;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

import java.util.Date;
import java.util.List;

/**
 * Applies an edit inside a transaction: updates title, category and timestamp, writes edited
 * items, attaches new ones, and deletes items whose ids were removed.
 */
public final class CredentialUpdateTransaction
		implements f.b.a0.a_2 {

	public final Credential credential;
	public final String title;
	public final Category category;
	public final List<Item> copyFields, newItems;
	public final List<String> removedIds;

	public CredentialUpdateTransaction(
			@NonNull Credential credential,
					String title,
			@NonNull Category local,
					List<Item> copyItems,
					List<Item> newItems,
					List<String> removedItems) {

		this.credential = credential;
		this.title = title;
		this.category = local;
		this.copyFields = copyItems;
		this.newItems = newItems;
		this.removedIds = removedItems;
	}

	@Override
	public final void a(f.b.a0 realm) {

		Credential c = this.credential;
		String title = this.title;
		Category local = this.category;
		List<Item> copyItems = this.copyFields;
		List<Item> newItems = this.newItems;
		List<String> removedItems = this.removedIds;

		c.setTitle(title);
		c.setCategory(local);
		c.setUpdatedAt(new Date());

		// Edited items are written with CHECK_SAME_VALUES_BEFORE_SET, so unchanged fields are not
		// rewritten. Their returned copies are not attached again.
		realm.a0(
				copyItems,
				f.b.p.CHECK_SAME_VALUES_BEFORE_SET
		);
		List<Item> realmItems = realm.a0(
				newItems,
				f.b.p.CHECK_SAME_VALUES_BEFORE_SET
		);

		// Only the copies of new items are appended, so existing items are not listed twice.
		c.getItems().addAll(realmItems);

		// Skips the query entirely when nothing was removed.
		if(removedItems.size() > 0) {
			realm.b();

			RealmQuery<Item> query = new RealmQuery<>(realm,
					Item.class);

			final String[] array = removedItems
					.toArray(new String[0]);

			// match any of the removed item ids
			query.b.b();
			if (array == null || array.length == 0) {
				query.b.b();
				query.c.nativeAlwaysFalse(query.c.c);
			} else {
				// The ids are matched case-sensitively, ORed inside one group. For example, ids a
				// and b give (id == a OR id == b).
				query.c.nativeGroup(query.c.c);
				query.c.d = false;
				query.b("id", array[0], f.b.f_2.SENSITIVE);

				for (int i = 1; i < array.length; i++) {
					query.c.nativeOr(query.c
							.c);
					query.c.d = false;
					query.b("id", array[i], f.b.f_2.SENSITIVE);
				}

				query.c.nativeEndGroup(query.c.c);
				query
						.c
						.d = false;
			}

			f.b.y result = query.c();

			result.b.b();
			// Clears only when at least one stored item matched.
			if (result.size() > 0) {
				OsResults.nativeClear(result.e.b);
			}
		}
	}
}
