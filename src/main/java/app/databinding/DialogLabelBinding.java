/*
 * Inflates the dialog_label layout and binds an OK button, a text field and a checkbox found by
 * ID, with the root ConstraintLayout also serving as content. inflate either returns a full
 * binding or throws when a required view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;

public final class DialogLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatEditText field;

  @NonNull
  public final AppCompatCheckBox mask;

  public DialogLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton okButton, @NonNull ConstraintLayout content,
      @NonNull AppCompatEditText field, @NonNull AppCompatCheckBox mask) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.content = content;
    this.field = field;
    this.mask = mask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view is reported by its resource name
    int id;
    // Each failed lookup records its ID and breaks out of this labelled block; success returns
    // from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this order, so if several views are absent only the first one is named in
      // the exception.
      MaterialButton okButton = root.findViewById(R.id.btn_ok);
      if (okButton == null) {
        id = R.id.btn_ok;
        break missingId;
      }

      // content is the root itself, not a looked-up child, so it is never checked.
      ConstraintLayout content = (ConstraintLayout) root;

      AppCompatEditText field = root.findViewById(R.id.field);
      if (field == null) {
        id = R.id.field;
        break missingId;
      }

      AppCompatCheckBox mask = root.findViewById(R.id.mask);
      if (mask == null) {
        id = R.id.mask;
        break missingId;
      }

      return new DialogLabelBinding((ConstraintLayout) root, okButton, content, field, mask);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
