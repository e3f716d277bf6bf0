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
 * Holds the editor panel's views. name and value are both editable text fields, and check and
 * visibility are both CheckableImageView.
 */
public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CheckableImageView check;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView limit;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * toolbarContainer is a ToolbarBackground view, not a layout container.
   */
  @NonNull
  public final ToolbarBackground toolbarContainer;

  @NonNull
  public final AppCompatEditText value;

  @NonNull
  public final CheckableImageView visibility;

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
    this.check = check;
    this.clear = clear;
    this.info = info;
    this.limit = limit;
    this.name = name;
    this.subtitle = subtitle;
    this.toolbarContainer = toolbarContainer;
    this.value = value;
    this.visibility = visibility;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
