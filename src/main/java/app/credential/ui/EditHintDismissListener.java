/*
 * When the edit-screen hint is dismissed, marks it as seen by storing true under "credential_edit"
 * in the guide preferences. It then drops the fragment's reference to the guide.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;

import ui.callback.ViewCallback;

public final class EditHintDismissListener implements ViewCallback {

	public final CredentialEditFragment fragment;

	public EditHintDismissListener(final CredentialEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onView(final View target) {
		GuideStore.getInstance(this.fragment.requireContext()).prefs.edit().putBoolean("credential_edit", true).apply();
		this.fragment.guide = null;
	}
}
