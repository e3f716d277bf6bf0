package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootView, and info is a separate field. Both are AppCompatTextView, so
 * constructor order matters.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView info;

  public TextPairBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView info) {
    this.rootView = rootView;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
