/*
 * Runs a credential editor screen: it inflates the editor layout, colours it from the view model's
 * colour scheme, and opens overlay panels inside one shared dialog container for adding a field or
 * editing a label. The panel on screen is kept in activeSheet, which back presses and size or
 * inset changes read to dismiss or reposition it. saveCredential walks the item rows in screen
 * order, trims and encrypts each non-empty value, and sorts rows into added, updated and removed
 * by whether a stored id tag is present. It then hands the lists to the repository as a create or
 * an update transaction.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.crypto.FieldCipher;
import app.crypto.PasswordGenerator;
import app.databinding.CredentialEditItemBinding;
import app.databinding.CredentialEditorFragmentBinding;
import app.databinding.DialogLabelBinding;
import app.dialog.AlertDialogController;
import app.dialog.BaseDialog;
import app.dialog.AddItemBackdropClickListener;
import app.dialog.EditTextTransitionListener;
import app.dialog.TextInputBackdropClickListener;
import app.dialog.MotionConsumer;
import app.dialog.AddItemPanel;
import app.dialog.PreDrawPositioner;
import app.dialog.SaveNameClickListener;
import app.dialog.SubmitClickListener;
import app.dialog.TextInputPanel;
import app.toolbar.transition.TextMorphTransition;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;

import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class CredentialFormFragment extends BaseFragment {

    public static final int NO_STATE = 0;
    /**
     * The panel or alert now shown in the dialog container, or null; set by both show methods and
     * by the empty-save alert, and cleared in this class only by handleBackPressed.
     */
    public BaseDialog activeSheet;
    /**
     * One generator shared by every panel this fragment opens.
     */
    public final PasswordGenerator passwordGenerator = new PasswordGenerator();

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; the root is returned for the caller to place.
        return CredentialEditorFragmentBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bindViews() {

    }

    public void showGuide() {

    }

    @Override
    public boolean handleBackPressed() {
        // The back press is consumed only while a sheet is visible: it is dismissed and forgotten,
        // so the next press returns false. A non-null but hidden sheet is left in place and the
        // press is not consumed.
        if (activeSheet != null && activeSheet.isVisible()) {
            activeSheet.dismiss();
            activeSheet = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSizeChanged(int height, int bottomInset) {
        if (activeSheet != null && activeSheet.isVisible()) {
            // Only panels that are TextInputPanel instances are moved back to their recorded
            // offsetY when the content has drifted from it.
            if (activeSheet instanceof TextInputPanel) {
                TextInputPanel sheet = (TextInputPanel) activeSheet;
                if (sheet.offsetY != sheet.binding.content.getY()) {
                    sheet.binding.content.animate().y(sheet.offsetY).start();
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(int height, int bottomInset) {
        if (activeSheet != null && activeSheet.isVisible()) {
            if (activeSheet instanceof TextInputPanel) {
                TextInputPanel sheet = (TextInputPanel) activeSheet;
                // Example: height 2000 and bottomInset 800 give a limit of 1200. A panel at offsetY 900
                // with height 400 ends at 1300. With marginPx 16, delta is 1200 - 1300 - 16 =
                // -116, so the panel moves up to sit one margin above the limit.
                float panelBottom = sheet.offsetY + sheet.binding.content.getHeight();
                float maxBottom = height - bottomInset;
                // The panel is only ever lifted here, never lowered.
                if (panelBottom > maxBottom) {
                    float delta = maxBottom - panelBottom - sheet.marginPx;
                    // delta is computed from offsetY but applied relative to the view's current y.
                    sheet.binding.content.animate().yBy(delta).start();
                }
            }
        }
    }

    /**
     * Builds an add panel in the shared container, gives it the item container, a field click
     * listener, the generator and a callback, then fades the backdrop and panel in together.
     */
    public void showAddSheet() {
        final AddItemPanel sheet = new AddItemPanel(requireContext(), viewModel.settings);
        sheet.container = ((CredentialEditorFragmentBinding) binding).dialogContainer;
        sheet.itemContainer = ((CredentialEditorFragmentBinding) binding).itemContainer;
        sheet.clickListener = new ItemFieldClickListener(this);
        sheet.generator = passwordGenerator;
        sheet.callback = new CallbackHolder(this);

        // Ends any transition still running in the container, so the new scene does not start from
        // a half-finished one.
        TransitionManager.endTransitions(sheet.container);
        sheet.container.setOnGenericMotionListener(MotionConsumer.INSTANCE);
        // Inflated but not attached; the Scene below clears the container and adds this content as
        // its only child when the transition runs.
        sheet.binding = DialogLabelBinding.inflate(LayoutInflater.from(sheet.context), sheet.container, false);

        sheet.binding.content.setBackgroundTintList(ColorStateList.valueOf(sheet.settings.tintColor));
        sheet.binding.field.setBackgroundTintList(ColorStateList.valueOf(sheet.settings.textLightColor));
        sheet.binding.field.setHintTextColor(sheet.settings.textLightColor);
        // Clears any error message left on the field.
        sheet.binding.field.setError(null);
        sheet.binding.field.setHint(R.string.label_edit_hint);
        sheet.binding.okButton.setText(R.string.btn_add);
        sheet.binding.mask.setChecked(false);

        sheet.binding.okButton.setOnClickListener(new SubmitClickListener(sheet));
        sheet.container.setOnClickListener(new AddItemBackdropClickListener(sheet));

        // The backdrop fade and the content fade both last 300 ms, so they finish together.
        final Transition fadeTransition = new ToolbarBackgroundFadeTransition(0);
        fadeTransition.addTarget(sheet.container);
        fadeTransition.setDuration(300L);
        final Transition boundsTransition = new Fade();
        boundsTransition.addTarget(sheet.binding.content);
        boundsTransition.setDuration(300L);

        final TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(fadeTransition, boundsTransition);

        TransitionManager.go(new Scene(sheet.container, sheet.binding.content), set);
        // showing and activeSheet are set right after go(), so back and inset handling see the
        // panel at once.
        sheet.showing = true;
        activeSheet = sheet;
    }

    /**
     * Opens a text input panel for the label in subTitle, anchored at the top and morphing the
     * label's text into the input field. subTitle's parent must contain a view with id key; if
     * findViewById returns null, the visibility check throws.
     */
    public void showEditSheet(TextView subTitle) {
        final TextInputPanel sheet = new TextInputPanel(requireContext(), viewModel.settings);
        sheet.container = ((CredentialEditorFragmentBinding) binding).dialogContainer;
        sheet.textView = subTitle;
        sheet.callback = new ConfigCallbackHolder(this);
        sheet.generator = passwordGenerator;

        TransitionManager.endTransitions(sheet.container);
        sheet.container.setOnGenericMotionListener(MotionConsumer.INSTANCE);

        sheet.binding = DialogLabelBinding.inflate(LayoutInflater.from(sheet.context), sheet.container, false);
        // The gravity change only takes effect once the params are set back on the view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sheet.binding.content.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        sheet.binding.content.setLayoutParams(layoutParams);
        sheet.binding.content.setBackgroundTintList(ColorStateList.valueOf(sheet.settings.tintColor));
        sheet.binding.field.setBackgroundTintList(ColorStateList.valueOf(sheet.settings.textLightColor));
        sheet.binding.field.setHintTextColor(sheet.settings.textLightColor);
        sheet.binding.field.setError(null);
        sheet.binding.okButton.setText(R.string.btn_save);
        sheet.binding.mask.setChecked(false);

        sheet.binding.okButton.setOnClickListener(new SaveNameClickListener(sheet));
        sheet.container.setOnClickListener(new TextInputBackdropClickListener(sheet));
        // Read before the scene change and handed to the transition listener below.
        final CharSequence text = sheet.textView.getText();

        // a visible key icon next to the label means the value is masked
        ImageView hidden = ((View) sheet.textView.getParent()).findViewById(R.id.key);
        if (hidden.getVisibility() == View.VISIBLE) {
            sheet.binding.mask.setChecked(true);
        }

        // Registered before the scene change, so it runs before the first draw of the content in
        // the container.
        sheet.binding.content.getViewTreeObserver().addOnPreDrawListener(new PreDrawPositioner(sheet));
        Transition textTransition = new TextMorphTransition(sheet.textView);
        textTransition.addTarget(sheet.binding.field);
        // This excludes only the content view itself, not its children, so the field inside it
        // still morphs.
        textTransition.excludeTarget(sheet.binding.content, true);
        textTransition.setDuration(300L);
        Transition fadeTransition = new ToolbarBackgroundFadeTransition(0);
        fadeTransition.addTarget(sheet.container);
        fadeTransition.setDuration(300L);
        Transition boundsTransition = new Fade();
        boundsTransition.addTarget(sheet.binding.content);
        boundsTransition.setDuration(300L);
        TransitionSetCompat set = new TransitionSetCompat();
        set.addTransitions(textTransition, fadeTransition, boundsTransition);
        set.addListener(new EditTextTransitionListener(sheet, text));

        TransitionManager.go(new Scene(sheet.container, sheet.binding.content), set);
        sheet.showing = true;
        activeSheet = sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both click listeners keep a reference to this fragment.
        final ColorScheme settings = viewModel.settings;
        ((CredentialEditorFragmentBinding) binding).leftToolbar.setColor(settings.rippleDarkColor);
        ((CredentialEditorFragmentBinding) binding).rightToolbar.setColor(settings.rippleDarkColor);
        ((CredentialEditorFragmentBinding) binding).subtitleView.setTextColor(settings.textDimColor);
        ((CredentialEditorFragmentBinding) binding).subtitleView.setOnClickListener(new CategoryPickerClickListener(this));
        ((CredentialEditorFragmentBinding) binding).infoButton.setBackgroundTintList(ColorStateList.valueOf(settings.rippleDarkColor));
        ((CredentialEditorFragmentBinding) binding).infoButton.setTextColor(settings.textLightColor);
        ((CredentialEditorFragmentBinding) binding).infoButton.setOnClickListener(new ShowGuideClickListener(this));
    }

    /**
     * Saves the form. It returns false, with no repository call, when the title is blank or no row
     * has a value, and true once a transaction has been submitted.
     */
    public boolean saveCredential(Credential credential) {
        final int size = ((CredentialEditorFragmentBinding) binding).itemContainer.getChildCount();
        // tag key under which the selected category id is stored
        final String categoryId = (String) ((CredentialEditorFragmentBinding) binding).subtitleView.getTag(100663296);
        Editable text = ((CredentialEditorFragmentBinding) binding).titleInput.getText();
        // A title of only whitespace trims to empty and fails the check below.
        final String title = text != null ? text.toString().trim() : null;

        if (TextUtils.isEmpty(title)) {
            ((CredentialEditorFragmentBinding) binding).titleInput.setError("Please add title");
            return false;
        }

        // Built once from the view model's key and reused for every row.
        final FieldCipher fieldCipher = FieldCipher.getInstance(viewModel.secretKey);

        final ArrayList<String> removed = new ArrayList<>();
        final ArrayList<Item> added = new ArrayList<>();
        final ArrayList<Item> updated = new ArrayList<>();

        // The index k becomes each item's sequence, so sequences follow child positions even
        // across skipped rows: rows 0 and 2 filled with row 1 empty give sequences 0 and 2.
        for (int k = 0; k < size; k++) {
            View child = ((CredentialEditorFragmentBinding) binding).itemContainer.getChildAt(k);
            CredentialEditItemBinding fieldBinding = CredentialEditItemBinding.bind(child);
            CharSequence secret = fieldBinding.valueInput.getText();
            if (secret != null) {
                // strip leading and trailing characters up to and including space
                int end = secret.length();
                int start = 0;
                while (start < end && secret.charAt(start) <= ' ') {
                    start++;
                }
                while (end > start && secret.charAt(end - 1) <= ' ') {
                    end--;
                }
                // Example: "  ab \n" stops with start 2 and end 4, giving "ab"; an all-whitespace
                // value ends with start equal to end and an empty sequence.
                secret = secret.subSequence(start, end);
            }
            // An emptied row that was already stored is queued for deletion by its id; an empty
            // row with no id is dropped.
            if (TextUtils.isEmpty(secret)) {
                // tag key under which the stored item id is kept
                String id = (String) fieldBinding.rootLayout.getTag(83886080);
                if (id != null) {
                    removed.add(id);
                }
            } else {
                CharSequence label = fieldBinding.labelText.getText();
                String id = (String) fieldBinding.rootLayout.getTag(83886080);
                Item item = new Item();
                // true records a masked value, read from whether the row's key icon is visible.
                item.setType(fieldBinding.keyIcon.getVisibility() == View.VISIBLE);
                item.setSequence(k);
                item.setLabel(label.toString());
                //encoding field value
                ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(secret));
                // The encoder's backing array can be longer than the encoded data, so only the
                // first limit() bytes are copied before encryption.
                item.setValue(fieldCipher.encrypt(Arrays.copyOf(buffer.array(), buffer.limit())));
                // A stored id means the row already exists, so it is updated rather than added.
                if (id != null) {
                    item.setId(id);
                    updated.add(item);
                } else {
                    added.add(item);
                }

            }
        }

        // Only rows with values count here: if every row is empty or was cleared, an alert is
        // shown instead of saving, even when removals are pending.
        if ((added.size() + updated.size()) <= 0) {
            AlertDialogController alert = new AlertDialogController(requireContext(), viewModel.settings);
            alert.container = ((CredentialEditorFragmentBinding) binding).dialogContainer;
            alert.title = "Alert!";
            alert.message = "Credential has no data";
            alert.listener = AlertDialogController::dismiss;
            alert.show();
            // Kept as activeSheet so a back press dismisses the alert.
            activeSheet = alert;
            return false;
        }

        Category category = viewModel.findCategory(categoryId);
        // A new credential is saved from the added list only; the updated and removed lists are
        // not passed.
        if (credential == null) {
            SaveCredentialTransaction saveTransaction = new SaveCredentialTransaction(title, category, added);
            viewModel.repository.executeTransaction(saveTransaction);
        } else {
            viewModel.repository.executeTransaction(new CredentialUpdateTransaction(credential, title, category, updated, added, removed));
        }
        return true;
    }
}
