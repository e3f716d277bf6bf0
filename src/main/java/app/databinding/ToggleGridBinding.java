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
import com.renneto.widget.viewgroup.ToggleLayout;

/**
 * Groups three ToggleLayouts (area, dialog and language) with the containers and text views passed
 * alongside them.
 */
public final class ToggleGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ToggleLayout areaToggle;

  @NonNull
  public final FrameLayout areaToggleContainer;

  @NonNull
  public final AppCompatTextView areaToggleTextview;

  @NonNull
  public final ToggleLayout dialogToggle;

  @NonNull
  public final AppCompatImageButton check;

  @NonNull
  public final ToggleLayout languageToggle;

  @NonNull
  public final FrameLayout viewToggleContainer;

  @NonNull
  public final FrameLayout languageToggleContainer;

  @NonNull
  public final AppCompatTextView languageToggleTextview;

  @NonNull
  public final AppCompatTextView viewToggleTextview;

  @NonNull
  public final ToolbarBackground toolbarContainer;

  /**
   * wrapper is a FrameLayout, and wrapperTextview is its paired text field.
   */
  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final AppCompatTextView wrapperTextview;

  /**
   * viewToggleContainer sits between languageToggle and languageToggleContainer in the argument
   * list. Most arguments share the FrameLayout or AppCompatTextView types, so order mistakes
   * compile.
   */
  public ToggleGridBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout titleContainer,
      @NonNull AppCompatTextView title, @NonNull ToggleLayout areaToggle,
      @NonNull FrameLayout areaToggleContainer, @NonNull AppCompatTextView areaToggleTextview,
      @NonNull ToggleLayout dialogToggle, @NonNull AppCompatImageButton check,
      @NonNull ToggleLayout languageToggle, @NonNull FrameLayout viewToggleContainer,
      @NonNull FrameLayout languageToggleContainer,
      @NonNull AppCompatTextView languageToggleTextview, @NonNull LinearLayout wrapperLayout,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView viewToggleTextview,
      @NonNull AppCompatTextView subtitle, @NonNull ToolbarBackground toolbarContainer,
      @NonNull FrameLayout wrapper, @NonNull AppCompatTextView wrapperTextview) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.title = title;
    this.areaToggle = areaToggle;
    this.areaToggleContainer = areaToggleContainer;
    this.areaToggleTextview = areaToggleTextview;
    this.dialogToggle = dialogToggle;
    this.check = check;
    this.languageToggle = languageToggle;
    this.viewToggleContainer = viewToggleContainer;
    this.languageToggleContainer = languageToggleContainer;
    this.languageToggleTextview = languageToggleTextview;
    this.viewToggleTextview = viewToggleTextview;
    this.toolbarContainer = toolbarContainer;
    this.wrapper = wrapper;
    this.wrapperTextview = wrapperTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
