package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a list and positive and negative buttons; a() returns the root.
 */
public final class RecyclerDialogBinding implements c.x.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final RecyclerView list;

  /**
   * titleView is accepted but not stored, so this binding gives no access to it.
   */
  public RecyclerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton positiveButton,
      @NonNull MaterialButton negativeButton, @NonNull RecyclerView list,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.list = list;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
