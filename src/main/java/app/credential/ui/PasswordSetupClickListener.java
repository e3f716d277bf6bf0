/*
 * Handles the setup screen's submit. A password under six characters or a mismatched confirmation
 * only shows an error text. Otherwise it derives a vault key from the password and a value key
 * from a new 16-character secret, both with one random salt. It stores the encrypted password, the
 * encrypted secret and the salt, creates the encrypted Realm database with the vault key, hands
 * both keys to the view model, and replaces the screen with MainFragment.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renneto.R;

import app.backup.BackupCrypto;
import app.crypto.PasswordGenerator;
import app.crypto.SecureString;
import com.renneto.database.CategorySeedMigration;
import com.renneto.database.NoOpMigration;
import app.zalrevan.AppLogger;
import app.ui.PrefsStore;
import app.helper.FragmentHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordSetupClickListener implements View.OnClickListener {
    public final SetupFragment fragment;

    @Override
    public void onClick(View view) {

        SecureString password = new SecureString(fragment.binding.password.getText());

        SecureString confirm = new SecureString(fragment.binding.confirmPassword.getText());

        // The password is read from password and the confirmation from confirmPassword. A password
        // shorter than 6 characters is rejected before the two entries are compared.
        if (password.chars.length < 6) {

            fragment.binding.errorText1.setVisibility(View.VISIBLE);
            fragment.binding.errorText1.setText(R.string.pass_error_1);
        } else {

            // The first error is hidden as soon as the length passes, so a stale message does not
            // stay on screen next to the mismatch check.
            fragment.binding.errorText1.setVisibility(View.INVISIBLE);

            if (!password.equals(confirm)) {

                fragment.binding.errorText2.setVisibility(View.VISIBLE);
                fragment.binding.errorText2.setText(R.string.pass_error_2);
            } else {

                fragment.binding.errorText2.setVisibility(View.INVISIBLE);

                // The confirmation is wiped once it has matched. password stays live because the
                // key derivation and the stored copy below still need its characters.
                confirm.clear();

                fragment.hideKeyboard();

                // One 32-byte salt serves both derived keys. It is stored under "data_s" so
                // FileRestoreCallback can read it back.
                final byte[] salt = BackupCrypto.randomBytes(32);

                // A fresh 16-character secret is generated on each successful submit. It exists
                // only to derive valueKey and is kept, encrypted, under data_d.
                final char[] secondarySecret = new PasswordGenerator().generate(16);

                SecretKey vaultKey = BackupCrypto.deriveVaultKey(password.chars, salt);

                SecretKey valueKey = BackupCrypto.deriveValueKey(secondarySecret, salt);

                byte[] masterData = BackupCrypto.encryptBlob(password.toBytes());

                // encode may return a buffer whose backing array is larger than its content, so
                // copyOf trims it to limit() before encryption.
                ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(secondarySecret));

                byte[] recoveryData = BackupCrypto.encryptBlob(Arrays.copyOf(encoded.array(), encoded.limit()));

                final PrefsStore prefs = PrefsStore.getInstance(fragment.requireContext());

                // FileRestoreCallback reads "data_l", "data_d" and "data_s" back by these names,
                // so the keys must stay in step.
                prefs.writeBytes("data_l", masterData);
                prefs.writeBytes("data_d", recoveryData);
                prefs.writeBytes("data_s", salt);

                // Fails fast with a NullPointerException before the database is created if the
                // view model has no repository.
                Objects.requireNonNull(fragment.viewModel.repository);

                // The vault key must be a SecretKeySpec for this cast to succeed. Its encoding
                // becomes the Realm key, and Realm rejects keys that are not 64 bytes.
                byte[] keyBytes = ((SecretKeySpec) vaultKey).getEncoded();

                // Encrypted database configuration keyed with the new vault key
                RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
                builder.name("data.crypto");
                builder.initialData(new CategorySeedMigration());
                builder.encryptionKey(keyBytes);
                builder.migration(new NoOpMigration());
                builder.schemaVersion(1L);
                // Both UI-thread flags are needed because this handler runs on the main thread and
                // opens the database there.
                builder.allowWritesOnUiThread(true);
                builder.allowQueriesOnUiThread(true);
                RealmConfiguration config = builder.build();

                // Opens the database once so that it is created with the new key
                try {
                    Realm.getInstance(config).close();
                } catch (RealmFileException e) {
                    // The failure is logged, then rethrown as an IllegalArgumentException whose
                    // message carries the original exception's text.
                    AppLogger.logException(e);
                    throw new IllegalArgumentException(FragmentHelper.newStringBuilder("RealmRepository.class : Error initialising database")
                            .append(System.lineSeparator()).append(e).toString());
                }

                fragment.viewModel.repository.initEncryption(vaultKey);
                // The value key is kept only in the view model, in memory. What persists is the
                // encrypted secret it was derived from.
                fragment.viewModel.secretKey = valueKey;

                final Bundle bundle = new Bundle();

                // MainFragment receives mEvent set to 1002 as its argument.
                bundle.putInt("mEvent", 1002);

                FragmentManager manager = fragment.getParentFragmentManager();

                FragmentTransaction transaction = manager.beginTransaction();

                final Fragment start = new MainFragment();

                start.setArguments(bundle);

                // replace is committed without addToBackStack, so back navigation does not return
                // to the setup screen.
                transaction.replace(R.id.fragmentHost, start, MainFragment.class.getSimpleName());
                transaction.commit();
            }
        }
    }

    public PasswordSetupClickListener(SetupFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
