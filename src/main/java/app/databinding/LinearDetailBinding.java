package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LinearDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Only rootView and value are stored. The other seven views are accepted but not kept.
   */
  public LinearDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView category, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView valueLabel, @NonNull AppCompatTextView dateLabel,
      @NonNull AppCompatTextView value, @NonNull AppCompatTextView note,
      @NonNull AppCompatTextView lastEdited, @NonNull AppCompatTextView lastUsed) {
    this.root = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
