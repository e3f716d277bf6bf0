/*
 * Reacts to a choice in a radio selection panel by showing the chosen title, saving the chosen
 * position and passing the matching millisecond value to the fragment in an event bundle.
 */
package app.credential.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.renneto.R;

import app.databinding.ToggleGridBinding;
import app.dialog.RadioSelectionPanel;

public final class AutoLockSelectionListener implements RadioSelectionPanel.SelectionListener {

	public final WidgetSettingsFragment fragment;

	public AutoLockSelectionListener(@NonNull WidgetSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelected(String title, int position) {

		ToggleGridBinding binding = (ToggleGridBinding) fragment.binding;
		binding.autoLockValue.setText(title);

		SharedPreferences.Editor editor = fragment.preferences.prefs.edit();
		// The list position is what gets stored under "auto_lock", not the millisecond value.
		editor.putInt("auto_lock", position)
				.apply();
		// The position indexes the auto_lock_val integer array, so it must lie within that array's
		// bounds; for example, position 2 reads its third entry.
		int millis = fragment.getResources()
				.getIntArray(R.array.auto_lock_val)
				[position];

		Bundle bundle = new Bundle();
		bundle.putInt("mEvent", 2004);
		bundle.putInt("milliseconds", millis);

		fragment.notifyState(bundle);
	}
}
