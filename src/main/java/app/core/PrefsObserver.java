package app.core;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.renneto.AppActivity;

import app.ui.PrefsStore;

/**
 * Mirrors the premium state into the prefs that gate premium features outside the activity:
 * "af" (autofill, read by AuthActivity); without premium "biometric_auth" is switched off.
 */
public class PrefsObserver implements Observer<Boolean> {
  public final AppActivity activity;
  public final PrefsStore prefs;

  public PrefsObserver(AppActivity activity, PrefsStore prefs) {
    this.activity = activity;
    this.prefs = prefs;
  }

  @Override
  public void onChanged(Boolean premium) {
    SharedPreferences.Editor editor = prefs.prefs.edit().putBoolean("af", premium);
    if (!premium) {
      editor.putBoolean("biometric_auth", false);
    }
    editor.apply();
  }
}
