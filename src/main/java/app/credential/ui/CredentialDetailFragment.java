/*
 * Shows one stored credential: its title, its category, its update and creation dates, and one row
 * per item whose value is decrypted through FieldCipher. createBinding resolves the toolbar
 * layout's views. onViewCreated looks the credential up by the "credentialId" argument and builds
 * the rows. onEventChanged picks the enter, exit and shared element transitions from an event
 * code. The back, delete and edit buttons hand off to small listener classes that receive this
 * fragment, and a showing delete dialog is dismissed first when back is pressed.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;

import com.renneto.R;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;
import com.renneto.widget.view.CheckableImageView;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

import io.realm.RealmList;

import java.text.DateFormat;
import java.util.Objects;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.crypto.FieldCipher;
import app.databinding.ItemCredentialDetailBinding;
import app.databinding.ToolbarBinding;
import app.dialog.ConfirmDialogController;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ScaleFadeTransition;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.SlideVisibility;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.toolbar.transition.ToolbarTranslateTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.PrefsStore;
import app.helper.FragmentHelper;

public class CredentialDetailFragment extends BaseFragment<ToolbarBinding> {
    public static final int NO_REQUEST = 0;
    /**
     * Loaded in onViewCreated. A failed lookup throws there instead of leaving this null.
     */
    public Credential credential;
    /**
     * Read from the "clipboard" preference in onViewCreated, and true when that key was never
     * saved.
     */
    public boolean clipboardEnabled;
    /**
     * The delete confirmation dialog tied to this fragment. Back handling dismisses it and sets
     * this field back to null.
     */
    public ConfirmDialogController dialog;

    /**
     * Views are looked up one at a time in nested checks, and id always holds the last ID tried.
     * When a lookup returns null, the exception after the branches therefore names the first
     * missing view. For example, if btnDelete is absent, id is R.id.btnDelete and the message
     * gives its resource name. If every view is found, they all go into a ToolbarBinding whose
     * root is cast to FrameLayout.
     */
    @Override
    public ToolbarBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_credential, container, false);
        int id = R.id.attribute;
        AppCompatTextView attribute = view.findViewById(id);
        if (attribute != null) {
            id = R.id.btnBack;
            AppCompatImageButton backButton = view.findViewById(id);
            if (backButton != null) {
                id = R.id.btnDelete;
                AppCompatImageButton deleteButton = view.findViewById(id);
                if (deleteButton != null) {
                    id = R.id.btnEdit;
                    AppCompatImageButton editButton = view.findViewById(id);
                    if (editButton != null) {
                        id = R.id.dialogContainer;
                        FrameLayout dialogContainer = view.findViewById(id);
                        if (dialogContainer != null) {
                            id = R.id.itemContainer;
                            LinearLayout itemContainer = view.findViewById(id);
                            if (itemContainer != null) {
                                id = R.id.scrollView;
                                ScrollView scrollView = view.findViewById(id);
                                if (scrollView != null) {
                                    id = R.id.subtitle;
                                    AppCompatTextView subtitle = view.findViewById(id);
                                    if (subtitle != null) {
                                        id = R.id.title;
                                        AppCompatTextView title = view.findViewById(id);
                                        if (title != null) {
                                            id = R.id.toolbarLeft;
                                            ToolbarBackground toolbarLeft = view.findViewById(id);
                                            if (toolbarLeft != null) {
                                                id = R.id.toolbarRight;
                                                ToolbarBackground toolbarRight = view.findViewById(id);
                                                if (toolbarRight != null) {
                                                    return new ToolbarBinding((FrameLayout)view, attribute, backButton, editButton, deleteButton, dialogContainer, itemContainer, scrollView, subtitle, title, toolbarLeft, toolbarRight);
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
        // Reached only when a lookup failed, because the innermost branch returns.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Consumes the back press only while the delete dialog is showing. It dismisses the dialog and
     * clears the field, so the next press returns false and falls through.
     */
    @Override
    public boolean handleBackPressed() {
        ConfirmDialogController dialog = this.dialog;
        if (dialog != null && dialog.showing) {
            dialog.dismiss();
            this.dialog = null;
            return true;
        }
        return false;
    }

    /**
     * Sets this fragment's transitions from the event code it receives, and any code other than
     * 1004, 1006 or 1008 leaves them unchanged. Codes 1004 and 1008 set a shared element set plus
     * an enter set that is reused as the return transition. Code 1006 sets one set for both exit
     * and reenter. Each animation lasts 500ms.
     */
    @Override
    public void onEventChanged(int event) {
        if (event == 1004) {
            Transition overlay = new ToolbarBackgroundTransition();
            // Shared targets are matched by transition name, so these strings must equal the
            // transitionName values on the views of both screens.
            overlay.addTarget("toolbar_1");
            overlay.addTarget("toolbar_2");
            overlay.setDuration(500L);
            Transition icons = new ConcealVisibility();
            icons.addTarget("title_1");
            icons.addTarget("title_2");
            icons.addTarget("button_1");
            icons.addTarget("button_2");
            icons.setDuration(500L);
            TransitionSetCompat sharedSet = new TransitionSetCompat();
            sharedSet.addTransitions(overlay, icons);
            setSharedElementEnterTransition(sharedSet);

            Transition backTransition = new ConcealVisibility();
            // Unlike the shared set, these targets are matched by view ID within this fragment's
            // layout.
            backTransition.addTarget(R.id.btnBack);
            backTransition.setDuration(500L);
            Transition content = new SlideFadeInTransition();
            content.addTarget(R.id.itemContainer);
            content.addTarget(R.id.attribute);
            content.setDuration(500L);
            TransitionSetCompat enterSet = new TransitionSetCompat();
            enterSet.addTransitions(backTransition, content);
            setEnterTransition(enterSet);
            setReturnTransition(enterSet);
        }
        if (event == 1006) {
            Transition icon = new ScaleFadeTransition();
            // Targets every CheckableImageView by class, which includes the eye icon in each item
            // row.
            icon.addTarget(CheckableImageView.class);
            icon.setDuration(500L);
            Transition detail = new SlideFadeInTransition();
            detail.addTarget(R.id.attribute);
            detail.setDuration(500L);
            TransitionSetCompat exitSet = new TransitionSetCompat();
            exitSet.addTransitions(icon, detail);
            setExitTransition(exitSet);
            setReenterTransition(exitSet);
        }
        if (event == 1008) {
            Transition overlay = new ToolbarBackgroundTransition();
            // Unlike 1004, only the second toolbar and the buttons are shared. The titles, back
            // button and left toolbar animate through the enter set instead.
            overlay.addTarget("toolbar_2");
            overlay.setDuration(500L);
            Transition icons = new ConcealVisibility();
            icons.addTarget("button_1");
            icons.addTarget("button_2");
            icons.setDuration(500L);
            TransitionSetCompat sharedSet = new TransitionSetCompat();
            sharedSet.addTransitions(overlay, icons);
            setSharedElementEnterTransition(sharedSet);

            Transition toolbarTransition = new ToolbarTranslateTransition();
            toolbarTransition.addTarget(R.id.toolbarLeft);
            toolbarTransition.setDuration(500L);
            Transition titleTransition = new SlideVisibility();
            titleTransition.addTarget(R.id.title);
            titleTransition.addTarget(R.id.subtitle);
            titleTransition.addTarget(R.id.btnBack);
            titleTransition.setDuration(500L);
            Transition content = new SlideFadeInTransition();
            content.addTarget(R.id.itemContainer);
            content.setDuration(500L);
            TransitionSetCompat enterSet = new TransitionSetCompat();
            enterSet.addTransitions(toolbarTransition, titleTransition, content);
            setEnterTransition(enterSet);
            setReturnTransition(enterSet);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only when the fragment is first created.
        logScreenView("Credential Detail","CredentialDetail");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the arguments bundle and the "credentialId" string are required. If either is
        // missing, a NullPointerException with a message saying which one is thrown.
        Bundle args = getArguments();
        Objects.requireNonNull(args, "CredentialDetail: Arguments null");
        String id = args.getString("credentialId");
        Objects.requireNonNull(id, "CredentialDetail: Credential Id null");

        // A null result goes to the else branch, which throws with the ID. Everything below
        // assumes the credential was found.
        credential = viewModel.findCredential(id);
        if (credential != null) {
            RealmList<Item> items = credential.getItems();
            ColorScheme scheme = viewModel.settings;

            binding.leftToolbar.setColor(scheme.rippleDarkColor);
            binding.rightToolbar.setColor(scheme.rippleDarkColor);
            binding.subtitleView.setTextColor(scheme.textDimColor);
            binding.attributeView.setTextColor(scheme.textLightColor);
            binding.attributeView.setAlpha(0.3f);

            binding.titleView.setText(credential.getTitle());
            binding.subtitleView.setText(credential.getCategory().getTitle());
            // Both dates use the default locale's date-only format, so no time of day is shown.
            // The update date is listed first.
            String updated = DateFormat.getDateInstance().format(credential.getUpdatedAt());
            String created = DateFormat.getDateInstance().format(credential.getCreatedAt());
            binding.attributeView.setText(String.format("Updated on : %s\nCreated on : %s", updated, created));

            binding.backButton.setOnClickListener(new DetailBackClickListener(this));
            binding.deleteButton.setOnClickListener(new DeleteCredentialClickListener(this));
            binding.editButton.setOnClickListener(new DetailEditClickListener(this));

            PrefsStore prefs = PrefsStore.getInstance(requireContext());
            // A missing key reads as true, so the flag stays on until WidgetSettingsFragment saves
            // false.
            clipboardEnabled = prefs.prefs.getBoolean("clipboard", true);

            // One cipher instance, built from the view model's secret key, decrypts every item
            // value in the loop.
            FieldCipher cipher = FieldCipher.getInstance(viewModel.secretKey);

            LayoutInflater inflater = getLayoutInflater();
            for (Item item : items) {
                // Inflated unattached. The row is added to the content layout only after all its
                // views are found and filled.
                View itemView = inflater.inflate(R.layout.item_credential_detail, binding.contentLayout, false);
                // Uses the same nested lookup as createBinding. itemId ends on the first missing
                // view's ID, which the throw after the branches reports.
                int itemId = R.id.eye;
                CheckableImageView eye = itemView.findViewById(itemId);
                if (eye != null) {
                    itemId = R.id.key;
                    AppCompatTextView key = itemView.findViewById(itemId);
                    if (key != null) {
                        itemId = R.id.value;
                        AppCompatTextView valueText = itemView.findViewById(itemId);
                        if (valueText != null) {
                            // The root is cast to ConstraintLayout and its background, just below,
                            // to RippleDrawable, which gets the scheme's dark color. A row layout
                            // with any other root or background type fails with
                            // ClassCastException.
                            ConstraintLayout layout = (ConstraintLayout)itemView;
                            ItemCredentialDetailBinding row = new ItemCredentialDetailBinding(layout, eye, key, valueText);

                            ((RippleDrawable)layout.getBackground()).setColor(ColorStateList.valueOf(scheme.darkColor));

                            row.keyText.setTextColor(scheme.textLightColor);
                            row.keyText.setText(item.getLabel());

                            // Items for which isType is true are shown masked: the eye is visible
                            // and unchecked, the value goes through PasswordTransformationMethod,
                            // and a DetailPasswordVisibilityListener receives this fragment and
                            // the row. Other items keep the eye's visibility from the layout and
                            // show plain text.
                            if (item.isType()) {
                                row.checkableIcon.setVisibility(View.VISIBLE);
                                row.checkableIcon.setChecked(false);
                                row.checkableIcon.setVisibilityListener(new DetailPasswordVisibilityListener(this, row));
                                row.checkableIcon.setColorFilter(scheme.textLightColor);
                                row.valueText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }

                            // The decrypted text is set even on masked rows, because masking only
                            // changes how the view draws it.
                            CharSequence value = cipher.decryptToChars(item.getValue());
                            row.valueText.setText(value);
                            // The same decrypted value goes to the row's click listener, along
                            // with the item.
                            row.rootLayout.setOnClickListener(new ItemCopyListener(this, item, value));

                            binding.contentLayout.addView(row.rootLayout);
                            // Skips the throw below, which is reached only when a row view is
                            // missing.
                            continue;
                        }
                    }
                }
                String name = itemView.getResources().getResourceName(itemId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
        }
        else {
            throw new NullPointerException(FragmentHelper.concat("CredentialDetail: Credential null with id: ", id));
        }
    }

    @Override
    public void bindViews() {}
}
