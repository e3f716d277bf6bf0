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
import c.u.c_2;
import c.u.i_2;
import c.u.l_2;
import c.u.m;

/**
 * Inline editor for textView's label. dismiss discards the typed text and shows textView again
 * with its old label.
 */
public class TextInputPanel extends BaseDialog {

    public final Context context;
    public final ColorScheme settings;
    /**
     * 15dp in pixels: 30 at density 2.0, 45 at density 3.0. PreDrawPositioner keeps this gap below
     * the content.
     */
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
        marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void dismiss() {
        // callback must be a ConfigCallbackHolder or the cast throws.
        if (callback != null) {
            ((ConfigCallbackHolder) callback).owner.hideKeyboard();
        }
        binding.field.clearComposingText();
        // Refills the field with textView's current label, trimmed, so whatever was typed is not
        // carried back. textView itself is not changed.
        String label = textView.getText().toString().trim();
        binding.field.setText(label);
        i_2 morph = new TextMorphTransition(textView);
        morph.g.add(binding.field);
        morph.u(binding.content, true);
        morph.d_5 = 300L;
        i_2 boundsTransition = new c_2(2);
        boundsTransition.g.add(binding.content);
        boundsTransition.d_5 = 300L;
        i_2 fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.g.add(container);
        fadeTransition.d_5 = 300L;
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(morph, boundsTransition, fadeTransition);
        // This listener empties the field and shows textView again, as ClearTransitionListener
        // does on the save path.
        set.addListener(new l_2() {
            @Override
            public void c(i_2 transition) {
                binding.field.setHint(null);
                binding.field.setText(null);
            }

            @Override
            public void e(i_2 transition) {
                textView.setVisibility(View.VISIBLE);
                container.removeAllViews();
            }
        });
        m.a(container, set);
        binding.content.setVisibility(View.INVISIBLE);
        // Clearing the listener leaves the container clickable; setClickable(false) lets taps
        // through.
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
