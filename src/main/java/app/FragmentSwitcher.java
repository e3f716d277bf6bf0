package app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renneto.R;

/**
 * Builds one fragment transaction. Callers set the target, then the shared elements, then finish
 * it.
 */
public class FragmentSwitcher {
  public final FragmentTransaction transaction;

  public FragmentSwitcher(@NonNull final Fragment fragment) {
    final FragmentManager manager = fragment.getParentFragmentManager();
    transaction = manager.beginTransaction();
  }

  public FragmentSwitcher addSharedElement(@NonNull final View shared) {
    // Source and target names come from the same view, so the target screen must give its matching
    // view the same transition name. A view without one, or a name added twice, throws.
    transaction.addSharedElement(shared, shared.getTransitionName());
    return this;
  }

  public FragmentSwitcher replaceWith(@NonNull final Fragment target) {
    // The tag is the simple class name, so two targets of the same class share a tag.
    final String tag = target.getClass().getSimpleName();
    transaction.replace(R.id.fragmentHost, target, tag);
    // Throws when this transaction does not allow back stack entries.
    transaction.addToBackStack(tag);
    return this;
  }
}
