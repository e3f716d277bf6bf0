package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renneto.database.model.Category;
import com.renneto.transition.TextDialog;

import app.analytics.ColorScheme;
import app.databinding.DialogCategoryBinding;
import app.databinding.ItemDialogCategoryBinding;
import app.transition.set.TransitionSetCompat;

import c.u.c_2;
import c.u.i_2;
import c.u.l_2;
import c.u.m;

import app.db.proxy.l0;

/**
 * Filter picker whose rows carry a string id; the row handler treats "all" as no filter.
 */
public class TextItemDialogController extends BaseDialog {

  public l0<Category> categories;

  public ViewGroup container;
  public Callback2 listener;
  public final ColorScheme settings;

  public DialogCategoryBinding binding;

  public TextView messageView;

  public boolean showing = false;

  public float offsetX, offsetY;

  public final Context context;

  public TextItemDialogController(Context context, ColorScheme settings) {

    this.context = context;
    this.settings = settings;
  }

  @Override public boolean isVisible() {
    return showing;
  }

  @Override public void dismiss() {
    TextDialog dialog = new TextDialog();
    // fromView is null on a plain close; a row tap passes the tapped label instead.
    dialog.fromView = null;
    dialog.toView = messageView;
    dialog.g.add(binding.container);
    dialog.d_5 = 300L;

    c_2 bounds = new c_2();
    bounds.g.add(binding.container);
    bounds.d_5 = 300L;

    TransitionSetCompat set = new TransitionSetCompat();
    set.addTransitions(dialog, bounds);

    set.U(new l_2() {
      @Override public void e(i_2 transition) {
        container.removeAllViews();
      }
    });

    m.a(container, set);

    // Hidden at once, while the views themselves are removed only by the listener above.
    binding.container.setVisibility(View.INVISIBLE);
    container.setOnClickListener(null);
    container.setClickable(false);

    showing = false;
  }

  /**
   * Appends one row; id goes to the click handler, which compares it with "all" and category ids.
   */
  public final TextView addItemView(LayoutInflater inflater, String label, String id) {

    ItemDialogCategoryBinding binding =
        ItemDialogCategoryBinding.inflate(inflater, this.binding.container, true);

    // The row background must be a RippleDrawable; another drawable type fails the cast.
    RippleDrawable ripple = ((RippleDrawable) binding.root.getBackground());
      ripple.setColor(ColorStateList.valueOf(settings.darkColor));

    binding.label.setText(label);

    binding.root.setOnClickListener(new CategoryFilterClickListener(this, id, binding));

    return null;
  }

  /**
   * Marker type; the row click handler casts it to FragmentHolderListener.
   */
  public interface Callback2 {
  }
}
