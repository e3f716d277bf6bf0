/*
 * Builds a credential row from AddItemPanel's typed label and animates the panel shut. Once the
 * label passes the check, the row is tinted from the ColorScheme, given a key icon when mask is
 * checked, and appended to itemContainer hidden. A 300 ms set then morphs the field toward the
 * row's label while the content and backdrop fade, and InputFieldTransitionListener receives the
 * panel and the row.
 */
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
 * Save action of AddItemPanel: validates the field, appends a new credential row to
 * itemContainer and closes the panel.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final AddItemPanel panel;

    public SubmitClickListener(AddItemPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // callback, when set, must be a CallbackHolder or the cast throws ClassCastException.
        if (panel.callback != null) {
            ((CallbackHolder) panel.callback).fragment.hideKeyboard();
        }
        panel.binding.field.clearComposingText();
        String label = panel.binding.field.getText().toString().trim();
        // Inflated with attachToRoot false; the row joins itemContainer only through addView, after
        // the label passes the check.
        CredentialEditItemBinding row = CredentialEditItemBinding.inflate(LayoutInflater.from(
                panel.context), panel.itemContainer, false);
        // Empty or whitespace-only text trims to "", leaves the panel open with the error, and the
        // inflated row is never added.
        if (TextUtils.isEmpty(label)) {
            panel.binding.field.setError(panel.context.getString(R.string.error_no_text));
            return;
        }
        row.keyIcon.setColorFilter(panel.settings.textLightColor);
        row.labelText.setText(label);
        row.labelText.setTextColor(panel.settings.textLightColor);
        row.valueInput.setBackgroundTintList(ColorStateList.valueOf(
                panel.settings.textLightColor));
        // Only rows created while mask is checked get a working key icon; others keep it invisible
        // with no listener.
        if (panel.binding.mask.isChecked()) {
            row.keyIcon.setVisibility(View.VISIBLE);
            row.keyIcon.setOnClickListener(new GeneratePasswordClickListener(panel, row));
        } else {
            row.keyIcon.setVisibility(View.INVISIBLE);
            row.keyIcon.setOnClickListener(null);
        }
        // Every new row's label shares the one clickListener held by the panel.
        row.labelText.setOnClickListener(panel.clickListener);
        panel.itemContainer.addView(row.rootLayout);
        // Hidden right after adding, so the row is laid out in itemContainer but not shown when
        // the transition begins.
        row.rootLayout.setVisibility(View.INVISIBLE);
        Transition morph = new TextMorphTransition(row.labelText);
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
        set.addListener(new InputFieldTransitionListener(panel, row));
        // Started before the visibility and click changes below so the set records their starting
        // state.
        TransitionManager.beginDelayedTransition(panel.container, set);
        panel.binding.content.setVisibility(View.INVISIBLE);
        panel.container.setOnClickListener(null);
        panel.container.setClickable(false);
        panel.showing = false;
    }
}
