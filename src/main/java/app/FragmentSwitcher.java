package app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import c.l.b.a_2;
import c.l.b.r;
import c.l.b.z;

import com.renneto.R;

import java.util.ArrayList;

import app.helper.FragmentHelper;

/**
 * Builds one fragment transaction. Callers set the target, then the shared elements, then finish
 * it.
 */
public class FragmentSwitcher {
  public final z transaction;

  public FragmentSwitcher(@NonNull final Fragment fragment) {
    final r manager = fragment.v();
    transaction = new a_2(manager);
  }

  public FragmentSwitcher addSharedElement(@NonNull final View shared) {
    final z transaction = this.transaction;
    final String name = shared.getTransitionName();
    // Source and target names come from the same view, so the target screen must give its matching
    // view the same transition name.
    final String transitionName = shared.getTransitionName();
    if (transitionName == null) {
      throw new IllegalArgumentException("Unique transitionNames are required for all sharedElements");
    }
    // Both lists are created together on the first shared element. After that, a repeated name on
    // either side is rejected.
    if (transaction.n == null) {
      transaction.n = new ArrayList<>();
      transaction.o = new ArrayList<>();
    } else {
      if (transaction.o.contains(name)) {
        throw new IllegalArgumentException(FragmentHelper.concat("A shared element with the target name '",
            name, "' has already been added to the transaction."));
      }
      if (transaction.n.contains(transitionName)) {
        throw new IllegalArgumentException(FragmentHelper.concat("A shared element with the source name '",
            transitionName, "' has already been added to the transaction."));
      }
    }
    transaction.n.add(transitionName);
    transaction.o.add(name);
    return this;
  }

  public FragmentSwitcher replaceWith(@NonNull final Fragment target) {
    final z transaction = this.transaction;
    // The tag is the simple class name, so two targets of the same class share a tag.
    final String tag = target.getClass().getSimpleName();
    transaction.f(R.id.fragmentHost, target, tag);
    // Throws when this transaction does not allow back stack entries.
    if (!transaction.h) {
      throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
    }
    transaction.g = true;
    transaction.i = tag;
    return this;
  }
}
