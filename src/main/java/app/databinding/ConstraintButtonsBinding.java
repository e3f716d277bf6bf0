package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a title and message, and OK and cancel buttons; getRoot()
 * returns the root.
 */
public final class ConstraintButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * All six views are stored in the order given. The cancel and OK buttons are separate
   * parameters and must not be swapped.
   */
  public ConstraintButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatTextView dialogMessage, @NonNull MaterialButton okButton,
      @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.content = content;
    this.cancelButton = cancelButton;
    this.dialogMessage = dialogMessage;
    this.okButton = okButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
