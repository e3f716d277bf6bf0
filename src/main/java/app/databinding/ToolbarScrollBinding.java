package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

/**
 * Holds a toolbar with title, back and action buttons, four numbered buttons, a summary and a
 * footer button and text.
 */
public final class ToolbarScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final MaterialButton buttonThird;

  @NonNull
  public final MaterialButton buttonFourth;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final ToolbarBackground toolbarBackground;

  @NonNull
  public final MaterialButton footerButton;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * icon, itemContainer, scrollView and title are accepted but not stored; only the remaining
   * thirteen views are reachable.
   */
  public ToolbarScrollBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView appName,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton guide,
      @NonNull AppCompatImageView icon, @NonNull TextView installationId,
      @NonNull LinearLayout itemContainer, @NonNull MaterialButton licence,
      @NonNull MaterialButton privacy, @NonNull MaterialButton rate,
      @NonNull ScrollView scrollView, @NonNull MaterialButton share,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull MaterialButton tos,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.title = appName;
    this.backButton = backButton;
    this.actionButton = guide;
    this.subtitle = installationId;
    this.buttonFirst = licence;
    this.buttonSecond = privacy;
    this.buttonThird = rate;
    this.buttonFourth = share;
    this.summary = subtitle;
    this.toolbarBackground = toolbarLeft;
    this.footerButton = tos;
    this.footerText = version;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
