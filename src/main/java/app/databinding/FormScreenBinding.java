/*
 * Collects the views of a form screen into final fields set from views already found: two password
 * inputs with visibility toggles, two error texts, ok and save buttons, info texts and a content
 * layout. getRoot returns the ScrollView root, and callers work with the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.widget.view.CheckableImageView;

/**
 * The root is android.widget.ScrollView.
 */
public final class FormScreenBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatEditText confirmPassword;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView errorText1;

  @NonNull
  public final AppCompatTextView errorText2;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView info1;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextView subText;

  /**
   * visibilityPassword is the CheckableImageView. The constructor's imageView argument, an AppCompatImageView,
   * is a different view.
   */
  @NonNull
  public final CheckableImageView visibilityPassword;

  @NonNull
  public final CheckableImageView visibilityPasswordConfirm;

  /**
   * Sixteen positional arguments, many sharing a type: okButton and saveButton are MaterialButton,
   * confirmPassword and password are AppCompatEditText, errorText1 and errorText2 are
   * AppCompatTextView, and info, info1 and subText are TextView. A swapped pair compiles and binds
   * the wrong view.
   */
  public FormScreenBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView appName,
      @NonNull MaterialButton okButton, @NonNull MaterialButton saveButton,
      @NonNull AppCompatEditText confirmPassword, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView errorText1, @NonNull AppCompatTextView errorText2,
      @NonNull AppCompatImageView imageView, @NonNull TextView info,
      @NonNull TextView info1, @NonNull AppCompatEditText password,
      @NonNull TextView subText, @NonNull AppCompatTextView subTitle,
      @NonNull CheckableImageView visibilityPassword, @NonNull CheckableImageView visibilityPasswordC) {
    this.scrollView = rootView;
    this.appName = appName;
    this.okButton = okButton;
    this.saveButton = saveButton;
    this.confirmPassword = confirmPassword;
    // contentLayout is filled from the container argument.
    this.contentLayout = container;
    this.errorText1 = errorText1;
    this.errorText2 = errorText2;
    this.info = info;
    this.info1 = info1;
    this.password = password;
    this.subText = subText;
    this.visibilityPassword = visibilityPassword;
    // visibilityPasswordConfirm comes from the last argument, visibilityPasswordC, which has the
    // same CheckableImageView type as the argument before it.
    this.visibilityPasswordConfirm = visibilityPasswordC;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }
}
