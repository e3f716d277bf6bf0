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
        // Replacing the transformation method re-sets the text and can move the cursor. The
        // selection is saved here and restored afterwards.
        int selectionStart = fragment.binding.secondInput.getSelectionStart();
        int selectionEnd = fragment.binding.secondInput.getSelectionEnd();

        // Checked shows plain text. Unchecked masks it with the shared
        // PasswordTransformationMethod instance.
        if (checked) {
            fragment.binding.secondInput.setTransformationMethod(null);
        } else {
            fragment.binding.secondInput.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            );
        }

        fragment.binding.secondInput.setSelection(selectionStart, selectionEnd);
    }
}
