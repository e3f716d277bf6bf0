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

/**
 * Save action of TextInputPanel: copies the trimmed field text into textView, sets up the key icon
 * from the mask checkbox and closes the panel.
 */
public final class SaveNameClickListener implements View.OnClickListener {
    public final TextInputPanel panel;

    public SaveNameClickListener(TextInputPanel textInputPanel) {
        this.panel = textInputPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputPanel textInputPanel = this.panel;
        if (textInputPanel.callback != null) {
            ((ConfigCallbackHolder) textInputPanel.callback).owner.hideKeyboard();
        }
        textInputPanel.binding.field.clearComposingText();
        String label = textInputPanel.binding.field.getText().toString().trim();
        // Whitespace-only input counts as empty. The error is shown and the panel stays open.
        if (TextUtils.isEmpty(label)) {
            textInputPanel.binding.field.setError("No Name");
            return;
        }
        textInputPanel.textView.setText(label);
        View parent = (View) textInputPanel.textView.getParent();
        // textView's parent must hold R.id.key, or the visibility calls below throw. R.id.value is
        // used only when mask is checked.
        EditText keyEditText = (EditText) parent.findViewById(R.id.value);
        ImageView generateImage = (ImageView) parent.findViewById(R.id.key);
        // When checked, the key icon fills the value field with a generated 16-char value. When
        // unchecked it is INVISIBLE, keeping its space, and has no action.
        if (textInputPanel.binding.mask.isChecked()) {
            generateImage.setVisibility(View.VISIBLE);
            generateImage.setOnClickListener(new CopyKeyClickListener(textInputPanel, keyEditText));
        } else {
            generateImage.setVisibility(View.INVISIBLE);
            generateImage.setOnClickListener(null);
        }
        Transition morph = new TextMorphTransition(textInputPanel.textView);
        morph.addTarget(textInputPanel.binding.field);
        morph.excludeTarget(textInputPanel.binding.content, true);
        morph.setDuration(300L);
        Transition boundsTransition = new Fade(Fade.OUT);
        boundsTransition.addTarget(textInputPanel.binding.content);
        boundsTransition.setDuration(300L);
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.addTarget(textInputPanel.container);
        fadeTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(morph, boundsTransition, fadeTransition);
        set.addListener(new ClearTransitionListener(textInputPanel));
        TransitionManager.beginDelayedTransition(textInputPanel.container, set);
        textInputPanel.binding.content.setVisibility(View.INVISIBLE);
        // Clearing the listener leaves the container clickable; setClickable(false) lets taps
        // through.
        textInputPanel.container.setOnClickListener(null);
        textInputPanel.container.setClickable(false);
        textInputPanel.showing = false;
    }
}
