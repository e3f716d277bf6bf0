/*
 * Holds the state of a radio-button selection panel: the title, the option strings, the checked
 * position and its value, and the listener that receives a choice. dismiss fades the backdrop and
 * the content out over 300 ms and empties the container at once. It leaves the selection fields as
 * they were, so a later read still sees the last choice.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import app.analytics.ColorScheme;
import app.databinding.RadioDialogBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class RadioSelectionPanel extends BaseDialog {

    public final Context context;
    public final ColorScheme colorScheme;
    public RadioDialogBinding binding;
    public ViewGroup container;
    public String title;
    public String[] options;
    public int selectedIndex;
    public int checkedId;
    public String selectedValue;
    public SelectionListener listener;
    public boolean showing = false;

    public RadioSelectionPanel(Context context, ColorScheme settings) {
        this.context = context;
        this.colorScheme = settings;
    }

    @Override
    public void dismiss() {
        Transition bgTransition = new ToolbarBackgroundFadeTransition(1);
        bgTransition.addTarget(container);
        // Excluding content keeps the backdrop fade off the dialog body, which only the Fade.OUT
        // below animates.
        bgTransition.excludeTarget(binding.content, true);
        bgTransition.setDuration(300L);
        Transition boundsTransition = new Fade(Fade.OUT);
        boundsTransition.addTarget(binding.content);
        boundsTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(bgTransition, boundsTransition);
        // Started before removeAllViews so the removed content is captured and faded out rather
        // than vanishing.
        TransitionManager.beginDelayedTransition(container, set);
        container.removeAllViews();
        container.setOnClickListener(null);
        container.setClickable(false);
        showing = false;
    }

    @Override
    public boolean isVisible() {
        return showing;
    }

    public interface SelectionListener {
        void onSelected(String value, int index);
    }
}
