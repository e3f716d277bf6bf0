/*
 * Keeps direct references to the views of a colour-picker screen: an HSL picker, a checkbox, back
 * and confirm buttons, a subtitle and two toolbar backgrounds. The constructor only stores the
 * views it is handed, with no lookup or null check.
 */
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
 * Holds an HSL colour picker, a checkbox, back and confirm buttons, a title and separate left
 * and right toolbars.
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
  public final AppCompatCheckBox randomSwitch;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final ToolbarBackground leftToolbar;

  @NonNull
  public final ToolbarBackground rightToolbar;

  /**
   * title is accepted but not stored; only the subtitle is kept as subtitleView.
   */
  public ColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton saveButton,
      @NonNull ColorPickerHsl colorPicker, @NonNull AppCompatCheckBox randomSwitch,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull ToolbarBackground toolbarRight) {
    this.rootView = rootView;
    this.backButton = backButton;
    // Several arguments are kept under new names: saveButton becomes confirmButton, colorPicker
    // becomes picker, subtitle becomes subtitleView, and toolbarLeft and toolbarRight become
    // leftToolbar and rightToolbar.
    this.confirmButton = saveButton;
    this.picker = colorPicker;
    this.randomSwitch = randomSwitch;
    this.subtitleView = subtitle;
    this.leftToolbar = toolbarLeft;
    this.rightToolbar = toolbarRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same FrameLayout given to the constructor, typed as View as ViewBinding
    // requires.
    return rootView;
  }
}
