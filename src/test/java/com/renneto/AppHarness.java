package com.renneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import app.core.PrefsObserver;
import app.core.StartupRunnable;
import app.credential.ui.LoginFragment;
import app.ui.PrefsStore;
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
    // One process per test here: the view-model factory would keep the first test's application.
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    ShadowSigningInfo shadow = Shadow.extract(signingInfo);
    shadow.setSignatures(new Signature[] {new Signature("3082010a0282010100")});
    info.signingInfo = signingInfo;
  }

  /**
   * Builds AppActivity; its signing check refuses with the tamper alert. The run then goes on as
   * onCreate does after the check: login when data.crypto exists, else setup.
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
    activity.viewModel.backupManager.premiumData.observe(activity,
        new PrefsObserver(activity, PrefsStore.getInstance(activity)));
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
    settle();
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // No surface here, so the window never stamps its drawing time: view animations (a list's
    // layout animation) start on this first draw and end on the second, a second later.
    Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
    for (int i = 0; i < 3; i++) {
      ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
      root.draw(new Canvas(bitmap));
      settle();
    }
    File out = new File("target/screenshots/" + name);
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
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

  /** Clicks the view with this id in the topmost window that holds one (a popup menu). */
  public static void clickInWindows(int id) {
    List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    for (int i = roots.size() - 1; i >= 0; i--) {
      View view = roots.get(i).findViewById(id);
      if (view != null) {
        view.performClick();
        settle();
        return;
      }
    }
    throw new AssertionError("no view " + id + " in any window");
  }
}
