/*
 * When a row is tapped, copies its already-decrypted value to the system clipboard and shows a
 * toast saying "<label> copied" in the settings tint color. It does this only while the owning
 * fragment has clipboardEnabled set.
 */
package app.credential.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.renneto.database.model.Item;

import app.ui.CustomToast;

public final class ItemCopyListener
        implements View.OnClickListener {
    public final CredentialDetailFragment owner;
    public final Item item;
    public final CharSequence value;


    public ItemCopyListener(CredentialDetailFragment owner, Item item, CharSequence value) {
        this.owner = owner;
        this.item = item;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        CredentialDetailFragment fragment = this.owner;
        Item item = this.item;
        CharSequence value = this.value;

        String label = item.getLabel();
        // When copying is disabled, the method returns before the clipboard is touched and before
        // any toast is shown.
        if (!fragment.clipboardEnabled) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", value);
        // If the clipboard service is null, nothing is copied, but the toast is still shown.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
        CustomToast.make(fragment.requireContext(), fragment.viewModel.settings.tintColor,
                label + " copied").show();
    }
}
