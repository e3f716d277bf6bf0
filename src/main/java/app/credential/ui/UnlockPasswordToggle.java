/*
 * Switches the unlock screen's valueInput between plain and masked text, and keeps the caret and
 * any selection in place.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.renneto.widget.view.CheckableImageView;

// Handles toggling password visibility.
public final class UnlockPasswordToggle implements CheckableImageView.OnToggleListener {

    public final LoginFragment fragment;

    public UnlockPasswordToggle(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled(View view, boolean checked) {
        // The selection is read before the transformation changes and reapplied afterwards, so the
        // cursor position survives the toggle.
        int start = fragment.binding.valueInput.getSelectionStart();
        int end = fragment.binding.valueInput.getSelectionEnd();
        if (checked) {
            fragment.binding.valueInput.setTransformationMethod(null); // Show plain text
        } else {
            fragment.binding.valueInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // Hide text
        }
        fragment.binding.valueInput.setSelection(start, end);
    }
}
