/*
 * Gives typed access to a list dialog's views; the constructor keeps five of the six views it is
 * given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a content area, a list and cancel and default buttons; getRoot() returns the root.
 */
public final class RecyclerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton defaultButton;

  /**
   * Uses the androidx RecyclerView type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * titleView is accepted but never stored, so the dialog title cannot be reached through this
   * binding.
   */
  public RecyclerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton defaultButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.cancelButton = cancelButton;
    this.defaultButton = defaultButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
