/*
 * Category dialog callback that holds its credential form fragment and declares no methods of its
 * own.
 */
package app.credential.ui;

import androidx.annotation.NonNull;

import app.dialog.CategoryDialogController;

public final class DialogResultListener implements CategoryDialogController.Callback {

	public final CredentialFormFragment fragment;

	public DialogResultListener(@NonNull CredentialFormFragment fragment) {
		this.fragment = fragment;
	}
}
