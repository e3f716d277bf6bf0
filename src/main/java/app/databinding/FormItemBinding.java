package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.widget.view.CheckableImageView;

/**
 * The root is the platform android.widget.ScrollView, not the custom ScrollView used by other
 * bindings here.
 */
public final class FormItemBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final CheckableImageView visibilityPassword;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatEditText valueInput;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments follow the constructor's order, not field order: title, then button (a checkbox),
   * then addButton. Callers must match it.
   */
  public FormItemBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatCheckBox button, @NonNull MaterialButton addButton,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView key,
      @NonNull AppCompatEditText edit, @NonNull CheckableImageView checkable) {
    this.scrollView = rootView;
    this.actionButton = addButton;
    this.checkBox = button;
    this.visibilityPassword = checkable;
    this.descriptionText = description;
    this.valueInput = edit;
    this.titleText = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }
}
