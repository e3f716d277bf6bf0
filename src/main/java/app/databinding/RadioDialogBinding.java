package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a title, positive and negative buttons and a group of four radio buttons; a() returns the
 * root.
 */
public final class RadioDialogBinding implements c.x.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatRadioButton radioFirst;

  @NonNull
  public final AppCompatRadioButton radioSecond;

  @NonNull
  public final AppCompatRadioButton radioThird;

  @NonNull
  public final AppCompatRadioButton radioFourth;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Each of the four radio buttons is stored in its own field, as well as the group that contains
   * them. Their order here fixes which one is first to fourth.
   */
  public RadioDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull MaterialButton positiveButton,
      @NonNull MaterialButton negativeButton, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatRadioButton radioFirst, @NonNull AppCompatRadioButton radioSecond,
      @NonNull AppCompatRadioButton radioThird, @NonNull AppCompatRadioButton radioFourth,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.content = content;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.titleView = titleView;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.radioFourth = radioFourth;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public View a() {
    return rootView;
  }
}
