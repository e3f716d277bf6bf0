/*
 * Forwards every check change of a ToggleSwitch to WidgetSettingsFragment as a state bundle
 * carrying mEvent 2006.
 */
package app.credential.ui;

import android.os.Bundle;

import com.renneto.widget.view.ToggleSwitch;

public final class ToggleEventListener implements ToggleSwitch.OnCheckedChangeListener {
  public final WidgetSettingsFragment fragment;

  public ToggleEventListener(WidgetSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override // com.renneto.widget.view.ToggleSwitch.OnCheckedChangeListener
  public final void onCheckedChanged(boolean checked) {
    // The checked value is ignored, so switching on and switching off send the same bundle.
    Bundle bundle = new Bundle();
    bundle.putInt("mEvent", 2006);
    fragment.notifyState(bundle);
  }
}
