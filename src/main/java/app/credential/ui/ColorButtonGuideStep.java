package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;
import app.databinding.BottomBarBinding;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Callback that shows the "Color Themes" guide on the theme button, storing it in showcase and
 * chaining to ExitButtonGuideStep.
 */
public final class ColorButtonGuideStep
        implements GuideListener {
    public final MainFragment fragment;


    public ColorButtonGuideStep(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(View view) {
        MainFragment mainFragment = fragment;
        BottomBarBinding binding = mainFragment.binding;
        mainFragment.showcase = GuideStore.createTarget("Color Themes",
                binding.colorButton, new ExitButtonGuideStep(
                        mainFragment));
        mainFragment.showcase.show();
    }
}
