/*
 * Panel that lays an add-item editor over a container and animates it away. dismiss hides the
 * keyboard through the callback when one is set. It then fades the container backdrop and the
 * content view together over 300 ms, and removes the container's children only when that set ends,
 * so they stay drawn while fading. SubmitClickListener appends rows to itemContainer,
 * GeneratePasswordClickListener reads generator, each new row's label gets clickListener, and
 * showing is what isVisible reports.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.analytics.ColorScheme;
import app.credential.ui.CallbackHolder;
import app.crypto.PasswordGenerator;
import app.databinding.DialogLabelBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.annotation.NonNull;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

public class AddItemPanel extends BaseDialog {

    public final Context context;
    public final ColorScheme settings;
    public LinearLayout itemContainer;
    public PasswordGenerator generator;
    public DialogLabelBinding binding;
    public ViewGroup container;
    public Callback callback;
    public View.OnClickListener clickListener;
    public boolean showing = false;

    public AddItemPanel(Context context, ColorScheme settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void dismiss() {
        // callback, when non-null, must be a CallbackHolder or the cast throws ClassCastException.
        if (callback != null) {
            ((CallbackHolder) callback).fragment.hideKeyboard();
        }
        Transition transition = new ToolbarBackgroundFadeTransition(1);
        transition.addTarget(container);
        transition.setDuration(300L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(binding.content);
        boundsTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(transition, boundsTransition);
        set.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                container.removeAllViews();
            }
        });
        // Started before the visibility and click changes below, so the set records the content as
        // visible and animates it to invisible.
        TransitionManager.beginDelayedTransition(container, set);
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
