package com.renneto;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import c.b.c.e_2;
import c.l.b.r;
import c.o.j_2;
import c.o.t;
import c.o.u;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renneto.floatmode.WidgetService;
import com.renneto.widget.viewgroup.InsetFrameLayout;

import d.a.a.a.f_2;
import d.a.a.a.h_2;
import d.a.a.a.n;
import d.a.a.a.o;
import d.a.a.a.q;
import d.a.a.a.s;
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
import d.d.database.RandomIdGenerator;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.SecretKey;

public class AppActivity extends e_2 implements f_2, BaseFragment.StateListener, InsetFrameLayout.KeyboardVisibilityListener, CountdownTimer.CountdownListener, j_2 {
    public static final int DEFAULT_INT = 0;
    public InsetDialogBinding binding;
    public BaseDialog currentDialog;
    public VaultViewModel viewModel;
    public FirebaseAnalytics analytics;
    public d.a.a.a.a_2 billingClient;
    public boolean isInBackground;
    public CountdownTimer floatModeHelper;
    public int backgroundAnimationMode;
    public GradientDrawer backgroundDrawable;

    /**
     * Kept in step with the lifecycle: true after ON_STOP, false after ON_START.
     */
    @t(c.o.g_2.a_2.ON_STOP)
    private void onAppBackgrounded() {
        this.isInBackground = true;
    }

    @t(c.o.g_2.a_2.ON_START)
    private void onAppForegrounded() {
        this.isInBackground = false;
    }

    /**
     * Created lazily. Callers that cancel the timer must also clear the field.
     */
    public final CountdownTimer getFloatModeHelper() {
        if (this.floatModeHelper == null) {
            this.floatModeHelper = new CountdownTimer(this);
        }
        return this.floatModeHelper;
    }

    public final void applyBackgroundAnimation(int mode) {
        // -1 is the power-save mode. It shows animation 0 but, unlike the other values, is never
        // written to the "background_animation" pref.
        if (mode == -1) {
            this.binding.contentInset.setBackgroundAnimation(0, this.viewModel.settings.animationColor);
            return;
        }
        this.binding.contentInset.setBackgroundAnimation(mode, this.viewModel.settings.animationColor);
    }

