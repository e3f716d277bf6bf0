/*
 * Builds the setup screen's view binding by looking up every required view, colors the views from
 * the view model's ColorScheme, wires the two visibility toggles and the two buttons, and releases
 * the postponed enter transition on the first pre-draw. onEventChanged sets a fade exit transition
 * and a slide-fade enter transition for the container, and onResume logs a screen view. The
 * listener classes get this fragment and reach its views through its binding field only when they
 * fire.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.CheckableImageView;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.databinding.FormScreenBinding;
import app.zalrevan.AppLogger;
import app.toolbar.transition.SlideFadeInTransition;

/**
 * SetupFragment
 * Initial setup screen. Starts with an intro and switches to the password input views
 * when the first button is clicked.
 */
public class SetupFragment extends BaseFragment<FormScreenBinding> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Returns only a fully populated binding; any missing view ends in an exception rather than a
     * null field.
     */
    @Override
    public FormScreenBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        // Inflates without attaching to group, so the parent still adds the root itself. The root
        // is later cast to ScrollView, so the layout's top element must be one.
        View root = inflater.inflate(R.layout.fragment_setup, group, false);

        // Every view of the layout is required; a missing one fails with its resource name
        int id = R.id.appName;
        // id is updated before each lookup, so when a lookup returns null it still names the view
        // that failed, for the exception message below.
        AppCompatTextView appName = root.findViewById(id);
        if (appName != null) {
            id = R.id.btnOk;
            MaterialButton btnOk = root.findViewById(id);
            if (btnOk != null) {
                id = R.id.btnSave;
                MaterialButton btnSave = root.findViewById(id);
                if (btnSave != null) {
                    id = R.id.cPassword;
                    AppCompatEditText cPassword = root.findViewById(id);
                    if (cPassword != null) {
                        id = R.id.container;
                        ConstraintLayout container = root.findViewById(id);
                        if (container != null) {
                            id = R.id.errorText1;
                            AppCompatTextView errorText1 = root.findViewById(id);
                            if (errorText1 != null) {
                                id = R.id.errorText2;
                                AppCompatTextView errorText2 = root.findViewById(id);
                                if (errorText2 != null) {
                                    id = R.id.imageView;
                                    AppCompatImageView imageView = root.findViewById(id);
                                    if (imageView != null) {
                                        id = R.id.info;
                                        TextView info = root.findViewById(id);
                                        if (info != null) {
                                            id = R.id.info1;
                                            TextView info1 = root.findViewById(id);
                                            if (info1 != null) {
                                                id = R.id.password;
                                                AppCompatEditText password = root.findViewById(id);
                                                if (password != null) {
                                                    id = R.id.subText;
                                                    TextView subText = root.findViewById(id);
                                                    if (subText != null) {
                                                        id = R.id.subTitle;
                                                        AppCompatTextView subTitle = root.findViewById(id);
                                                        if (subTitle != null) {
                                                            id = R.id.visibilityPassword;
                                                            CheckableImageView visibilityPassword = root.findViewById(id);
                                                            if (visibilityPassword != null) {
                                                                id = R.id.visibilityPasswordC;
                                                                CheckableImageView visibilityPasswordC = root.findViewById(id);
                                                                if (visibilityPasswordC != null) {
                                                                    // Reached only when all fifteen lookups succeed. The
                                                                    // views are passed by position, so this order must
                                                                    // follow the constructor's parameter order.
                                                                    return new FormScreenBinding((ScrollView) root, appName, btnOk,
                                                                            btnSave, cPassword, container, errorText1, errorText2,
                                                                            imageView, info, info1, password, subText, subTitle,
                                                                            visibilityPassword, visibilityPasswordC);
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
        // Any null lookup falls through to here. For example, if errorText2 is absent, id still
        // holds R.id.errorText2, and its resource name goes into the NullPointerException message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bindViews() {
        // All colors come from the view model's settings ColorScheme. textLightColor is reused for
        // the hint text, the underline tints and both eye icons.
        ColorScheme scheme = viewModel.settings;

        binding.appName.setTextColor(scheme.whiteColor);
        binding.info.setTextColor(scheme.textLightColor);
        binding.password.setHintTextColor(scheme.textLightColor);
        // The tints are single-color ColorStateLists built from textLightColor, so every view
        // state shows the same color.
        binding.password.setBackgroundTintList(ColorStateList.valueOf(scheme.textLightColor));
        binding.visibilityPassword.setImageTintList(ColorStateList.valueOf(scheme.textLightColor));
        binding.confirmPassword.setHintTextColor(scheme.textLightColor);
        binding.confirmPassword.setBackgroundTintList(ColorStateList.valueOf(scheme.textLightColor));
        binding.visibilityPasswordConfirm.setImageTintList(ColorStateList.valueOf(scheme.textLightColor));
        // Both buttons use lightAccent as their background, but only the save button gets a ripple
        // color.
        binding.saveButton.setBackgroundColor(scheme.lightAccent);
        binding.okButton.setBackgroundColor(scheme.lightAccent);
        binding.saveButton.setRippleColor(ColorStateList.valueOf(scheme.rippleColor));

        AppLogger.applyColor(binding.scrollView, scheme.backgroundColor);
        // visibilityPassword drives SetupPasswordVisibilityToggle, which acts on password.
        // visibilityPasswordConfirm drives SetupConfirmVisibilityToggle, which acts on confirmPassword.
        binding.visibilityPassword.setVisibilityListener(new SetupPasswordVisibilityToggle(this));
        binding.visibilityPasswordConfirm.setVisibilityListener(new SetupConfirmVisibilityToggle(this));
        // okButton hides the intro views and reveals the password inputs; saveButton hands over to
        // PasswordSetupClickListener.
        binding.okButton.setOnClickListener(new SetupNextClickListener(this));
        binding.saveButton.setOnClickListener(new PasswordSetupClickListener(this));

        // A one-shot pre-draw listener on the scroll view releases the postponed enter transition
        // after the layout has been measured and laid out.
        binding.scrollView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the postponed enter transition
                        // starts on the first pre-draw only.
                        binding.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                        startPostponedEnterTransition();
                        // Returning false cancels this one frame, so the transition starts before
                        // anything is drawn.
                        return false;
                    }
                });
    }

    @Override
    public void onEventChanged(int eventId) {
        // eventId is not read. Every event sets the same transitions.
        setAllowReturnTransitionOverlap(true);
        // The exit is a plain 500 ms fade. The enter transition targets only R.id.container, so
        // views outside it are not animated by it.
        Transition transition = new Fade();
        transition.setDuration(500L);
        setExitTransition(transition);
        Transition containerTransition = new SlideFadeInTransition();
        containerTransition.addTarget(R.id.container);
        containerTransition.setDuration(500L);
        setEnterTransition(containerTransition);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view, with both arguments set to "Setup", each time the fragment
        // resumes, including returns from other screens.
        logScreenView("Setup", "Setup");
    }

}
