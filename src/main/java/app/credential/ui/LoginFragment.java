/*
 * Unlock screen for the vault. createBinding wires the layout's views into a FormItemBinding by
 * hand, and onViewCreated colours them from the view model's ColorScheme and attaches the
 * listeners. For premium users with biometric_auth on and a ready sensor, onViewCreated also opens
 * a BiometricPrompt whose success reaches unlockVault through BiometricUnlockListener. The
 * single-thread executor made for the prompt lives from onViewCreated until onDestroyView.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Fade;
import androidx.transition.Transition;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.CheckableImageView;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.backup.BackupCrypto;
import app.biometric.BiometricAuthCallback;
import app.biometric.BiometricHelper;
import app.crypto.SecureString;
import app.databinding.FormItemBinding;
import app.zalrevan.AppLogger;
import app.ui.PrefsStore;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class LoginFragment extends BaseFragment<FormItemBinding> {
    public static final int defaultValue = 0;
    public int loginCount = 0;
    /**
     * It is created only when the prompt is shown, so it may be null; onDestroyView checks for
     * that before shutting it down.
     */
    public ExecutorService biometricExecutor;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The failed-attempt count saved in onSaveInstanceState survives recreation.
        if (bundle != null) loginCount = bundle.getInt("loginCount", 0);
        // The 500ms fade is the exit transition, played when unlockVault replaces this fragment.
        Transition boundsTransition = new Fade();
        boundsTransition.setDuration(500L);
        setExitTransition(boundsTransition);
    }

    /**
     * Needs the data_d and data_s entries to be stored already. The password chars plus the data_s
     * salt give the vault key for the repository. The decrypted data_d blob, read as UTF-8 chars,
     * plus the same salt gives the value key kept on the view model. Event 1001 then goes to a new
     * MainFragment as its arguments.
     */
    public final void unlockVault(SecureString password) {
        PrefsStore prefsStore = PrefsStore.getInstance(requireContext());
        byte[] secretBytes = BackupCrypto.decryptBlob(prefsStore.readBytes("data_d"));
        byte[] salt = prefsStore.readBytes("data_s");
        SecretKey vaultKey = BackupCrypto.deriveVaultKey(password.chars, salt);
        // The decoder's backing array can be longer than the decoded text, so it is cut to
        // limit(): for 10 decoded chars in a 12-char array, only 10 reach deriveValueKey.
        CharBuffer charBuffer = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(secretBytes));
        SecretKey valueKey = BackupCrypto.deriveValueKey(Arrays.copyOf(charBuffer.array(), charBuffer.limit()), salt);
        // Both keys are set before the transaction, so they are in place when MainFragment is
        // created.
        viewModel.repository.initEncryption(vaultKey);
        viewModel.secretKey = valueKey;
        Bundle bundle = new Bundle();
        bundle.putInt("mEvent", 1001);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        // replace removes this fragment from fragmentHost, and since addToBackStack is not called,
        // Back does not return to the login screen.
        transaction.replace(R.id.fragmentHost, fragment, MainFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public FormItemBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // id is updated before each lookup, so the exception names the first view that is missing.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        int id = R.id.appName;
        AppCompatTextView appName = view.findViewById(R.id.appName);
        if (appName != null) {
            id = R.id.biometric_switch;
            AppCompatCheckBox biometricSwitch = view.findViewById(R.id.biometric_switch);
            if (biometricSwitch != null) {
                id = R.id.btnUnlock;
                MaterialButton btnUnlock = view.findViewById(R.id.btnUnlock);
                if (btnUnlock != null) {
                    id = R.id.errorText1;
                    AppCompatTextView errorText = view.findViewById(R.id.errorText1);
                    if (errorText != null) {
                        id = R.id.imageView;
                        AppCompatImageView imageView = view.findViewById(R.id.imageView);
                        if (imageView != null) {
                            id = R.id.password;
                            AppCompatEditText password = view.findViewById(R.id.password);
                            if (password != null) {
                                id = R.id.visibilityPassword;
                                CheckableImageView visibilityPassword = view.findViewById(R.id.visibilityPassword);
                                if (visibilityPassword != null) {
                                    // The root is cast to ScrollView, so fragment_login must keep
                                    // a ScrollView at its root.
                                    return new FormItemBinding((ScrollView) view, appName, biometricSwitch, btnUnlock, errorText, imageView, password, visibilityPassword);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ColorScheme colorScheme = viewModel.settings;
        binding.titleText.setTextColor(colorScheme.whiteColor);
        binding.valueInput.setHintTextColor(colorScheme.textLightColor);
        binding.valueInput.setBackgroundTintList(ColorStateList.valueOf(colorScheme.textLightColor));
        binding.visibilityPassword.setImageTintList(ColorStateList.valueOf(colorScheme.textLightColor));
        binding.actionButton.setBackgroundColor(colorScheme.lightAccent);
        binding.actionButton.setRippleColor(ColorStateList.valueOf(colorScheme.darkColor));
        AppLogger.applyColor(binding.scrollView, colorScheme.backgroundColor);
        // For premium users the checkbox is hidden; for everyone else it is tinted and its changes
        // go to BiometricOptInListener.
        if (viewModel.backupManager.isPremium()) {
            binding.checkBox.setVisibility(View.GONE);
        } else {
            binding.checkBox.setTextColor(colorScheme.textLightColor);
            binding.checkBox.setButtonTintList(ColorStateList.valueOf(colorScheme.textLightColor));
            binding.checkBox.setOnCheckedChangeListener(new BiometricOptInListener(this));
        }
        binding.visibilityPassword.setVisibilityListener(new UnlockPasswordToggle(this));
        // Any change to the input hides descriptionText, so a message left there clears as soon as
        // the text changes; the other two callbacks do nothing.
        binding.valueInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                binding.descriptionText.setVisibility(View.INVISIBLE);
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        binding.actionButton.setOnClickListener(new UnlockClickListener(this));
        // The prompt opens only when all three hold: biometrics are ready, the biometric_auth
        // preference is on, and getBiometricStatus returns 0.
        if (viewModel.backupManager.isPremium()) {
            PrefsStore prefsStore = PrefsStore.getInstance(requireContext());
            if (prefsStore.prefs.getBoolean("biometric_auth", false)) {
                if (BiometricHelper.getBiometricStatus(requireContext()) == 0) {
                    // The cipher comes from the stored data_l bytes. On success,
                    // BiometricUnlockListener receives bytes and passes them to unlockVault as the
                    // password.
                    Cipher cipher = BackupCrypto.createDecryptCipher(prefsStore.readBytes("data_l"));
                    // This theme stays in place until BiometricUnlockListener restores AppTheme on
                    // either success or error.
                    requireActivity().setTheme(R.style.AppFingerprint);
                    BiometricHelper biometricHelper = new BiometricHelper();
                    BiometricUnlockListener unlockListener = new BiometricUnlockListener(this);
                    // Each time the view is created, the prompt gets a new single-thread executor,
                    // so its callbacks run off the main thread. onDestroyView shuts it down.
                    biometricExecutor = Executors.newSingleThreadExecutor();
                    BiometricPrompt biometricPrompt = new BiometricPrompt(this, biometricExecutor, new BiometricAuthCallback(biometricHelper, unlockListener));
                    BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                    // The negative button is labelled Use password, and confirmation is required
                    // even after a passive biometric match.
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Renneto Authentication")
                            .setDescription("Confirm fingerprint to continue")
                            .setNegativeButtonText("Use password")
                            .setConfirmationRequired(true)
                            .build();
                    // The CryptoObject binds the cipher to this authentication, so the cipher is
                    // handed back with the result.
                    biometricPrompt.authenticate(promptInfo, cryptoObject);
                }
                // This is logged for any premium user with biometric_auth on, even when
                // getBiometricStatus is nonzero and no prompt opens.
                logSelectContent("select_content", "app_biometrics_shown");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        logScreenView("Login", "Login");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdown refuses new tasks but lets queued ones finish; a fresh executor is made if the
        // view is created again.
        if (biometricExecutor != null) biometricExecutor.shutdown();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // eventId is saved under state; loginCount is the value that onCreate reads back.
        bundle.putInt("state", this.eventId);
        bundle.putInt("loginCount", this.loginCount);
    }

    @Override
    public void onPowerStateChanged() {
    }

    @Override
    public void bindViews() {
    }
}
