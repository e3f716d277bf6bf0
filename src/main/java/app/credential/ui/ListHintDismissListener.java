/*
 * On dismissal of the list hint, records both "credential_list" and "credential_filter" as true in
 * the guide preferences, using two separate edits. It then clears the fragment's showcase
 * reference.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;

import ui.callback.ViewCallback;

public final class ListHintDismissListener implements ViewCallback {

	public final MainFragment fragment;

	public ListHintDismissListener(final MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onView(final View target) {
		GuideStore.getInstance(this.fragment.requireContext()).prefs.edit().putBoolean("credential_list", true).apply();
		GuideStore.getInstance(this.fragment.requireContext()).prefs.edit().putBoolean("credential_filter", true).apply();
		this.fragment.showcase = null;
	}
}
