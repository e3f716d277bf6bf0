/*
 * Opens the category editor from the category manager. It first switches the manager to event 1014
 * and passes that event to a new editor as the "mEvent" argument. It then replaces the manager
 * with the editor, sharing the toolbar views in the transition.
 */
package app.credential.ui;

import android.os.Bundle;
import android.view.View;

import app.FragmentSwitcher;
import app.databinding.RecyclerToolbarBinding;

public final class OpenEditorClickListener implements View.OnClickListener {

	public final CategoryManagerFragment fragment;

	public OpenEditorClickListener(final CategoryManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Assign new event for the fragment
		this.fragment.eventId = 1014;
		this.fragment.onEventChanged(1014);

		// Set the event for the CategoryEditorFragment
		final Bundle arguments = new Bundle();
		arguments.putInt("mEvent", this.fragment.eventId);

		// Switch to the editor with shared element transitions
		final FragmentSwitcher switcher = new FragmentSwitcher(this.fragment);

		final CategoryEditorFragment editor = new CategoryEditorFragment();
		editor.setArguments(arguments);

		switcher.replaceWith(editor);
		// Each cast requires the fragment's binding to be a RecyclerToolbarBinding; any other
		// binding type throws ClassCastException here.
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).leftToolbar);
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).rightToolbar);
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).backButton);
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).addButton);
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).title);
		switcher.addSharedElement(((RecyclerToolbarBinding) this.fragment.binding).subtitle);

		// Nothing changes on screen until this commit, which runs only after every shared element
		// has been added.
		switcher.transaction.commit();
	}
}
