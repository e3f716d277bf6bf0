/*
 * Switches the password field on the setup screen between plain and masked text, and keeps the
 * caret and any selection where they were.
 */
package app.credential.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.renneto.widget.view.CheckableImageView;

// Listener: Shows or hides the text of the second input field
public final class SetupPasswordVisibilityToggle implements CheckableImageView.OnToggleListener {

    public final SetupFragment fragment;

    public SetupPasswordVisibilityToggle(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled(View view, boolean checked) {
        // The selection is saved before the transformation is swapped and restored afterwards, so
        // the cursor does not move.
        int selectionStart = fragment.binding.password.getSelectionStart();
        int selectionEnd = fragment.binding.password.getSelectionEnd();

        // A checked toggle clears the transformation and shows plain text; an unchecked toggle
        // applies the password mask again.
        if (checked) {
            fragment.binding.password.setTransformationMethod(null);
        } else {
            fragment.binding.password.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            );
        }

        fragment.binding.password.setSelection(selectionStart, selectionEnd);
    }
}
