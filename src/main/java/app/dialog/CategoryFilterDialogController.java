/*
 * Controls the category filter dialog. The caller sets container, binding, messageView and
 * listener, and adds rows with addItem(). The dialog closes through dismiss() or through a row tap
 * handled in CategoryFilterClickListener. Rows carry a string id rather than a category object, so
 * the tap handler can treat the id "all" specially. showing backs isVisible() and is cleared by
 * both closing paths.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renneto.database.model.Category;
import com.renneto.transition.TextScaleTransition;

import app.analytics.ColorScheme;
import app.databinding.DialogCategoryBinding;
import app.databinding.ItemDialogCategoryBinding;
import app.transition.set.TransitionSetCompat;


import io.realm.RealmResults;
import androidx.annotation.NonNull;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

public class CategoryFilterDialogController extends BaseDialog {

  public RealmResults<Category> categories;

  public ViewGroup container;
  public Callback listener;
  public final ColorScheme settings;

  public DialogCategoryBinding binding;

  public TextView messageView;

  public boolean showing = false;

  public float anchorX, anchorY;

  public final Context context;

  public CategoryFilterDialogController(Context context, ColorScheme settings) {

    this.context = context;
    this.settings = settings;
  }

  @Override public boolean isVisible() {
    return showing;
  }

  @Override public void dismiss() {
    TextScaleTransition dialog = new TextScaleTransition();
    // fromView is null here because a plain dismiss has no tapped label; a row tap sets it to that
    // label instead.
    dialog.fromView = null;
    dialog.toView = messageView;
    dialog.addTarget(binding.container);
    dialog.setDuration(300L);

    Fade bounds = new Fade();
    bounds.addTarget(binding.container);
    bounds.setDuration(300L);

    TransitionSetCompat set = new TransitionSetCompat();
    set.addTransitions(dialog, bounds);

    // Views are removed only after the set ends, so the close animation plays on views that are
    // still attached.
    set.addListener(new TransitionListenerAdapter() {
      @Override public void onTransitionEnd(@NonNull Transition transition) {
        container.removeAllViews();
      }
    });

    TransitionManager.beginDelayedTransition(container, set);

    binding.container.setVisibility(View.INVISIBLE);
    container.setOnClickListener(null);
    container.setClickable(false);

    showing = false;
  }

  public final TextView addItem(LayoutInflater inflater, String label, String id) {

    // Rows are attached to binding.container in call order; binding must be set before the first
    // call.
    ItemDialogCategoryBinding row =
        ItemDialogCategoryBinding.inflate(inflater, this.binding.container, true);

    RippleDrawable ripple = ((RippleDrawable) row.root.getBackground());
      ripple.setColor(ColorStateList.valueOf(settings.darkColor));

    row.label.setText(label);

    // The id, not the label, goes to the click handler, which uses it to choose the filter.
    row.root.setOnClickListener(new CategoryFilterClickListener(this, id, row));

    return null;
  }

  public interface Callback {
  }
}
