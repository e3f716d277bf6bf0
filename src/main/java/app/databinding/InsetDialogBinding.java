/*
 * Gives typed access to an inset dialog frame; the constructor stores each of the four views it is
 * given without lookup or checks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.viewgroup.InsetFrameLayout;

/**
 * Holds the inset root, an inner inset view and top and bottom panels; getRoot() returns the root.
 */
public final class InsetDialogBinding implements ViewBinding {
  @NonNull
  public final InsetFrameLayout rootView;

  /**
   * contentInset has the same type as the root but is a distinct argument; nothing here ensures it
   * lies inside the root.
   */
  @NonNull
  public final InsetFrameLayout contentInset;

  @NonNull
  public final FrameLayout topPanel;

  @NonNull
  public final FrameLayout bottomPanel;

  public InsetDialogBinding(@NonNull InsetFrameLayout rootView,
      @NonNull InsetFrameLayout contentInset, @NonNull FrameLayout topPanel,
      @NonNull FrameLayout bottomPanel) {
    this.rootView = rootView;
    this.contentInset = contentInset;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
