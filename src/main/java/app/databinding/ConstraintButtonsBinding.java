package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a title and subtitle, and positive and negative buttons; getRoot()
 * returns the root.
 */
public final class ConstraintButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * All six views are stored in the order given. The positive and negative buttons are separate
   * parameters and must not be swapped.
   */
  public ConstraintButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton positiveButton,
      @NonNull AppCompatTextView titleView, @NonNull MaterialButton negativeButton,
      @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.content = content;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
    this.negativeButton = negativeButton;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
