/*
 * Runs the single screen of an encrypted vault app: onCreate builds the layout, checks the signing
 * certificate, applies theme and background animation, and opens either the login screen or the
 * first-run flow. Fragments send numbered events through saveState, which wipes the vault, starts
 * the floating-window service, changes the animation, starts the inactivity timer, queries the
 * premium product or shows the premium dialog. The Play Billing results from onPurchasesUpdated
 * and onResume pass the premium purchase to viewModel.backupManager, and the animation mode is
 * capped whenever premium is absent. The auto-lock CountdownTimer is created lazily, refilled by
 * every touch, and cancelled and dropped when the activity is sent back or destroyed.
 */
package com.renneto;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renneto.floatmode.WidgetService;
import com.renneto.widget.viewgroup.InsetFrameLayout;

import app.zalrevan.AppLogger;
import app.billing.CountdownTimer;
import app.billing.EncodedKeyHolder;
import app.billing.InstallReferrerHandler;
import app.billing.ReferrerClientHolder;
import app.credential.ui.LoginFragment;
import app.ReferrerTracker;
import app.DialogCallbacks;
import app.ShaderUpdater;
import app.VaultViewModel;
import app.BaseFragment;
import app.core.SkuCallback;
import app.core.WorkObserver;
import app.core.TamperDialogListener;
import app.core.StartupRunnable;
import app.core.PrefsObserver;
import app.backup.BackupCrypto;
import app.databinding.InsetDialogBinding;
import app.dialog.AlertDialogController;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialogController;
import app.ui.CustomToast;
import app.ui.PrefsStore;
import app.anim.view.TimedAnimationView;
import app.core.drawable.GradientDrawer;
import com.renneto.database.RandomIdGenerator;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

import javax.crypto.SecretKey;

/**
 * The activity is its own billing purchase listener, fragment event sink, keyboard listener,
 * countdown listener and process lifecycle observer, so all of these callbacks share the fields
 * below.
 */
public class AppActivity extends AppCompatActivity implements PurchasesUpdatedListener, BaseFragment.StateListener, InsetFrameLayout.KeyboardVisibilityListener, CountdownTimer.CountdownListener, LifecycleObserver {
    public static final int DEFAULT_INT = 0;
    /**
     * Set once in onCreate; every later method reaches the content view and dialog containers
     * through it, so nothing may use it before onCreate has run.
     */
    public InsetDialogBinding binding;
    /**
     * The dialog shown most recently by showMessageDialog or the premium prompt; onBackPressed
     * dismisses it first, unless it is marked persistent.
     */
    public BaseDialog currentDialog;
    public VaultViewModel viewModel;
    public FirebaseAnalytics analytics;
    public BillingClient billingClient;
    /**
     * Follows the whole process rather than this activity, because onCreate registers the observer
     * with ProcessLifecycleOwner.
     */
    public boolean isInBackground;
    /**
     * Created lazily by getAutoLockTimer and set back to null after it is cancelled, so a fresh
     * timer is built on next use.
     */
    public CountdownTimer autoLockTimer;
    /**
     * -1 means power save (no animation), 1 is the default, and values above 1 are allowed only
     * with premium.
     */
    public int backgroundAnimationMode;
    public GradientDrawer backgroundDrawable;

    /**
     * Called when the app process as a whole leaves the foreground, not only when this activity
     * stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        this.isInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        this.isInBackground = false;
    }

    /**
     * Lazily creates the timer with this activity as its listener; callers must use this getter
     * rather than the field, because the field is cleared after each cancel.
     */
    public final CountdownTimer getAutoLockTimer() {
        if (this.autoLockTimer == null) {
            this.autoLockTimer = new CountdownTimer(this);
        }
        return this.autoLockTimer;
    }

