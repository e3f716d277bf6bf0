/*
 * Switches confirmPassword on the setup screen between plain and masked text, and keeps the caret
 * and any selection where they were.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.renneto.widget.view.CheckableImageView;

// Listener: Shows or hides the text of the first input field
public final class SetupConfirmVisibilityToggle implements CheckableImageView.OnToggleListener {

    public final SetupFragment fragment;

    public SetupConfirmVisibilityToggle(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled(View view, boolean checked) {
        // The selection is saved before the transformation is swapped and put back at the end, so
        // the cursor stays in place.
        int selectionStart = fragment.binding.confirmPassword.getSelectionStart();
        int selectionEnd = fragment.binding.confirmPassword.getSelectionEnd();
        
        // When checked is true the transformation is removed and the text shows in plain form;
        // when false the password mask is applied.
        if (checked) {
            fragment.binding.confirmPassword.setTransformationMethod(null);
        } else {
            fragment.binding.confirmPassword.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            );
        }
        
        fragment.binding.confirmPassword.setSelection(selectionStart, selectionEnd);
    }
}
