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

	/**
	 * position indexes both the saved preference and R.array.auto_lock_val, so the array order
	 * must match the radio list order.
	 */
	@Override
	public final void onSelected(String title, int position) {

		WidgetSettingsFragment f = this.fragment;

		ToggleGridBinding vb = (ToggleGridBinding) f.binding;
		vb.secondText.setText(title);

		SharedPreferences.Editor e = f.preferences.prefs.edit();
		e.putInt("auto_lock", position)
				.apply();
		int millis = f.getResources()
				.getIntArray(R.array.auto_lock_val)
				[position];

		Bundle bun = new Bundle();
		bun.putInt("mEvent", 2004);
		bun.putInt("milliseconds", millis);

		// Sends the chosen milliseconds under event 2004.
		f.notifyState(bun);
	}
}
