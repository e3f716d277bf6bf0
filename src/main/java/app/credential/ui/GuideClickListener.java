/*
 * Opens the guide page through the AboutFragment's openUrl when the attached view is clicked,
 * passing a fixed address.
 */
package app.credential.ui;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public GuideClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openUrl("https://www.vault.example/guide");
    }
}
