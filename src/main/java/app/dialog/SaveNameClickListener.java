/*
 * Save action of TextInputPanel: checks the typed name, writes it into the label, sets the row's
 * key icon from the mask control, and morphs the field back into the label while the panel fades
 * out. The value and key views are found in the label's parent, so the label must sit in a row
 * holding both. ClearTransitionListener clears the field when the set starts and removes the panel
 * views when it ends.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renneto.R;

import app.credential.ui.ConfigCallbackHolder;
import app.toolbar.transition.TextMorphTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public final class SaveNameClickListener implements View.OnClickListener {
    public final TextInputPanel panel;

    public SaveNameClickListener(TextInputPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // callback, when set, must be a ConfigCallbackHolder or the cast throws
        // ClassCastException.
        if (panel.callback != null) {
            ((ConfigCallbackHolder) panel.callback).owner.hideKeyboard();
        }
        panel.binding.field.clearComposingText();
        String label = panel.binding.field.getText().toString().trim();
        // Whitespace-only input trims to "" and is rejected here; the panel stays open with the
        // error shown.
        if (TextUtils.isEmpty(label)) {
            panel.binding.field.setError("No Name");
            return;
        }
        panel.textView.setText(label);
        View parent = (View) panel.textView.getParent();
        EditText valueEditText = parent.findViewById(R.id.value);
        ImageView keyIcon = parent.findViewById(R.id.key);
        if (panel.binding.mask.isChecked()) {
            keyIcon.setVisibility(View.VISIBLE);
            keyIcon.setOnClickListener(new GenerateValueClickListener(panel, valueEditText));
        } else {
            keyIcon.setVisibility(View.INVISIBLE);
            keyIcon.setOnClickListener(null);
        }
        Transition morph = new TextMorphTransition(panel.textView);
        morph.addTarget(panel.binding.field);
        // Only the field morphs into the label; the content container is left to the Fade.OUT
        // below.
        morph.excludeTarget(panel.binding.content, true);
        morph.setDuration(300L);
        Transition boundsTransition = new Fade(Fade.OUT);
        boundsTransition.addTarget(panel.binding.content);
        boundsTransition.setDuration(300L);
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.addTarget(panel.container);
        fadeTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(morph, boundsTransition, fadeTransition);
        set.addListener(new ClearTransitionListener(panel));
        TransitionManager.beginDelayedTransition(panel.container, set);
        // Content is only made invisible here; ClearTransitionListener removes it from the
        // container when the set ends.
        panel.binding.content.setVisibility(View.INVISIBLE);
        panel.container.setOnClickListener(null);
        panel.container.setClickable(false);
        panel.showing = false;
    }
}
