/*
 * Popup menu that is 180 dp wide, focusable, and closed by a touch outside it. Its content is
 * inflated from R.layout.menu and bound to eight required item views; it throws if any of them is
 * missing. Every child row gets the scheme's ripple colour and a MenuClickListener, and the layout
 * background takes the scheme's dark colour. In compact mode the binding's value view is hidden.
 * Children cascade in on show. The caller must set host for taps to do more than close the menu,
 * and dismiss drops the binding.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.TransitionManager;

import com.renneto.R;

import app.analytics.ColorScheme;
import app.databinding.LinearDetailBinding;
import app.toolbar.transition.ChildCascadeVisibility;

public class OverflowMenu extends PopupWindow {
  /**
   * While this is null, MenuClickListener only dismisses the popup.
   */
  public MenuHost host;
  public final boolean compact;
  public final ColorScheme settings;
  /**
   * Non-null from construction until dismiss.
   */
  public LinearDetailBinding menuViews;

  public OverflowMenu(@NonNull Context context, @NonNull ColorScheme settings, boolean compact) {
    super(context);
    this.compact = compact;
    // 180 dp is converted to pixels, so at density 2.0 the width is 360 px.
    setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics()));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    // The background is transparent, so only the layout's own tinted background shows.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setElevation(15F);

    this.settings = settings;
    final View view = LayoutInflater.from(context).inflate(R.layout.menu, null, false);
    // Bind the menu items; the id of the first missing one is reported below
    int missingId = R.id.about;
    final AppCompatTextView about = view.findViewById(R.id.about);
    if (about != null) {
      // missingId is advanced just before each lookup. If about is found but backup_restore is
      // not, the exception names R.id.backup_restore.
      missingId = R.id.backup_restore;
      final AppCompatTextView backupRestore = view.findViewById(R.id.backup_restore);
      if (backupRestore != null) {
        missingId = R.id.category;
        final AppCompatTextView category = view.findViewById(R.id.category);
        if (category != null) {
          missingId = R.id.password;
          final AppCompatTextView password = view.findViewById(R.id.password);
          if (password != null) {
            missingId = R.id.premium;
            final AppCompatTextView premium = view.findViewById(R.id.premium);
            if (premium != null) {
              missingId = R.id.rate;
              final AppCompatTextView rate = view.findViewById(R.id.rate);
              if (rate != null) {
                missingId = R.id.settings;
                final AppCompatTextView settingsItem = view.findViewById(R.id.settings);
                if (settingsItem != null) {
                  missingId = R.id.widget;
                  final AppCompatTextView widget = view.findViewById(R.id.widget);
                  if (widget != null) {
                    // Assumes the root of R.layout.menu is a LinearLayout; any other root throws
                    // ClassCastException.
                    final LinearLayout linearLayout = (LinearLayout) view;
                    menuViews = new LinearDetailBinding(linearLayout, about, backupRestore, category, password,
                        premium, rate, settingsItem, widget);
                    final int rippleColor = settings.rippleColor;
                    linearLayout.setBackgroundTintList(ColorStateList.valueOf(settings.darkColor));
                    // Every child of the root is handled, not only the eight bound items. Each
                    // child's background must be a RippleDrawable, or the cast below fails.
                    for (int i = 0, size = linearLayout.getChildCount(); i < size; i++) {
                      final View child = linearLayout.getChildAt(i);
                      child.setOnClickListener(new MenuClickListener(this));
                      final RippleDrawable ripple = (RippleDrawable) child.getBackground();
                      ripple.setColor(ColorStateList.valueOf(rippleColor));
                    }
                    if (this.compact) menuViews.value.setVisibility(View.GONE);
                    setContentView(menuViews.root);

                    // Children appear in a cascade over 300 ms, using the ease interpolator.
                    ChildCascadeVisibility enterTransition = new ChildCascadeVisibility();
                    enterTransition.setDuration(300);
                    enterTransition.setInterpolator(AnimationUtils.loadInterpolator(context, R.anim.ease));
                    setEnterTransition(enterTransition);
                    // A null transition makes TransitionManager use its default AutoTransition on
                    // the root.
                    TransitionManager.beginDelayedTransition(menuViews.root, null);
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    final String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void dismiss() {
    // menuViews is cleared before the popup closes, so any later read of it sees null.
    menuViews = null;
    super.dismiss();
  }

  /**
   * A marker interface with no methods. MenuClickListener casts the host to MainFragment rather
   * than calling anything through it.
   */
  public interface MenuHost {
  }
}
