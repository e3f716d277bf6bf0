/*
 * Wraps a LinearLayout and exposes a single text view chosen from the eight passed in.
 */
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

  public LinearDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView about, @NonNull AppCompatTextView backupRestore,
      @NonNull AppCompatTextView category, @NonNull AppCompatTextView password,
      @NonNull AppCompatTextView premium, @NonNull AppCompatTextView rate,
      @NonNull AppCompatTextView settings, @NonNull AppCompatTextView widget) {
    this.root = rootView;
    // Of the eight text views given, only premium is kept, as value; about, backupRestore,
    // category, password, rate, settings and widget are dropped.
    this.value = premium;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
