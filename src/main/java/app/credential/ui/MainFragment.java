package app.credential.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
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
import app.dialog.TextItemDialogController;
import app.lists.CredentialAdapter;
import app.toolbar.transition.BottomBarSlideVisibility;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideVisibility;
import app.toolbar.transition.ToolbarTranslateTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.PrefsStore;
import app.ui.decor.SwipeDeleteCallback;

import c.l.b.FragmentActivity;
import c.q.b.ItemTouchHelper;
import c.u.Fade;
import c.u.Transition;

import app.db.proxy.RealmResults;

import io.realm.internal.OsResults;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Credential list screen: shows the credentials of the chosen category, or all of them when no
 * category is set. Row clicks and overflow menu events come back here through the two interfaces.
 */
public class MainFragment extends BaseFragment<BottomBarBinding> implements CredentialAdapter.CredentialClickListener, OverflowMenu.MenuHost {

    public static final int DEFAULT_MODE;

    // Data
    public CredentialAdapter adapter;
    public RealmResults<Category> categories;
    public RealmResults<Credential> credentials;

    // Controllers
    public BaseDialog dialog;

    // State
    public Category category;

    // Controllers
    public l.a.a.a.f_2 showcase;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Looks up every required view in a fixed order. Before each lookup, id is set to that view,
     * so when a lookup returns null, id still names the missing view and the exception below
     * reports it. For example, if btnColor is absent, the message ends with the btnColor resource
     * name. The layout root must be a FrameLayout, or the cast throws.
     */
    @Override
    public BottomBarBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and the caller attaches it.
        View view = inflater.inflate(R.layout.fragment_credentials, container, false);
        int id = R.id.background;
        BottomBarBackground background = (BottomBarBackground) view.findViewById(R.id.background);
        if (background != null) {
            id = R.id.bottomBar;
            BottomBar bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
            if (bottomBar != null) {
                id = R.id.bottomBarTitle;
                AppCompatTextView bottomBarTitle = (AppCompatTextView) view.findViewById(R.id.bottomBarTitle);
                if (bottomBarTitle != null) {
                    id = R.id.btnAdd;
                    AppCompatImageButton btnAdd = (AppCompatImageButton) view.findViewById(R.id.btnAdd);
                    if (btnAdd != null) {
                        id = R.id.btnColor;
                        AppCompatImageButton btnColor = (AppCompatImageButton) view.findViewById(R.id.btnColor);
                        if (btnColor != null) {
                            id = R.id.btnExit;
                            AppCompatImageButton btnExit = (AppCompatImageButton) view.findViewById(R.id.btnExit);
                            if (btnExit != null) {
                                id = R.id.btnMenu;
                                AppCompatImageButton btnMenu = (AppCompatImageButton) view.findViewById(R.id.btnMenu);
                                if (btnMenu != null) {
                                    id = R.id.btnSearch;
                                    AppCompatImageButton btnSearch = (AppCompatImageButton) view.findViewById(R.id.btnSearch);
                                    if (btnSearch != null) {
                                        id = R.id.content;
                                        BottomBarContent content = (BottomBarContent) view.findViewById(R.id.content);
                                        if (content != null) {
                                            id = R.id.dialogContainer;
                                            FrameLayout dialogContainer = (FrameLayout) view.findViewById(R.id.dialogContainer);
                                            if (dialogContainer != null) {
                                                id = R.id.emptyView;
                                                TextView emptyView = (TextView) view.findViewById(R.id.emptyView);
                                                if (emptyView != null) {
                                                    id = R.id.emptyView1;
                                                    TextView emptyView1 = (TextView) view.findViewById(R.id.emptyView1);
                                                    if (emptyView1 != null) {
                                                        id = R.id.recyclerView;
                                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                                                        if (recyclerView != null) {
                                                            id = R.id.scrollView;
                                                            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
                                                            if (scrollView != null) {
                                                                id = R.id.subtitle;
                                                                AppCompatTextView subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
                                                                if (subtitle != null) {
                                                                    id = R.id.title;
                                                                    AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
                                                                    if (title != null) {
                                                                        id = R.id.toolbarLeft;
                                                                        ToolbarBackground toolbarLeft = (ToolbarBackground) view.findViewById(R.id.toolbarLeft);
                                                                        if (toolbarLeft != null) {
                                                                            id = R.id.toolbarRight;
                                                                            ToolbarBackground toolbarRight = (ToolbarBackground) view.findViewById(R.id.toolbarRight);
                                                                            if (toolbarRight != null) {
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
        // Only reached when a lookup failed; id holds the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Back handling is checked in a fixed order: showcase, then the open bottom bar, then a
     * visible dialog. Returning true consumes the press. Returning false leaves it to the caller.
     */
    @Override
    public boolean handleBackPressed() {
        // Case: Showcase visible - mark as seen and close it
        if (showcase != null && showcase.n) {
            // Once "credential_list" is stored as true, bindViews no longer posts the list guide.
            GuideStore.getInstance(n0()).prefs.edit().putBoolean("credential_list", true).apply();
            showcase.b();
            return true;
        }

        // Case: Bottom bar expanded
        if (binding.bottomBar.isOpen) {
            binding.bottomBar.close();
            return true;
        }

        // Case: Dialog
        if (dialog != null && dialog.isVisible()) {
            if (dialog instanceof ConfirmDialogController) {
                // Clears the selection made by the swipe, so a dismissed delete dialog leaves no
                // row marked.
                adapter.clearSelection();
                dialog.dismiss();
                dialog = null;
                return true;
            } else if (dialog instanceof TextItemDialogController) {
                Log.i("StudioLogger", "CategoryFilterDialog");
                dialog.dismiss();
                dialog = null;
                return true;
            }
        }

        return false;
    }

    /**
     * A null category loads all credentials; otherwise only that category's credentials are
     * loaded. The categories are loaded as well, and both are handed to a new adapter.
     */
    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);

        credentials = category == null ? repository.getAllCredentials(false) : repository.getCredentialsByCategory(category);
        categories = repository.getCategories();

        adapter = new CredentialAdapter(this);
        adapter.setCredentials(credentials);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViews() {
        ColorScheme colors = repository.colorScheme;

        // Color Scheme
        binding.leftToolbar.setRippleColor(colors.rippleColor);
        binding.rightToolbar.setRippleColor(colors.rippleColor);
        binding.bottomBar.setColor(colors.overlayColor);
        binding.firstText.setTextColor(colors.textDimColor);
        binding.firstLabel.setTextColor(colors.textLightColor);
        binding.secondLabel.setTextColor(colors.textLightColor);

        binding.secondText.setOnClickListener(new CategoryMenuListener(this));

        // A null category is the unfiltered list, so it gets a fixed title instead of a category
        // name.
        if (category == null)
            binding.secondText.setText("All Credentials");
        else
            binding.secondText.setText(category.getTitle());

        // The Realm results can become invalid between creation and binding. When they have, both
        // queries run again and the adapter gets the fresh results. This must happen before
        // credentials.size() is read below.
        if (!OsResults.nativeIsValid(credentials.e.b)) {
            // Reload the results for the current category
            credentials = category == null ? repository.getAllCredentials(false) : repository.getCredentialsByCategory(category);
            categories = repository.getCategories();
            adapter.setCredentials(credentials);
        }

        // Empty means zero credentials. The visibility change is posted, not applied at once.
        updateEmptyState(credentials.size() > 0);

        ColorStateList dimList = ColorStateList.valueOf(colors.dimColor);
        // The loop variable shadows the category field. Inside the loop it is the chip's category,
        // not the current filter.
        for (Category category : categories) {
            View view = r().inflate(R.layout.item_category_selector, binding.bottomBar.categoryContainer, false);
            Objects.requireNonNull(view, "rootView");
            Chip root = (Chip) view;

            root.setText(category.getTitle());
            root.setChipBackgroundColor(dimList);
            // The tag holds the category id for the category select listener
            root.setTag(50331648, String.valueOf(category.getId()));

            binding.bottomBar.categoryContainer.addView(root);
        }

        binding.fifthButton.setOnClickListener(new MainFragmentCategoryClick(this));
        binding.fourthButton.setOnClickListener(new ShowMenuClickListener(this));
        binding.bottomBar.setButtonClickListener(new MainFragmentClickListener(this));
        binding.bottomBar.setCategorySelectListener(new BottomBarTabListener(this));

        binding.secondLabel.setVisibility(View.GONE);
        binding.firstLabel.setVisibility(View.GONE);

        // RecyclerView
        androidx.recyclerview.widget.RecyclerView list = binding.recyclerView;
        n0();
        list.setLayoutManager(new LinearLayoutManager(1, false));
        CredentialAdapter listAdapter = adapter;

        // ListAdapter - Colors
        listAdapter.highlightColor = colors.darkColor;
        listAdapter.textColor = colors.textLightColor;
        binding.recyclerView.setAdapter(listAdapter);

        // Swiping an item asks for confirmation before deleting it
        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(n0()) {

            @Override
            public void g(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.e();

                CredentialAdapter adapter = MainFragment.this.adapter;
                // The swiped position is remembered on the adapter, so the dialog listener and the
                // back handler can act on that row.
                adapter.selectedPosition = position;
                adapter.a.d(position, 1);

                MainFragment fragment = MainFragment.this;
                ConfirmDialogController dialog = new ConfirmDialogController(fragment.n0(), fragment.repository.colorScheme);

                dialog.container = fragment.binding.contentContainer;
                dialog.title = "Delete";
                dialog.message = "Are you sure that you want to permanently delete this credential?";
                dialog.listener = new SelectionDialogListener(fragment);

                dialog.show();
                // Kept in the field so a back press can find and dismiss it.
                fragment.dialog = dialog;
            }

        };
        swipeCallback.backgroundDrawable.setColor(colors.baseColor);

        new ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView);

        LayoutAnimationController animation = AnimationUtils
                .loadLayoutAnimation(n0(), R.anim.layout_animation_slide_up);

        binding.recyclerView.setLayoutAnimation(animation);

        FragmentActivity activity = m0();
        PrefsStore prefs = PrefsStore.getInstance(activity);

        prefs.prefs.getBoolean("review_done", false);

        // Ask for an in-app review once the app has been used often enough
        if (prefs.prefs.getInt("review", 0) > 4) {
            // The analytics helper is created on first use and then shared.
            if (AnalyticsHelper.instance == null) {
                AnalyticsHelper.instance = new AnalyticsHelper(activity);
            }
            AnalyticsHelper analytics = AnalyticsHelper.instance;

            int dialogWrapperState = PlayCoreDialogWrapperActivity.c;
            PackageManager packageManager = activity.getPackageManager();
            String packageName = activity.getPackageName();
            d.c.a.e.a_2.B(packageManager,
                    new ComponentName(packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    1);

            Context applicationContext = activity.getApplicationContext();
            // The application context is preferred; the activity is the fallback when it is null.
            Context context = applicationContext == null ? activity : applicationContext;

            d.c.a.f.a.f.h_2 reviewService = new d.c.a.f.a.f.h_2(context);
            final d.c.a.f.a.f.c_2 client = new d.c.a.f.a.f.c_2(reviewService);
            d.c.a.f.a.f.h_2 service = client.a;
            d.c.a.f.a.d.f_2 logger = d.c.a.f.a.f.h_2.c;
            logger.b(4, "requestInAppReview (%s)", new Object[]{service.b});

            d.c.a.f.a.h.p request;
            // On this branch the request is failed immediately with an error instead of being
            // sent, as the log line states.
            if (service.a == null) {
                logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
                d.c.a.f.a.f.e_2 error = new d.c.a.f.a.f.e_2();
                request = new d.c.a.f.a.h.p();
                request.c(error);
            } else {
                d.c.a.f.a.h.m completion = new d.c.a.f.a.h.m<>();
                service.a.a(new d.c.a.f.a.f.f_2(service, completion, completion));
                request = completion.a;
            }

            // Receives the request's outcome on the executor below, together with the client,
            // activity, analytics and prefs it needs.
            ReviewFlowListener flowListener =
                    new ReviewFlowListener(client, activity, analytics, prefs);

            Objects.requireNonNull(request);
            Executor executor = d.c.a.f.a.h.d_2.a;
            request.b.a(new d.c.a.f.a.h.f_2<>(executor, flowListener));
            request.d();
        }

        // At most one guide is posted per bind, 600 ms after binding. The list guide comes first,
        // and the filter hint only appears once the list guide is marked as seen.
        if (!GuideStore.getInstance(n0()).prefs.getBoolean("credential_list", false))
            binding.rootLayout.postDelayed(new CategoryFilterGuideRunnable(this), 600L);
        else if (!GuideStore.getInstance(n0()).prefs.getBoolean("credential_filter", false)) {
            binding.rootLayout.postDelayed(new CategoryHintRunnable(this), 600L);
        }
    }

    /**
     * Picks the transitions for the given event code. The code sets do not overlap, so at most one
     * block runs. Unknown codes change nothing. Toolbar and bar transitions run for 500 ms, list
     * fades for 250 ms.
     */
    @Override
    public void onEventChanged(int event) {
        if (event == 1001 || event == 1002) {
            // Events 1001 and 1002 move both toolbars, the title group and the bottom bar, and
            // fade the empty views.
            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.f(R.id.toolbarRight);
            toolbarTransition.f(R.id.toolbarLeft);
            toolbarTransition.L(500L);

            Transition titleTransition = new SlideVisibility();
            titleTransition.f(R.id.title);
            titleTransition.f(R.id.subtitle);
            titleTransition.f(R.id.btnSearch);
            titleTransition.f(R.id.btnMenu);
            titleTransition.L(500L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.f(R.id.bottomBar);
            bottomBarTransition.L(500L);

            Transition emptyTransition = new Fade(1);
            emptyTransition.f(R.id.emptyView);
            emptyTransition.f(R.id.emptyView1);
            emptyTransition.L(500L);

            TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(toolbarTransition, titleTransition, bottomBarTransition, emptyTransition);
            h().f = set;
        }
        if (event == 1003) {
            // Event 1003 moves only the left toolbar and only the title and subtitle.
            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.f(R.id.toolbarLeft);
            toolbarTransition.L(500L);

            Transition titleTransition = new SlideVisibility();
            titleTransition.f(R.id.title);
            titleTransition.f(R.id.subtitle);
            titleTransition.L(500L);

            Transition listTransition = new Fade();
            listTransition.f(R.id.recyclerView);
            listTransition.f(R.id.emptyView);
            listTransition.f(R.id.emptyView1);
            listTransition.L(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.f(R.id.bottomBar);
            bottomBarTransition.L(500L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(toolbarTransition, titleTransition, listTransition, bottomBarTransition);
            TransitionSetCompat reenterSet = new TransitionSetCompat();
            // This set has no list fade, so only the exit set fades the list.
            reenterSet.addTransitions(toolbarTransition, titleTransition, bottomBarTransition);
            h().h = exitSet;
            h().i = reenterSet;
        }
        // Events 1005 and 1010 hide the menu button instead of moving the toolbars.
        if (event == 1005 || event == 1010) {
            Transition listTransition = new Fade();
            listTransition.f(R.id.recyclerView);
            listTransition.f(R.id.emptyView);
            listTransition.f(R.id.emptyView1);
            listTransition.L(250L);

            Transition menuTransition = new ConcealVisibility();
            menuTransition.f(R.id.btnMenu);
            menuTransition.L(500L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.f(R.id.bottomBar);
            bottomBarTransition.L(500L);

            Transition emptyTransition = new Fade();
            emptyTransition.f(R.id.emptyView);
            emptyTransition.f(R.id.emptyView1);
            emptyTransition.L(250L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(listTransition, menuTransition, bottomBarTransition);
            TransitionSetCompat reenterSet = new TransitionSetCompat();
            // This set fades the empty views instead of the whole list.
            reenterSet.addTransitions(menuTransition, bottomBarTransition, emptyTransition);
            h().h = exitSet;
            h().i = reenterSet;
        }
        // Events 1004 and 1007 touch only the list and the bottom bar. Row clicks use 1004.
        if (event == 1004 || event == 1007) {
            Transition listTransition = new Fade();
            listTransition.f(R.id.recyclerView);
            listTransition.f(R.id.emptyView);
            listTransition.f(R.id.emptyView1);
            listTransition.L(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.f(R.id.bottomBar);
            bottomBarTransition.L(500L);

            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(listTransition, bottomBarTransition);
            h().h = exitSet;
            x0(bottomBarTransition);
        }
        // These four events share a single set for both assignments below.
        if (event == 1013 || event == 1009 || event == 1012 || event == 1011) {
            Transition listTransition = new Fade();
            listTransition.f(R.id.recyclerView);
            listTransition.f(R.id.emptyView);
            listTransition.f(R.id.emptyView1);
            listTransition.L(250L);

            Transition bottomBarTransition = new BottomBarSlideVisibility();
            bottomBarTransition.f(R.id.bottomBar);
            bottomBarTransition.L(500L);

            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.f(R.id.toolbarRight);
            toolbarTransition.L(500L);

            Transition buttonTransition = new SlideVisibility();
            buttonTransition.f(R.id.btnSearch);
            buttonTransition.f(R.id.btnMenu);
            buttonTransition.L(500L);

            TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(listTransition, bottomBarTransition, toolbarTransition, buttonTransition);
            h().h = set;
            h().i = set;
        }
    }

    /**
     * hasItems is true when at least one credential exists. The toggle runs 100 ms later, posted
     * on the root layout.
     */
    public final void updateEmptyState(boolean hasItems) {
        binding.rootLayout.postDelayed(new ToggleVisibilityRunnable(this, hasItems), 100L);
    }

    /**
     * Logs the screen view every time this runs.
     */
    @Override
    public void b0() {
        C = true;

        logScreenView("Credential List", "CredentialList");
    }

    /**
     * The event id is stored and its transitions are set before the transaction is built, so the
     * outgoing transitions match event 1004.
     */
    @Override
    public void onItemClick(Credential credential, View view, int position) {
        eventId = 1004;

        onEventChanged(1004);

        Bundle args = new Bundle();
        // Passes the same event code and the clicked credential's id to the detail screen.
        args.putInt("mEvent", 1004);
        args.putString("credentialId", credential.getId());

        FragmentSwitcher switcher = new FragmentSwitcher(this);
        Fragment fragment = new CredentialDetailFragment();

        fragment.r0(args);

        // The toolbars, the two buttons and the two title texts are shared with the detail screen.
        switcher.replaceWith(fragment);
        switcher.addSharedElement(binding.leftToolbar);
        switcher.addSharedElement(binding.rightToolbar);
        switcher.addSharedElement(binding.fifthButton);
        switcher.addSharedElement(binding.fourthButton);
        switcher.addSharedElement(binding.secondText);
        switcher.addSharedElement(binding.firstText);
        switcher.transaction.c();
    }

}
