/*
 * Lets code reach the views of a text-input dialog with cancel and import buttons as final fields;
 * the constructor stores the views it receives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a text input and cancel and import buttons; getRoot() returns the root.
 */
public final class ConstraintEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton importButton;

  @NonNull
  public final AppCompatEditText input;

  /**
   * Takes six views but keeps five: title is accepted and then dropped, so no field gives access
   * to it.
   */
  public ConstraintEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton importButton, @NonNull AppCompatEditText input,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.cancelButton = cancelButton;
    this.importButton = importButton;
    // The five kept views are stored as passed, with no lookup or null check.
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
