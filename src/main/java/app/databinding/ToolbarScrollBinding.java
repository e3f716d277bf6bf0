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
   * headerIcon, footer, scrollView and footerLabel are accepted but not stored; only the remaining
   * thirteen views are reachable.
   */
  public ToolbarScrollBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView headerIcon, @NonNull TextView subtitle,
      @NonNull LinearLayout footer, @NonNull MaterialButton buttonFirst,
      @NonNull MaterialButton buttonSecond, @NonNull MaterialButton buttonThird,
      @NonNull ScrollView scrollView, @NonNull MaterialButton buttonFourth,
      @NonNull AppCompatTextView summary, @NonNull AppCompatTextView footerLabel,
      @NonNull ToolbarBackground toolbarBackground, @NonNull MaterialButton footerButton,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.title = title;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.summary = summary;
    this.toolbarBackground = toolbarBackground;
    this.footerButton = footerButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
