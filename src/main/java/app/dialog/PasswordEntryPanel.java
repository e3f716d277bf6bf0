/*
 * Password prompt shown as an overlay inside a container. show inflates the dialog layout, binds
 * its views and tints them from the ColorScheme. It also wires the confirm, cancel and backdrop
 * clicks, then enters the layout as a scene with a backdrop fade and a content fade over 300 ms.
 * Confirm hands a SecureString to listener through ConfirmPasswordClickListener, while cancel and
 * backdrop clicks call dismiss, which animates both parts out and empties the container. container
 * must be set before show or dismiss, and binding exists only after a show.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;

import app.analytics.ColorScheme;
import app.crypto.SecureString;
import app.databinding.ConstraintEditBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class PasswordEntryPanel extends BaseDialog {

    public final Context context;
    public final ColorScheme settings;
    public ConstraintEditBinding binding;
    public ViewGroup container;
    public PasswordListener listener;
    public boolean showing = false;

    public PasswordEntryPanel(Context context, ColorScheme settings) {
        this.context = context;
        this.settings = settings;
        persistent = true;
    }

    @Override
    public void dismiss() {
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(1);
        fadeTransition.addTarget(container);
        fadeTransition.setDuration(300L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(binding.content);
        boundsTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(fadeTransition, boundsTransition);
        // Called before removeAllViews so the set captures the children while they are still
        // attached and fades them out as they go.
        TransitionManager.beginDelayedTransition(container, set);
        // Children are removed straight after the set is handed over, not from a listener as in
        // AddItemPanel.
        container.removeAllViews();
        // Clearing the listener and clickable flag stops the emptied container from catching
        // clicks once the panel is closed.
        container.setOnClickListener(null);
        container.setClickable(false);
        showing = false;
    }

    @Override
    public boolean isVisible() {
        return showing;
    }

    public void show() {
        // attachToRoot is false, so the view enters container only through the scene at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password, container, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.dialog_cancel;
        // Each lookup runs only if the one before succeeded, and missingId is advanced first, so
        // on failure it names the first absent view.
        MaterialButton cancelButton = view.findViewById(R.id.dialog_cancel);
        if (cancelButton != null) {
            missingId = R.id.dialog_import;
            MaterialButton importButton = view.findViewById(R.id.dialog_import);
            if (importButton != null) {
                missingId = R.id.dialog_text;
                AppCompatEditText input = view.findViewById(R.id.dialog_text);
                if (input != null) {
                    missingId = R.id.dialog_title;
                    AppCompatTextView title = view.findViewById(R.id.dialog_title);
                    if (title != null) {
                        binding = new ConstraintEditBinding(layout, layout, cancelButton, importButton, input, title);
                        // The layout takes backgroundColor; the next two lines need both button
                        // backgrounds to be RippleDrawables, or the casts throw
                        // ClassCastException.
                        layout.setBackgroundTintList(ColorStateList.valueOf(settings.backgroundColor));
                        ((RippleDrawable) binding.importButton.getBackground()).setColor(ColorStateList.valueOf(settings.darkColor));
                        ((RippleDrawable) binding.cancelButton.getBackground()).setColor(ColorStateList.valueOf(settings.darkColor));
                        binding.input.setHintTextColor(settings.textLightColor);
                        binding.input.setBackgroundTintList(ColorStateList.valueOf(settings.textLightColor));
                        // Replaces any filters set by the layout with NoLeadingSpaceFilter alone.
                        binding.input.setFilters(new InputFilter[]{NoLeadingSpaceFilter.INSTANCE});
                        binding.importButton.setOnClickListener(new ConfirmPasswordClickListener(this));
                        binding.cancelButton.setOnClickListener(new PasswordCancelClickListener(this));
                        container.setOnClickListener(new PasswordBackdropClickListener(this));
                        Transition fadeTransition = new ToolbarBackgroundFadeTransition(0);
                        fadeTransition.addTarget(container);
                        fadeTransition.setDuration(300L);
                        Transition boundsTransition = new Fade();
                        boundsTransition.addTarget(binding.content);
                        boundsTransition.setDuration(300L);
                        TransitionSetCompat set = new TransitionSetCompat();
                        set.addTransitions(fadeTransition, boundsTransition);
                        // Entering the scene replaces container's children with the inflated
                        // content, animated by the set.
                        TransitionManager.go(new Scene(container, binding.content), set);
                        showing = true;
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Receives the confirmed password; ConfirmPasswordClickListener calls it only with a non-empty
     * value.
     */
    public interface PasswordListener {
        void onPasswordReady(SecureString password);
    }
}
