/*
 * Runs when the main screen's filter hint showcase is dismissed. It records credential_filter as
 * seen in the guide preferences and clears the fragment's showcase reference.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class FilterHintDismissListener implements GuideListener {
  public final MainFragment fragment;

  public FilterHintDismissListener(MainFragment mainFragment) {
    this.fragment = mainFragment;
  }

  @Override
  public final void onDismiss(View view) {
    MainFragment mainFragment = this.fragment;
    GuideStore.getInstance(mainFragment.requireContext()).prefs.edit().putBoolean("credential_filter", true).apply();
    mainFragment.showcase = null;
  }
}
