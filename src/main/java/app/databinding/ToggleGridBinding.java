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
 * Groups three ToggleLayouts (first, second and third) with the containers and text views passed
 * alongside them.
 */
public final class ToggleGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ToggleLayout firstToggle;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final ToggleLayout secondToggle;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final ToggleLayout thirdToggle;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final ToolbarBackground toolbar;

  /**
   * thirdFrame is a FrameLayout, and thirdLabel is its paired text field.
   */
  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final AppCompatTextView thirdLabel;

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
    this.headerLayout = titleContainer;
    this.titleText = title;
    this.firstToggle = areaToggle;
    this.firstContainer = areaToggleContainer;
    this.secondText = areaToggleTextview;
    this.secondToggle = dialogToggle;
    this.actionButton = check;
    this.thirdToggle = languageToggle;
    this.firstFrame = viewToggleContainer;
    this.secondFrame = languageToggleContainer;
    this.firstLabel = languageToggleTextview;
    this.secondLabel = viewToggleTextview;
    this.toolbar = toolbarContainer;
    this.thirdFrame = wrapper;
    this.thirdLabel = wrapperTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
