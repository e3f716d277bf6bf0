/*
 * Runs a credential picker dialog inside an autofill authentication activity and returns the
 * chosen credential to the system as a fill response. onCreate reads the launch extras and the
 * "pass" argument, derives the keys, opens the encrypted repository and builds the list adapter,
 * and onViewCreated attaches that adapter to the inflated list. A pick arrives in
 * onCredentialSelected, which decrypts the credential's items, builds datasets and opens a
 * confirmation alert; its Confirm button returns the response through ConfirmClickListener. The
 * failure paths in onCreate and onCredentialSelected, a dismissed dialog and the alert's Cancel
 * button all end in cancel, which finishes with RESULT_CANCELED.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.backup.BackupCrypto;
import app.ui.binding.PickerFragmentBinding;
import app.autofill.parse.ClientField;
import app.autofill.CredentialPickerAdapter;
import app.crypto.FieldCipher;
import com.renneto.database.RealmRepository;
import app.ui.PrefsStore;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

public class CredentialDialogFragment extends DialogFragment implements CredentialPickerAdapter.OnCredentialSelectedListener {

    /**
     * Result code that cancel sets; the activity then finishes without any fill response.
     */
    public static final int defaultResult = Activity.RESULT_CANCELED;
    /**
     * Read from the "hints" extra; when true, a pick fills every parsed field, otherwise only
     * manual mode can fill anything.
     */
    public boolean useHints;
    /**
     * Opened in onCreate with the vault key and closed in onDestroy; it stays null when onCreate
     * stops early.
     */
    public RealmRepository credentialStore;
    public String packageName;
    public CredentialPickerAdapter adapter;
    /**
     * Built from the value key in onCreate; toEntries relies on it being set before any pick.
     */
    public FieldCipher crypto;
    /**
     * The client screen's fields, carried as a parcelable list under "fields"; datasets target
     * their autofill ids.
     */
    public ArrayList<ClientField> fields;
    public PickerFragmentBinding binding;
    /**
     * Selects the website or the app wording of the confirmation message.
     */
    public boolean isWeb;
    /**
     * Read from the "manual" extra; without hints it is the only path that fills, and then only
     * the focused field.
     */
    public boolean manual;

    /**
     * Decrypts each item's value with crypto and pairs it with the item's label and its isType
     * flag, which becomes the entry's secret flag; the order follows the RealmList and the
     * returned list is read-only.
     */
    @NonNull
    public final List<DialogEntry> toEntries(@NonNull RealmList<Item> items) {
        final List<DialogEntry> entries = new ArrayList<>();
        for (Item item : items) {
            final CharSequence value = crypto.decryptToChars(item.getValue());
            entries.add(new DialogEntry(item.getLabel(), value, item.isType()));
        }
        return Collections.unmodifiableList(entries);
    }

    /**
     * Sets RESULT_CANCELED and finishes the host activity; every failure path, a dismissed dialog
     * and the alert's Cancel button lead here.
     */
    public final void cancel() {
        requireActivity().setResult(defaultResult);
        requireActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dark dialog theme in night mode
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_MinWidth);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        }
        final Intent startIntent = requireActivity().getIntent();
        // All client data travels in one Bundle under "bundle"; if it or its "fields" list is
        // missing, nothing can be filled, so the activity is cancelled.
        final Bundle extras = startIntent.getBundleExtra("bundle");
        if (extras == null) {
            cancel();
            // The return keeps the key setup below from running on an activity that is already
            // finishing.
            return;
        }
        @SuppressWarnings("unchecked") final ArrayList<ClientField> fieldArray =
            extras.getParcelableArrayList("fields");
        this.fields = fieldArray;
        if (fieldArray == null) {
            cancel();
            return;
        }
        this.packageName = extras.getString("package");
        this.isWeb = extras.getBoolean("isWeb");
        this.useHints = extras.getBoolean("hints");
        this.manual = extras.getBoolean("manual");
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("pass")) {
            // The master password arrives as a char array in the fragment arguments; no arguments,
            // no "pass" key or a null array each lead to cancel.
            final char[] password = arguments.getCharArray("pass");
            if (password == null) {
                cancel();
                return;
            }
            final PrefsStore kvStore = PrefsStore.getInstance(requireContext());
            // The stored salt feeds both key derivations; the second stored blob is decrypted and
            // decoded as UTF-8 to give the input for the value key.
            final byte[] salt = kvStore.readBytes("data_s");
            final byte[] dataUuidEncrypted = kvStore.readBytes("data_d");
            final byte[] dataUuidDecrypted = BackupCrypto.decryptBlob(dataUuidEncrypted);
            final CharBuffer buffer =
                StandardCharsets.UTF_8.decode(ByteBuffer.wrap(dataUuidDecrypted));
            // The decoder's backing array can be longer than the decoded text, so copying up to
            // limit keeps only the decoded chars: capacity 12 with limit 10 gives a 10-char array.
            final char[] dataUuid = Arrays.copyOf(buffer.array(), buffer.limit());
            final SecretKey key = BackupCrypto.deriveVaultKey(password, salt);
            final SecretKey dataKey = BackupCrypto.deriveValueKey(dataUuid, salt);
            // A recreation (rotation) derives the keys again from the arguments: they keep a copy.
            arguments.putCharArray("pass", password.clone());
            // The password and the decoded text are zeroed once both keys exist; the arguments
            // still hold the clone stored just above.
            Arrays.fill(password, (char) 0);
            Arrays.fill(dataUuid, 0, dataUuid.length, (char) 0);
            crypto = FieldCipher.getInstance(dataKey);
            credentialStore = new RealmRepository(requireContext());
            // The repository receives the vault key before it is queried.
            credentialStore.initEncryption(key);
            RealmResults<Credential> allCredentials =
                credentialStore.queryCredentials(false);
            // The adapter gets this fragment as its selection listener, so taps arrive in
            // onCredentialSelected.
            adapter = new CredentialPickerAdapter(this, allCredentials);
        } else {
            cancel();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the dialog places the returned root itself.
        binding = PickerFragmentBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.picker.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.picker.setHasFixedSize(true);
        // The adapter is the one built in onCreate over the queried credentials.
        binding.picker.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // binding is dropped and the repository closed; credentialStore is still null when
        // onCreate returned before opening it, hence the check.
        super.onDestroy();
        binding = null;
        if (null != credentialStore) {
            credentialStore.close();
        }
    }

    @Override
    public void onCredentialSelected(@NonNull Credential credential) {
        ClientField focusedField = null;
        if (useHints) {
            // This app's own package name, not the client's; it is passed to
            // createAutofillItemView for the dataset view.
            final String friendlyName = requireContext().getPackageName();
            final RealmList<Item> encryptedItems = credential.getItems();
            List<DialogEntry> entries = toEntries(encryptedItems);
            FillResponse.Builder fillResponseBuilder = new FillResponse.Builder();
            // one dataset per field and entry
            for (ClientField field : fields) {
                for (DialogEntry entry : entries) {
                    final Dataset.Builder builder = new Dataset.Builder();
                    final RemoteViews view =
                        BackupCrypto.createAutofillItemView(friendlyName, entry.label, entry.value
                            , entry.secret);
                    builder.setValue(field.autofillId, AutofillValue.forText(entry.value), view);
                    fillResponseBuilder.addDataset(builder.build());
                }
            }
            final String friendlyTitle = credential.getTitle();
            showConfirmDialog(friendlyTitle, fillResponseBuilder);
        } else {
            if (manual) {
                // The first field flagged as focused is used and the loop stops there.
                for (ClientField field : fields) {
                    if (field.focused) {
                        focusedField = field;
                        break;
                    }
                }
                if (focusedField == null) {
                    cancel();
                    return;
                }
                final String friendlyName = requireContext().getPackageName();
                final RealmList<Item> encryptedItems = credential.getItems();
                List<DialogEntry> entries = toEntries(encryptedItems);
                FillResponse.Builder fillResponseBuilder = new FillResponse.Builder();
                // one dataset per entry, all on the focused field
                for (DialogEntry entry : entries) {
                    final Dataset.Builder builder = new Dataset.Builder();
                    final RemoteViews view =
                        BackupCrypto.createAutofillItemView(friendlyName, entry.label, entry.value
                            , entry.secret);
                    builder.setValue(focusedField.autofillId, AutofillValue.forText(entry.value), view);
                    fillResponseBuilder.addDataset(builder.build());
                }
                final String friendlyTitle = credential.getTitle();
                showConfirmDialog(friendlyTitle, fillResponseBuilder);
            } else {
                cancel();
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        cancel();
    }

    /**
     * The title and the client's package name or url are HTML-escaped before being wrapped in bold
     * tags, so a title such as A<b>B shows literally; a null value shows as the text null. Confirm
     * hands the builder to ConfirmClickListener, and Cancel goes to cancel.
     */
    public final void showConfirmDialog(String friendlyTitle, FillResponse.Builder fillResponseBuilder) {
        final String confirmMessage;
        final String titleHtml = Html.escapeHtml(String.valueOf(friendlyTitle));
        final String packageHtml = Html.escapeHtml(String.valueOf(packageName));
        if (isWeb) {
            confirmMessage = "Are you sure you want to fill selected Credential " +
                             "<b>" + titleHtml + "</b>" +
                             " in the website with url " + "<b>" + packageHtml + "</b>";
        } else {
            confirmMessage = "Are you sure you want to fill selected Credential " +
                             "<b>" + titleHtml + "</b>" +
                             " in the app with package name " + "<b>" + packageHtml + "</b>";
        }
        AlertDialog.Builder dialog = new MaterialAlertDialogBuilder(requireContext());
        // alert params: title, message, positive and negative button texts and listeners
        dialog.setTitle("Alert");
        // FROM_HTML_MODE_LEGACY turns the bold tags into styled spans for the alert text.
        Spanned message = Html.fromHtml(confirmMessage, Html.FROM_HTML_MODE_LEGACY);
        dialog.setMessage(message);
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, fillResponseBuilder);
        dialog.setPositiveButton("Confirm", confirmListener);
        CancelClickListener cancelListener = new CancelClickListener(this);
        dialog.setNegativeButton("Cancel", cancelListener);
        dialog.show();
    }

    /**
     * One decrypted item ready for a dataset: label and value for the view and the fill value,
     * with secret passed on to createAutofillItemView.
     */
    public static class DialogEntry {
        public final String label;
        public final boolean secret;
        public final CharSequence value;

        public DialogEntry(String label, CharSequence value, boolean secret) {
            this.label = label;
            this.value = value;
            this.secret = secret;
        }
    }

}
