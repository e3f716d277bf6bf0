package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * The root view and the progress bar are both a ProgressBar.
 */
public final class ProgressBinding implements c.x.a_2 {
  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBar;

  public ProgressBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
