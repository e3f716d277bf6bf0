/*
 * Inline editor that opens over a label TextView and closes by morphing back into it.
 * PreDrawPositioner sets offsetY, using marginPx to keep the content clear of the container's
 * bottom. EditTextTransitionListener fills the field on opening, and SaveNameClickListener saves
 * the new text. dismiss is the cancel path: it keeps the label's old text, so the typed edit is
 * lost.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.ColorScheme;
import app.credential.ui.ConfigCallbackHolder;
import app.crypto.PasswordGenerator;
import app.databinding.DialogLabelBinding;
import app.toolbar.transition.TextMorphTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.annotation.NonNull;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

public class TextInputPanel extends BaseDialog {

    public final Context context;
    public final ColorScheme settings;
    public final float marginPx;
    public TextView textView;
    public PasswordGenerator generator;
    public DialogLabelBinding binding;
    public ViewGroup container;
    public float offsetY;
    public Callback callback;
    public boolean showing = false;

    public TextInputPanel(Context context, ColorScheme settings) {
        this.context = context;
        this.settings = settings;
        // 15 dp converted to pixels, e.g. 30 px at a density of 2.0.
        marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void dismiss() {
        if (callback != null) {
            ((ConfigCallbackHolder) callback).owner.hideKeyboard();
        }
        binding.field.clearComposingText();
        // Puts the label's current text back into the field, so the morph below starts from the
        // unchanged name and the typed edit is dropped.
        String label = textView.getText().toString().trim();
        binding.field.setText(label);
        Transition morph = new TextMorphTransition(textView);
        morph.addTarget(binding.field);
        morph.excludeTarget(binding.content, true);
        morph.setDuration(300L);
        Transition boundsTransition = new Fade(Fade.OUT);
        boundsTransition.addTarget(binding.content);
        boundsTransition.setDuration(300L);
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.addTarget(container);
        fadeTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(morph, boundsTransition, fadeTransition);
        // Does the same work as ClearTransitionListener: it clears the field at start, then shows
        // the label and empties the container at the end.
        set.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                binding.field.setHint(null);
                binding.field.setText(null);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                textView.setVisibility(View.VISIBLE);
                container.removeAllViews();
            }
        });
        TransitionManager.beginDelayedTransition(container, set);
        // Content is hidden, not removed, so it stays in the container until onTransitionEnd above
        // removes it.
        binding.content.setVisibility(View.INVISIBLE);
        container.setOnClickListener(null);
        container.setClickable(false);
        showing = false;
    }

    @Override
    public boolean isVisible() {
        return showing;
    }

    public interface Callback {
    }
}
