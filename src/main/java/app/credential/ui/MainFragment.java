/*
 * Shows the stored credentials, either all of them or one category's, with a bottom bar of
 * category chips, swipe-to-delete with a confirmation dialog, an in-app review request and
 * first-run guide hints. createBinding finds every required view. onCreate loads the Realm results
 * and the adapter. bindViews then reads those fields to colour the views, reload results that have
 * gone invalid, wire the listeners and schedule the delayed empty-state, review and guide work.
 * Back presses are handled in a fixed order: guide, expanded bottom bar, then an open dialog.
 * onEventChanged maps an event code to enter, exit and reenter transitions, and onItemClick uses
 * it before opening the detail screen with shared toolbar and title elements.
 */
package app.credential.ui;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Fade;
import androidx.transition.Transition;

import com.google.android.material.chip.Chip;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.widget.view.BottomBarBackground;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.BottomBar;
import com.renneto.widget.viewgroup.BottomBarContent;
import com.renneto.widget.viewgroup.RecyclerView;

import app.BaseFragment;
import app.FragmentSwitcher;
import app.OverflowMenu;
import app.analytics.AnalyticsHelper;
import app.analytics.ColorScheme;
import app.analytics.GuideStore;
import app.billing.ReviewFlowListener;
import app.databinding.BottomBarBinding;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialogController;
import app.dialog.CategoryFilterDialogController;
import app.lists.CredentialAdapter;
import app.toolbar.transition.BottomBarSlideVisibility;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideVisibility;
import app.toolbar.transition.ToolbarTranslateTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.PrefsStore;
import app.ui.decor.SwipeDeleteCallback;

import io.realm.RealmResults;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The fragment is the credential click listener the adapter calls, so list taps end up in
 * onItemClick.
 */
public class MainFragment extends BaseFragment<BottomBarBinding> implements CredentialAdapter.CredentialClickListener, OverflowMenu.MenuHost {

    public static final int DEFAULT_MODE;

    // Data
    public CredentialAdapter adapter;
    /**
     * Category chips for the bottom bar. They are fetched in onCreate and fetched again in
     * bindViews only when the credential results have gone invalid.
     */
    public RealmResults<Category> categories;
    /**
     * All credentials when category is null, otherwise that category's. bindViews replaces them
     * when Realm reports them invalid.
     */
    public RealmResults<Credential> credentials;

    // Controllers
    public BaseDialog dialog;

    // State
    public Category category;

