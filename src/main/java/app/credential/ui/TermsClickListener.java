package app.credential.ui;

import android.view.View;

// ClickListener navigating to Terms of Service.
public final class TermsClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public TermsClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click opens the same fixed address. Nothing from the clicked view is read.
     */
    @Override
    public final void onClick(View view) {
        // Opens the terms of service page
        fragment.openUrl("https://www.vault.example/tos");
    }
}
