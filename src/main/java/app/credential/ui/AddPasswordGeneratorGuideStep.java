/*
 * Last step of the add-screen guide chain, run when the previous hint is dismissed. With
 * anchorView it shows the generator hint, and dismissing that hint leads to
 * AddHintDismissListener, which records "credential_add". Without anchorView it writes the same
 * flag at once, so both routes leave the guide marked as seen.
 */
package app.credential.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.analytics.GuideStore;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;
import app.helper.FragmentHelper;

/**
 * Password-generator guide step. It does nothing once the fragment has credentialAdded set.
 */
public final class AddPasswordGeneratorGuideStep implements GuideListener
{
    public final CredentialAddFragment fragment;
    public final View anchorView;

    public AddPasswordGeneratorGuideStep(CredentialAddFragment fragment, View anchorView)
    {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public final void onDismiss(View view)
    {
        CredentialAddFragment fragment = this.fragment;
        View anchorView = this.anchorView;
        if(!fragment.credentialAdded)
        {
            if(anchorView != null)
            {
                // fragment.guide is overwritten so that the fragment always points at the hint now
                // on screen. AddHintDismissListener sets it back to null once this hint closes.
                fragment.guide = GuideStore.createTarget("Random Password Generator", anchorView, new AddHintDismissListener(fragment));
                fragment.guide.show();
            }
            else
            {
                // Without an anchor the guide is skipped and "credential_add" is stored as true.
                SharedPreferences preferences = GuideStore.getInstance(fragment.requireContext()).prefs;
                FragmentHelper.putBoolean(preferences, "credential_add", true);
            }
        }
    }
}
