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
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  /**
   * firstText, secondText and thirdText are all AppCompatTextView, so the compiler cannot catch a
   * swapped argument.
   */
  public LabelsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView category, @NonNull AppCompatTextView circle,
      @NonNull AppCompatTextView name) {
    this.rootLayout = rootView;
    this.firstText = category;
    this.secondText = circle;
    this.thirdText = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
