/*
 * When the previous guide is dismissed, builds a target on the bottom bar's thirdButton and shows
 * it.
 */
package app.credential.ui;

import android.view.View;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import app.analytics.GuideStore;
import app.databinding.BottomBarBinding;

/**
 * Guide step titled "Lock & Exit App" that points at thirdButton. Its next step is
 * AddButtonGuideStep.
 */
public final class ExitButtonGuideStep implements GuideListener {
    public final MainFragment fragment;

    @Override
    public void onDismiss(View view) {

        MainFragment fragment = this.fragment;

        // Assigning to fragment.showcase replaces the reference to the guide just dismissed, so
        // the fragment holds the one now on screen.
        fragment.showcase = GuideStore.createTarget("Lock & Exit App", ((BottomBarBinding) fragment.binding).thirdButton,
                new AddButtonGuideStep(fragment));

        fragment.showcase.show();
    }

    public ExitButtonGuideStep(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
