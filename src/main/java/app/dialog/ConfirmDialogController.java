/*
 * Shows a two-button confirm dialog in a caller-supplied container and animates it in and out. The
 * caller sets container, and optionally title, message, button texts and listener, then calls
 * show(). show() inflates the layout, builds binding, colours it from settings, and routes the
 * buttons to ConfirmListener.onConfirm and onCancel through two small listeners. Neither button
 * closes the dialog, so the listener decides when to call dismiss(), which needs the binding from
 * a successful show(). showing backs isVisible().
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
import app.databinding.ConstraintButtonsBinding;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;


import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class ConfirmDialogController extends BaseDialog {

  public ConfirmListener listener;

  /**
   * Null keeps the layout's own button label; any other value replaces it in show().
   */
  public String negativeText, positiveText;

  public String title, message;
  public boolean showing = false;

  public final ColorScheme settings;
  public final Context context;
  public ViewGroup container;

  public ConstraintButtonsBinding binding;

  public ConfirmDialogController(Context context, ColorScheme settings) {

    this.context = context;
    this.settings = settings;
  }

  @Override public boolean isVisible() {
    return showing;
  }

  /**
   * The delayed transition begins before removeAllViews, so the removal is what fades out; in the
   * reverse order the dialog would disappear without animation.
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
    showing = false;
  }

  public void show() {

    // Settles any transition still running on container before the new scene is built.
    TransitionManager.endTransitions(container);

    LayoutInflater inflater = LayoutInflater.from(context);
    final View root = inflater.inflate(R.layout.dialog_confirm, container, false /* attachToRoot */);

    ConstraintLayout parent = (ConstraintLayout) root;

    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view for
    // the exception below. The lookups run in the order cancel, message, OK, title.
    missingId:
    {
      id = R.id.dialog_cancel;
      MaterialButton cancelButton = root.findViewById(id);
      if (cancelButton == null)
          break missingId;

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
      binding = new ConstraintButtonsBinding(parent, parent, cancelButton,
          messageView, okButton, titleView);

      parent.setBackgroundTintList(
          ColorStateList.valueOf(settings.tintColor));

      RippleDrawable okDrawable = (RippleDrawable) binding.okButton.getBackground();
      okDrawable.setColor(ColorStateList.valueOf(settings.darkColor));
      RippleDrawable cancelDrawable = (RippleDrawable) binding.cancelButton.getBackground();
      cancelDrawable.setColor(ColorStateList.valueOf(settings.darkColor));

      if (title != null)
        binding.dialogTitle.setText(title);
      binding.dialogMessage.setText(message);
      if (positiveText != null)
        binding.okButton.setText(positiveText);
      if (negativeText != null)
        binding.cancelButton.setText(negativeText);

      // okButton reports confirm and cancelButton reports cancel.
      binding.okButton.setOnClickListener(new ConfirmOkClickListener(this));
      binding.cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));

      // A clickable container consumes taps on the backdrop, so views underneath cannot be
      // reached. No backdrop listener is set, so such taps do not close this dialog.
      container.setClickable(true);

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

      // Set only after the scene has started; a missing view throws first and leaves showing
      // false.
      showing = true;
      return;
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(root.getResources().getResourceName(id)));
  }

  /**
   * Both callbacks receive the controller, so an implementation can call dismiss() on it.
   */
  public interface ConfirmListener {
    void onConfirm(ConfirmDialogController controller);

    void onCancel(ConfirmDialogController controller);
  }
}
