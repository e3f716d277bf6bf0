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
 * The root is android.widget.ScrollView. Fields keep the layout's own casing, such as clearitem
 * and keydescription.
 */
public final class FormScreenBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatTextView checkItemTitle;

  @NonNull
  public final MaterialButton clearitem;

  @NonNull
  public final MaterialButton deleteItem;

  @NonNull
  public final AppCompatEditText editHint;

  @NonNull
  public final ConstraintLayout keyContainer;

  @NonNull
  public final AppCompatTextView keydescription;

  @NonNull
  public final AppCompatTextView keyLabel;

  @NonNull
  public final TextView checkItemHint;

  @NonNull
  public final TextView checkItemPlaceholder;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final TextView saveItemHint;

  /**
   * key is the CheckableImageView. The constructor's keyIcon argument, an AppCompatImageView, is a
   * different view.
   */
  @NonNull
  public final CheckableImageView key;

  @NonNull
  public final CheckableImageView show;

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
    this.rootView = rootView;
    this.checkItemTitle = checkItemTitle;
    this.clearitem = clearitem;
    this.deleteItem = deleteItem;
    this.editHint = editHint;
    this.keyContainer = keyContainer;
    this.keydescription = keydescription;
    this.keyLabel = keyLabel;
    this.checkItemHint = checkItemHint;
    this.checkItemPlaceholder = checkItemPlaceholder;
    this.nameEdit = nameEdit;
    this.saveItemHint = saveItemHint;
    this.key = key;
    this.show = show;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
