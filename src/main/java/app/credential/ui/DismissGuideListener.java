package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import ui.callback.a_2;

public final class DismissGuideListener implements a_2 {
  public final MainFragment fragment;

  public DismissGuideListener(MainFragment mainFragment) {
    this.fragment = mainFragment;
  }

  @Override
  public final void a(View view) {
    MainFragment mainFragment = this.fragment;
    // The filter guide is stored as seen so it is not shown again, and the showcase reference is
    // dropped.
    GuideStore.getInstance(mainFragment.requireContext()).prefs.edit().putBoolean("credential_filter", true).apply();
    mainFragment.showcase = null;
  }
}
