/*
 * Gives typed access to a radio-choice dialog: the constructor stores all ten views it receives
 * without lookup or checks. Callers can read or set the choice through radioGroup or the four
 * numbered buttons.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a title, cancel and OK buttons and a group of four radio buttons; getRoot() returns the
 * root.
 */
public final class RadioDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * content is a ConstraintLayout separate from the rootView argument.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final AppCompatRadioButton radioButton1;

  @NonNull
  public final AppCompatRadioButton radioButton2;

  @NonNull
  public final AppCompatRadioButton radioButton3;

  @NonNull
  public final AppCompatRadioButton radioButton4;

  /**
   * radioGroup and the four buttons are separate arguments; nothing here checks that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  public RadioDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton okButton, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatRadioButton radioButton1, @NonNull AppCompatRadioButton radioButton2,
      @NonNull AppCompatRadioButton radioButton3, @NonNull AppCompatRadioButton radioButton4,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.content = content;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    // The titleView argument is exposed under the field name dialogTitle.
    this.dialogTitle = titleView;
    // The numbered buttons keep the order passed in, so radioButton1 is whatever the sixth
    // constructor argument was.
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
