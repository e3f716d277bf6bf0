package app;

import android.app.Application;

import androidx.annotation.NonNull;

import c.o.a_2;
import c.o.r;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import app.db.proxy.a0;
import app.db.proxy.g0;
import app.db.proxy.k0;
import app.db.proxy.l0;
import app.db.proxy.o0;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import javax.crypto.SecretKey;

import app.analytics.ColorScheme;
import app.billing.BillingManager;
import app.crypto.task.CryptoTask;
import app.crypto.task.TaskEntry;
import d.d.database.RealmRepository;
import app.network.ApiClient;

/**
 * Holds the repository, billing state and color settings that the fragments read.
 */
public class VaultViewModel extends a_2 {
  public SecretKey secretKey;
  public CryptoTask taskExecutor;
  public final ColorScheme settings;
  public final r<ColorScheme> settingsData;
  public final RealmRepository repository;
  public final r<TaskEntry> resultData;
  public final BillingManager backupManager;

  public VaultViewModel(Application application) {
    super(application);
    new r<>();
    settings = new ColorScheme();
    settingsData = new r<>();
    repository = new RealmRepository(application);
    new ApiClient(application);
    resultData = new r<>();
    backupManager = new BillingManager(application);
    // Stored entitlement is loaded up front, so isEntitled checks reflect it from the first menu
    // tap.
    backupManager.loadFromStorage();
  }

  @Override
  public void a() {
    repository.close();
    secretKey = null;
    // shutdownNow also interrupts tasks that are already running, not only queued ones.
    if (taskExecutor != null) taskExecutor.executor.shutdownNow();
  }

  /**
   * Returns live categories, leaving out the one with id "uncategorized", with a change listener
   * attached.
   */
  public l0<Category> getCategories() {
    a0 realm = repository.getRealm();
    realm.b();
    DescriptorOrdering ordering = new DescriptorOrdering();
    k0 schema;
    TableQuery query;
    if (!g0.class.isAssignableFrom(Category.class)) {
      schema = null;
      query = null;
    } else {
      schema = realm.k.f(Category.class);
      Table table = schema.c;
      long nativeWhere = table.nativeWhere(table.b);
      query = new TableQuery(table.c, table, nativeWhere);
    }
    realm.b();
    // Every category except the built-in "uncategorized" one
    f.b.a1.f0.c_2 descriptor = schema.b("id", RealmFieldType.STRING);
    descriptor.a.size();
    long[] columnKeys = descriptor.d();
    long[] tablePointers = descriptor.e();
    // The final true makes the comparison case sensitive, so only an exact "uncategorized" id is
    // left out.
    query.nativeNotEqual(query.c, columnKeys, tablePointers, "uncategorized", true);
    query.d = false;
    realm.b();
    realm.a();
    OsSharedRealm sharedRealm = realm.f_4;
    query.a();
    // No sort descriptor is added, so the results are not ordered by any field.
    long nativeCreateResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.c, ordering.b);
    OsResults results = new OsResults(sharedRealm, query.b, nativeCreateResults);
    l0<Category> categories = new l0<>(realm, results, Category.class);
    categories.b.b();
    OsResults osResults = categories.e;
    // The f flag keeps the change listener from being registered more than once on the same
    // results.
    if (!osResults.f) {
      OsResults.nativeEvaluateQueryIfNeeded(osResults.b, false);
      f.b.a1.d_2 changeListener = new f.b.a1.d_2();
      if (!osResults.f) {
        osResults.f = true;
        osResults.h.b(new ObservableCollection.a_2(changeListener));
      }
    }
    return categories;
  }

  /**
   * Matches the id exactly and case-sensitively.
   */
  public Category findCategory(@NonNull final String id) {
    a0 realm = repository.getRealm();
    realm.b();
    RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
    f.b.f_2 caseSensitivity = f.b.f_2.SENSITIVE;
    query.b.b();
    query.b("id", id, caseSensitivity);
    return query.d();
  }

  public Credential findCredential(@NonNull final String id) {
    a0 realm = repository.getRealm();
    realm.b();
    RealmQuery<Credential> query = new RealmQuery<>(realm, Credential.class);
    f.b.f_2 caseSensitivity = f.b.f_2.SENSITIVE;
    query.b.b();
    query.b("id", id, caseSensitivity);
    return query.d();
  }

  public l0<Credential> getCredentials(final boolean stackFromEnd) {
    return repository.getCredentials(stackFromEnd);
  }

  /**
   * Credentials whose category id equals the given category's, sorted by title in ascending order.
   */
  public l0<Credential> getCredentialsByCategory(@NonNull final Category category) {
    RealmRepository repository = this.repository;
    String id = category.getId();
    a0 realm = repository.getRealm();
    realm.b();
    RealmQuery<Credential> query = new RealmQuery<>(realm, Credential.class);
    f.b.f_2 caseSensitivity = f.b.f_2.SENSITIVE;
    query.b.b();
    query.b("category.id", id, caseSensitivity);
    query.e("title", o0.ASCENDING);
    return query.c();
  }

  /**
   * The value goes through settings.setColor, and observers then receive this same settings
   * instance.
   */
  public void setSortMode(final int value) {
    settings.setColor(value);
    settingsData.k(settings);
  }
}
