package app.credential.ui;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.renneto.R;
import com.renneto.database.model.Category;

import app.VaultViewModel;
import app.databinding.BottomBarBinding;
import app.databinding.DialogCategoryBinding;
import app.dialog.TextDismissClickListener;
import app.dialog.TextItemDialogController;
import app.toolbar.transition.ChildDropFadeTransition;
import app.transition.set.TransitionSetCompat;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

public final class CategoryMenuListener implements View.OnClickListener {
    public final MainFragment owner;

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = owner;
        VaultViewModel viewModel;
        // The dialog uses the fragment's context and the view model's settings colours, and is
        // anchored in the bottom bar's host container.
        TextItemDialogController dialog = new TextItemDialogController(mainFragment.n0(), (viewModel = mainFragment.viewModel).settings);
        dialog.container = ((BottomBarBinding) mainFragment.binding).hostContainer;
        f.b.a0 realm = viewModel.repository.getRealm();
        realm.b();
        RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
        // Sorts categories by title, A to Z, so the menu order matches the order of the loop
        // below.
        query.e("title", f.b.o0.ASCENDING);
        dialog.categories = query.c();
        dialog.anchorX = (dialog.anchor = ((BottomBarBinding) mainFragment.binding).hostView).getX();
        // Unit 1 is density-independent pixels, so 25 becomes 50 px on a screen with density 2.0.
        dialog.anchorY = TypedValue.applyDimension(1, 25.0F, dialog.context.getResources().getDisplayMetrics());
        dialog.listener = new CategorySelectListener(mainFragment);
        c.u.m.b(dialog.container);
        (dialog.binding = DialogCategoryBinding.inflate(LayoutInflater.from(dialog.context), dialog.container, false)).content
                .setBackgroundTintList(ColorStateList.valueOf(dialog.colors.backgroundColor));
        dialog.binding.content.setX(dialog.anchorX);
        dialog.binding.content.setY(dialog.anchorY);
        // Clicks on the backdrop container go to the dismiss listener.
        dialog.container.setOnClickListener(new TextDismissClickListener(dialog));
        LayoutInflater inflater = LayoutInflater.from(dialog.context);
        // The fixed "all" entry always comes first, ahead of every stored category.
        dialog.addItem(inflater, "All Credentials", "all");
        f.b.l0<Category> categories = dialog.categories;
        // One menu entry per stored category, in title order
        OsResults.b iterator = categories.new a_2();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            dialog.addItem(inflater, category.getTitle(), category.getId());
        }
        c.u.i_2 enter = new ChildDropFadeTransition();
        LinearLayout content = dialog.binding.content;
        // Both transitions target only the content layout and carry the same 300 value.
        enter.g.add(content);
        enter.d_5 = 300L;
        enter.e = AnimationUtils.loadInterpolator(dialog.context, R.anim.ease);
        c.u.i_2 bounds = new c.u.c_2();
        LinearLayout boundsTarget = dialog.binding.content;
        bounds.g.add(boundsTarget);
        bounds.d_5 = 300L;
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(enter, bounds);
        c.u.m.d(new c.u.h_2(dialog.container, dialog.binding.content), set);
        // Marked as showing and stored on the fragment only after the menu is fully built and its
        // transitions started.
        dialog.showing = true;
        mainFragment.dialog = dialog;
    }

    public CategoryMenuListener(MainFragment mainFragment) {
        owner = mainFragment;
    }
}
