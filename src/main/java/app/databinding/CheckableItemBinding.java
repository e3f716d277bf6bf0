/*
 * Holds a checkable icon and two text views under a ConstraintLayout row, all passed to the
 * constructor ready-made and exposed as final fields; getRoot returns the row itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.CheckableImageView;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView checkmark;

  @NonNull
  public final AppCompatTextView first;

  @NonNull
  public final AppCompatTextView second;

  /**
   * first and second are both AppCompatTextView, so passing them in the wrong order compiles and
   * swaps the two labels.
   */
  public CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView checkmark, @NonNull AppCompatTextView first,
      @NonNull AppCompatTextView second) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
