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
   * firstIcon is the CheckableImageView. The constructor's keyIcon argument, an AppCompatImageView,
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
  public FormScreenBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView checkItemTitle,
      @NonNull MaterialButton clearitem, @NonNull MaterialButton deleteItem,
      @NonNull AppCompatEditText editHint, @NonNull ConstraintLayout keyContainer,
      @NonNull AppCompatTextView keydescription, @NonNull AppCompatTextView keyLabel,
      @NonNull AppCompatImageView keyIcon, @NonNull TextView checkItemHint,
      @NonNull TextView checkItemPlaceholder, @NonNull AppCompatEditText nameEdit,
      @NonNull TextView saveItemHint, @NonNull AppCompatTextView valueEditHint,
      @NonNull CheckableImageView key, @NonNull CheckableImageView show) {
    this.scrollView = rootView;
    this.titleText = checkItemTitle;
    this.firstButton = clearitem;
    this.secondButton = deleteItem;
    this.firstInput = editHint;
    this.contentLayout = keyContainer;
    this.firstText = keydescription;
    this.secondText = keyLabel;
    this.firstLabel = checkItemHint;
    this.secondLabel = checkItemPlaceholder;
    this.secondInput = nameEdit;
    this.thirdLabel = saveItemHint;
    this.firstIcon = key;
    this.secondIcon = show;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }
}
