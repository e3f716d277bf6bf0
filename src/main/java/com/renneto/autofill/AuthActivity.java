/*
 * Activity opened by the autofill authentication intent that unlocks stored data and returns a
 * fill result to the framework. onCreate first checks the "af" premium flag. If data.crypto
 * exists, it then starts either a BiometricPrompt with a decrypt cipher or the password dialog.
 * Collaborators report back through the AuthHandler methods. deliverPayload returns a dataset from
 * the launch bundle or opens a credential picker with the password, completeAuth returns a
 * FillResponse, and showError cancels or alerts. Every fragment uses the tag "dialog", and each
 * new one dismisses or removes the previous one.
 */
package com.renneto.autofill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.ui.AuthDialogFragment;
import app.auth.ui.CredentialDialogFragment;
import app.auth.ui.CredentialPickerFragment;
import app.backup.AuthCallbackAdapter;
import app.backup.AuthCancelListener;
import app.backup.AuthDismissListener;
import app.backup.AuthFailListener;
import app.backup.AuthHandler;
import app.backup.AuthSuccessListener;
import app.backup.BackupCrypto;
import app.biometric.BiometricAuthCallback;
import app.biometric.BiometricHelper;
import app.crypto.SecureString;
import app.ui.PrefsStore;
import app.ui.binding.FrameBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renneto.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class AuthActivity extends AppCompatActivity implements AuthHandler {

    /**
     * 0 equals Activity.RESULT_CANCELED, so the framework treats these finishes as a cancelled
     * authentication.
     */
    public static final int NO_RESULT_CODE = 0;

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public FrameBinding binding;
    /**
     * Created only on the biometric path and null otherwise, which onDestroy checks before
     * shutting it down.
     */
    public ExecutorService biometricExecutor;

    @Override
    public void showError(String error) {
        // A null error is a silent cancel: the activity finishes at once with no alert shown.
        if (error == null) {
            setResult(NO_RESULT_CODE);
            finish();
        } else {
            DialogInterface.OnClickListener listener = new AuthFailListener(this);
            showAlertDialog(error, false, listener);
        }
    }

    @Override
    public void completeAuth(boolean html, String message, FillResponse response) {
        // A null message returns the response immediately. Otherwise the response waits behind an
        // alert whose Confirm button goes to AuthSuccessListener.
        if (message == null) {
            Intent intent = new Intent();
            // This key is the value of AutofillManager.EXTRA_AUTHENTICATION_RESULT, which the
            // framework reads from the result intent.
            intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", response);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            DialogInterface.OnClickListener listener = new AuthSuccessListener(this, response);
            // html decides whether the error text is rendered as HTML.
            showAlertDialog(message, html, listener);
        }

    }

    public final void showPromptFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any earlier fragment under the shared tag is dismissed before the new prompt is shown
        // under the same tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        DialogFragment newFragment = new AuthDialogFragment();
        newFragment.show(ft, "dialog");
    }

    @Override
    public void deliverPayload(SecureString password) {

        Intent intent = getIntent();
        if (intent.hasExtra("bundle")) {
            // If the launch bundle carries a dataset, it is returned directly, wrapped in a
            // one-dataset response, and the password goes unused.
            Dataset dataset = intent.getBundleExtra("bundle").getParcelable("dataset");
            if (dataset != null) {
                FillResponse response = new FillResponse.Builder().addDataset(dataset).build();
                Intent data = new Intent();
                data.putExtra("dataset", dataset);
                data.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", response);
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
        }


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");

        // The removal and the new fragment's show commit together in this one transaction.
        if (prev != null) {
            ft.remove(prev);
        }

        Bundle extras = new Bundle();
        // The raw characters of the SecureString go into the fragment arguments under "pass".
        extras.putCharArray("pass", password.chars);

        DialogFragment newFragment = new CredentialPickerFragment();
        // A manual request is picked in the confirming picker (without hints it fills the focused field).
        if (intent.hasExtra("bundle") && intent.getBundleExtra("bundle").getBoolean("manual")) {
            newFragment = new CredentialDialogFragment();
        }
        newFragment.setArguments(extras);
        newFragment.show(ft, "dialog");

    }

    /**
     * The alert is a plain dialog rather than a fragment, so a later findFragmentByTag will not
     * find it. Only an earlier DialogFragment is dismissed here.
     */
    public final void showAlertDialog(String message, boolean html, DialogInterface.OnClickListener listener) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("dialog");

        if (prev instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Alert");
        builder.setPositiveButton("Confirm", listener);
        // Cancel always goes to AuthCancelListener, whichever positive listener the caller passes.
        builder.setNegativeButton("Cancel", new AuthCancelListener(this));

        if (html) {
            // Legacy mode separates block-level HTML elements with blank lines.
            builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(message);
        }
        builder.show();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Applied on every creation, before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        // Inflated with no parent; the root must be a FrameLayout, or the cast below throws
        // ClassCastException.
        View root = getLayoutInflater().inflate(R.layout.activity_auth, null, false);

        FrameLayout content = (FrameLayout) root;

        this.binding = new FrameBinding(content, content);
        setContentView(content);


        PrefsStore engine = PrefsStore.getInstance(this);
        // Without the "af" flag, only an upgrade notice appears, its dismissal is handled by
        // AuthDismissListener, and no authentication starts.
        if (!engine.prefs.getBoolean("af", false)) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Renneto Autofill");
            builder.setMessage("Autofill requires Renneto Premium. Please upgrade to Renneto Premium");
            builder.setPositiveButton("Ok", null);
            builder.setOnDismissListener(new AuthDismissListener(this));
            builder.show();
            return;
        }

        // Biometrics are used only when enabled in preferences and getBiometricStatus returns 0.
        boolean useBio = engine.prefs.getBoolean("biometric_auth", false)
                && BiometricHelper.getBiometricStatus(this) == BiometricManager.BIOMETRIC_SUCCESS;

        // Skipped when restoring from saved state, in which case the FragmentManager brings back
        // any open dialog fragment.
        if (state == null) {
            // Without data.crypto there is nothing to unlock, so the activity finishes with the
            // cancel code.
            if (new File(getFilesDir(), "data.crypto").exists()) {
                if (useBio) {
                    // The bytes stored under "data_l" are passed to createDecryptCipher as its blob.
                    byte[] blob = PrefsStore.getInstance(this).readBytes("data_l");
                    // The cipher is wrapped in a CryptoObject below, and a successful prompt hands
                    // it back inside the authentication result.
                    Cipher cipher = BackupCrypto.createDecryptCipher(blob);
                    BiometricHelper helper = new BiometricHelper();
                    AuthCallbackAdapter callback = new AuthCallbackAdapter(this);

                    // BiometricPrompt delivers its callbacks on this executor, so they run off the
                    // main thread. onDestroy shuts it down once the activity finishes.
                    ExecutorService executor = biometricExecutor = Executors.newSingleThreadExecutor();
                    BiometricPrompt prompt = new BiometricPrompt(this, executor,
                            new BiometricAuthCallback(helper, callback));

                    BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);

                    // The negative button text is required when device credentials are not
                    // allowed. Tapping it reaches the callback as an authentication error.
                    prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Renneto Authentication")
                            .setDescription("Confirm fingerprint to continue")
                            .setNegativeButtonText("Use password")
                            .build(), cryptoObject);
                } else {
                    // Password path, taken when biometrics are disabled in preferences or
                    // unavailable on the device.
                    showPromptFragment();
                }
            } else {
                setResult(NO_RESULT_CODE);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the view reference so the destroyed activity's views are no longer held.
        this.binding = null;
        // A rotated activity starts no new prompt, so the open one keeps this executor until the
        // activity finishes.
        if (biometricExecutor != null && isFinishing()) biometricExecutor.shutdown();
        super.onDestroy();
    }
}
