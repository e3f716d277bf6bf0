/*
 * Runs when the add-screen hint is dismissed. It stores true under credential_add in the
 * GuideStore preferences, so the flag is kept in persisted preferences.
 */
package app.credential.ui;

import android.view.View;

import app.analytics.GuideStore;

import app.helper.FragmentHelper;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class AddHintDismissListener implements GuideListener {
    public final CredentialAddFragment fragment;

    @Override
    public void onDismiss(View view) {

        CredentialAddFragment fragment = this.fragment;

        FragmentHelper.putBoolean(GuideStore.getInstance(fragment.requireContext()).prefs, "credential_add", true);

        // Clearing guide drops the fragment's reference to the hint that was just dismissed.
        fragment.guide = null;
    }

    public AddHintDismissListener(CredentialAddFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
