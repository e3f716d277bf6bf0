/*
 * Holds a row's three text views (category, circle and name) under a ConstraintLayout root; the
 * constructor takes them already found, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LabelsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView categoryText;

  @NonNull
  public final AppCompatTextView circleText;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * categoryText, circleText and nameText are all AppCompatTextView, so the compiler cannot catch a
   * swapped argument.
   */
  public LabelsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView category, @NonNull AppCompatTextView circle,
      @NonNull AppCompatTextView name) {
    this.rootLayout = rootView;
    // Each field takes the argument with its name minus the Text suffix, for example category goes
    // to categoryText.
    this.categoryText = category;
    this.circleText = circle;
    this.nameText = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
