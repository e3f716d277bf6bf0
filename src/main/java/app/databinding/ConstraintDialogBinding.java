/*
 * Lets code reach the views of a single-button dialog as final fields instead of looking them up;
 * the constructor stores each argument in the field of the same name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a dialog's content area, title, message and one confirm button; getRoot() returns the root.
 */
public final class ConstraintDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final AppCompatTextView dialogTitle;

  public ConstraintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatTextView dialogMessage,
      @NonNull MaterialButton confirmButton, @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.content = content;
    this.dialogMessage = dialogMessage;
    this.confirmButton = confirmButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
