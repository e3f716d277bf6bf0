package app.credential.ui;

import android.view.View;

// ClickListener navigating to Privacy Policy.
public final class PrivacyClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public PrivacyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click opens the same fixed address. Nothing from the clicked view is read.
     */
    @Override
    public final void onClick(View view) {
        // Opens the privacy policy page
        fragment.openUrl("https://www.vault.example/privacy");
    }
}
