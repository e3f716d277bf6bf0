package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.FragmentMainBinding;
import ui.callback.a_2;

/**
 * Callback that shows the "Color Themes" guide on the theme button, storing it in showcase and
 * chaining to LockAndExitClickListener.
 */
public final class ThemePickerClickListener
        implements a_2 {
    public final MainFragment fragment;


    public ThemePickerClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        MainFragment mainFragment = fragment;
        FragmentMainBinding binding = (FragmentMainBinding) mainFragment.binding;
        mainFragment.showcase = GuideStore.createTarget("Color Themes",
                binding.themeButton, new LockAndExitClickListener(
                        mainFragment));
        mainFragment.showcase.e();
    }
}
