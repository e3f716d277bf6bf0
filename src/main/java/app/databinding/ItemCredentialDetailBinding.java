/*
 * Holds the root layout and three child views of one detail row, so callers reach them as fields
 * instead of looking them up. The constructor stores them as given, and getRoot returns the
 * layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renneto.widget.view.CheckableImageView;

/**
 * One row of item_credential_detail: the eye toggle, the item label and its value.
 */
public final class ItemCredentialDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckableImageView checkableIcon;

  @NonNull
  public final AppCompatTextView keyText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * The eye, key and value arguments become checkableIcon, keyText and valueText in that order.
   */
  public ItemCredentialDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckableImageView eye, @NonNull AppCompatTextView key,
      @NonNull AppCompatTextView value) {
    this.rootLayout = rootLayout;
    this.checkableIcon = eye;
    this.keyText = key;
    this.valueText = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    // ViewBinding callers get the whole row through this one view.
    return rootLayout;
  }
}
