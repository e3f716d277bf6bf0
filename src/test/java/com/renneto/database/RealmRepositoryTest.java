/*
 * Tests RealmRepository against a real encrypted Realm file in the app's files directory.
 * setUpVault first creates the file with the category seed under a key, then opens it through
 * initEncryption, the order the first-run setup follows. One test checks the seeded categories and
 * labels and the two sort orders for credentials. The other drops Realm's cached state, then
 * checks that a different key fails with an IllegalArgumentException while the original key reads
 * the saved data back.
 */
package com.renneto.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Label;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static SecretKeySpec key(int seed) {
        // Realm requires a 64-byte encryption key; filling every byte with the seed makes key(1)
        // and key(2) differ.
        byte[] bytes = new byte[64];
        Arrays.fill(bytes, (byte) seed);
        return new SecretKeySpec(bytes, "AES");
    }

    /** First run as PasswordSetupClickListener does it: create the file with the seed, then open it. */
    private RealmRepository setUpVault(SecretKeySpec vaultKey) {
        RealmRepository repository = new RealmRepository(context);
        RealmConfiguration config = new RealmConfiguration.Builder().name("data.crypto")
                .initialData(new CategorySeedMigration()).encryptionKey(vaultKey.getEncoded())
                .migration(new NoOpMigration()).schemaVersion(1L)
                .allowWritesOnUiThread(true).allowQueriesOnUiThread(true).build();
        // Opening and closing once creates the file and runs the initial-data seed before the
        // repository opens it with the same key.
        Realm.getInstance(config).close();
        repository.initEncryption(vaultKey);
        return repository;
    }

    private static void addCredential(RealmRepository repository, String title, String categoryTitle) {
        repository.executeTransaction(realm -> {
            Credential credential = realm.createObject(Credential.class, RandomIdGenerator.generateId());
            credential.setTitle(title);
            // The category is found by title inside the same transaction; a title that was not
            // seeded leaves it null.
            credential.setCategory(realm.where(Category.class).equalTo("title", categoryTitle).findFirst());
        });
    }

    private static List<String> titles(List<Credential> credentials) {
        return credentials.stream().map(Credential::getTitle).collect(Collectors.toList());
    }

    @Test
    public void setupSeedsCategoriesAndCredentialsSortByCategoryTitle() {
        RealmRepository repository = setUpVault(key(1));

        List<Category> categories = repository.getCategories();
        // e-Banking sorts between Credit Cards and Email, so the category order ignores letter
        // case.
        assertEquals(Arrays.asList("ATM/Banks", "Basic", "Computer Logins", "Credit Cards", "e-Banking",
                        "Email", "Notes", "Un-categorized", "Website"),
                categories.stream().map(Category::getTitle).collect(Collectors.toList()));
        // Index 3 in this order is Credit Cards.
        List<Label> cardLabels = categories.get(3).getLabels();
        assertEquals(8, cardLabels.size());
        assertEquals("Pin/CVV", cardLabels.get(2).getLabel());
        assertTrue(cardLabels.get(2).isType() && cardLabels.get(3).isType() && !cardLabels.get(1).isType());
        // Index 7 is Un-categorized, which is seeded without labels.
        assertEquals(0, categories.get(7).getLabels().size());

        addCredential(repository, "Zeta", "Basic");
        addCredential(repository, "Alpha", "Website");
        addCredential(repository, "Mid", "Email");
        RealmResults<Credential> byCategory = repository.queryCredentials(true);
        // true sorts by category title: Basic (Zeta), Email (Mid), then Website (Alpha).
        assertEquals(Arrays.asList("Zeta", "Mid", "Alpha"), titles(byCategory));
        // false sorts by the credential's own title.
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), titles(repository.queryCredentials(false)));

        // Lists keep their results across a delete and read them again.
        repository.executeTransaction(realm -> byCategory.deleteFromRealm(0));
        assertEquals(Arrays.asList("Mid", "Alpha"), titles(byCategory));
    }

    @Test
    public void wrongKeyOpensNoVaultAndRightKeyReloadsTheFile() {
        RealmRepository repository = setUpVault(key(1));
        addCredential(repository, "Mail", "Email");
        assertTrue(new File(context.getFilesDir(), "data.crypto").isFile());

        // Drops cached Realm instances so the next open really reads the file with the key it is
        // given.
        Realm.dropInMemoryState();
        IllegalArgumentException wrong = assertThrows(IllegalArgumentException.class,
                () -> new RealmRepository(context).initEncryption(key(2)));
        // The wrong-key failure arrives as an IllegalArgumentException whose message names
        // RealmFileException.
        assertTrue(wrong.getMessage().contains("RealmFileException"));

        RealmRepository reopened = new RealmRepository(context);
        reopened.initEncryption(key(1));
        Credential mail = reopened.queryCredentials(true).get(0);
        assertEquals("Mail", mail.getTitle());
        assertEquals("Email", mail.getCategory().getTitle());
        // All nine seeded categories are still present after the reopen.
        assertEquals(9, reopened.getCategories().size());
    }
}
