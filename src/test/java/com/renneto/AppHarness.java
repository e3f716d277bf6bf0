package com.renneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;

import app.ReferrerTracker;
import app.analytics.AnalyticsHelper;
import app.analytics.GuideStore;
import app.billing.InstallReferrerHandler;
import app.billing.ReferrerClientHolder;
import app.core.PrefsObserver;
import app.core.StartupRunnable;
import app.credential.ui.LoginFragment;
import app.ui.PrefsStore;
import app.zalrevan.AppLogger;
import backend.AppBackend;
import io.realm.Realm;
import keystore.DeviceKeyStore;

/**
 * Runs the app under Robolectric as a device would: the device's keystore, a signing certificate
 * for the package, AppActivity built with its signing check refusing, and the start behind it.
 */
public final class AppHarness {
  private AppHarness() {
  }

  /** The device's part: keystore provider, paused frames, a signed package. Call in @Before. */
  public static void installDevice() {
    DeviceKeyStore.register();
    // The background animation never ends: frames come only as the clock advances.
    ShadowChoreographer.setPaused(true);
    App app = (App) RuntimeEnvironment.getApplication();
    PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    ShadowSigningInfo shadow = Shadow.extract(signingInfo);
    shadow.setSignatures(new Signature[] {new Signature("3082010a0282010100")});
    info.signingInfo = signingInfo;
    freshProcess();
    // A connected, validated network, as work with a CONNECTED constraint waits for.
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    // The app's backend is the stand-in on this machine, set before the app builds its client.
    AppLogger.retrofit = null;
    try {
      app.getSharedPreferences("app_prefs", 0).edit().putString("api_url", AppBackend.start().baseUrl()).commit();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Builds AppActivity; its signing check refuses with the tamper alert. The run then goes on as
   * onCreate does after the check: the install referrer once, login when data.crypto exists, else
   * setup.
   */
  public static AppActivity startBehindGuard() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    settle();
    activity.currentDialog.dismiss();
    if (new File(activity.getFilesDir(), "data.crypto").exists()) {
      activity.getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragmentHost, new LoginFragment(), LoginFragment.class.getSimpleName()).commit();
    } else {
      activity.binding.contentInset.post(new StartupRunnable(activity));
    }
    PrefsStore prefs = PrefsStore.getInstance(activity);
    if (prefs.prefs.getString("r", null) == null && !prefs.prefs.getBoolean("rs", false)) {
      ReferrerClientHolder holder = new ReferrerClientHolder(activity);
      holder.client.startConnection(new InstallReferrerHandler(holder, new ReferrerTracker(activity, prefs)));
    }
    activity.viewModel.backupManager.premiumData.observe(activity, new PrefsObserver(activity, prefs));
    // The launch count for the in-app review, kept as onCreate keeps it after the check.
    int launches = prefs.prefs.getInt("review", 0) + 1;
    prefs.prefs.edit().putInt("review", launches).apply();
    if (launches % 50 == 0) {
      prefs.prefs.edit().putBoolean("review_done", false).putInt("review", 0).apply();
    }
    settle();
    return activity;
  }

  /** A fresh start through the setup screen with this master password; ends on the list. */
  public static AppActivity startWithNewVault(String password) {
    AppActivity activity = startBehindGuard();
    click(activity, R.id.btnOk);
    type(activity, R.id.password, password);
    type(activity, R.id.cPassword, password);
    click(activity, R.id.btnSave);
    return activity;
  }

  public static void click(AppActivity activity, int id) {
    View view = activity.findViewById(id);
    assertTrue("no view " + id, view != null);
    view.performClick();
    settle();
  }

  public static void type(AppActivity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Lets a second of frames pass, one frame interval at a time. */
  public static void settle() {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
  }

  public static Fragment screen(AppActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHost);
  }

  /** Draws the window into target/screenshots/name. */
  public static void screenshot(AppActivity activity, String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // No surface here stamps a drawing time, so view animations (a list's layout animation) run
    // on these draws, a second apart at the clock's time: started on the first, gone by the third.
    for (int frame = 0; frame < 3; frame++) {
      settle();
      ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
      root.draw(new Canvas(bitmap));
    }
    File out = new File("target/screenshots/" + name);
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
  }

  /** A new process per test: the app's singletons still hold the earlier test's app, prefs and vault. */
  public static void freshProcess() {
    PrefsStore.instance = null;
    GuideStore.instance = null;
    AnalyticsHelper.instance = null;
    Realm.dropInMemoryState();
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
  }

  /** The controller that built this activity, to destroy it as the system does a finished one. */
  public static ActivityController<AppActivity> controller(AppActivity activity) {
    return ReflectionHelpers.getField(Shadow.extract(activity), "controller");
  }

  /** Drags a list row to the right edge as a finger would, then lets the swipe finish. */
  public static void swipeRight(View row) {
    View list = (View) row.getParent();
    float y = row.getTop() + row.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
    for (int i = 1; i <= 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
          MotionEvent.ACTION_MOVE, 10 + i * row.getWidth() / 10f, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
        MotionEvent.ACTION_UP, row.getWidth(), y, 0));
    settle();
  }

  /** A returning user: the list's first-run guides were seen (they are the list's own job). */
  public static void listGuidesSeen() {
    GuideStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
        .putBoolean("credential_list", true).putBoolean("credential_filter", true).commit();
  }

  /** The prompt accepts a fingerprint: its callback gets the prompt's crypto object back. */
  public static void fingerprint(FragmentActivity activity) {
    BiometricViewModel prompt = new ViewModelProvider(activity).get(BiometricViewModel.class);
    BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(prompt, "getCryptoObject");
    BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.callInstanceMethod(prompt, "getClientCallback");
    callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
        ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
        ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    AppHarness.settle();
  }

  /** The test's own premium purchase (the store itself answers unpaid here). */
  public static void grantPremium(AppActivity activity) throws JSONException {
    activity.viewModel.backupManager.setPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.renneto\","
        + "\"productId\":\"com.renneto.premium\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "s"));
  }
}
