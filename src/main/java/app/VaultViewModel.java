/*
 * Activity-shared view model holding a session's secret key, crypto task executor, theme colours,
 * Realm repository and billing manager. Queries run on the repository's Realm and return
 * RealmResults, matched case-sensitively by id. setThemeColor mutates one ColorScheme and
 * republishes it through settingsData, which observers such as ShaderUpdater react to. onCleared
 * closes the repository, drops the key and stops the executor if one exists.
 */
package app;

import android.app.Application;

import androidx.annotation.NonNull;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import javax.crypto.SecretKey;

import app.analytics.ColorScheme;
import app.billing.BillingManager;
import app.crypto.task.CryptoTask;
import app.crypto.task.TaskEntry;
import com.renneto.database.RealmRepository;
import app.network.ApiClient;

public class VaultViewModel extends AndroidViewModel {
  /**
   * Null until assigned, and null again after onCleared.
   */
  public SecretKey secretKey;
  /**
   * May stay null; onCleared checks for that before shutting it down.
   */
  public CryptoTask taskExecutor;
  public final ColorScheme settings;
  /**
   * Always republishes the same settings object, so observers must read its fields rather than
   * compare instances.
   */
  public final MutableLiveData<ColorScheme> settingsData;
  public final RealmRepository repository;
  public final MutableLiveData<TaskEntry> resultData;
  public final BillingManager backupManager;

  public VaultViewModel(Application application) {
    super(application);
    new MutableLiveData<>();
    settings = new ColorScheme();
    settingsData = new MutableLiveData<>();
    repository = new RealmRepository(application);
    new ApiClient(application);
    resultData = new MutableLiveData<>();
    backupManager = new BillingManager(application);
    // Stored entitlement is loaded up front, so isPremium checks reflect it from the first menu
    // tap.
    backupManager.loadFromStorage();
  }

  @Override
  public void onCleared() {
    repository.close();
    secretKey = null;
    if (taskExecutor != null) taskExecutor.executor.shutdownNow();
  }

  /**
   * Returns live categories, leaving out the one with id "uncategorized".
   */
  public RealmResults<Category> getCategories() {
    Realm realm = repository.getRealm();
    // Every category except the built-in "uncategorized" one. The comparison is case sensitive,
    // so only an exact "uncategorized" id is left out; no sort is given.
    return realm.where(Category.class).notEqualTo("id", "uncategorized", Case.SENSITIVE).findAll();
  }

  public Category findCategory(@NonNull final String id) {
    Realm realm = repository.getRealm();
    // findFirst returns null when no category has this id.
    return realm.where(Category.class).equalTo("id", id, Case.SENSITIVE).findFirst();
  }

  public Credential findCredential(@NonNull final String id) {
    Realm realm = repository.getRealm();
    return realm.where(Credential.class).equalTo("id", id, Case.SENSITIVE).findFirst();
  }

  public RealmResults<Credential> getCredentials(final boolean sortCategory) {
    return repository.queryCredentials(sortCategory);
  }

  public RealmResults<Credential> getCredentialsByCategory(@NonNull final Category category) {
    String id = category.getId();
    Realm realm = repository.getRealm();
    // Filters on the linked category's id and sorts by title, ascending. For example, titles "b"
    // and "a" come back as "a", "b".
    return realm.where(Credential.class).equalTo("category.id", id, Case.SENSITIVE).sort("title", Sort.ASCENDING).findAll();
  }

  public void setThemeColor(final int color) {
    settings.setColor(color);
    // LiveData.setValue must be called on the main thread.
    settingsData.setValue(settings);
  }
}
