/*
 * Shares a plain-text link to this app's Google Play page through the system chooser, then logs an
 * app_shares select_content event.
 */
package app.credential.ui;

import android.content.Intent;
import android.view.View;

import app.helper.FragmentHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public ShareClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                FragmentHelper.newStringBuilder("https://play.google.com/store/apps/details?id=").append(fragment.requireContext().getPackageName()).toString());
        fragment.startActivity(Intent.createChooser(intent, "Share via"));
        fragment.logSelectContent("select_content", "app_shares");
    }
}
