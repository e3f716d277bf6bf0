/*
 * Listener for the transition that opens TextInputPanel's field over its label: the label is
 * hidden as the transition starts, and the field is filled, hinted and focused when it ends.
 */
package app.dialog;

import android.view.View;

import com.renneto.R;
import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


public class EditTextTransitionListener extends TransitionListenerAdapter {

    public final TextInputPanel owner;
    public final CharSequence text;

    public EditTextTransitionListener(TextInputPanel owner, CharSequence text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        owner.textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        owner.binding.field.setText(text);
        // Puts the caret after the last character, e.g. index 5 for "Email".
        owner.binding.field.setSelection(text.length());
        owner.binding.field.setHint(R.string.label_edit_hint);
        owner.binding.field.requestFocusFromTouch();
    }
}
