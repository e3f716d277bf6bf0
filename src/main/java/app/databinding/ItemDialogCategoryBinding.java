/*
 * Inflates the item_dialog_category layout and binds its one text view to the FrameLayout root;
 * inflate returns the binding or throws, naming the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;

/**
 * Holds a single label inside a FrameLayout root; getRoot() returns that root.
 */
public final class ItemDialogCategoryBinding implements ViewBinding {
  /**
   * Named root rather than rootView, so callers reach the container as binding.root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView label;

  public ItemDialogCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView label) {
    this.root = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemDialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent afterwards only when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.item_dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view is reported by its resource name
    int id;
    missingId: {
      AppCompatTextView label = root.findViewById(R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout whose root has another type fails here with a
      // ClassCastException.
      return new ItemDialogCategoryBinding((FrameLayout) root, label);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
