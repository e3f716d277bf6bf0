/*
 * Edits one stored credential. onViewCreated loads the credential named by the "credentialId"
 * argument along with its item list. onViewStateRestored then fills the title and category
 * subtitle, wires the back, save and add buttons, and inflates one row per item with its decrypted
 * value and theme colors. Unless the "credential_edit" flag is already stored, it posts showGuide,
 * which starts the guide chain on the title input. handleBackPressed lets a showing guide take the
 * back press, and onEventChanged sets up the screen transitions.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renneto.R;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import androidx.transition.Fade;

import io.realm.RealmList;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import app.VaultViewModel;
import app.analytics.ColorScheme;
import app.analytics.GuideStore;
import app.crypto.FieldCipher;
import app.databinding.CredentialEditItemBinding;
import app.databinding.CredentialEditorFragmentBinding;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ScrollTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;

public class CredentialEditFragment
        extends CredentialFormFragment {
    /**
     * Set in onViewCreated; items is this credential's own list, read from it there.
     */
    public Credential credential;
    public RealmList<Item> items;
    /**
     * Held so that handleBackPressed can dismiss a guide that is showing; showGuide resets
     * guideDismissed to false and the back path sets it to true.
     */
    public GuideView guide;
    public boolean guideDismissed;

    /**
     * A held guide that is showing consumes the back press. It is marked seen under
     * "credential_edit", the key onViewStateRestored checks before scheduling it, and then dropped. Only without
     * such a guide does back reach the superclass.
     */
    @Override
    public boolean handleBackPressed() {
        if (guide != null && guide.isShowing()) {
            var guideStore = GuideStore.getInstance(requireContext());
            guideStore.prefs.edit().putBoolean("credential_edit", true).apply();
            guideDismissed = true;
            guide.dismiss();
            // Dropping the reference means the next back press falls through to the superclass.
            guide = null;
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onEventChanged(int event) {
        // Only event 1006 changes the transitions; any other event leaves the ones already set
        // untouched.
        if (event == 1006) {
            // These string targets match views by transition name, not by id.
            var scrollTransition = new ScrollTransition();
            scrollTransition.addTarget("scrollView");
            scrollTransition.setDuration(500L);
            var toolbarTransition = new ToolbarBackgroundTransition();
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.addTarget("toolbar_2");
            toolbarTransition.setDuration(500L);
            var titleTransition = new ConcealVisibility();
            titleTransition.addTarget("title_1");
            titleTransition.addTarget("title_2");
            titleTransition.addTarget("button_0");
            titleTransition.addTarget("button_1");
            titleTransition.addTarget("button_2");
            titleTransition.setDuration(500L);
            // The scroll, toolbar-background and conceal transitions run together as the
            // shared-element enter, each lasting 500 ms.
            TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(scrollTransition, toolbarTransition, titleTransition);
            setSharedElementEnterTransition(set);

            // ImageButton is a subclass of ImageView, so without this exclusion the buttons would
            // fade along with the icons.
            var iconFade = new Fade();
            iconFade.addTarget(ImageView.class);
            iconFade.excludeTarget(ImageButton.class, true);
            iconFade.setDuration(500L);
            var infoFade = new Fade();
            infoFade.addTarget(R.id.info);
            infoFade.setDuration(500L);
            set = new TransitionSetCompat();
            set.addTransitions(iconFade, infoFade);
            // One set instance is both the enter and the return transition, so they share it.
            setEnterTransition(set);
            setReturnTransition(set);
        }
    }

    @Override
    public void showGuide() {
        guideDismissed = false;
        // Rows are scanned in child order, which is the order onViewStateRestored added them from
        // items.
        ViewGroup parent = ((CredentialEditorFragmentBinding) binding).itemContainer;
        // Anchor the guide at the first item row whose third child is visible.
        ViewGroup target = null;
        int count = parent.getChildCount();
        for (int position = 0; position < count; ++position) {
            var viewGroup = (ViewGroup) parent.getChildAt(position);
            // A null child is skipped instead of being cast and read.
            if (viewGroup == null) {
                continue;
            }
            var item = viewGroup.getChildAt(2);
            if (item == null || item.getVisibility() != View.VISIBLE) continue;
            // This reads the same child as viewGroup again.
            target = (ViewGroup) ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(position);
            break;
        }

        View labelView;
        View keyIcon;
        // With no row whose third child is visible, keyIcon stays null and labelView falls back to the
        // first child of the first row. An empty container leaves both null.
        if (target == null) {
            if (((CredentialEditorFragmentBinding) binding).itemContainer.getChildCount() > 0) {
                var viewGroup = (ViewGroup) ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(0);
                labelView = (viewGroup != null) ? viewGroup.getChildAt(0) : null;
            } else {
                labelView = null;
            }
            keyIcon = null;
        } else {
            labelView = target.getChildAt(0);
            keyIcon = target.getChildAt(2);
        }
        // The guide always targets the title input; labelView and keyIcon, possibly null, are handed to
        // EditCategoryGuideStep.
        guide = GuideStore.createTitledTarget("Credential Title",
                "Click to Edit. Title is compulsory", ((CredentialEditorFragmentBinding) binding).titleInput,
                new EditCategoryGuideStep(this, labelView, keyIcon));
        guide.show();
        // Logs an analytics event for each time the guide is shown.
        logSelectContent("select_content", "show_guide_edit");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on the first display.
        logScreenView("Credential Edit", "CredentialEdit");
    }

    /**
     * Requires a "credentialId" argument that resolves to a stored credential. A missing bundle,
     * id or credential throws, so onViewStateRestored never runs with credential or items null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Each missing piece throws at once, so later code never has to check credential or items
        // for null.
        if (arguments == null) {
            throw new NullPointerException("CredentialEdit: Arguments null");
        }
        String credentialId = arguments.getString("credentialId");
        if (credentialId == null) {
            throw new NullPointerException("CredentialEdit: credentialId null");
        }

        credential = viewModel.findCredential(credentialId);
        if (credential == null) {
            throw new NullPointerException("CredentialEdit: Category null with id: " + credentialId);
        }
        items = credential.getItems();
    }

    /**
     * Depends on onViewCreated having set credential and items.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ((CredentialEditorFragmentBinding) binding).titleInput.setText(credential.getTitle());
        ((CredentialEditorFragmentBinding) binding).subtitleView.setText(credential.getCategory().getTitle());
        ((CredentialEditorFragmentBinding) binding).subtitleView.setTag(100663296,
                credential.getCategory().getId());
        ((CredentialEditorFragmentBinding) binding).backButton.setOnClickListener(new EditBackClickListener(this));
        ((CredentialEditorFragmentBinding) binding).saveButton.setOnClickListener(new ConfirmClickListener(this));
        ((CredentialEditorFragmentBinding) binding).addButton.setOnClickListener(new SecondaryActionListener(this));

        // The cipher is built from the view model's secret key and is used below to decrypt every
        // item value.
        VaultViewModel vault = this.viewModel;
        ColorScheme settings = vault.settings;
        FieldCipher cipher = FieldCipher.getInstance(vault.secretKey);
        LayoutInflater inflater = getLayoutInflater();

        // Each row is inflated with attachToRoot false and added by hand at the end of the loop,
        // so the rows follow the order of items.
        for (Item item : items) {
            var itemBinding = CredentialEditItemBinding.inflate(inflater,
                    ((CredentialEditorFragmentBinding) binding).itemContainer, false);
            // The row keeps the item's id as a tag.
            itemBinding.rootLayout.setTag(83886080, item.getId());
            itemBinding.keyIcon.setColorFilter(settings.textLightColor);
            itemBinding.labelText.setTextColor(settings.textLightColor);
            itemBinding.valueInput.setBackgroundTintList(ColorStateList.valueOf(settings.textLightColor));
            // The stored value is decrypted into a CharSequence before it is put into the input
            // field.
            CharSequence value = cipher.decryptToChars(item.getValue());

            itemBinding.labelText.setText(item.getLabel());
            itemBinding.valueInput.setText(value);
            // The key icon is made visible and given a click handler only for items whose isType()
            // is true.
            if (item.isType()) {
                itemBinding.keyIcon.setVisibility(View.VISIBLE);
                itemBinding.keyIcon.setOnClickListener(new EditGeneratePasswordClickListener(this, itemBinding));
            }
            itemBinding.labelText.setOnClickListener(new CredentialFieldClickListener(this));
            ((CredentialEditorFragmentBinding) binding).itemContainer.addView(itemBinding.rootLayout);
        }

        // The guide is scheduled only while the "credential_edit" flag is unset or false; the back
        // path in handleBackPressed sets it to true.
        var guideStore = GuideStore.getInstance(requireContext());
        if (!guideStore.prefs.getBoolean("credential_edit", false)) {
            ((CredentialEditorFragmentBinding) binding).rootLayout.postDelayed(this::showGuide, 600L);
        }
    }

    @Override
    public void bindViews() {}
}