    /**
     * The power-save value -1 is passed on as mode 0; for example, applyBackgroundAnimation(-1)
     * gives setBackgroundAnimation(0, overlayColor), while any other mode is passed on unchanged
     * with the current overlay color.
     */
    public final void applyBackgroundAnimation(int mode) {
        if (mode == -1) {
            this.binding.contentInset.setBackgroundAnimation(0, this.viewModel.settings.overlayColor);
            return;
        }
        this.binding.contentInset.setBackgroundAnimation(mode, this.viewModel.settings.overlayColor);
    }

    /**
     * Handles numbered events that fragments put under "mEvent"; an unknown number, or a
     * premium-only event when premium is absent, does nothing.
     */
    @Override
    public void saveState(Bundle bundle) {
        switch (bundle.getInt("mEvent")) {
            // Wipes the vault by deleting the encrypted file and the three stored entries, then
            // closes the activity.
            case 2001: {
                new File(getFilesDir(), "data.crypto").delete();
                PrefsStore store = PrefsStore.getInstance(this);
                store.prefs.edit().remove("data_l").apply();
                store.prefs.edit().remove("data_d").apply();
                store.prefs.edit().remove("data_s").apply();
                finish();
                return;
            }
            case 2002:
                // Float mode needs premium and overlay permission; without premium the event is
                // ignored.
                if (this.viewModel.backupManager.isPremium()) {
                    if (Settings.canDrawOverlays(this)) {
                        PrefsStore store = PrefsStore.getInstance(this);
                        // The stored salt and the encrypted password blob are read back to derive
                        // the login key again for the service.
                        byte[] salt = store.readBytes("data_s");
                        byte[] password = BackupCrypto.decryptBlob(store.readBytes("data_l"));
                        // The decoded CharBuffer's backing array can be longer than the text, so
                        // the copy is cut at limit() to keep only the decoded characters.
                        CharBuffer passwordChars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(password));
                        SecretKey loginKey = BackupCrypto.deriveVaultKey(Arrays.copyOf(passwordChars.array(), passwordChars.limit()), salt);
                        Intent intent = new Intent(this, WidgetService.class);
                        intent.setPackage(getPackageName());
                        // Both keys go into the intent extras as serializable objects, so the
                        // service gets them without reading any preferences.
                        intent.putExtra("loginKey", loginKey);
                        intent.putExtra("dataKey", this.viewModel.secretKey);
                        // On API 26 and later a background start must be a foreground service
                        // start, so the two calls depend on the platform level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        moveTaskToBack(false);
                        // The activity goes to the back, so its inactivity timer is stopped. A
                        // cancelled Timer can't schedule again, so the field is cleared and
                        // getAutoLockTimer builds a fresh one on next use.
                        CountdownTimer countdown = getAutoLockTimer();
                        TimerTask task = countdown.task;
                        if (task != null) {
                            task.cancel();
                        }
                        countdown.timer.cancel();
                        countdown.timer.purge();
                        this.autoLockTimer = null;
                        // The event is logged only after the service was started and the timer was
                        // stopped.
                        logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "start_float_mode");
                        return;
                    }
                    // Asks the system for overlay permission; onActivityResult checks the result
                    // under request code 1222.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1222);
                    return;
                }
                return;
            // Stores the new animation mode and applies it at once; if the bundle has no
            // "backgroundAnimationChanged" key, mode 0 is used.
            case 2003:
                this.backgroundAnimationMode = bundle.getInt("backgroundAnimationChanged", 0);
                applyBackgroundAnimation(this.backgroundAnimationMode);
                return;
            // Restarts the inactivity countdown with the given length in milliseconds.
            case 2004:
                getAutoLockTimer().start(bundle.getInt("milliseconds"));
                return;
            case 2005:
                querySkuDetails();
                return;
            case 2006:
                // The upgrade prompt appears only for users without premium; its buttons are
                // handled by DialogCallbacks.
                if (!this.viewModel.backupManager.isPremium()) {
                    ConfirmDialogController confirmDialogController = new ConfirmDialogController(this, this.viewModel.settings);
                    confirmDialogController.container = this.binding.topPanel;
                    confirmDialogController.title = getString(R.string.dialog_premium_title);
                    confirmDialogController.message = getString(R.string.dialog_premium_body);
                    confirmDialogController.persistent = false;
                    String okText = getString(R.string.dialog_premium_btn_ok);
                    String cancelText = getString(R.string.dialog_premium_btn_cancel);
                    confirmDialogController.positiveText = okText;
                    confirmDialogController.negativeText = cancelText;
                    confirmDialogController.listener = new DialogCallbacks(this);
                    confirmDialogController.show();
                    this.currentDialog = confirmDialogController;
                    logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "premium_dialog_shown");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Set-up order matters here: binding and view model come first, because the theme, animation
     * and dialogs that follow all read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep the vault out of screenshots and recents
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Registers this activity for the process-wide start and stop events that keep
        // isInBackground up to date.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        View view = getLayoutInflater().inflate(R.layout.activity, null, false);
        InsetFrameLayout layout = (InsetFrameLayout) view;
        FrameLayout dialogContainer = view.findViewById(R.id.dialogContainer);
        // Both child views are required; a layout without either one fails here with the resource
        // name in the message.
        if (dialogContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dialogContainer)));
        }
        FrameLayout fragmentHost = view.findViewById(R.id.fragmentHost);
        if (fragmentHost == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragmentHost)));
        }
        this.binding = new InsetDialogBinding(layout, layout, dialogContainer, fragmentHost);
        setContentView(layout);
        this.viewModel = new ViewModelProvider(this).get(VaultViewModel.class);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Clears finished WorkManager records and then observes the state of that operation
        // through WorkObserver.
        WorkManager.getInstance(this).pruneWork().getState().observe(this, new WorkObserver(this));
        // Purchase updates from the billing client come back to onPurchasesUpdated on this
        // activity.
        this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.binding.contentInset.setOnKeyboardVisibilityListener(this);
        PrefsStore instance = PrefsStore.getInstance(this);
        this.viewModel.settingsData.observe(this, new ShaderUpdater(this));
        // With random theme color turned on, a new color is picked and saved on every creation,
        // replacing the earlier one.
        if (instance.prefs.getBoolean("theme_color_rand", false)) {
            float[] hsl = {0.0f, 1.0f, 0.5f};
            Random random = new Random();
            // Hue falls in [0, 360), saturation between 0.9 and about 1.0, and lightness stays
            // 0.5; for example, draws of 0.25 and 0.5 give hue 90 and saturation about 0.95.
            hsl[0] = (random.nextFloat() * 360.0f) + 0.0f;
            hsl[1] = 0.9f + (random.nextFloat() * 0.100000024f);
            instance.prefs.edit().putInt("theme_color", ColorUtils.HSLToColor(hsl)).apply();
        }
        // Without a saved color, the built-in default int is used.
        int themeColor = instance.prefs.getInt("theme_color", -5504769);
        this.viewModel.setThemeColor(themeColor);
        this.backgroundDrawable = new GradientDrawer(this.viewModel.settings.gradientColors);
        this.binding.contentInset.setBackground(this.backgroundDrawable);
        // Power save forces -1 without saving it, so the stored choice comes back once power save
        // ends.
        this.backgroundAnimationMode = AppLogger.isPowerSaveMode(getBaseContext()) ? -1 : instance.prefs.getInt("background_animation", 1);
        // Without premium, a mode above 1 is lowered to 1 and that lowered value is saved; for
        // example, a stored 3 becomes 1.
        if (!this.viewModel.backupManager.isPremium() && this.backgroundAnimationMode > 1) {
            this.backgroundAnimationMode = 1;
            instance.prefs.edit().putInt("background_animation", 1).apply();
        }
        applyBackgroundAnimation(this.backgroundAnimationMode);
        // A random id is made only once, and the same stored id is then used as the analytics user
        // id.
        if (instance.prefs.getString("i", null) == null) {
            String id = RandomIdGenerator.generateId();
            instance.prefs.edit().putString("i", id).apply();
        }
        String userId = instance.prefs.getString("i", null);
        this.analytics.setUserId(userId);
        // Compare the APK signing certificate hash with the expected one
        int signatureMatch = 0;
        // Each signer certificate is hashed with SHA and compared with the expected bytes; any
        // match ends the loop.
        try {
            Signature[] signers;
            PackageManager packageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= 28) {
                // The flag asks for signing info; when there are several signers the current ones
                // are checked, otherwise the certificate history.
                SigningInfo signingInfo = packageManager.getPackageInfo(getPackageName(), 134217728).signingInfo;
                if (signingInfo.hasMultipleSigners()) {
                    signers = signingInfo.getApkContentsSigners();
                } else {
                    signers = signingInfo.getSigningCertificateHistory();
                }
            } else {
                signers = packageManager.getPackageInfo(getPackageName(), 64).signatures;
            }
            int index = 0;
            int length = signers.length;
            while (true) {
                if (index >= length) {
                    break;
                }
                Signature signature = signers[index];
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                byte[] hash = digest.digest();
                if (Arrays.equals(EncodedKeyHolder.encodedKey, hash)) {
                    signatureMatch = 1;
                    break;
                }
                index++;
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        // No match, or a lookup or digest exception that left the flag at 0, shows a persistent
        // dialog and returns early; referrer tracking, fragment setup, the premium observer and
        // the review counter are then skipped.
        if (signatureMatch == 0) {
            showMessageDialog("Error", "App is tampered. Exiting for security reason.", true, new TamperDialogListener(this));
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "app_tampers");
            return;
        }
        // The install referrer is fetched only while nothing is stored under "r" and the "rs" flag
        // is false.
        String referrer = instance.prefs.getString("r", null);
        boolean referrerSent = instance.prefs.getBoolean("rs", false);
        // Connect to the Play Store install referrer service once
        if (referrer == null && !referrerSent) {
            ReferrerClientHolder referrerClientHolder = new ReferrerClientHolder(this);
            ReferrerTracker referrerTracker = new ReferrerTracker(this, instance);
            InstallReferrerClient referrerClient = referrerClientHolder.client;
            InstallReferrerHandler referrerHandler = new InstallReferrerHandler(referrerClientHolder, referrerTracker);
            referrerClient.startConnection(referrerHandler);
        }
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was there.
        if (savedInstanceState == null) {
            // An existing vault file means a returning user, who gets the login screen; without it
            // the first-run runnable is posted so it runs after layout.
            if (new File(getFilesDir(), "data.crypto").exists()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentHost, new LoginFragment(), LoginFragment.class.getSimpleName());
                transaction.commit();
            } else {
                this.binding.contentInset.post(new StartupRunnable(this));
            }
        }
        // PrefsObserver reacts to later changes of the premium state.
        this.viewModel.backupManager.premiumData.observe(this, new PrefsObserver(this, instance));
        PrefsStore reviewStore = PrefsStore.getInstance(this);
        // Counts activity creations; for example, a stored 49 becomes 50, and 50 % 50 == 0 clears
        // review_done and resets the count to 0, so this repeats every 50 creations.
        int reviewCount = reviewStore.prefs.getInt("review", 0) + 1;
        reviewStore.prefs.edit().putInt("review", reviewCount).apply();
        if (reviewCount % 50 == 0) {
            reviewStore.prefs.edit().putBoolean("review_done", false).apply();
            reviewStore.prefs.edit().putInt("review", 0).apply();
        }
    }

    /**
     * An intent with the extra "exit" set to true clears the view model and closes the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("exit") && extras.getBoolean("exit")) {
            this.viewModel.onCleared();
            finish();
        }
    }

    /**
     * A visible dialog uses up the back press, but is dismissed only when it is not persistent.
     */
    @Override
    public void onBackPressed() {
        if (this.currentDialog != null && this.currentDialog.isVisible()) {
            if (!this.currentDialog.persistent) {
                this.currentDialog.dismiss();
            }
            return;
        }
        // The default back handling runs only when a BaseFragment is found and its
        // handleBackPressed returns false.
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(this.binding.bottomPanel.getId());
        if (baseFragment != null && !baseFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Before the activity ends, the clipboard is replaced with an empty text clip so that
        // copied data does not stay behind.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("data", ""));
        }
        // The timer is cancelled only if it exists; the getter is not used here because it would
        // create a new one.
        CountdownTimer countdown = this.autoLockTimer;
        if (countdown != null) {
            TimerTask task = countdown.task;
            if (task != null) {
                task.cancel();
            }
            countdown.timer.cancel();
            countdown.timer.purge();
        }
        this.autoLockTimer = null;
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        CountdownTimer autoLockTimer = getAutoLockTimer();
        // Any touch refills the remaining time to the full duration, so the countdown only runs
        // out after that long without input. This also creates the timer on the first touch.
        autoLockTimer.remaining.set(autoLockTimer.duration);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Resumes the overlay animation, updates the purchase, caps the animation mode, stops the
     * floating service, watches the battery and, when a key is loaded, restarts auto-lock.
     */
    @Override
    public void onResume() {
        super.onResume();
        TimedAnimationView timedAnimationView = this.binding.contentInset.overlay;
        if (timedAnimationView != null && timedAnimationView.animator != null) {
            timedAnimationView.animator.resume();
        }
        // A ready client is queried at once; otherwise the query waits for a successful
        // connection, and a disconnect is ignored.
        if (this.billingClient.isReady()) {
            this.viewModel.backupManager.setPurchase(queryExistingPurchase());
        } else {
            BillingClientStateListener setupListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        AppActivity.this.viewModel.backupManager.setPurchase(AppActivity.this.queryExistingPurchase());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            };
            this.billingClient.startConnection(setupListener);
        }
        // Repeats the premium cap from onCreate, because premium state can change while the
        // activity is paused.
        if (!this.viewModel.backupManager.isPremium() && this.backgroundAnimationMode > 1) {
            this.backgroundAnimationMode = 1;
            PrefsStore.getInstance(this).prefs.edit().putInt("background_animation", 1).apply();
            applyBackgroundAnimation(this.backgroundAnimationMode);
        }
        // Coming back to the activity ends float mode, which the saveState path started.
        stopService(new Intent(this, WidgetService.class));
        // The receiver registered here must be unregistered in onPause, so the two calls stay
        // paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        registerReceiver(this.batteryReceiver, intentFilter);
        // Auto-lock runs only when the view model holds a key; the "auto_lock" preference indexes
        // the duration array, and index 0 is the default.
        if (this.viewModel.secretKey != null) {
            int autoLockIndex = PrefsStore.getInstance(this).prefs.getInt("auto_lock", 0);
            getAutoLockTimer().start(getResources().getIntArray(R.array.auto_lock_val)[autoLockIndex]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the registration in onResume.
        unregisterReceiver(this.batteryReceiver);
        TimedAnimationView timedAnimationView = this.binding.contentInset.overlay;
        if (timedAnimationView != null && timedAnimationView.animator != null) {
            timedAnimationView.animator.pause();
        }
    }

    /**
     * When the power or battery state changes, the current fragment is notified and the background
     * animation is applied again.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equalsIgnoreCase(action) || Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(action) || Intent.ACTION_BATTERY_OKAY.equalsIgnoreCase(action)) {
                boolean powerSave = AppLogger.isPowerSaveMode(AppActivity.this.getBaseContext());
                BaseFragment baseFragment = (BaseFragment) AppActivity.this.getSupportFragmentManager().findFragmentById(AppActivity.this.binding.bottomPanel.getId());
                if (baseFragment != null) {
                    baseFragment.onPowerStateChanged();
                }
                // Power save shows no animation (-1); otherwise the user's chosen mode comes back.
                AppActivity.this.applyBackgroundAnimation(powerSave ? -1 : PrefsStore.getInstance(context).prefs.getInt("background_animation", 1));
            }
        }
    };

    /**
     * Request code 1222 comes from the overlay permission request; if permission is still missing,
     * a toast says so, and float mode must be started again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1222) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (!Settings.canDrawOverlays(this)) {
            CustomToast.make(this, this.viewModel.settings.tintColor, "Draw over other app permission not granted. App won't work without permission. Please try again.").show();
        }
    }

    /**
     * Purchase state 1 shows the success message and any other state shows the pending message;
     * both dialogs are persistent and close with their OK button.
     */
    public final void showPurchaseResultDialog(boolean success) {
        if (success) {
            showMessageDialog("Success", getString(R.string.billing_msg_success), true, null);
        } else {
            showMessageDialog("Purchase Pending", getString(R.string.billing_msg_pending), true, null);
        }
    }

    /**
     * The single value fills the item id, item name and content type of the event.
     */
    public final void logSelectContentEvent(String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
        this.analytics.logEvent(event, bundle);
    }

    /**
     * Without a listener, OK simply dismisses the dialog; the dialog is stored as currentDialog so
     * the back button can find it.
     */
    public final void showMessageDialog(String title, String message, boolean persistent, AlertDialogController.OnOkListener onOkListener) {
        AlertDialogController alertDialogController = new AlertDialogController(this, this.viewModel.settings);
        alertDialogController.container = this.binding.topPanel;
        alertDialogController.title = title;
        alertDialogController.message = message;
        alertDialogController.persistent = persistent;
        if (onOkListener == null) {
            onOkListener = AlertDialogController::dismiss;
        }
        alertDialogController.listener = onOkListener;
        alertDialogController.show();
        this.currentDialog = alertDialogController;
    }

    /**
     * Asks for details of the one in-app premium product; SkuCallback receives the answer.
     */
    public void querySkuDetails() {
        SkuCallback skuCallback = new SkuCallback(this);
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.renneto.premium");
        ArrayList<String> skuList = new ArrayList<>(skus);
        this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build(), skuCallback);
    }

    /**
     * Code 0 passes the premium purchase on and shows its dialog, 7 (already owned) reads the
     * cached purchase instead, 1 logs a cancel, and any other code is logged as "result_" plus the
     * code, for example "result_3".
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0) {
            Purchase premiumPurchase = findPremiumPurchase(list);
            // An OK result without the premium product changes nothing and logs nothing.
            if (premiumPurchase == null) {
                return;
            }
            this.viewModel.backupManager.setPurchase(premiumPurchase);
            showPurchaseResultDialog(premiumPurchase.getPurchaseState() == 1);
            this.analytics.setUserProperty("OrderId", premiumPurchase.getOrderId());
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_ok");
        } else if (billingResult.getResponseCode() == 7) {
            Purchase existingPurchase = queryExistingPurchase();
            if (existingPurchase == null) {
                return;
            }
            // An already-owned, completed purchase grants premium (with the success dialog) unless
            // the premium flag is already set; any other state gets the pending dialog.
            if (existingPurchase.getPurchaseState() == 1) {
                if (!this.viewModel.backupManager.isPremium()) {
                    this.viewModel.backupManager.setPurchase(existingPurchase);
                    showPurchaseResultDialog(true);
                }
            } else {
                showPurchaseResultDialog(false);
            }
            this.analytics.setUserProperty("OrderId", existingPurchase.getOrderId());
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_already_owned");
        } else if (billingResult.getResponseCode() == 1) {
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_user_canceled");
        } else {
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_" + billingResult.getResponseCode());
        }
    }

    /**
     * Reads purchases the billing client has cached and returns the premium one, or null when the
     * query fails or finds none.
     */
    public final Purchase queryExistingPurchase() {
        Purchase.PurchasesResult result = this.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getBillingResult().getResponseCode() == 0) {
            return findPremiumPurchase(result.getPurchasesList());
        }
        return null;
    }

    /**
     * Returns the first purchase whose product list contains the premium id; a null list or no
     * match gives null.
     */
    public final Purchase findPremiumPurchase(List<Purchase> list) {
        if (list == null) {
            return null;
        }
        for (Purchase purchase : list) {
            if (purchase.getSkus().contains("com.renneto.premium")) {
                return purchase;
            }
        }
        return null;
    }
}
