package app.dialog;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renneto.R;

import app.credential.ui.CallbackHolder;
import app.databinding.CredentialEditItemBinding;
import app.toolbar.transition.TextMorphTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Save action of PasswordGeneratorPanel: validates the field, appends a new credential row to
 * buttonRow and closes the panel.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final PasswordGeneratorPanel panel;

    public SubmitClickListener(PasswordGeneratorPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordGeneratorPanel panel = this.panel;
        // callback must be a CallbackHolder or the cast throws.
        if (panel.callback != null) {
            ((CallbackHolder) panel.callback).session.hideKeyboard();
        }
        // Ends any IME composition before the text is read.
        panel.binding.field.clearComposingText();
        String label = panel.binding.field.getText().toString().trim();
        // Inflated with attachToRoot false; the row joins buttonRow only through addView, after
        // the label passes the check.
        CredentialEditItemBinding inflate = CredentialEditItemBinding.inflate(LayoutInflater.from(
                panel.context), panel.buttonRow, false);
        // The label is trimmed, so whitespace-only input counts as empty. The error is shown and
        // the panel stays open.
        if (TextUtils.isEmpty(label)) {
            panel.binding.field.setError(panel.context.getString(R.string.error_no_text));
            return;
        }
        inflate.keyIcon.setColorFilter(panel.settings.textLightColor);
        inflate.labelText.setText(label);
        inflate.labelText.setTextColor(panel.settings.textLightColor);
        inflate.valueInput.setBackgroundTintList(ColorStateList.valueOf(
                panel.settings.textLightColor));
        // When mask is checked, the key icon writes a generated 16-char value into this row.
        // Otherwise it is INVISIBLE, keeping its layout space, and has no action.
        if (panel.binding.mask.isChecked()) {
            inflate.keyIcon.setVisibility(View.VISIBLE);
            inflate.keyIcon.setOnClickListener(new GeneratePasswordClickListener(panel, inflate));
        } else {
            inflate.keyIcon.setVisibility(View.INVISIBLE);
            inflate.keyIcon.setOnClickListener(null);
        }
        inflate.labelText.setOnClickListener(panel.clickListener);
        panel.buttonRow.addView(inflate.rootLayout);
        // The row is attached invisible; InputFieldTransitionListener receives its binding.
        inflate.rootLayout.setVisibility(View.INVISIBLE);
        Transition morph = new TextMorphTransition(inflate.labelText);
        morph.addTarget(panel.binding.field);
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
        set.addListener(new InputFieldTransitionListener(panel, inflate));
        TransitionManager.beginDelayedTransition(panel.container, set);
        panel.binding.content.setVisibility(View.INVISIBLE);
        // Clearing the listener leaves the container clickable; setClickable(false) lets taps
        // through.
        panel.container.setOnClickListener(null);
        panel.container.setClickable(false);
        panel.showing = false;
    }
}
