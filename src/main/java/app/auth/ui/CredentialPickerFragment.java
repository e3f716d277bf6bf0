/*
 * Shows a credential list for an autofill request and reports the outcome to a host implementing
 * AuthHandler, instead of finishing the activity itself. onAttach binds the host, and onCreate
 * reads the launch extras and the "pass" argument, derives the keys, opens the repository and
 * builds the adapter. onCredentialSelected turns a pick into a FillResponse plus a confirmation
 * message for completeAuth. Failures and cancellation go to failAuth, which calls showError on the
 * host. onDetach clears the host reference, so later callbacks report nothing.
 */
package app.auth.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import app.backup.AuthHandler;
import app.backup.BackupCrypto;
import app.ui.binding.PickerFragmentBinding;
import app.autofill.parse.ClientField;
import app.autofill.AutofillSaveInfoBuilder;
import app.autofill.CredentialPickerAdapter;
import app.crypto.FieldCipher;
import com.renneto.database.RealmRepository;
import app.ui.PrefsStore;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;

public class CredentialPickerFragment extends DialogFragment implements CredentialPickerAdapter.OnCredentialSelectedListener {

    /**
     * Set in onCreateView and cleared in onDestroy.
     */
    public PickerFragmentBinding binding;

    public ArrayList<ClientField> fields;

    /**
     * When true, the response also carries SaveInfo and the picked credential id.
     */
    public boolean useHints;

    public RealmRepository credentialStore;

    public CredentialPickerAdapter adapter;

    public FieldCipher crypto;

    public boolean isWeb;

    public String packageName;

    /**
     * The host activity, cast in onAttach; it is null after onDetach, so each use checks it first.
     */
    public AuthHandler listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that is not an AuthHandler fails here with a ClassCastException naming the
            // context.
            this.listener = (AuthHandler) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AuthListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dark dialog theme in night mode
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_MinWidth);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        }
        final Intent startIntent = requireActivity().getIntent();
        // A missing "bundle" extra or "fields" list means nothing can be filled; failAuth reports
        // it and the return skips the key setup.
        final Bundle extras = startIntent.getBundleExtra("bundle");
        if (extras == null) {
            failAuth(null);
            return;
        }
        @SuppressWarnings("unchecked")
        final ArrayList<ClientField> fieldArray = extras.getParcelableArrayList("fields");
        this.fields = fieldArray;
        if (fieldArray == null) {
            failAuth(null);
            return;
        }
        this.packageName = extras.getString("package");
        this.isWeb = extras.getBoolean("isWeb");
        this.useHints = extras.getBoolean("hints");
        final Bundle arguments = getArguments();
        // Keys come only from a non-null "pass" char array in the arguments; any other arguments
        // end in failAuth.
        if (arguments != null && arguments.containsKey("pass")) {
            final char[] password = arguments.getCharArray("pass");
            if (password == null) {
                failAuth(null);
                return;
            }
            final PrefsStore kvStore = PrefsStore.getInstance(requireContext());
            final byte[] salt = kvStore.readBytes("data_s");
            final byte[] dataUuidEncrypted = kvStore.readBytes("data_d");
            final byte[] dataUuidDecrypted = BackupCrypto.decryptBlob(dataUuidEncrypted);
            final CharBuffer buffer =
                StandardCharsets.UTF_8.decode(ByteBuffer.wrap(dataUuidDecrypted));
            // Trims the decoder's backing array to the decoded length, since its capacity can
            // exceed limit: capacity 12 with limit 10 gives 10 chars.
            final char[] dataUuid = Arrays.copyOf(buffer.array(), buffer.limit());
            final SecretKey key = BackupCrypto.deriveVaultKey(password, salt);
            final SecretKey dataKey = BackupCrypto.deriveValueKey(dataUuid, salt);
            // A recreation (rotation) derives the keys again from the arguments: they keep a copy.
            arguments.putCharArray("pass", password.clone());
            // Both secret char arrays are zeroed once the keys exist; the clone stays in the
            // arguments for a rebuild.
            Arrays.fill(password, (char) 0);
            Arrays.fill(dataUuid, 0, dataUuid.length, (char) 0);
            crypto = FieldCipher.getInstance(dataKey);
            credentialStore = new RealmRepository(requireContext());
            // The vault key is given to the repository before it is queried.
            credentialStore.initEncryption(key);
            RealmResults<Credential> allCredentials =
                credentialStore.queryCredentials(false);
            // An empty result is reported to the host, but the adapter is still built over it.
            if (allCredentials.isEmpty()) {
                if (null != listener) {
                    listener.showError("No data found to autofill");
                }
            }
            adapter = new CredentialPickerAdapter(this, allCredentials);
        } else {
            failAuth(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        // Inflated unattached; the dialog places the returned root.
        binding = PickerFragmentBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.picker.setLayoutManager(
            new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.picker.setHasFixedSize(true);
        binding.picker.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        // credentialStore is null when onCreate stopped before opening it.
        if (null != credentialStore) {
            credentialStore.close();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        failAuth(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCredentialSelected(@NonNull Credential credential) {
        // This app's own package name, used in the dataset views.
        final String friendlyName = requireContext().getPackageName();
        final RealmList<Item> encryptedItems = credential.getItems();
        // turn encrypted items into in-memory entries
        final List<PickerEntry> entryList = new ArrayList<>();
        for (Item item : encryptedItems) {
            final CharSequence value = crypto.decryptToChars(item.getValue());
            entryList.add(new PickerEntry(item.getLabel(), value, item.isType()));
        }
        List<PickerEntry> entries = Collections.unmodifiableList(entryList);
        FillResponse.Builder fillResponseBuilder = new FillResponse.Builder();
        // one dataset per field and entry
        for (ClientField field : fields) {
            for (PickerEntry entry : entries) {
                final Dataset.Builder builder = new Dataset.Builder();
                final RemoteViews view = BackupCrypto
                    .createAutofillItemView(friendlyName, entry.label, entry.value, entry.secret);
                builder.setValue(field.autofillId, AutofillValue.forText(entry.value), view);
                fillResponseBuilder.addDataset(builder.build());
            }
        }
        // save info and picked credential only when hints are used
        if (useHints) {
            // SaveInfo is built from all parsed fields, and the client state keeps the credential
            // id under "picked" so that it comes back with later requests of the session.
            final SaveInfo saveInfo = AutofillSaveInfoBuilder.buildSaveInfo(fields);
            fillResponseBuilder.setSaveInfo(saveInfo);
            final Bundle state = new Bundle();
            state.putString("picked", credential.getId());
            fillResponseBuilder.setClientState(state);
        }
        final String friendlyTitle = credential.getTitle();
        final String confirmMessage;
        // The title and the package name or url are HTML-escaped before going into bold tags; a
        // null value shows as the text null.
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
        if (null != listener) {
            listener.completeAuth(true, confirmMessage, fillResponseBuilder.build());
        }
    }

    /**
     * Reports failure through the host's showError with a null message; the reason argument is not
     * read, and nothing happens once the host has detached.
     */
    public final void failAuth(String reason) {
        if (null != listener) {
            listener.showError(null);
        }
    }

    /**
     * A decrypted item: label and value for the dataset view and the fill value, with secret taken
     * from the item's isType flag.
     */
    public static class PickerEntry {
        public final String label;
        public final CharSequence value;
        public final boolean secret;

        public PickerEntry(String label, CharSequence value, boolean secret) {
            this.label = label;
            this.value = value;
            this.secret = secret;
        }
    }

}
