package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

/**
 * Holds the toolbar's views so callers reach them without repeated lookups. Every field is set
 * once in the constructor and never reassigned.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * Arguments are positional, and several share a type: label, subtitle and title, the three image
   * buttons, and the two ToolbarBackground views. A swapped pair still compiles and binds the
   * wrong view.
   */
  public ToolbarBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView label,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatImageButton menuButton, @NonNull FrameLayout dialogContainer,
      @NonNull LinearLayout layoutContainer, @NonNull ScrollView toolbarContainer,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground leftToolbar, @NonNull ToolbarBackground rightToolbar) {
    this.rootView = rootView;
    this.titleView = label;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.menuButton = menuButton;
    this.dialogContainer = dialogContainer;
    this.contentLayout = layoutContainer;
    this.scrollView = toolbarContainer;
    this.leftText = subtitle;
    this.rightText = title;
    this.leftToolbar = leftToolbar;
    this.rightToolbar = rightToolbar;
  }

  /**
   * Returns the FrameLayout passed as rootView, which is the only view this binding exposes
   * through the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
