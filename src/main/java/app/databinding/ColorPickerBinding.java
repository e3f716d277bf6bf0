package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.ColorPickerHsl;
import com.renneto.widget.view.ToolbarBackground;

/**
 * Holds an HSL colour picker, a checkbox, back and confirm buttons, a title and separate toolbar
 * and footer backgrounds.
 */
public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton confirmButton;

  @NonNull
  public final ColorPickerHsl picker;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ToolbarBackground toolbarBackground;

  @NonNull
  public final ToolbarBackground footerBackground;

  /**
   * extraTitle is accepted but not stored; only titleView is kept as a title.
   */
  public ColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton confirmButton,
      @NonNull ColorPickerHsl picker, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView extraTitle,
      @NonNull ToolbarBackground toolbarBackground, @NonNull ToolbarBackground footerBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.picker = picker;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.toolbarBackground = toolbarBackground;
    this.footerBackground = footerBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
