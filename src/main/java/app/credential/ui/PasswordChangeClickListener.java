/*
 * Changes the vault password. It validates the two inputs, derives a key from the new password and
 * the stored salt, writes an encrypted copy of the Realm to a temp file, replaces the data file
 * with it and re-keys the repository. Afterwards it stores the encrypted password bytes and clears
 * both fields. The steps run in order: the copy is written before the old file is deleted, and the
 * repository is re-keyed only after the rename.
 */
package app.credential.ui;

import android.content.Context;
import android.view.View;

import com.renneto.R;

import app.backup.BackupCrypto;
import app.crypto.SecureString;
import com.renneto.database.RealmRepository;
import app.databinding.EditorPanelBinding;
import app.zalrevan.AppLogger;
import app.ui.CustomToast;
import app.ui.PrefsStore;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.io.File;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordChangeClickListener implements View.OnClickListener {

	public final PasswordFragment fragment;

	public PasswordChangeClickListener(PasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		EditorPanelBinding binding = (EditorPanelBinding) fragment.binding;

		SecureString password = new SecureString(binding.valueInput.getText());
		SecureString confirmation = new SecureString(binding.nameInput.getText());

		// Passwords shorter than 6 chars are rejected; for example, 5 chars shows pass_error_1 and
		// returns before the match check, so errorText2 keeps its previous state.
		if(password.chars.length < 6) {
			binding.errorText1.setVisibility(View.VISIBLE);
			binding.errorText1.setText(R.string.pass_error_1);
			return;
		} else {
			binding.errorText1.setVisibility(View.INVISIBLE);
		}

		if(!password.equals(confirmation)) {
			binding.errorText2.setVisibility(View.VISIBLE);
			binding.errorText2.setText(R.string.pass_error_2);
			return;
		} else {
			binding.errorText2.setVisibility(View.INVISIBLE);
		}

		// Once the inputs match, the confirmation copy is cleared, while the password copy is kept
		// for key derivation and storage below.
		confirmation.clear();
		fragment.hideKeyboard();

		PrefsStore prefs = PrefsStore.getInstance(fragment.requireContext());
		byte[] salt = prefs.readBytes("data_s");
		SecretKey key = BackupCrypto.deriveVaultKey(password.chars, salt);

		RealmRepository repository = fragment.viewModel.repository;
		Context context = fragment.requireContext();

		File oldFile = new File(context.getFilesDir(), "data.crypto");
		File tempFile = new File(context.getFilesDir(), "temp.crypto");

		// A leftover temp file is removed first, because Realm's writeEncryptedCopyTo fails if its
		// target file already exists.
		if(tempFile.exists()) tempFile.delete();
		try {
			// write an encrypted copy with the new key, then swap it in
			Realm realm = repository.getRealm();
			byte[] encoded = ((SecretKeySpec) key).getEncoded();
			realm.writeEncryptedCopyTo(tempFile, encoded);
			// The Realm is closed before the file underneath it is deleted and replaced.
			repository.getRealm().close();
			oldFile.delete();
			File targetFile = new File(context.getFilesDir(), "data.crypto");
			tempFile.renameTo(targetFile);

			repository.initEncryption(key);
		} catch (RealmFileException ex) {
			AppLogger.logException(ex);
			// A file error is logged and then rethrown as an IllegalArgumentException, so the
			// steps after the try block do not run.
			throw new IllegalArgumentException(
					"RealmRepository.class : Error changePassword" +
							System.lineSeparator() +
							ex
			);
		}

		prefs.writeBytes(
				"data_l",
				BackupCrypto.encryptBlob(password.toBytes())
		);

		binding.valueInput.setText(null);
		binding.nameInput.setText(null);

		CustomToast.make(
				fragment.requireContext(),
				fragment.viewModel.settings.tintColor,
				"Password changed"
		).show();
	}
}
