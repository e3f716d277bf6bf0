/*
 * Controls the category picker dialog. The caller sets container, binding, messageView, titleView
 * and listener, and fills the list through addCategoryView(). The dialog closes through dismiss()
 * or through a row tap handled in CategoryClickListener. Both paths hide binding.container inside
 * a delayed transition, empty container only when the transition ends, and set showing false,
 * which backs isVisible().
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

public class CategoryDialogController extends BaseDialog {

  public RealmResults<Category> categories;

  public Category selected;
  public ViewGroup container;
  public Callback listener;
  public final ColorScheme settings;

  public DialogCategoryBinding binding;

  public TextView messageView;
  public TextView titleView;

  public boolean showing = false;

  public float offsetX, offsetY;

  public final Context context;

  public CategoryDialogController(Context context, ColorScheme settings) {

    this.context = context;
    this.settings = settings;
  }

  @Override public boolean isVisible() {
    return showing;
  }

  @Override public void dismiss() {
    TextScaleTransition dialog = new TextScaleTransition();
    dialog.fromView = messageView;
    dialog.toView = titleView;
    dialog.addTarget(binding.container);
    dialog.setDuration(300L);

    Fade bounds = new Fade();
    bounds.addTarget(binding.container);
    bounds.setDuration(300L);

    TransitionSetCompat set = new TransitionSetCompat();
    set.addTransitions(dialog, bounds);

    // Removal waits for the end of the set, so the text scale from messageView to titleView and
    // the fade play on views that are still attached.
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

  public final TextView addCategoryView(LayoutInflater inflater, Category category) {
    // Passing true attaches each row to binding.container, so rows appear in call order; binding
    // must be set before the first call.
    ItemDialogCategoryBinding row =
        ItemDialogCategoryBinding.inflate(inflater, this.binding.container, true);

    RippleDrawable ripple = ((RippleDrawable) row.root.getBackground());
      ripple.setColor(ColorStateList.valueOf(settings.darkColor));

    row.label.setText(category.getTitle());
    // Each row gets its own listener holding its category and row binding, so a tap knows which
    // label to animate from.
    row.root.setOnClickListener(new CategoryClickListener(this, category, row));

    return row.label;
  }

  public interface Callback {
  }
}