    // Controllers
    public GuideView showcase;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Looks up each required child in a fixed order and stores its id in id just before the
     * lookup. When a view is missing, the nesting stops there and id still names that view.
     * Example: if btnColor is absent, the lookups stop after btnAdd, id stays R.id.btnColor, and
     * the exception message ends with that resource's full name.
     */
    @Override
    public BottomBarBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_credentials, container, false);
        int id = R.id.background;
        BottomBarBackground background = view.findViewById(R.id.background);
        if (background != null) {
            id = R.id.bottomBar;
            BottomBar bottomBar = view.findViewById(R.id.bottomBar);
            if (bottomBar != null) {
                id = R.id.bottomBarTitle;
                AppCompatTextView bottomBarTitle = view.findViewById(R.id.bottomBarTitle);
                if (bottomBarTitle != null) {
                    id = R.id.btnAdd;
                    AppCompatImageButton btnAdd = view.findViewById(R.id.btnAdd);
                    if (btnAdd != null) {
                        id = R.id.btnColor;
                        AppCompatImageButton btnColor = view.findViewById(R.id.btnColor);
                        if (btnColor != null) {
                            id = R.id.btnExit;
                            AppCompatImageButton btnExit = view.findViewById(R.id.btnExit);
                            if (btnExit != null) {
                                id = R.id.btnMenu;
                                AppCompatImageButton btnMenu = view.findViewById(R.id.btnMenu);
                                if (btnMenu != null) {
                                    id = R.id.btnSearch;
                                    AppCompatImageButton btnSearch = view.findViewById(R.id.btnSearch);
                                    if (btnSearch != null) {
                                        id = R.id.content;
                                        BottomBarContent content = view.findViewById(R.id.content);
                                        if (content != null) {
                                            id = R.id.dialogContainer;
                                            FrameLayout dialogContainer = view.findViewById(R.id.dialogContainer);
                                            if (dialogContainer != null) {
                                                id = R.id.emptyView;
                                                TextView emptyView = view.findViewById(R.id.emptyView);
                                                if (emptyView != null) {
                                                    id = R.id.emptyView1;
                                                    TextView emptyView1 = view.findViewById(R.id.emptyView1);
                                                    if (emptyView1 != null) {
                                                        id = R.id.recyclerView;
                                                        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                                                        if (recyclerView != null) {
                                                            id = R.id.scrollView;
                                                            ScrollView scrollView = view.findViewById(R.id.scrollView);
                                                            if (scrollView != null) {
                                                                id = R.id.subtitle;
                                                                AppCompatTextView subtitle = view.findViewById(R.id.subtitle);
                                                                if (subtitle != null) {
                                                                    id = R.id.title;
                                                                    AppCompatTextView title = view.findViewById(R.id.title);
                                                                    if (title != null) {
                                                                        id = R.id.toolbarLeft;
                                                                        ToolbarBackground toolbarLeft = view.findViewById(R.id.toolbarLeft);
                                                                        if (toolbarLeft != null) {
                                                                            id = R.id.toolbarRight;
                                                                            ToolbarBackground toolbarRight = view.findViewById(R.id.toolbarRight);
                                                                            if (toolbarRight != null) {
                                                                                // The root is cast to FrameLayout, so the layout's
                                                                                // top-level element must be a FrameLayout or this
                                                                                // throws ClassCastException.
                                                                                return new BottomBarBinding((FrameLayout) view,
                                                                                        background, bottomBar, bottomBarTitle, btnAdd, btnColor,
                                                                                        btnExit, btnMenu, btnSearch, content,
                                                                                        dialogContainer, emptyView, emptyView1, recyclerView, scrollView,
                                                                                        subtitle, title, toolbarLeft, toolbarRight);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns true when the press was consumed. The checks run in priority order, so one press
     * closes only the topmost layer. A visible dialog that is neither a confirm nor a
     * category-filter controller falls through, and the press is not consumed.
     */
    @Override
    public boolean handleBackPressed() {
        // Case: Showcase visible - mark as seen and close it
        if (showcase != null && showcase.isShowing()) {
            // Recording the guide as seen means bindViews will not post ListGuideRunnable again
            // and will check for the filter hint instead.
            GuideStore.getInstance(requireContext()).prefs.edit().putBoolean("credential_list", true).apply();
            showcase.dismiss();
            return true;
        }

        // Case: Bottom bar expanded
        if (binding.bottomBar.expanded) {
            binding.bottomBar.close();
            return true;
        }

        // Case: Dialog
        if (dialog != null && dialog.isVisible()) {
            if (dialog instanceof ConfirmDialogController) {
                // The swipe handler set adapter.selectedPosition before opening this dialog, so
                // backing out of the confirmation also clears the adapter's selection.
                adapter.clearSelection();
                dialog.dismiss();
                // Dropping the reference keeps a later back press from matching this dismissed
                // controller.
                dialog = null;
                return true;
            } else if (dialog instanceof CategoryFilterDialogController) {
                Log.i("StudioLogger", "CategoryFilterDialog");
                dialog.dismiss();
                dialog = null;
                return true;
            }
        }

        // False tells the caller that none of the three layers handled the press.
        return false;
    }

    /**
     * Runs before bindViews and gives it the credentials, categories and adapter it reads. The
     * category field must already be set by this point for the list to start filtered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        credentials = category == null ? viewModel.getCredentials(false) : viewModel.getCredentialsByCategory(category);
        categories = viewModel.getCategories();

        // Passing this fragment as the listener is what routes item taps to onItemClick.
        adapter = new CredentialAdapter(this);
        adapter.setCredentials(credentials);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViews() {
        // Every colour applied below comes from viewModel.settings.
        ColorScheme colors = viewModel.settings;

        // Color Scheme
        binding.leftToolbar.setColor(colors.rippleColor);
        binding.rightToolbar.setColor(colors.rippleColor);
        binding.bottomBar.setColor(colors.overlayColor);
        binding.subtitle.setTextColor(colors.textDimColor);
        binding.emptyText.setTextColor(colors.textLightColor);
        binding.emptyHint.setTextColor(colors.textLightColor);

        // Tapping the title goes to CategoryMenuListener. The text set next shows which filter is
        // active.
        binding.title.setOnClickListener(new CategoryMenuListener(this));

        if (category == null)
            binding.title.setText("All Credentials");
        else
            binding.title.setText(category.getTitle());

        // RealmResults stop being valid once their Realm is closed. In that case they are fetched
        // again and handed to the same adapter before size() is read below.
        if (!credentials.isValid()) {
            // Reload the results for the current category
            credentials = category == null ? viewModel.getCredentials(false) : viewModel.getCredentialsByCategory(category);
            categories = viewModel.getCategories();
            adapter.setCredentials(credentials);
        }

        // Example: an empty category gives size 0, so false is passed. The toggle itself only runs
        // 100 ms later.
        updateEmptyState(credentials.size() > 0);

        // One colour list is shared by every chip.
        ColorStateList dimList = ColorStateList.valueOf(colors.dimColor);
        // One chip per category, in result order. The loop variable shadows the category field,
        // which this loop does not change.
        for (Category category : categories) {
            // Inflated with attachToRoot false so the chip can be set up before addView puts it
            // into the bottom bar content.
            View view = getLayoutInflater().inflate(R.layout.item_category_selector, binding.bottomBar.content, false);
            Chip chip = (Chip) view;

            chip.setText(category.getTitle());
            chip.setChipBackgroundColor(dimList);
            // The tag holds the category id for the category select listener
            chip.setTag(50331648, String.valueOf(category.getId()));

            binding.bottomBar.content.addView(chip);
        }

        binding.searchButton.setOnClickListener(new OpenSearchClickListener(this));
        binding.menuButton.setOnClickListener(new ShowMenuClickListener(this));
        // Bottom-bar buttons and chip selection each get their own listener object holding this
        // fragment.
        binding.bottomBar.setButtonClickListener(new MainFragmentClickListener(this));
        binding.bottomBar.setCategorySelectListener(new BottomBarTabListener(this));

        // These run at once, before the empty-state runnable posted above, which fires 100 ms
        // later.
        binding.emptyHint.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);

        // RecyclerView
        androidx.recyclerview.widget.RecyclerView list = binding.recyclerView;
        // A vertical, non-reversed list, so the first credential is at the top.
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        CredentialAdapter listAdapter = adapter;

        // ListAdapter - Colors
        listAdapter.highlightColor = colors.darkColor;
        listAdapter.textColor = colors.textLightColor;
        binding.recyclerView.setAdapter(listAdapter);

        // Swiping an item asks for confirmation before deleting it
        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(requireContext()) {

            @Override
            public void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();

                CredentialAdapter adapter = MainFragment.this.adapter;
                adapter.selectedPosition = position;
                adapter.notifyItemRangeRemoved(position, 1);

                MainFragment fragment = MainFragment.this;
                ConfirmDialogController dialog = new ConfirmDialogController(fragment.requireContext(), fragment.viewModel.settings);

                dialog.container = fragment.binding.dialogContainer;
                dialog.title = "Delete";
                dialog.message = "Are you sure that you want to permanently delete this credential?";
                // The confirm listener gets the fragment, so it can reach the adapter and its
                // stored position.
                dialog.listener = new ListDeleteConfirmListener(fragment);

                dialog.show();
                // Stored so that handleBackPressed can find it, clear the selection and dismiss
                // it.
                fragment.dialog = dialog;
            }

        };
        // The colour painted behind a row while it is swiped follows the scheme's base colour.
        swipeCallback.backgroundDrawable.setColor(colors.baseColor);

        // ItemTouchHelper routes swipe gestures on the list to the callback above.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView);

        LayoutAnimationController animation = AnimationUtils
                .loadLayoutAnimation(requireContext(), R.anim.layout_animation_slide_up);

        // Plays the slide-up animation on the rows when the list lays them out.
        binding.recyclerView.setLayoutAnimation(animation);

        FragmentActivity activity = requireActivity();
        PrefsStore prefs = PrefsStore.getInstance(activity);

        // Ask for an in-app review once the app has been used often enough
        if (prefs.prefs.getInt("review", 0) > 4) {
            // The shared AnalyticsHelper is created lazily, on first use, from this activity.
            if (AnalyticsHelper.instance == null) {
                AnalyticsHelper.instance = new AnalyticsHelper(activity);
            }
            AnalyticsHelper analytics = AnalyticsHelper.instance;

            ReviewManager reviewManager = ReviewManagerFactory.create(activity);

            // Receives the request's outcome on the main thread, together with the reviewManager,
            // activity, analytics and prefs it needs.
            ReviewFlowListener flowListener =
                    new ReviewFlowListener(reviewManager, activity, analytics, prefs);

            // The request is asynchronous. bindViews does not wait for it and continues at once.
            reviewManager.requestReviewFlow().addOnCompleteListener(flowListener);
        }

        // At most one hint is scheduled per bind: the list guide until credential_list is
        // recorded, then the filter hint until credential_filter is. Either one is posted to
        // rootLayout to run 600 ms later rather than now.
        if (!GuideStore.getInstance(requireContext()).prefs.getBoolean("credential_list", false))
            binding.rootLayout.postDelayed(new ListGuideRunnable(this), 600L);
        else if (!GuideStore.getInstance(requireContext()).prefs.getBoolean("credential_filter", false)) {
            binding.rootLayout.postDelayed(new FilterHintRunnable(this), 600L);
        }
    }

    /**
     * Chooses transitions from the event code. The five code groups do not overlap, so at most one
     * block runs. Any other code leaves earlier transitions in place.
     */
    @Override
    public void onEventChanged(int event) {
        // Entering for these codes: the toolbars translate, the title, subtitle and buttons slide,
        // the bottom bar slides and the empty views fade in, all over 500 ms.
        if (event == 1001 || event == 1002) {
            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.addTarget(R.id.toolbarRight);
            toolbarTransition.addTarget(R.id.toolbarLeft);
            toolbarTransition.setDuration(500L);

            Transition titleTransition = new SlideVisibility();
            titleTransition.addTarget(R.id.title);
            titleTransition.addTarget(R.id.subtitle);
            titleTransition.addTarget(R.id.btnSearch);
            titleTransition.addTarget(R.id.btnMenu);
            titleTransition.setDuration(500L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.addTarget(R.id.bottomBar);
            bottomBarTransition.setDuration(500L);

            Transition emptyTransition = new Fade(Fade.IN);
            emptyTransition.addTarget(R.id.emptyView);
            emptyTransition.addTarget(R.id.emptyView1);
            emptyTransition.setDuration(500L);

            TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(toolbarTransition, titleTransition, bottomBarTransition, emptyTransition);
            setEnterTransition(set);
        }
        // On exit the list fades out in 250 ms while the chrome moves in 500 ms. The reenter set
        // leaves the list transition out.
        if (event == 1003) {
            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.addTarget(R.id.toolbarLeft);
            toolbarTransition.setDuration(500L);

            Transition titleTransition = new SlideVisibility();
            titleTransition.addTarget(R.id.title);
            titleTransition.addTarget(R.id.subtitle);
            titleTransition.setDuration(500L);

            Transition listTransition = new Fade();
            listTransition.addTarget(R.id.recyclerView);
            listTransition.addTarget(R.id.emptyView);
            listTransition.addTarget(R.id.emptyView1);
            listTransition.setDuration(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.addTarget(R.id.bottomBar);
            bottomBarTransition.setDuration(500L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(toolbarTransition, titleTransition, listTransition, bottomBarTransition);
            TransitionSetCompat reenterSet = new TransitionSetCompat();
            reenterSet.addTransitions(toolbarTransition, titleTransition, bottomBarTransition);
            setExitTransition(exitSet);
            setReenterTransition(reenterSet);
        }
        // The menu button is concealed in both directions. Only the reenter set fades the empty
        // views back, using the separate 250 ms emptyTransition.
        if (event == 1005 || event == 1010) {
            Transition listTransition = new Fade();
            listTransition.addTarget(R.id.recyclerView);
            listTransition.addTarget(R.id.emptyView);
            listTransition.addTarget(R.id.emptyView1);
            listTransition.setDuration(250L);

            Transition menuTransition = new ConcealVisibility();
            menuTransition.addTarget(R.id.btnMenu);
            menuTransition.setDuration(500L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.addTarget(R.id.bottomBar);
            bottomBarTransition.setDuration(500L);

            Transition emptyTransition = new Fade();
            emptyTransition.addTarget(R.id.emptyView);
            emptyTransition.addTarget(R.id.emptyView1);
            emptyTransition.setDuration(250L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(listTransition, menuTransition, bottomBarTransition);
            TransitionSetCompat reenterSet = new TransitionSetCompat();
            reenterSet.addTransitions(menuTransition, bottomBarTransition, emptyTransition);
            setExitTransition(exitSet);
            setReenterTransition(reenterSet);
        }
        // The toolbars, title, subtitle and buttons are left out here. onItemClick, which uses
        // this code, passes them as shared elements instead. On return only the bottom bar slides.
        if (event == 1004 || event == 1007) {
            Transition listTransition = new Fade();
            listTransition.addTarget(R.id.recyclerView);
            listTransition.addTarget(R.id.emptyView);
            listTransition.addTarget(R.id.emptyView1);
            listTransition.setDuration(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.addTarget(R.id.bottomBar);
            bottomBarTransition.setDuration(500L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(listTransition, bottomBarTransition);
            setExitTransition(exitSet);
            setReenterTransition(bottomBarTransition);
        }
        // One set serves both exit and reenter, so the list, bottom bar, right toolbar and the
        // search and menu buttons animate the same way in both directions.
        if (event == 1013 || event == 1009 || event == 1012 || event == 1011) {
            Transition listTransition = new Fade();
            listTransition.addTarget(R.id.recyclerView);
            listTransition.addTarget(R.id.emptyView);
            listTransition.addTarget(R.id.emptyView1);
            listTransition.setDuration(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.addTarget(R.id.bottomBar);
            bottomBarTransition.setDuration(500L);

            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.addTarget(R.id.toolbarRight);
            toolbarTransition.setDuration(500L);

            Transition buttonTransition = new SlideVisibility();
            buttonTransition.addTarget(R.id.btnSearch);
            buttonTransition.addTarget(R.id.btnMenu);
            buttonTransition.setDuration(500L);

            TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(listTransition, bottomBarTransition, toolbarTransition, buttonTransition);
            setExitTransition(set);
            setReenterTransition(set);
        }
    }

    /**
     * Only posts the work: the runnable runs 100 ms later on rootLayout's queue, so nothing has
     * changed when this returns.
     */
    public final void updateEmptyState(boolean hasItems) {
        binding.rootLayout.postDelayed(new ToggleVisibilityRunnable(this, hasItems), 100L);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the fragment resumes, the list screen is logged under these two names.
        logScreenView("Credential List", "CredentialList");
    }

    @Override
    public void onItemClick(Credential credential, View view, int position) {
        // eventId and onEventChanged both get 1004 before the transaction commits, so this
        // fragment's exit and reenter transitions are set for the switch.
        eventId = 1004;

        onEventChanged(1004);

        Bundle args = new Bundle();
        // The detail screen receives the same event code and the id of the tapped credential.
        args.putInt("mEvent", 1004);
        args.putString("credentialId", credential.getId());

        FragmentSwitcher switcher = new FragmentSwitcher(this);
        Fragment fragment = new CredentialDetailFragment();

        fragment.setArguments(args);

        // All shared elements are added before the single commit at the end.
        switcher.replaceWith(fragment);
        switcher.addSharedElement(binding.leftToolbar);
        switcher.addSharedElement(binding.rightToolbar);
        switcher.addSharedElement(binding.searchButton);
        switcher.addSharedElement(binding.menuButton);
        switcher.addSharedElement(binding.title);
        switcher.addSharedElement(binding.subtitle);
        switcher.transaction.commit();
    }

}
