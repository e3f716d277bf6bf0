package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class LinearDetailBinding implements c.x.a_2 {
  @NonNull
  public final LinearLayout rootView;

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
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
