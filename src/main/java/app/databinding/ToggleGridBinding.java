/*
 * Gathers the views of a screen into final fields under a FrameLayout root: three toggles, several
 * frames each paired with a value text, a back button, a toolbar and a dialog container. The
 * constructor receives views already found and renames most of them, so the argument list, not the
 * field names, tells which view each field holds.
 */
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
  public final FrameLayout autoLock;

  @NonNull
  public final AppCompatTextView autoLockValue;

  @NonNull
  public final ToggleLayout secondToggle;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final ToggleLayout thirdToggle;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout floatTheme;

  @NonNull
  public final AppCompatTextView floatThemeValue;

  @NonNull
  public final AppCompatTextView subtitle;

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
   * dialogContainer sits between clipboardSwitch and floatTheme in the argument
   * list. Most arguments share the FrameLayout or AppCompatTextView types, so order mistakes
   * compile.
   */
  public ToggleGridBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout animation,
      @NonNull AppCompatTextView animationValue, @NonNull ToggleLayout autoFillSwitch,
      @NonNull FrameLayout autoLock, @NonNull AppCompatTextView autoLockValue,
      @NonNull ToggleLayout biometricSwitch, @NonNull AppCompatImageButton backButton,
      @NonNull ToggleLayout clipboardSwitch, @NonNull FrameLayout dialogContainer,
      @NonNull FrameLayout floatTheme,
      @NonNull AppCompatTextView floatThemeValue, @NonNull LinearLayout itemContainer,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull ToolbarBackground toolbarLeft,
      @NonNull FrameLayout wipeData, @NonNull AppCompatTextView wipeDataValue) {
    this.rootView = rootView;
    // headerLayout and titleText take the animation and animationValue arguments, the first
    // FrameLayout and AppCompatTextView after the root, not the title argument further down.
    this.headerLayout = animation;
    this.titleText = animationValue;
    // The three toggles map in argument order: autoFillSwitch to firstToggle, biometricSwitch to
    // secondToggle and clipboardSwitch to thirdToggle.
    this.firstToggle = autoFillSwitch;
    this.autoLock = autoLock;
    this.autoLockValue = autoLockValue;
    this.secondToggle = biometricSwitch;
    this.backButton = backButton;
    this.thirdToggle = clipboardSwitch;
    this.dialogContainer = dialogContainer;
    // floatTheme and floatThemeValue keep their argument names, as do autoLock and autoLockValue
    // above.
    this.floatTheme = floatTheme;
    this.floatThemeValue = floatThemeValue;
    this.subtitle = subtitle;
    // toolbar holds the toolbarLeft argument.
    this.toolbar = toolbarLeft;
    // thirdFrame and thirdLabel come from the last two arguments, wipeData and wipeDataValue.
    this.thirdFrame = wipeData;
    this.thirdLabel = wipeDataValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
