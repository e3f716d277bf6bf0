/*
 * Holds a form's views beneath a ScrollView root: a title, a checkbox, an action button, a
 * description text, a value input and a password visibility toggle. They are passed in already
 * found and kept in final fields.
 */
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
   * Arguments follow the constructor's order, not field order: appName, then biometricSwitch (a checkbox),
   * then unlockButton. Callers must match it.
   */
  public FormItemBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView appName,
      @NonNull AppCompatCheckBox biometricSwitch, @NonNull MaterialButton unlockButton,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatEditText password, @NonNull CheckableImageView visibilityPassword) {
    this.scrollView = rootView;
    // actionButton takes unlockButton, checkBox takes biometricSwitch, descriptionText takes
    // errorText and titleText takes appName, so the field names differ from the arguments that
    // fill them.
    this.actionButton = unlockButton;
    this.checkBox = biometricSwitch;
    this.visibilityPassword = visibilityPassword;
    this.descriptionText = errorText;
    // valueInput holds the password argument.
    this.valueInput = password;
    this.titleText = appName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root returned is the ScrollView passed in as rootView.
    return scrollView;
  }
}
