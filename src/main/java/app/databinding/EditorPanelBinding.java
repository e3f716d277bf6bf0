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
 * visibilityPassword and visibilityPasswordConfirm are both CheckableImageView.
 */
public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CheckableImageView visibilityPassword;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatTextView errorText1;

  @NonNull
  public final AppCompatTextView errorText2;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * toolbar is a ToolbarBackground view, not a layout container.
   */
  @NonNull
  public final ToolbarBackground toolbar;

  @NonNull
  public final AppCompatEditText valueInput;

  @NonNull
  public final CheckableImageView visibilityPasswordConfirm;

  /**
   * Several arguments share a type: confirmPassword and password; errorText1, errorText2, subtitle
   * and title; visibilityPassword and visibilityPasswordConfirm. These two come last, so positional
   * mistakes compile silently.
   */
  public EditorPanelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton saveButton,
      @NonNull AppCompatEditText confirmPassword, @NonNull AppCompatTextView errorText1,
      @NonNull AppCompatTextView errorText2, @NonNull ConstraintLayout itemContainer,
      @NonNull AppCompatEditText password, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull CheckableImageView visibilityPassword,
      @NonNull CheckableImageView visibilityPasswordConfirm) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.visibilityPassword = visibilityPassword;
    this.saveButton = saveButton;
    this.errorText1 = errorText1;
    this.errorText2 = errorText2;
    this.nameInput = confirmPassword;
    this.subtitle = subtitle;
    this.toolbar = toolbarLeft;
    this.valueInput = password;
    this.visibilityPasswordConfirm = visibilityPasswordConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
