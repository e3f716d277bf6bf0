/*
 * Stores the three views it receives without lookup or checks, so callers can reach the icon and
 * title as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an icon and title inside a LinearLayout root; getRoot() returns the root.
 */
public final class LinearItemBinding implements ViewBinding {
  /**
   * Named root rather than rootView; getRoot returns this same field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  public LinearItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
