package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns firstText, and secondText is a separate field. Both are AppCompatTextView, so
 * constructor order matters.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  public TextPairBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView info) {
    this.firstText = rootView;
    this.secondText = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstText;
  }
}
