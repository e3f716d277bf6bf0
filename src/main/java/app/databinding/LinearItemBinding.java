package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds an icon and title inside a LinearLayout root; a() returns the root.
 */
public final class LinearItemBinding implements c.x.a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  public LinearItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
