/*
 * Runs the settings screen: onCreate loads the PrefsStore, createBinding inflates the settings
 * layout, and onViewCreated fills each toggle and choice row from stored preferences and the view
 * model's ColorScheme, attaching listeners that write changes back. The auto lock row opens a
 * radio panel through showPreferenceDialog, which animates it into dialogContainer and keeps it in
 * preferenceDialog so that the next back press closes it. Without premium, the biometric and
 * autofill toggles are shown disabled and their preferences are cleared. A back press that closes
 * no panel also resets a background animation index above 1 to 1. Event 1011 installs the enter
 * and return transitions.
 */
package app.credential.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;
import com.renneto.widget.viewgroup.ToggleLayout;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.biometric.BiometricHelper;
import app.databinding.RadioDialogBinding;
import app.databinding.ToggleGridBinding;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDismissClickListener;
import app.dialog.RadioCancelClickListener;
import app.dialog.RadioCheckListener;
import app.dialog.RadioSelectionPanel;
import app.helper.FragmentHelper;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.CustomToast;
import app.ui.PrefsStore;

public class WidgetSettingsFragment extends BaseFragment {

    /**
     * Set in onCreate and read by every row bound in onViewCreated and by listeners such as
     * AutoLockClickListener, so onCreate must run before either.
     */
    public PrefsStore preferences;
    /**
     * The radio panel last opened by showPreferenceDialog; handleBackPressed dismisses it while it
     * is visible and then sets this to null.
     */
    public BaseDialog preferenceDialog;
    /**
     * The stored background_animation index, read in onViewCreated with a default of 1 and used to
     * pick the header label; promptPremium resets the stored value when this is above 1 and
     * premium is absent.
     */
    public int backgroundAnimation;

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, and the root must be a FrameLayout because it is cast to one
        // for the binding.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // missingId moves to each id just before that id is looked up, so a null lookup falls out
        // of the nested checks with missingId naming the absent view; a layout lacking R.id.title
        // reaches the throw with missingId equal to R.id.title.
        int missingId = R.id.animation;
        FrameLayout animation = (FrameLayout) view.findViewById(R.id.animation);
        if (animation != null) {
            missingId = R.id.animationValue;
            AppCompatTextView animationValue = (AppCompatTextView) view.findViewById(R.id.animationValue);
            if (animationValue != null) {
                missingId = R.id.auto_fill_switch;
                ToggleLayout autoFillSwitch = (ToggleLayout) view.findViewById(R.id.auto_fill_switch);
                if (autoFillSwitch != null) {
                    missingId = R.id.autoLock;
                    FrameLayout autoLock = (FrameLayout) view.findViewById(R.id.autoLock);
                    if (autoLock != null) {
                        missingId = R.id.autoLockValue;
                        AppCompatTextView autoLockValue = (AppCompatTextView) view.findViewById(R.id.autoLockValue);
                        if (autoLockValue != null) {
                            missingId = R.id.biometric_switch;
                            ToggleLayout biometricSwitch = (ToggleLayout) view.findViewById(R.id.biometric_switch);
                            if (biometricSwitch != null) {
                                missingId = R.id.btnBack;
                                AppCompatImageButton btnBack = (AppCompatImageButton) view.findViewById(R.id.btnBack);
                                if (btnBack != null) {
                                    missingId = R.id.clipboard_switch;
                                    ToggleLayout clipboardSwitch = (ToggleLayout) view.findViewById(R.id.clipboard_switch);
                                    if (clipboardSwitch != null) {
                                        missingId = R.id.dialog_container;
                                        FrameLayout dialogContainer = (FrameLayout) view.findViewById(R.id.dialog_container);
                                        if (dialogContainer != null) {
                                            missingId = R.id.floatTheme;
                                            FrameLayout floatTheme = (FrameLayout) view.findViewById(R.id.floatTheme);
                                            if (floatTheme != null) {
                                                missingId = R.id.floatThemeValue;
                                                AppCompatTextView floatThemeValue = (AppCompatTextView) view.findViewById(R.id.floatThemeValue);
                                                if (floatThemeValue != null) {
                                                    missingId = R.id.itemContainer;
                                                    LinearLayout itemContainer = (LinearLayout) view.findViewById(R.id.itemContainer);
                                                    if (itemContainer != null) {
                                                        missingId = R.id.scrollView;
                                                        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
                                                        if (scrollView != null) {
                                                            missingId = R.id.subtitle;
                                                            AppCompatTextView subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
                                                            if (subtitle != null) {
                                                                missingId = R.id.title;
                                                                AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
                                                                if (title != null) {
                                                                    missingId = R.id.toolbarLeft;
                                                                    ToolbarBackground toolbarLeft = (ToolbarBackground) view.findViewById(R.id.toolbarLeft);
                                                                    if (toolbarLeft != null) {
                                                                        missingId = R.id.wipeData;
                                                                        FrameLayout wipeData = (FrameLayout) view.findViewById(R.id.wipeData);
                                                                        if (wipeData != null) {
                                                                            missingId = R.id.wipeDataValue;
                                                                            AppCompatTextView wipeDataValue = (AppCompatTextView) view.findViewById(R.id.wipeDataValue);
                                                                            if (wipeDataValue != null) {
                                                                                // Reached only when all eighteen lookups returned a
                                                                                // view.
                                                                                return new ToggleGridBinding((FrameLayout) view, animation,
                                                                                        animationValue, autoFillSwitch, autoLock, autoLockValue, biometricSwitch,
                                                                                        btnBack, clipboardSwitch, dialogContainer, floatTheme,
                                                                                        floatThemeValue, itemContainer, scrollView, subtitle, title,
                                                                                        toolbarLeft, wipeData, wipeDataValue);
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
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // names the missing view instead of a bare number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean handleBackPressed() {
        // A visible panel takes priority: it is dismissed, the reference is dropped and true is
        // returned, while every other path returns false.
        if (preferenceDialog != null && preferenceDialog.isVisible()) {
            preferenceDialog.dismiss();
            preferenceDialog = null;
            return true;
        } else {
            // Runs on every back press that does not dismiss a panel, before false is returned.
            promptPremium();
        }
        return false;
    }

    public final void promptPremium() {
        // Both conditions are needed, because premium users keep any index and indexes 0 and 1 are
        // kept for everyone. For example, a non-premium user with backgroundAnimation 2 has
        // background_animation rewritten to 1, and a bundle with mEvent 2003 and
        // backgroundAnimationChanged 1 is sent through notifyState; the field itself is not
        // changed here.
        if (!viewModel.backupManager.isPremium() && backgroundAnimation > 1) {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            preferences.prefs.edit().putInt("background_animation", 1).apply();
            Bundle bundle = new Bundle();
            bundle.putInt("mEvent", 2003);
            bundle.putInt("backgroundAnimationChanged", 1);
            notifyState(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1223 is handled, and other results are ignored. RESULT_OK turns the
        // autofill toggle on; any other result code shows a toast in the scheme's tint colour and
        // turns it off, so the toggle matches the outcome.
        if (requestCode == 1223) {
            if (resultCode == Activity.RESULT_OK) {
                ((ToggleGridBinding) binding).firstToggle.setChecked(true);
            } else {
                CustomToast.make(requireContext(), viewModel.settings.tintColor, "AutoFill service not enabled. Please try again.").show();
                ((ToggleGridBinding) binding).firstToggle.setChecked(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onCreate runs before onViewCreated, which reads preferences.prefs
        // for every row.
        preferences = PrefsStore.getInstance(requireContext());
    }

    @Override
    public void onEventChanged(int event) {
        // Only event 1011 sets up transitions, and other events are ignored. The toolbar and title
        // transitions form the shared-element enter set. The item-container and back-button
        // transitions form a second set, and that same instance is both the enter and the return
        // transition.
        if (event == 1011) {
            // All four transitions run for 500 ms, so the shared elements, the item list and the
            // back button move together.
            Transition toolbarTransition = new ToolbarBackgroundTransition();
            // A string target matches views by transition name, so toolbar_1, title_1 and title_2
            // must be transition names set on the shared views.
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.setDuration(500L);

            Transition titleTransition = new ConcealVisibility();
            titleTransition.addTarget("title_1");
            titleTransition.addTarget("title_2");
            titleTransition.setDuration(500L);

            TransitionSetCompat transitionSet = new TransitionSetCompat();
            transitionSet.addTransitions(toolbarTransition, titleTransition);
            setSharedElementEnterTransition(transitionSet);

            Transition itemTransition = new SlideFadeInTransition();
            // An int target matches by view id, unlike the name targets of the shared set.
            itemTransition.addTarget(R.id.itemContainer);
            itemTransition.setDuration(500L);

            Transition backTransition = new ConcealVisibility();
            backTransition.addTarget(R.id.btnBack);
            backTransition.setDuration(500L);

            TransitionSetCompat transitionSetCompat = new TransitionSetCompat();
            transitionSetCompat.addTransitions(itemTransition, backTransition);
            setEnterTransition(transitionSetCompat);
            setReturnTransition(transitionSetCompat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only the first one.
        logScreenView("Setting", "Setting");
    }

    /**
     * Shows a radio choice panel inside dialogContainer and records it as preferenceDialog. options
     * needs at least two entries because the first two are read unconditionally, and entries past
     * the fourth are never shown. pendingIndex must be a valid index into options, or
     * options[pendingIndex] throws.
     */
    public final void showPreferenceDialog(String title, String[] options, int pendingIndex, RadioSelectionPanel.SelectionListener selectionListener) {
        // This scheme colours the panel background with tintColor and both button ripples with
        // darkColor.
        ColorScheme scheme = viewModel.settings;
        RadioSelectionPanel panel = new RadioSelectionPanel(requireContext(), scheme);
        FrameLayout container = ((ToggleGridBinding) binding).dialogContainer;
        panel.container = container;
        panel.title = title;
        panel.options = options;
        // selectedIndex and selectedValue start from the current choice; for pendingIndex 2,
        // selectedValue is options[2].
        panel.selectedIndex = pendingIndex;
        panel.selectedValue = options[pendingIndex];
        // Maps the index to one of the four radio ids. An index of 4 or more leaves checkedId as
        // the panel already had it, because no radio button exists for it.
        if (pendingIndex == 0) {
            panel.checkedId = R.id.radioButton1;
        } else if (pendingIndex == 1) {
            panel.checkedId = R.id.radioButton2;
        } else if (pendingIndex == 2) {
            panel.checkedId = R.id.radioButton3;
        } else if (pendingIndex == 3) {
            panel.checkedId = R.id.radioButton4;
        }
        panel.listener = selectionListener;
        // Ends any running transition on the container first, so a panel opened while another is
        // still animating starts from settled views.
        TransitionManager.endTransitions(container);
        // Inflated with the container as parent for layout params but not attached; the Scene
        // passed to TransitionManager.go later replaces the container's children with it.
        View dialogView = LayoutInflater.from(panel.context).inflate(R.layout.dialog_preference, panel.container, false);
        ConstraintLayout dialogLayout = (ConstraintLayout) dialogView;
        // Same pattern as createBinding: missingId tracks the id being looked up, so the throw
        // below names the first absent view.
        int missingId = R.id.dialog_cancel;
        MaterialButton cancelButton = (MaterialButton) dialogView.findViewById(R.id.dialog_cancel);
        if (cancelButton != null) {
            missingId = R.id.dialog_ok;
            MaterialButton okButton = (MaterialButton) dialogView.findViewById(R.id.dialog_ok);
            if (okButton != null) {
                missingId = R.id.dialog_title;
                AppCompatTextView titleView = (AppCompatTextView) dialogView.findViewById(R.id.dialog_title);
                if (titleView != null) {
                    missingId = R.id.radioButton1;
                    AppCompatRadioButton radioButton1 = (AppCompatRadioButton) dialogView.findViewById(R.id.radioButton1);
                    if (radioButton1 != null) {
                        missingId = R.id.radioButton2;
                        AppCompatRadioButton radioButton2 = (AppCompatRadioButton) dialogView.findViewById(R.id.radioButton2);
                        if (radioButton2 != null) {
                            missingId = R.id.radioButton3;
                            AppCompatRadioButton radioButton3 = (AppCompatRadioButton) dialogView.findViewById(R.id.radioButton3);
                            if (radioButton3 != null) {
                                missingId = R.id.radioButton4;
                                AppCompatRadioButton radioButton4 = (AppCompatRadioButton) dialogView.findViewById(R.id.radioButton4);
                                if (radioButton4 != null) {
                                    missingId = R.id.radioGroup;
                                    RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                                    if (radioGroup != null) {
                                        panel.binding = new RadioDialogBinding((ConstraintLayout) dialogView, dialogLayout, cancelButton, okButton, titleView,
                                                radioButton1, radioButton2, radioButton3, radioButton4, radioGroup);
                                        // The two casts that follow require both button
                                        // backgrounds to be RippleDrawables, or a
                                        // ClassCastException is thrown.
                                        dialogLayout.setBackgroundTintList(ColorStateList.valueOf(panel.colorScheme.tintColor));
                                        ((RippleDrawable) panel.binding.okButton.getBackground())
                                                .setColor(ColorStateList.valueOf(panel.colorScheme.darkColor));
                                        ((RippleDrawable) panel.binding.cancelButton.getBackground())
                                                .setColor(ColorStateList.valueOf(panel.colorScheme.darkColor));
                                        String dialogTitle = panel.title;
                                        // A null title leaves whatever text the layout defines.
                                        if (dialogTitle != null) {
                                            panel.binding.dialogTitle.setText(dialogTitle);
                                        }
                                        // The first two options are always written, and the third
                                        // and fourth buttons are hidden when options has only 2 or
                                        // 3 entries; with two entries, radioButton3 and
                                        // radioButton4 are both GONE.
                                        panel.binding.radioButton1.setText(panel.options[0]);
                                        panel.binding.radioButton2.setText(panel.options[1]);
                                        if (panel.options.length > 2) {
                                            panel.binding.radioButton3.setText(panel.options[2]);
                                        } else {
                                            panel.binding.radioButton3.setVisibility(View.GONE);
                                        }
                                        if (panel.options.length > 3) {
                                            panel.binding.radioButton4.setText(panel.options[3]);
                                        } else {
                                            panel.binding.radioButton4.setVisibility(View.GONE);
                                        }
                                        // The check is applied before the listener is attached, so
                                        // the initial selection does not reach RadioCheckListener
                                        // and only later changes do.
                                        panel.binding.radioGroup.check(panel.checkedId);
                                        panel.binding.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(panel));
                                        panel.binding.okButton.setOnClickListener(new ConfirmDismissClickListener(panel));
                                        panel.binding.cancelButton.setOnClickListener(new RadioCancelClickListener(panel));
                                        // Making the container clickable lets it consume taps that
                                        // land outside the panel content.
                                        panel.container.setClickable(true);
                                        // The container's background transition excludes the
                                        // content, which gets its own fade, so the two run side by
                                        // side for 500 ms.
                                        Transition backgroundTransition = new ToolbarBackgroundFadeTransition(0);
                                        backgroundTransition.addTarget(panel.container);
                                        backgroundTransition.excludeTarget(panel.binding.content, true);
                                        backgroundTransition.setDuration(500L);
                                        // Mode 1 is Fade.IN, so the content fades in as it
                                        // appears.
                                        Transition fadeTransition = new Fade(1);
                                        fadeTransition.addTarget(panel.binding.content);
                                        fadeTransition.setDuration(500L);
                                        TransitionSetCompat transitionSet = new TransitionSetCompat();
                                        transitionSet.addTransitions(backgroundTransition, fadeTransition);
                                        // go swaps the container's children for the panel content
                                        // and runs the set across that change.
                                        TransitionManager.go(new Scene(panel.container, panel.binding.content), transitionSet);
                                        panel.showing = true;
                                        // Recorded once the panel is up, so that handleBackPressed
                                        // can dismiss it.
                                        preferenceDialog = panel;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every row below takes its colours from this scheme and its stored value from
        // preferences, which onCreate has already loaded.
        ColorScheme scheme = viewModel.settings;
        ((ToggleGridBinding) binding).subtitle.setTextColor(scheme.textDimColor);
        ((ToggleGridBinding) binding).toolbar.setColor(scheme.rippleDarkColor);
        ((ToggleGridBinding) binding).backButton.setOnClickListener(new SettingsBackClickListener(this));
        // The default of 1 applies when the key was never written; the value indexes animationData
        // below, so it must stay within that array.
        backgroundAnimation = preferences.prefs.getInt("background_animation", 1);
        String[] animationData = getResources().getStringArray(R.array.animation_data);
        // Without premium, only the third label, at index 2, gets the suffix; a label X becomes X
        // (Premium).
        if (!viewModel.backupManager.isPremium()) {
            animationData[2] = FragmentHelper.buildString(new StringBuilder(), animationData[2], " (Premium)");
        }
        // The cast requires the header background to be a RippleDrawable.
        RippleDrawable background = (RippleDrawable) ((ToggleGridBinding) binding).headerLayout.getBackground();
        background.setColor(ColorStateList.valueOf(scheme.darkColor));
        ((ToggleGridBinding) binding).titleText.setText(animationData[backgroundAnimation]);
        ((ToggleGridBinding) binding).headerLayout.setOnClickListener(new BackgroundAnimationToggleListener(this, scheme, animationData));
        ((ToggleGridBinding) binding).thirdToggle.setColors(scheme.solidColor, scheme.softColor);
        ((ToggleGridBinding) binding).thirdToggle.setRippleColor(scheme.darkColor);
        ((ToggleGridBinding) binding).thirdToggle.setChecked(preferences.prefs.getBoolean("clipboard", true));
        ((ToggleGridBinding) binding).thirdToggle.setOnCheckedChangeListener(new ClipboardToggleListener(this));
        // Status 0 gets an enabled toggle showing biometric_auth (default false), 11 gets a
        // dimmed, disabled toggle, and any other status hides the row.
        int biometricStatus = BiometricHelper.getBiometricStatus(requireContext());
        if (biometricStatus == 0) {
            ((ToggleGridBinding) binding).secondToggle.setColors(scheme.solidColor, scheme.softColor);
            ((ToggleGridBinding) binding).secondToggle.setRippleColor(scheme.darkColor);
            ((ToggleGridBinding) binding).secondToggle.setChecked(preferences.prefs.getBoolean("biometric_auth", false));
            ((ToggleGridBinding) binding).secondToggle.setOnCheckedChangeListener(new BiometricSwitchListener(this));
        } else if (biometricStatus == 11) {
            ((ToggleGridBinding) binding).secondToggle.setColors(scheme.solidColor, scheme.softColor);
            ((ToggleGridBinding) binding).secondToggle.setRippleColor(scheme.darkColor);
            ((ToggleGridBinding) binding).secondToggle.getChildAt(0).setAlpha(0.5f);
            ((ToggleGridBinding) binding).secondToggle.setEnabled(false);
            ((ToggleGridBinding) binding).secondToggle.setOnCheckedChangeListener(new FingerprintToggleListener(this));
        } else {
            ((ToggleGridBinding) binding).secondToggle.setVisibility(View.GONE);
        }
        // Runs after the status branch and overrides it. A non-premium user with status 0 ends
        // with the toggle unchecked, disabled and dimmed, biometric_auth false and the listener
        // replaced by ToggleEventListener. A hidden toggle stays GONE because visibility is not
        // changed here.
        if (!viewModel.backupManager.isPremium()) {
            ((ToggleGridBinding) binding).secondToggle.setChecked(false);
            ((ToggleGridBinding) binding).secondToggle.setEnabled(false);
            ((ToggleGridBinding) binding).secondToggle.getChildAt(0).setAlpha(0.5f);
            ((ToggleGridBinding) binding).secondToggle.setRippleColor(scheme.darkColor);
            ((ToggleGridBinding) binding).secondToggle.setColors(scheme.solidColor, scheme.softColor);
            // Writes false so that the stored flag matches the unchecked toggle.
            FragmentHelper.putBoolean(preferences.prefs, "biometric_auth", false);
            ((ToggleGridBinding) binding).secondToggle.setOnCheckedChangeListener(new ToggleEventListener(this));
        }
        // AutofillManager exists only from API 26 (O), so older devices hide the autofill toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillManager autofillManager = requireActivity().getSystemService(AutofillManager.class);
            // Without a manager or without autofill support, the row is hidden just as on older
            // devices.
            if (autofillManager != null && autofillManager.isAutofillSupported()) {
                // Non-premium users get a disabled, unchecked toggle and af written as false,
                // whatever the system autofill state is.
                if (!viewModel.backupManager.isPremium()) {
                    ((ToggleGridBinding) binding).firstToggle.setEnabled(false);
                    ((ToggleGridBinding) binding).firstToggle.setChecked(false);
                    ((ToggleGridBinding) binding).firstToggle.getChildAt(0).setAlpha(0.5f);
                    ((ToggleGridBinding) binding).firstToggle.setRippleColor(scheme.darkColor);
                    ((ToggleGridBinding) binding).firstToggle.setColors(scheme.solidColor, scheme.softColor);
                    FragmentHelper.putBoolean(preferences.prefs, "af", false);
                    ((ToggleGridBinding) binding).firstToggle.setOnCheckedChangeListener(new ToggleSwitchListener(this));
                } else {
                    // The toggle shows the live system state rather than a stored value: it is on
                    // only when autofill is enabled and hasEnabledAutofillServices is true, while
                    // af is written true either way.
                    boolean enabled = autofillManager.isEnabled() && autofillManager.hasEnabledAutofillServices();
                    FragmentHelper.putBoolean(preferences.prefs, "af", true);
                    ((ToggleGridBinding) binding).firstToggle.setChecked(enabled);
                    ((ToggleGridBinding) binding).firstToggle.setRippleColor(scheme.darkColor);
                    ((ToggleGridBinding) binding).firstToggle.setColors(scheme.solidColor, scheme.softColor);
                    ((ToggleGridBinding) binding).firstToggle.setOnCheckedChangeListener(new AutofillToggleListener(this, autofillManager));
                }
            } else {
                ((ToggleGridBinding) binding).firstToggle.setVisibility(View.GONE);
            }
        } else {
            ((ToggleGridBinding) binding).firstToggle.setVisibility(View.GONE);
        }
        // The stored index picks the label, so auto_lock must lie within the auto_lock array; with
        // auto_lock 1 the row shows autoLockOptions[1]. The same array goes to
        // AutoLockClickListener, which reads the index again as the panel's preselection.
        int lockIndex = preferences.prefs.getInt("auto_lock", 0);
        String[] autoLockOptions = getResources().getStringArray(R.array.auto_lock);
        RippleDrawable autoLockBg = (RippleDrawable) ((ToggleGridBinding) binding).autoLock.getBackground();
        autoLockBg.setColor(ColorStateList.valueOf(scheme.darkColor));
        ((ToggleGridBinding) binding).autoLockValue.setText(autoLockOptions[lockIndex]);
        View.OnClickListener autoLockClickListener = new AutoLockClickListener(this, autoLockOptions);
        ((ToggleGridBinding) binding).autoLock.setOnClickListener(autoLockClickListener);
        // wipe_data follows the same pattern: it defaults to 0, indexes its string array for the
        // label, and the array goes to the row's listener.
        int wipeIndex = preferences.prefs.getInt("wipe_data", 0);
        String[] wipeDataOptions = getResources().getStringArray(R.array.wipe_data);
        RippleDrawable wipeBg = (RippleDrawable) ((ToggleGridBinding) binding).thirdFrame.getBackground();
        wipeBg.setColor(ColorStateList.valueOf(scheme.darkColor));
        ((ToggleGridBinding) binding).thirdLabel.setText(wipeDataOptions[wipeIndex]);
        View.OnClickListener wipeDataClickListener = new WipeDataOptionListener(this, wipeDataOptions);
        ((ToggleGridBinding) binding).thirdFrame.setOnClickListener(wipeDataClickListener);
        // widget_theme follows the same pattern and labels floatThemeValue.
        int widgetThemeIndex = preferences.prefs.getInt("widget_theme", 0);
        String[] widgetThemes = getResources().getStringArray(R.array.widget_theme);
        RippleDrawable widgetThemeBg = (RippleDrawable) ((ToggleGridBinding) binding).floatTheme.getBackground();
        widgetThemeBg.setColor(ColorStateList.valueOf(scheme.darkColor));
        ((ToggleGridBinding) binding).floatThemeValue.setText(widgetThemes[widgetThemeIndex]);
        View.OnClickListener widgetThemeClickListener = new WidgetThemeClickListener(this, widgetThemes);
        ((ToggleGridBinding) binding).floatTheme.setOnClickListener(widgetThemeClickListener);
        // Called last, once every row has its colours, values and listeners.
        onSettingsBound();
    }

    /**
     * This screen does nothing when the power state changes.
     */
    @Override
    public void onPowerStateChanged() {
    }

    /**
     * Nothing is bound here; all rows are bound in onViewCreated.
     */
    @Override
    public void bindViews() {
    }

    /**
     * Run at the end of onViewCreated; its body is empty.
     */
    public final void onSettingsBound() {
    }
}