    @Override
    public void saveState(Bundle bundle) {
        switch (bundle.getInt("mEvent")) {
            case 2001: {
                // Removes the encrypted data file and the "data_l", "data_d" and "data_s" entries,
                // then closes. On the next launch the missing file sends onCreate to the startup
                // path instead of the login fragment.
                new File(getFilesDir(), "data.crypto").delete();
                PrefsStore store = PrefsStore.getInstance(this);
                store.prefs.edit().remove("data_l").apply();
                store.prefs.edit().remove("data_d").apply();
                store.prefs.edit().remove("data_s").apply();
                finish();
                return;
            }
            case 2002:
                // Non-premium users get no feedback here; the request is simply dropped.
                if (this.viewModel.backupManager.isPremium()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (Settings.canDrawOverlays(this)) {
                        PrefsStore instance = PrefsStore.getInstance(this);
                        byte[] salt = instance.readBytes("data_s");
                        byte[] decrypt = BackupCrypto.decrypt(instance.readBytes("data_l"));
                        CharBuffer decode = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(decrypt));
                        // copyOf trims to limit() because the array behind a decoded CharBuffer
                        // can be longer than the decoded text. Passing the whole array would add
                        // trailing chars to the key input.
                        SecretKey loginKey = BackupCrypto.deriveKey(Arrays.copyOf(decode.array(), decode.limit()), salt);
                        Intent intent = new Intent(this, WidgetService.class);
                        intent.setPackage(getPackageName());
                        intent.putExtra("loginKey", loginKey);
                        intent.putExtra("dataKey", this.viewModel.secretKey);
                        // From API 26 a service started this way must be a foreground service.
                        // Older releases use startService.
                        if (sdkInt >= 26) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        moveTaskToBack(false);
                        // The activity goes to the back, so its inactivity timer is stopped. A
                        // cancelled Timer can't schedule again, so the field is cleared and
                        // getFloatModeHelper builds a fresh one on next use.
                        CountdownTimer helper = getFloatModeHelper();
                        TimerTask task = helper.task;
                        if (task != null) {
                            task.cancel();
                        }
                        helper.timer.cancel();
                        helper.timer.purge();
                        this.floatModeHelper = null;
                        logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "start_float_mode");
                        return;
                    }
                    // Without overlay permission the user is sent to the system screen. The result
                    // comes back as request 1222 in onActivityResult, and float mode must then be
                    // requested again.
                    startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1222);
                    return;
                }
                return;
            case 2003:
                this.backgroundAnimationMode = bundle.getInt("backgroundAnimationChanged", 0);
                applyBackgroundAnimation(this.backgroundAnimationMode);
                return;
            case 2004:
                getFloatModeHelper().start(bundle.getInt("milliseconds"));
                return;
            case 2005:
                querySkuDetails();
                return;
            case 2006:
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE: keep the vault out of screenshots and recents
        getWindow().setFlags(8192, 8192);
        u.j.g.a(this);
        View view = getLayoutInflater().inflate(R.layout.activity, null, false);
        InsetFrameLayout layout = (InsetFrameLayout) view;
        FrameLayout dialogContainer = (FrameLayout) view.findViewById(R.id.dialogContainer);
        if (dialogContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dialogContainer)));
        }
        FrameLayout fragmentHost = (FrameLayout) view.findViewById(R.id.fragmentHost);
        if (fragmentHost == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragmentHost)));
        }
        this.binding = new InsetDialogBinding(layout, layout, dialogContainer, fragmentHost);
        setContentView(layout);
        this.viewModel = new c.o.b0(this).a(VaultViewModel.class);
        this.analytics = FirebaseAnalytics.getInstance(this);
        c.y.v.l_2 workManager = c.y.v.l_2.b(this);
        Objects.requireNonNull(workManager);
        c.y.v.t.j_2 workInfoTask = new c.y.v.t.j_2(workManager);
        ((c.y.v.t.s.b) workManager.d_5).a.execute(workInfoTask);
        workInfoTask.c_4.c_4.e(this, new WorkObserver(this));
        this.billingClient = new d.a.a.a.b(null, this, this);
        this.binding.contentInset.setOnKeyboardVisibilityListener(this);
        PrefsStore instance = PrefsStore.getInstance(this);
        this.viewModel.settingsData.e(this, new ShaderUpdater(this));
        if (instance.prefs.getBoolean("theme_color_rand", false)) {
            float[] hsl = {0.0f, 1.0f, 0.5f};
            Random random = new Random();
            // Hue is random in [0, 360), saturation in about [0.9, 1.0], and lightness stays 0.5.
            // For example, random values 0.5 and 0.5 give hue 180 and saturation 0.95. While the
            // option is on, the color is replaced on every create.
            hsl[0] = (random.nextFloat() * 360.0f) + 0.0f;
            hsl[1] = 0.9f + (random.nextFloat() * 0.100000024f);
            instance.prefs.edit().putInt("theme_color", c.i.d.a_2.a(hsl)).apply();
        }
        int themeColor = instance.prefs.getInt("theme_color", -5504769);
        this.viewModel.setSortMode(themeColor);
        this.backgroundDrawable = new GradientDrawer(this.viewModel.settings.gradientColor);
        this.binding.contentInset.setBackground(this.backgroundDrawable);
        this.backgroundAnimationMode = AppLogger.isPowerSaveMode(getBaseContext()) ? -1 : instance.prefs.getInt("background_animation", 1);
        // Modes above 1 are premium only. A non-premium user is reset to 1 and the pref is
        // rewritten so it stays capped. Power save (-1) is not affected by this.
        if (!this.viewModel.backupManager.isPremium() && this.backgroundAnimationMode > 1) {
            this.backgroundAnimationMode = 1;
            instance.prefs.edit().putInt("background_animation", 1).apply();
        }
        applyBackgroundAnimation(this.backgroundAnimationMode);
        // The id is created once and kept, so later launches reuse the same value.
        if (instance.prefs.getString("i", null) == null) {
            String id = RandomIdGenerator.generate();
            instance.prefs.edit().putString("i", id).apply();
        }
        String userId = instance.prefs.getString("i", null);
        d.c.a.d.g.f.h_2 analyticsClient = this.analytics.a;
        Objects.requireNonNull(analyticsClient);
        analyticsClient.c_4.execute(new d.c.a.d.g.f.o(analyticsClient, userId));
        // Compare the APK signing certificate hash with the expected one
        int signatureMatch = 0;
        try {
            Signature[] signers;
            PackageManager packageManager = getPackageManager();
            // From API 28 the signing info is read with GET_SIGNING_CERTIFICATES. With a single
            // signer the whole certificate history is checked, so a certificate that was rotated
            // away still matches. Older releases use the GET_SIGNATURES array, and one matching
            // entry is enough.
            if (Build.VERSION.SDK_INT >= 28) {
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
                // "SHA" names SHA-1 in the standard providers, so the expected hash must be the
                // 20-byte SHA-1 of the certificate bytes.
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
        // Any lookup or digest failure leaves the flag at 0 and counts as a mismatch. The early
        // return then skips the referrer setup, the first fragment, the premium observer and the
        // review counter, so only the error dialog is shown.
        if (signatureMatch == 0) {
            showMessageDialog("Error", "App is tampered. Exiting for security reason.", true, new TamperDialogListener(this));
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "app_tampers");
            return;
        }
        String referrer = instance.prefs.getString("r", null);
        boolean referrerSent = instance.prefs.getBoolean("rs", false);
        // Connect to the Play Store install referrer service once
        referrerSetup:
        if (referrer == null && !referrerSent) {
            ReferrerClientHolder referrerClientHolder = new ReferrerClientHolder(this);
            ReferrerTracker referrerTracker = new ReferrerTracker(this, instance);
            d.a.b.a.a_2 referrerClient = referrerClientHolder.client;
            InstallReferrerHandler referrerHandler = new InstallReferrerHandler(referrerClientHolder, referrerTracker);
            d.a.b.a.b referrerClientImpl = (d.a.b.a.b) referrerClient;
            if (referrerClientImpl.b()) {
                c.u.f_2.D("InstallReferrerClient", "Service connection is valid. No need to re-initialize.");
                referrerHandler.a(0);
            } else {
                // State 1 means connecting and 3 means closed, as the logs say; both report an
                // error without binding. Every failure below puts the state back to 0 so a later
                // setup can be tried.
                int state = referrerClientImpl.a;
                if (state == 1) {
                    c.u.f_2.E("InstallReferrerClient", "Client is already in the process of connecting to the service.");
                    referrerHandler.a(3);
                } else if (state == 3) {
                    c.u.f_2.E("InstallReferrerClient", "Client was already closed and can't be reused. Please create another instance.");
                    referrerHandler.a(3);
                } else {
                    c.u.f_2.D("InstallReferrerClient", "Starting install referrer service setup.");
                    Intent referrerIntent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                    referrerIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                    List<ResolveInfo> services = referrerClientImpl.b.getPackageManager().queryIntentServices(referrerIntent, 0);
                    ServiceInfo serviceInfo;
                    if (services != null && !services.isEmpty() && (serviceInfo = services.get(0).serviceInfo) != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            PackageManager storePackageManager = referrerClientImpl.b.getPackageManager();
                            boolean compatible;
                            try {
                                // Play Store versionCode 80837300 is the lowest accepted, matching
                                // the version named in the log message. A missing Play Store
                                // counts as incompatible.
                                compatible = storePackageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
                            } catch (PackageManager.NameNotFoundException e) {
                                compatible = false;
                            }
                            if (compatible) {
                                Intent bindIntent = new Intent(referrerIntent);
                                // The connection is stored on the client before binding, and the
                                // bind result arrives through the handler.
                                d.a.b.a.b.b_2 connection = (d.a.b.a.b.b_2) (referrerClientImpl.d_5 = referrerClientImpl.new b_2(referrerHandler, null));
                                boolean bound;
                                try {
                                    // Flag 1 is BIND_AUTO_CREATE.
                                    bound = referrerClientImpl.b.bindService(bindIntent, connection, 1);
                                } catch (SecurityException e) {
                                    c.u.f_2.E("InstallReferrerClient", "No permission to connect to service.");
                                    referrerClientImpl.a = 0;
                                    referrerHandler.a(4);
                                    // Leaves only the referrer block; the fragment setup below
                                    // still runs.
                                    break referrerSetup;
                                }
                                if (bound) {
                                    c.u.f_2.D("InstallReferrerClient", "Service was bonded successfully.");
                                } else {
                                    c.u.f_2.E("InstallReferrerClient", "Connection to service is blocked.");
                                    referrerClientImpl.a = 0;
                                    referrerHandler.a(1);
                                }
                            } else {
                                c.u.f_2.E("InstallReferrerClient", "Play Store missing or incompatible. Version 8.3.73 or later required.");
                                referrerClientImpl.a = 0;
                                referrerHandler.a(2);
                            }
                        } else {
                            c.u.f_2.E("InstallReferrerClient", "Play Store missing or incompatible. Version 8.3.73 or later required.");
                            referrerClientImpl.a = 0;
                            referrerHandler.a(2);
                        }
                    } else {
                        referrerClientImpl.a = 0;
                        c.u.f_2.D("InstallReferrerClient", "Install Referrer service unavailable on device.");
                        referrerHandler.a(2);
                    }
                }
            }
        }
        // Only on a fresh start. A restored state brings back its own fragments, so adding one
        // here would duplicate it.
        if (bundle == null) {
            if (new File(getFilesDir(), "data.crypto").exists()) {
                r fragmentManager = x();
                c.l.b.a_2 transaction = new c.l.b.a_2(fragmentManager);
                transaction.f(R.id.fragmentHost, new LoginFragment(), LoginFragment.class.getSimpleName());
                transaction.c();
            } else {
                this.binding.contentInset.post(new StartupRunnable(this));
            }
        }
        this.viewModel.backupManager.premiumData.e(this, new PrefsObserver(this, instance));
        PrefsStore reviewStore = PrefsStore.getInstance(this);
        // Counts launches. On every 50th launch the count goes back to 0 and "review_done" is
        // cleared. For example, a stored 49 becomes 50, so both are reset.
        int reviewCount = reviewStore.prefs.getInt("review", 0) + 1;
        reviewStore.prefs.edit().putInt("review", reviewCount).apply();
        if (reviewCount % 50 == 0) {
            reviewStore.prefs.edit().putBoolean("review_done", false).apply();
            reviewStore.prefs.edit().putInt("review", 0).apply();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Only an "exit" extra set to true clears the view model and closes the activity.
        if (extras != null && extras.containsKey("exit") && extras.getBoolean("exit")) {
            this.viewModel.onCleared();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A persistent dialog swallows back without closing, and a non-persistent one is closed.
        // Either way back goes no further.
        if (this.currentDialog != null && this.currentDialog.isShowing()) {
            if (!this.currentDialog.persistent) {
                this.currentDialog.dismiss();
            }
            return;
        }
        // With no fragment in the bottom panel, back does nothing.
        BaseFragment baseFragment = (BaseFragment) x().G(this.binding.bottomPanel.getId());
        if (baseFragment != null && !baseFragment.handleBackPressed()) {
            g.a();
        }
    }

    @Override
    public void onDestroy() {
        // Replaces the clipboard with an empty clip so copied vault text doesn't remain after the
        // activity ends.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("data", ""));
        }
        // The timer is stopped here because no activity is left to react when it fires.
        CountdownTimer helper = this.floatModeHelper;
        if (helper != null) {
            TimerTask task = helper.task;
            if (task != null) {
                task.cancel();
            }
            helper.timer.cancel();
            helper.timer.purge();
        }
        this.floatModeHelper = null;
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        CountdownTimer floatModeHelper = getFloatModeHelper();
        // Any touch refills the remaining time to the full duration, so the countdown only runs
        // out after that long without input. This also creates the helper on the first touch.
        floatModeHelper.remaining.set(floatModeHelper.duration);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        TimedAnimationView timedAnimationView = this.binding.contentInset.animationView;
        if (timedAnimationView != null && timedAnimationView.animator != null) {
            timedAnimationView.animator.resume();
        }
        // If billing is already connected, the owned purchase is queried at once. Otherwise it is
        // queried from the setup callback, and only on result 0.
        if (this.billingClient.a()) {
            this.viewModel.backupManager.setPurchase(queryExistingPurchase());
        } else {
            d.a.a.a.c_2 setupListener = new d.a.a.a.c_2() {
                @Override
                public void a(d.a.a.a.e_2 billingResult) {
                    if (billingResult.a == 0) {
                        AppActivity.this.viewModel.backupManager.setPurchase(AppActivity.this.queryExistingPurchase());
                    }
                }
            };
            d.a.a.a.b billingClientImpl = (d.a.a.a.b) this.billingClient;
            if (billingClientImpl.a()) {
                d.c.a.d.g.h.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupListener.a(o.i);
            } else {
                int state = billingClientImpl.a;
                if (state == 1) {
                    d.c.a.d.g.h.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                    setupListener.a(o.c);
                } else if (state == 3) {
                    d.c.a.d.g.h.a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    setupListener.a(o.j);
                } else {
                    // Marks the client as connecting before binding, so a second call during setup
                    // takes the state-1 branch. Every failure below sets it back to 0.
                    billingClientImpl.a = 1;
                    s broadcastManager = billingClientImpl.d_5;
                    d.a.a.a.r receiverHolder = broadcastManager.b;
                    Context context = broadcastManager.a;
                    IntentFilter purchasesFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The flag keeps the purchases receiver from being registered twice when setup
                    // is retried.
                    if (!receiverHolder.b) {
                        context.registerReceiver(receiverHolder.c.b, purchasesFilter);
                        receiverHolder.b = true;
                    }
                    d.c.a.d.g.h.a_2.a("BillingClient", "Starting in-app billing setup.");
                    billingClientImpl.h = new n(billingClientImpl, setupListener);
                    Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    billingIntent.setPackage("com.android.vending");
                    List<ResolveInfo> services = billingClientImpl.f.getPackageManager().queryIntentServices(billingIntent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName componentName = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(billingIntent);
                                bindIntent.setComponent(componentName);
                                bindIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                                if (billingClientImpl.f.bindService(bindIntent, billingClientImpl.h, 1)) {
                                    d.c.a.d.g.h.a_2.a("BillingClient", "Service was bonded successfully.");
                                } else {
                                    d.c.a.d.g.h.a_2.b("BillingClient", "Connection to Billing service is blocked.");
                                    billingClientImpl.a = 0;
                                    d.c.a.d.g.h.a_2.a("BillingClient", "Billing service unavailable on device.");
                                    setupListener.a(o.b);
                                }
                            } else {
                                d.c.a.d.g.h.a_2.b("BillingClient", "The device doesn't have valid Play Store.");
                                billingClientImpl.a = 0;
                                d.c.a.d.g.h.a_2.a("BillingClient", "Billing service unavailable on device.");
                                setupListener.a(o.b);
                            }
                        } else {
                            billingClientImpl.a = 0;
                            d.c.a.d.g.h.a_2.a("BillingClient", "Billing service unavailable on device.");
                            setupListener.a(o.b);
                        }
                    } else {
                        billingClientImpl.a = 0;
                        d.c.a.d.g.h.a_2.a("BillingClient", "Billing service unavailable on device.");
                        setupListener.a(o.b);
                    }
                }
            }
        }
        // Premium can be lost while the app was away, so the cap from onCreate is applied again
        // and the animation is redrawn.
        if (!this.viewModel.backupManager.isPremium() && this.backgroundAnimationMode > 1) {
            this.backgroundAnimationMode = 1;
            PrefsStore.getInstance(this).prefs.edit().putInt("background_animation", 1).apply();
            applyBackgroundAnimation(this.backgroundAnimationMode);
        }
        // Coming back to the activity ends float mode.
        stopService(new Intent(this, WidgetService.class));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_LOW");
        intentFilter.addAction("android.intent.action.BATTERY_OKAY");
        // Registered here and unregistered in onPause. The two calls must stay paired, since
        // unregistering a receiver that isn't registered throws IllegalArgumentException.
        registerReceiver(this.batteryReceiver, intentFilter);
        // The auto-lock timer runs only while a data key is held. The stored "auto_lock" value is
        // an index into auto_lock_val and must stay inside that array.
        if (this.viewModel.secretKey != null) {
            int autoLockIndex = PrefsStore.getInstance(this).prefs.getInt("auto_lock", 0);
            getFloatModeHelper().start(getResources().getIntArray(R.array.auto_lock_val)[autoLockIndex]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.batteryReceiver);
        TimedAnimationView timedAnimationView = this.binding.contentInset.animationView;
        if (timedAnimationView != null && timedAnimationView.animator != null) {
            timedAnimationView.animator.pause();
        }
    }

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.os.action.POWER_SAVE_MODE_CHANGED".equalsIgnoreCase(action) || "android.intent.action.BATTERY_LOW".equalsIgnoreCase(action) || "android.intent.action.BATTERY_OKAY".equalsIgnoreCase(action)) {
                boolean powerSave = AppLogger.isPowerSaveMode(AppActivity.this.getBaseContext());
                BaseFragment baseFragment = (BaseFragment) AppActivity.this.x().G(AppActivity.this.binding.bottomPanel.getId());
                if (baseFragment != null) {
                    baseFragment.onPowerStateChanged();
                }
                // Battery changes set the animation to 1, or to power-save -1, not back to the
                // user's chosen mode.
                AppActivity.this.applyBackgroundAnimation(powerSave ? -1 : 1);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the overlay permission request is handled here. A grant just passes the check;
        // float mode is not started.
        if (requestCode != 1222) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (!Settings.canDrawOverlays(this)) {
            CustomToast.makeText(this, this.viewModel.settings.toastColor, "Draw over other app permission not granted. App won't work without permission. Please try again.").show();
        }
    }

    public final void showPurchaseResultDialog(boolean success) {
        if (success) {
            showMessageDialog("Success", getString(R.string.billing_msg_success), true, null);
        } else {
            showMessageDialog("Purchase Pending", getString(R.string.billing_msg_pending), true, null);
        }
    }

    public final void logSelectContentEvent(String event, String value) {
        Bundle bundle = new Bundle();
        // The same value goes into all three parameters, so the event can be grouped by any of
        // them.
        bundle.putString("item_id", value);
        bundle.putString("item_name", value);
        bundle.putString("content_type", value);
        this.analytics.logEvent(event, bundle);
    }

    public final void showMessageDialog(String title, String message, boolean persistent, AlertDialogController.OnOkListener onOkListener) {
        AlertDialogController alertDialogController = new AlertDialogController(this, this.viewModel.settings);
        alertDialogController.container = this.binding.topPanel;
        alertDialogController.title = title;
        alertDialogController.message = message;
        alertDialogController.persistent = persistent;
        // Without a listener, OK simply dismisses the dialog.
        if (onOkListener == null) {
            onOkListener = AlertDialogController::dismiss;
        }
        alertDialogController.listener = onOkListener;
        alertDialogController.show();
        // Kept so onBackPressed can close or hold this dialog.
        this.currentDialog = alertDialogController;
    }

    public void querySkuDetails() {
        SkuCallback skuCallback = new SkuCallback(this);
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.renneto.premium");
        ArrayList<String> skuList = new ArrayList<>(skus);
        d.a.a.a.a_2 billingClient = this.billingClient;
        String skuType = "inapp";
        d.a.a.a.b billingClientImpl = (d.a.a.a.b) billingClient;
        // A disconnected client reports o.j with no details. An empty SKU name throws
        // IllegalArgumentException instead of calling back.
        if (!billingClientImpl.a()) {
            skuCallback.a(o.j, null);
        } else if (TextUtils.isEmpty(skuType)) {
            d.c.a.d.g.h.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuCallback.a(o.e, null);
        } else {
            ArrayList params = new ArrayList();
            for (String sku : skuList) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                params.add(new q(sku));
            }
            // Details wait up to 30000 ms. A null future means the task wasn't started. The
            // reported code then depends on whether the client is disconnected or closed (states 0
            // or 3).
            if (billingClientImpl.c(new d.a.a.a.j_2(billingClientImpl, skuType, params, skuCallback), 30000L, new d.a.a.a.t(skuCallback)) == null) {
                skuCallback.a(billingClientImpl.a == 0 || billingClientImpl.a == 3 ? o.j : o.h, null);
            }
        }
    }

    /**
     * Result code 0 is OK, 7 is item already owned and 1 is user cancelled. Any other code is only
     * logged as "result_" plus the number. Purchase state 1 gets the success dialog, and any other
     * state gets the pending one.
     */
    public void M(d.a.a.a.e_2 billingResult, List<Purchase> list) {
        if (billingResult.a == 0) {
            Purchase premiumPurchase = findPremiumPurchase(list);
            if (premiumPurchase == null) {
                return;
            }
            this.viewModel.backupManager.setPurchase(premiumPurchase);
            showPurchaseResultDialog(premiumPurchase.b() == 1);
            this.analytics.a.d(null, "OrderId", premiumPurchase.a(), false);
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_ok");
        } else if (billingResult.a == 7) {
            Purchase existingPurchase = queryExistingPurchase();
            if (existingPurchase == null) {
                return;
            }
            // For an already-owned purchase, the pending dialog appears unless the premium flag is
            // already set.
            if (existingPurchase.b() == 1) {
                if (!this.viewModel.backupManager.isPremium()) {
                    showPurchaseResultDialog(false);
                }
            } else {
                showPurchaseResultDialog(false);
            }
            this.analytics.a.d(null, "OrderId", existingPurchase.a(), false);
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_already_owned");
        } else if (billingResult.a == 1) {
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_user_canceled");
        } else {
            logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "result_" + billingResult.a);
        }
    }

    /**
     * Blocks the calling thread for up to 5000 ms. Returns null both when nothing is owned and
     * when the query fails or times out, so callers can't tell those cases apart.
     */
    public final Purchase queryExistingPurchase() {
        Purchase.a_2 result;
        d.a.a.a.b billingClientImpl = (d.a.a.a.b) this.billingClient;
        if (!billingClientImpl.a()) {
            result = new Purchase.a_2(o.j, null);
        } else if (TextUtils.isEmpty("inapp")) {
            d.c.a.d.g.h.a_2.b("BillingClient", "Please provide a valid SKU type.");
            result = new Purchase.a_2(o.e, null);
        } else {
            Future future = billingClientImpl.c(new h_2(billingClientImpl, "inapp"), 5000L, null);
            try {
                result = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                result = new Purchase.a_2(o.k, null);
            } catch (Exception e) {
                result = new Purchase.a_2(o.h, null);
            }
        }
        if (result.b.a == 0) {
            return findPremiumPurchase(result.a);
        }
        return null;
    }

    /**
     * Returns the first purchase whose JSON productId is the premium SKU. A null list gives null.
     */
    public final Purchase findPremiumPurchase(List<Purchase> list) {
        if (list == null) {
            return null;
        }
        for (Purchase purchase : list) {
            if (TextUtils.equals("com.renneto.premium", purchase.c.optString("productId"))) {
                return purchase;
            }
        }
        return null;
    }
}
