/*
 * Binds a credential-editing row made of a key icon, a label and an editable value under a
 * ConstraintLayout root. inflate creates the row and hands it to bind, which resolves the children
 * in the order key, label, value. The first absent one ends the lookup with an exception, so
 * callers never receive a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;

public final class CredentialEditItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView keyIcon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatEditText valueInput;

  public CredentialEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView key, @NonNull AppCompatTextView label,
      @NonNull AppCompatEditText value) {
    this.rootLayout = rootView;
    this.keyIcon = key;
    this.labelText = label;
    this.valueInput = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CredentialEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so inflation can compute layout params from it, while attaching happens
    // only through the addView below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_credential_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredentialEditItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.key;
      AppCompatImageView key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatEditText value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new CredentialEditItemBinding((ConstraintLayout) rootView, key, label, value);
    }
    // id still holds the ID that failed: if key and label resolve but value does not, the message
    // names the value ID. getResourceName turns that ID into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
