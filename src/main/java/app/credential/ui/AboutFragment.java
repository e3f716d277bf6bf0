/*
 * Builds the about screen. createBinding inflates the layout and collects its views into a
 * ToolbarScrollBinding. onViewCreated then colours and fills those views and gives each link
 * button its own click listener. onEventChanged sets up the screen's transitions when it receives
 * event 1013. openUrl launches a view intent for a link and logs a select-content event, and
 * onResume logs a screen view each time it runs. Every colour comes from the view model's
 * settings.
 */
package app.credential.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.Transition;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.databinding.ToolbarScrollBinding;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.PrefsStore;

public class AboutFragment extends BaseFragment<ToolbarScrollBinding> {
    /**
     * Opens url with a view intent. Any exception from startActivity is caught and ignored, for
     * example when no app can handle the link, so the method still returns normally.
     */
    public final void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {

        }
        // This sits after the try block, so an open_websites select_content event is logged even
        // when no activity was started.
        logSelectContent("select_content", "open_websites");
    }

    /**
     * Inflates fragment_about without attaching it to container, then looks up each required view
     * in a fixed order. The binding is built only when all sixteen views are found.
     */
    @Override
    public ToolbarScrollBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        // id always holds the ID currently being looked up, so a failed lookup falls through with
        // id naming the first missing view. For example, if icon is absent, id is R.id.icon when
        // the throw below runs, and the message names the icon resource.
        int id = R.id.app_name;
        AppCompatTextView appName = root.findViewById(R.id.app_name);
        if (appName != null) {
            id = R.id.btnBack;
            AppCompatImageButton btnBack = root.findViewById(R.id.btnBack);
            if (btnBack != null) {
                id = R.id.guide;
                MaterialButton guide = root.findViewById(R.id.guide);
                if (guide != null) {
                    id = R.id.icon;
                    AppCompatImageView icon = root.findViewById(R.id.icon);
                    if (icon != null) {
                        id = R.id.installationId;
                        TextView installationId = root.findViewById(R.id.installationId);
                        if (installationId != null) {
                            id = R.id.itemContainer;
                            LinearLayout itemContainer = root.findViewById(R.id.itemContainer);
                            if (itemContainer != null) {
                                id = R.id.licence;
                                MaterialButton licence = root.findViewById(R.id.licence);
                                if (licence != null) {
                                    id = R.id.privacy;
                                    MaterialButton privacy = root.findViewById(R.id.privacy);
                                    if (privacy != null) {
                                        id = R.id.rate;
                                        MaterialButton rate = root.findViewById(R.id.rate);
                                        if (rate != null) {
                                            id = R.id.scrollView;
                                            ScrollView scrollView = root.findViewById(R.id.scrollView);
                                            if (scrollView != null) {
                                                id = R.id.share;
                                                MaterialButton share = root.findViewById(R.id.share);
                                                if (share != null) {
                                                    id = R.id.subtitle;
                                                    AppCompatTextView subtitle = root.findViewById(R.id.subtitle);
                                                    if (subtitle != null) {
                                                        id = R.id.title;
                                                        AppCompatTextView title = root.findViewById(R.id.title);
                                                        if (title != null) {
                                                            id = R.id.toolbarLeft;
                                                            ToolbarBackground toolbarLeft = root.findViewById(R.id.toolbarLeft);
                                                            if (toolbarLeft != null) {
                                                                id = R.id.tos;
                                                                MaterialButton tos = root.findViewById(R.id.tos);
                                                                if (tos != null) {
                                                                    id = R.id.version;
                                                                    AppCompatTextView version = root.findViewById(R.id.version);
                                                                    if (version != null) {
                                                                        // The root is cast to FrameLayout, so the layout's
                                                                        // top-level view must be a FrameLayout or this
                                                                        // throws ClassCastException.
                                                                        return new ToolbarScrollBinding((FrameLayout) root, appName,
                                                                                btnBack, guide, icon, installationId, itemContainer,
                                                                                licence, privacy, rate, scrollView,
                                                                                share, subtitle, title, toolbarLeft,
                                                                                tos, version);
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
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name of id, which goes into the NullPointerException message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the screen's transitions only when eventId is 1013. Any other value leaves the
     * transitions as they were.
     */
    @Override
    public void onEventChanged(int eventId) {
        if (eventId == 1013) {

            // addTarget with a String matches views by transition name, not by ID, so this acts on
            // whichever view carries the name toolbar_1.
            Transition toolbarTransition = new ToolbarBackgroundTransition();
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.setDuration(500L);

            // A single ConcealVisibility covers both title_1 and title_2, so the two titles share
            // one animation and one duration.
            Transition titleTransition = new ConcealVisibility();
            titleTransition.addTarget("title_1");
            titleTransition.addTarget("title_2");
            titleTransition.setDuration(500L);

            TransitionSetCompat sharedTransition = new TransitionSetCompat();
            sharedTransition.addTransitions(toolbarTransition, titleTransition);

            // The toolbar and title set is the shared-element enter transition. The item-list and
            // back-button set is the enter and return transition.
            setSharedElementEnterTransition(sharedTransition);

            // Unlike the shared-element targets, these two transitions pick their views by
            // resource ID, itemContainer here and btnBack below, which are views looked up in
            // createBinding.
            Transition itemTransition = new SlideFadeInTransition();
            itemTransition.addTarget(R.id.itemContainer);
            itemTransition.setDuration(500L);

            Transition backTransition = new ConcealVisibility();
            backTransition.addTarget(R.id.btnBack);
            backTransition.setDuration(500L);

            TransitionSetCompat contentTransition = new TransitionSetCompat();
            contentTransition.addTransitions(itemTransition, backTransition);

            // The same set instance is used for both enter and return, so changing it changes both.
            setEnterTransition(contentTransition);
            setReturnTransition(contentTransition);
        }
    }

    @Override

    public void bindViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged every time onResume runs, not only on first creation.
        logScreenView("About", "About");
    }

    /**
     * Colours and fills the bound views and wires the click listeners. It reads viewModel and
     * binding, so both must already be set when the view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedState) {

        // Text on the app name, version and link buttons uses whiteColor. The subtitle uses
        // textDimColor, the installation ID uses textLightColor, and the toolbar background uses
        // rippleDarkColor.
        final ColorScheme colors = viewModel.settings;

        binding.subtitleView.setTextColor(colors.textDimColor);
        binding.toolbarBackground.setColor(colors.rippleDarkColor);
        binding.appName.setTextColor(colors.whiteColor);
        binding.version.setTextColor(colors.whiteColor);
        // The version label is a fixed three-line text. String.format fills only the %s, and each
        // \n starts a new line.
        binding.version.setText(String.format("Version %s\nWebsite: www.vaultapp.example\nEmail: support@vaultapp.example", "1.4.4"));
        binding.share.setTextColor(colors.whiteColor);
        // OR-ing UNDERLINE_TEXT_FLAG into the current paint flags adds an underline and keeps the
        // button's other flags. The same step is repeated for all six link buttons.
        binding.share.setPaintFlags(binding.share.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.rate.setTextColor(colors.whiteColor);
        binding.rate.setPaintFlags(binding.rate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.licence.setTextColor(colors.whiteColor);
        binding.licence.setPaintFlags(binding.licence.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tos.setTextColor(colors.whiteColor);
        binding.tos.setPaintFlags(binding.tos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.privacy.setTextColor(colors.whiteColor);
        binding.privacy.setPaintFlags(binding.privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.guide.setTextColor(colors.whiteColor);
        binding.guide.setPaintFlags(binding.guide.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.installationId.setTextColor(colors.textLightColor);
        // The installationId shows the prefs string "i". If that value is absent, setText(null) leaves
        // the installationId empty.
        final PrefsStore prefs = PrefsStore.getInstance(requireContext());
        binding.installationId.setText(prefs.prefs.getString("i", null));

        // Each listener is given this fragment so its click can call back into it. The back button
        // and each of the six link buttons get their own listener class.
        binding.backButton.setOnClickListener(new AboutBackClickListener(this));
        binding.share.setOnClickListener(new ShareClickListener(this));
        binding.rate.setOnClickListener(new RateAppClickListener(this));
        binding.guide.setOnClickListener(new GuideClickListener(this));
        binding.tos.setOnClickListener(new TermsClickListener(this));
        binding.privacy.setOnClickListener(new PrivacyClickListener(this));
        binding.licence.setOnClickListener(new LicensesClickListener(this));
    }
}
