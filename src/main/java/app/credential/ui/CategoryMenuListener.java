/*
 * Opens the category filter popup over the main screen when its view is clicked. It builds a
 * CategoryFilterDialogController and fills it with an "All Credentials" entry, then every stored
 * category sorted by title. It places the card below the title and animates it into the fragment's
 * dialog container through a scene change. The finished controller is stored on MainFragment, so
 * code there can reach the open popup.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.renneto.R;
import com.renneto.database.model.Category;

import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.VaultViewModel;
import app.databinding.DialogCategoryBinding;
import app.dialog.CategoryFilterBackdropClickListener;
import app.dialog.CategoryFilterDialogController;
import app.toolbar.transition.ChildDropFadeTransition;
import app.transition.set.TransitionSetCompat;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public final class CategoryMenuListener implements View.OnClickListener {
    public final MainFragment owner;

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = owner;
        VaultViewModel viewModel = mainFragment.viewModel;
        // Colors come from the view model's settings. The container, categories, anchors and
        // listener are then assigned field by field.
        CategoryFilterDialogController dialog = new CategoryFilterDialogController(mainFragment.requireContext(), viewModel.settings);
        dialog.container = mainFragment.binding.dialogContainer;
        Realm realm = viewModel.repository.getRealm();
        RealmQuery<Category> query = realm.where(Category.class);
        query.sort("title", Sort.ASCENDING);
        dialog.categories = query.findAll();
        dialog.messageView = mainFragment.binding.title;
        dialog.anchorX = dialog.messageView.getX();
        // The horizontal anchor copies the title view's x. The vertical anchor is a fixed 25dp
        // converted to pixels, for example 50 px on a display with density 2.0.
        dialog.anchorY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F, dialog.context.getResources().getDisplayMetrics());
        dialog.listener = new FragmentHolderListener(mainFragment);
        // Ends any transition still running on the container, so the new scene does not start
        // mid-animation.
        TransitionManager.endTransitions(dialog.container);
        // Inflated without attaching, because the Scene entered at the end adds the card to the
        // container itself.
        dialog.binding = DialogCategoryBinding.inflate(LayoutInflater.from(dialog.context), dialog.container, false);
        dialog.binding.container
                .setBackgroundTintList(ColorStateList.valueOf(dialog.settings.backgroundColor));
        dialog.binding.container.setX(dialog.anchorX);
        dialog.binding.container.setY(dialog.anchorY);
        // Taps on the backdrop around the card go to a listener bound to this controller.
        dialog.container.setOnClickListener(new CategoryFilterBackdropClickListener(dialog));
        LayoutInflater inflater = LayoutInflater.from(dialog.context);
        // A synthetic first entry with id "all", listed before the real categories.
        dialog.addItem(inflater, "All Credentials", "all");
        RealmResults<Category> categories = dialog.categories;
        // One menu entry per stored category, in title order
        for (Category category : categories) {
            dialog.addItem(inflater, category.getTitle(), category.getId());
        }
        Transition enter = new ChildDropFadeTransition();
        LinearLayout content = dialog.binding.container;
        enter.addTarget(content);
        enter.setDuration(300L);
        enter.setInterpolator(AnimationUtils.loadInterpolator(dialog.context, R.anim.ease));
        Transition bounds = new Fade();
        LinearLayout boundsTarget = dialog.binding.container;
        bounds.addTarget(boundsTarget);
        bounds.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(enter, bounds);
        // Entering the scene replaces the container's children with the card, while both 300ms
        // animations run on it together.
        TransitionManager.go(new Scene(dialog.container, dialog.binding.container), set);
        // Set only after the scene starts, marking the popup as open.
        dialog.showing = true;
        mainFragment.dialog = dialog;
    }

    public CategoryMenuListener(MainFragment mainFragment) {
        owner = mainFragment;
    }
}
