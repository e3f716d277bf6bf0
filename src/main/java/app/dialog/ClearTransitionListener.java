/*
 * Transition listener for TextInputPanel's closing morph: at start it empties the field's hint and
 * text, and at end it shows the label again and removes every view from the container.
 */
package app.dialog;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


public class ClearTransitionListener extends TransitionListenerAdapter {

    public final TextInputPanel owner;

    public ClearTransitionListener(TextInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        owner.binding.field.setHint(null);
        owner.binding.field.setText(null);
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        owner.textView.setVisibility(View.VISIBLE);
        owner.container.removeAllViews();
    }
}
