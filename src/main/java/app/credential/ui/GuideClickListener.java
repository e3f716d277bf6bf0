package app.credential.ui;

import android.view.View;

/**
 * Opens the guide page through the owning About screen's openUrl.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final AboutFragment owner;

    public GuideClickListener(AboutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.openUrl("https://www.vault.example/guide");
    }
}
