package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.widget.view.CheckableImageView;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

/**
 * Holds the editor panel's views. nameInput and valueInput are both editable text fields, and
 * firstIcon and secondIcon are both CheckableImageView.
 */
public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CheckableImageView firstIcon;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * toolbar is a ToolbarBackground view, not a layout container.
   */
  @NonNull
  public final ToolbarBackground toolbar;

  @NonNull
  public final AppCompatEditText valueInput;

  @NonNull
  public final CheckableImageView secondIcon;

  /**
   * Several arguments share a type: name and value; info, limit, subtitle and title; check and
   * visibility. check and visibility come last, so positional mistakes compile silently.
   */
  public EditorPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton clear,
      @NonNull AppCompatEditText name, @NonNull AppCompatTextView info,
      @NonNull AppCompatTextView limit, @NonNull ConstraintLayout container,
      @NonNull AppCompatEditText value, @NonNull ScrollView settings,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarContainer, @NonNull CheckableImageView check,
      @NonNull CheckableImageView visibility) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstIcon = check;
    this.saveButton = clear;
    this.labelText = info;
    this.hintText = limit;
    this.nameInput = name;
    this.statusText = subtitle;
    this.toolbar = toolbarContainer;
    this.valueInput = value;
    this.secondIcon = visibility;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
