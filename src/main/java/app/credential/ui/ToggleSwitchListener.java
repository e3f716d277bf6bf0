package app.credential.ui;

import android.os.Bundle;

import com.renneto.widget.view.ToggleSwitch;

import java.util.Objects;

public final class ToggleSwitchListener implements ToggleSwitch.OnCheckedChangeListener {
  public final WidgetSettingsFragment fragment;

  public ToggleSwitchListener(WidgetSettingsFragment settingsFragment) {
    this.fragment = settingsFragment;
  }

  @Override // com.renneto.widget.view.ToggleSwitch.OnCheckedChangeListener
  public final void onCheckedChanged(boolean z) {
    WidgetSettingsFragment settingsFragment = this.fragment;
    Objects.requireNonNull(settingsFragment);
    Bundle bundle = new Bundle();
    bundle.putInt("mEvent", 2006);
    settingsFragment.notifyState(bundle);
  }
}
