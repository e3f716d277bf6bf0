/*
 * Shows a one-button alert inside a caller-supplied container and animates it in and out. The
 * caller sets container, and optionally title, message, listener and persistent, then calls
 * show(). show() inflates the layout, builds binding, colours it from settings, and wires the OK
 * button to AlertOkClickListener and the backdrop to AlertBackdropClickListener. dismiss() reads
 * binding and container, so it needs a successful show() first. shown backs isVisible() and is
 * true only between a completed show() and the next dismiss().
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.ColorScheme;
import app.databinding.ConstraintDialogBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;


import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class AlertDialogController extends BaseDialog {

  /**
   * title is applied only when non-null, so otherwise the layout's own title text stays; message
   * is always applied.
   */
  public String title, message;

  public boolean shown = false;

  public OnOkListener listener;
  public final ColorScheme settings;
  public final Context context;
  public ViewGroup container;

  public ConstraintDialogBinding binding;

  public AlertDialogController(Context context, ColorScheme settings) {

    this.context = context;
    this.settings = settings;
  }

  @Override public boolean isVisible() {
    return shown;
  }

  /**
   * Starting the delayed transition before removeAllViews is what lets the removal animate; in the
   * other order the alert would vanish at once. Clearing the listener and the clickable flag stops
   * the backdrop from catching taps after close.
   */
  @Override public void dismiss() {
    //
    // Fade out animation
    //
    ToolbarBackgroundFadeTransition fade = new ToolbarBackgroundFadeTransition(1);
    fade.addTarget(container);
    fade.setDuration(300L);
    //
    // Bounds animate
    //
    Fade bounds = new Fade();
    bounds.addTarget(binding.content);
    bounds.setDuration(300L);
    //
    // Chain transitions
    //
    TransitionSetCompat set = new TransitionSetCompat();
    set.addTransitions(fade, bounds);
    //
    // Start animation
    //
    TransitionManager.beginDelayedTransition(container, set);

    container.removeAllViews();
    container.setOnClickListener(null);
    container.setClickable(false);

    shown = false;
  }

  public void show() {

    // Ends any close animation still running on container, so its pending changes are settled
    // before the new scene replaces the content.
    TransitionManager.endTransitions(container);

    LayoutInflater inflater = LayoutInflater.from(context);
    final View root = inflater.inflate(R.layout.dialog_alert, container, false /* attachToRoot */);

    ConstraintLayout parent = (ConstraintLayout) root;

    int id;
    // Each lookup stores its resource id in id before the null check, so a break leaves id naming
    // the first missing view, which the exception after the block reports. The lookup order is
    // message, OK button, title.
    missingId:
    {
      id = R.id.dialog_message;
      AppCompatTextView messageView = root.findViewById(id);
      if (messageView == null)
          break missingId;

      id = R.id.dialog_ok;
      MaterialButton okButton = root.findViewById(id);
      if (okButton == null)
          break missingId;

      id = R.id.dialog_title;
      AppCompatTextView titleView = root.findViewById(id);
      if (titleView == null)
          break missingId;

      // All fields non-null
      binding = new ConstraintDialogBinding(parent, parent, messageView, okButton,
          titleView);

      parent.setBackgroundTintList(
          ColorStateList.valueOf(settings.tintColor));

      RippleDrawable okDrawable =
          (RippleDrawable) binding.confirmButton.getBackground();
      okDrawable.setColor(ColorStateList.valueOf(settings.darkColor));

      if (title != null) {
        binding.dialogTitle.setText(title);
      }
      binding.dialogMessage.setText(message);

      binding.confirmButton.setOnClickListener(new AlertOkClickListener(this));

      container.setOnClickListener(new AlertBackdropClickListener(this));

      //
      // Fade in animation
      //
      Transition fade = new ToolbarBackgroundFadeTransition(0);
      fade.addTarget(container);
      fade.setDuration(300L);

      //
      // Bounds animate
      //
      Transition bounds = new Fade();
      bounds.addTarget(binding.content);
      bounds.setDuration(300L);
      //
      // Chain transitions
      //
      TransitionSetCompat set = new TransitionSetCompat();
      set.addTransitions(fade, bounds);
      //
      // Start animate
      //
      TransitionManager.go(new Scene(container, binding.content), set);

      // Set only after the scene has started; a missing view throws before this point and leaves
      // shown false.
      shown = true;
      return;
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(root.getResources().getResourceName(id)));
  }

  public interface OnOkListener {

    void onOk(AlertDialogController controller);
  }
}
