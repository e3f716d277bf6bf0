package app.credential.ui;

import com.renneto.database.model.Category;
import com.renneto.database.model.Label;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;
import java.util.UUID;

// Create category with labels
public final class CreateCategoryTransaction implements Realm.Transaction {
  public final String title;
  public final RealmList<Label> labels;

  public CreateCategoryTransaction(String title, RealmList<Label> labels) {
    this.title = title;
    this.labels = labels;
  }

  @Override // io.realm.Realm.Transaction
  public final void execute(Realm realm) {
    String title = this.title;
    RealmList<Label> labels = this.labels;
    // Each new category gets a random UUID string as key, so equal titles still create separate
    // categories.
    Category category = realm.createObject(Category.class, UUID.randomUUID().toString());
    category.setTitle(title);
    // copyToRealm makes managed copies of the new, unmanaged labels before they are added to the
    // new category's list.
    List copiedLabels = realm.copyToRealm(labels);
    category.getLabels().addAll(copiedLabels);
  }
}
