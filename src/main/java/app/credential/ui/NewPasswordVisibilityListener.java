/*
 * Shows or masks the text of the PasswordFragment's valueInput when the checkable eye icon
 * toggles, and keeps the cursor where it was.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.renneto.widget.view.CheckableImageView;

import app.databinding.EditorPanelBinding;

public final class NewPasswordVisibilityListener implements CheckableImageView.OnToggleListener {
    public final PasswordFragment fragment;

    public NewPasswordVisibilityListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override // com.renneto.widget.view.CheckableImageView.OnToggleListener
    public final void onToggled(View view, boolean checked) {
        PasswordFragment passwordFragment = this.fragment;
        // The selection bounds are read first so they can be put back after the transformation
        // method is swapped.
        int selectionStart = ((EditorPanelBinding) passwordFragment.binding).valueInput.getSelectionStart();
        int selectionEnd = ((EditorPanelBinding) passwordFragment.binding).valueInput.getSelectionEnd();
        // Checked means visible: null removes the masking, and the shared
        // PasswordTransformationMethod instance restores it.
        if (checked) {
            ((EditorPanelBinding) passwordFragment.binding).valueInput.setTransformationMethod(null);
        } else {
            ((EditorPanelBinding) passwordFragment.binding).valueInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        ((EditorPanelBinding) passwordFragment.binding).valueInput.setSelection(selectionStart, selectionEnd);
    }
}
