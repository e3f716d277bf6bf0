/*
 * Shows or masks the text of the PasswordFragment's nameInput when the checkable eye icon toggles,
 * and keeps the cursor where it was.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.renneto.widget.view.CheckableImageView;

import app.databinding.EditorPanelBinding;

public final class ConfirmFieldVisibilityListener implements CheckableImageView.OnToggleListener {
    public final PasswordFragment fragment;

    public ConfirmFieldVisibilityListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override // com.renneto.widget.view.CheckableImageView.OnToggleListener
    public final void onToggled(View view, boolean checked) {
        PasswordFragment passwordFragment = this.fragment;
        // The selection bounds are read before the swap so they can be restored once the
        // transformation method has changed.
        int selectionStart = ((EditorPanelBinding) passwordFragment.binding).nameInput.getSelectionStart();
        int selectionEnd = ((EditorPanelBinding) passwordFragment.binding).nameInput.getSelectionEnd();
        // Checked means visible: a null transformation shows plain text, and the shared
        // PasswordTransformationMethod instance masks it again.
        if (checked) {
            ((EditorPanelBinding) passwordFragment.binding).nameInput.setTransformationMethod(null);
        } else {
            ((EditorPanelBinding) passwordFragment.binding).nameInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        ((EditorPanelBinding) passwordFragment.binding).nameInput.setSelection(selectionStart, selectionEnd);
    }
}
