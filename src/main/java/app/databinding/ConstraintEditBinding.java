package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a text input and positive and negative buttons; a() returns the root.
 */
public final class ConstraintEditBinding implements c.x.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final AppCompatEditText input;

  /**
   * title is accepted but not stored, so only the input and the buttons are reachable through this
   * binding.
   */
  public ConstraintEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton positiveButton,
      @NonNull MaterialButton negativeButton, @NonNull AppCompatEditText input,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.input = input;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
