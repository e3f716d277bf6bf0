package app.credential.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class SaveClickListener implements View.OnClickListener {

	public final ColorPickerFragment fragment;

	public SaveClickListener(@NonNull ColorPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerFragment f = this.fragment;
		// The chosen color is saved before leaving the picker, so popping never discards it.
		f.viewModel.setThemeColor(f.currentColor);
		f.popBackStack();
	}
}
