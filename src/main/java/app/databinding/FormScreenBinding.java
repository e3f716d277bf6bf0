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
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final TextView thirdLabel;

  /**
   * firstIcon is the CheckableImageView. The constructor's imageView argument, an AppCompatImageView,
   * is a different view.
   */
  @NonNull
  public final CheckableImageView firstIcon;

  @NonNull
  public final CheckableImageView secondIcon;

  /**
   * Sixteen positional arguments repeat types: TextView, AppCompatTextView, MaterialButton,
   * AppCompatEditText and CheckableImageView. Swaps within a type compile and bind the wrong view.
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
    this.titleText = appName;
    this.firstButton = okButton;
    this.secondButton = saveButton;
    this.firstInput = confirmPassword;
    this.contentLayout = container;
    this.firstText = errorText1;
    this.secondText = errorText2;
    this.firstLabel = info;
    this.secondLabel = info1;
    this.secondInput = password;
    this.thirdLabel = subText;
    this.firstIcon = visibilityPassword;
    this.secondIcon = visibilityPasswordC;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }
}
