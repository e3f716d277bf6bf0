package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;

import ui.callback.ViewCallback;

public final class AddButtonGuideStep implements ViewCallback {

	public final MainFragment fragment;

	public AddButtonGuideStep(final MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onView(final View target) {
		// Anchors the "Add Credential" hint on addButton. When dismissed,
		// ListHintDismissListener records the list hints as seen.
		this.fragment.showcase = GuideStore.createTarget(
				"Add Credential",
				this.fragment.binding.addButton,
				new ListHintDismissListener(this.fragment));

		this.fragment.showcase.show();
	}
}
