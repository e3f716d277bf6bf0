/*
 * Lists the categories in a RecyclerView and lets the user add, open or delete them. Deleting
 * starts with a swipe: onSwiped stores the row's position in the adapter's selectedPosition, hides
 * the row, and shows a ConfirmDialogController. The dialog's CategoryDeleteDialogListener then
 * either runs the delete transaction or puts the row back. A back press while the dialog is up
 * restores the row just as cancelling does. The adapter and the category results are built in
 * onCreate and attached to the list in onViewCreated.
 */
package app.credential.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Transition;
import androidx.viewbinding.ViewBinding;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.databinding.RecyclerToolbarBinding;
import app.dialog.ConfirmDialogController;
import app.lists.CategoryAdapter;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.decor.SwipeDeleteCallback;

import androidx.transition.Fade;

import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.RecyclerView;

import io.realm.RealmResults;

public class CategoryManagerFragment extends BaseFragment implements CategoryAdapter.CategoryListener {

    public RealmResults<Category> categories;
    public CategoryAdapter adapter;

    public ConfirmDialogController deleteDialog;

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_category_manager, container, false);
        // id holds the view looked up most recently, and each check moves it on before the lookup,
        // so the exception names the first view that is missing. For example, if btnAdd and
        // btnBack are found but categoryRecyclerView is not, id is R.id.categoryRecyclerView when
        // the chain falls through.
        int id = R.id.btnAdd;
        final AppCompatImageButton addButton = view.findViewById(R.id.btnAdd);
        if (addButton != null) {
            id = R.id.btnBack;
            final AppCompatImageButton backButton = view.findViewById(R.id.btnBack);
            if (backButton != null) {
                id = R.id.categoryRecyclerView;
                final RecyclerView recyclerView = view.findViewById(R.id.categoryRecyclerView);
                if (recyclerView != null) {
                    id = R.id.dialogContainer;
                    final FrameLayout dialogContainer = view.findViewById(R.id.dialogContainer);
                    if (dialogContainer != null) {
                        id = R.id.subtitle;
                        final AppCompatTextView subtitleView = view.findViewById(R.id.subtitle);
                        if (subtitleView != null) {
                            id = R.id.title;
                            final AppCompatTextView titleView = view.findViewById(R.id.title);
                            if (titleView != null) {
                                id = R.id.toolbarLeft;
                                final ToolbarBackground leftToolbar = view.findViewById(R.id.toolbarLeft);
                                if (leftToolbar != null) {
                                    id = R.id.toolbarRight;
                                    final ToolbarBackground rightToolbar = view.findViewById(R.id.toolbarRight);
                                    if (rightToolbar != null) {
                                        // The binding is built only when all eight views exist,
                                        // with the inflated root cast to FrameLayout.
                                        return new RecyclerToolbarBinding((FrameLayout) view, addButton, backButton,
                                                recyclerView, dialogContainer, subtitleView, titleView, leftToolbar,
                                                rightToolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean handleBackPressed() {
        // Mirrors CategoryDeleteDialogListener.onCancel: the swiped row is inserted back, the
        // selection is cleared, and the dialog is closed and forgotten. The back press counts as
        // handled.
        if (deleteDialog != null && deleteDialog.showing) {
            final CategoryAdapter adapter = this.adapter;
            final int position = adapter.selectedPosition;
            adapter.notifyItemRangeInserted(position, 1);
            adapter.selectedPosition = RecyclerView.NO_POSITION;

            deleteDialog.dismiss();
            deleteDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter reads the same results object the fragment keeps, so the list shows whatever
        // getCategories returned.
        categories = viewModel.getCategories();
        adapter = new CategoryAdapter(this);
        adapter.categories = categories;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventChanged(int id) {
        // Event 1010 animates the toolbars and titles as shared elements and brings the back
        // button in. Event 1015, which CategoryEditorFragment also handles, only fades the list
        // out when this screen is left.
        if (id == 1010) {

            final ToolbarBackgroundTransition toolbarTransition = new ToolbarBackgroundTransition();
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.addTarget("toolbar_2");
            toolbarTransition.setDuration(500L);

            final ConcealVisibility otherTransition = new ConcealVisibility();
            otherTransition.addTarget("title_1");
            otherTransition.addTarget("title_2");
            otherTransition.addTarget("button_1");
            otherTransition.setDuration(500L);

            final TransitionSetCompat sharedSet = new TransitionSetCompat();
            sharedSet.addTransitions(toolbarTransition, otherTransition);

            setSharedElementEnterTransition(sharedSet);


            final ConcealVisibility button = new ConcealVisibility();
            button.addTarget(R.id.btnBack);
            button.setDuration(500L);

            // Only the back button animates on enter. The same transition object is reused in the
            // return set, which adds a fade of the list.
            setEnterTransition(button);

            final Transition content = new Fade();
            content.addTarget(R.id.categoryRecyclerView);
            content.setDuration(500L);

            final TransitionSetCompat returnSet = new TransitionSetCompat();
            returnSet.addTransitions(button, content);

            setReturnTransition(returnSet);
        } else if (id == 1015) {
            final Transition content = new Fade();
            content.addTarget(R.id.categoryRecyclerView);
            content.setDuration(500L);

            setExitTransition(content);
        }
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView("Category Manager", "CategoryManagerList");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ColorScheme colorScheme = viewModel.settings;

        ((RecyclerToolbarBinding) binding).subtitle.setTextColor(colorScheme.textDimColor);

        ((RecyclerToolbarBinding) binding).leftToolbar.setColor(colorScheme.rippleDarkColor);
        ((RecyclerToolbarBinding) binding).rightToolbar.setColor(colorScheme.rippleDarkColor);

        ((RecyclerToolbarBinding) binding).backButton.setOnClickListener(new ToolbarBackListener(this));

        ((RecyclerToolbarBinding) binding).addButton.setOnClickListener(new OpenEditorClickListener(this));

        ((RecyclerToolbarBinding) binding).list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        adapter.highlightColor = colorScheme.darkColor;
        ((RecyclerToolbarBinding) binding).list.setAdapter(adapter);

        final Context context = requireContext();
        final SwipeDeleteCallback touchCallback = new SwipeDeleteCallback(context) {

            @Override
            public void onSwiped(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
                // The row is only hidden here; nothing is deleted until the dialog is confirmed.
                // Both the dialog listener and handleBackPressed act on the position stored below.
                final int position = viewHolder.getAdapterPosition();
                final CategoryAdapter adapter = CategoryManagerFragment.this.adapter;
                adapter.selectedPosition = position;
                adapter.notifyItemRangeRemoved(position, 1);

                final CategoryManagerFragment fragment = CategoryManagerFragment.this;
                final ColorScheme colorScheme = fragment.viewModel.settings;
                final ConfirmDialogController dialog = new ConfirmDialogController(fragment.requireContext(), colorScheme);
                // Stored so handleBackPressed can tell whether the dialog is showing.
                fragment.deleteDialog = dialog;
                dialog.container = ((RecyclerToolbarBinding) fragment.binding).container;
                dialog.message = "Are you sure that you want to permanently delete this category? All credential in this category will move to Un-categorised";
                dialog.listener = new CategoryDeleteDialogListener(fragment);
                dialog.show();

            }
        };

        // The swipe background takes the colour scheme's base colour.
        touchCallback.backgroundDrawable.setColor(colorScheme.baseColor);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(((RecyclerToolbarBinding) binding).list);

        final LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_slide_up);
        ((RecyclerToolbarBinding) binding).list.setLayoutAnimation(animationController);
    }
}
