/*
 * Binds the two child views of an editable category row, a text input and a checkable visibility
 * icon, under a ConstraintLayout root. inflate builds the row from its layout and then hands it to
 * bind, which finds each child by ID and throws if one is absent, so a returned binding always
 * holds non-null views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;
import com.renneto.widget.view.CheckableImageView;

public final class CategoryEditorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText valueInput;

  @NonNull
  public final CheckableImageView visibilityIcon;

  public CategoryEditorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText value, @NonNull CheckableImageView visibility) {
    this.rootLayout = rootView;
    this.valueInput = value;
    this.visibilityIcon = visibility;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CategoryEditorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. Attaching,
    // when requested, happens through addView afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_category_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryEditorItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.value;
      AppCompatEditText value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.visibility;
      CheckableImageView visibility = rootView.findViewById(id);
      if (visibility == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CategoryEditorItemBinding((ConstraintLayout) rootView, value, visibility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
