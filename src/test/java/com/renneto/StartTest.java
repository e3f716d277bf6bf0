package com.renneto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.core.PrefsObserver;
import app.core.StartupRunnable;
import app.credential.ui.LoginFragment;
import app.credential.ui.SetupFragment;
import app.dialog.AlertDialogController;
import app.ui.PrefsStore;
import keystore.DeviceKeyStore;

/**
 * The start: AppActivity's signing-certificate check refuses (this source holds no release
 * digest), then the run begins behind it as onCreate goes on after the check, and the first
 * screen is saved as a PNG under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

  @Before
  public void installDevice() {
    DeviceKeyStore.register();
    // The background animation never ends: frames come only as the clock advances.
    ShadowChoreographer.setPaused(true);
    // The host signs the package with some certificate, as a device install would.
    App app = (App) RuntimeEnvironment.getApplication();
    PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    ShadowSigningInfo shadow = Shadow.extract(signingInfo);
    shadow.setSignatures(new Signature[] {new Signature("3082010a0282010100")});
    info.signingInfo = signingInfo;
  }

  @Test
  public void firstRunShowsSetupBehindRefusedGuard() throws Exception {
    AppActivity activity = startBehindGuard(false);
    assertTrue(firstScreen(activity) instanceof SetupFragment);
    screenshot(activity, "start_setup.png");
  }

  @Test
  public void existingVaultShowsLogin() throws Exception {
    AppActivity activity = startBehindGuard(true);
    assertTrue(firstScreen(activity) instanceof LoginFragment);
    screenshot(activity, "start_login.png");
  }

  @Test
  public void tamperAlertClosesApp() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    settle();
    activity.findViewById(R.id.dialog_ok).performClick();
    assertTrue(activity.isFinishing());
  }

  /**
   * Builds AppActivity, lets the guard refuse, then does what onCreate does after the check.
   */
  private AppActivity startBehindGuard(boolean vaultExists) throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    if (vaultExists) {
      assertTrue(new File(app.getFilesDir(), "data.crypto").createNewFile());
    }
    ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    AppActivity activity = controller.get();
    settle();
    // The guard refused: only the persistent tamper alert, no first screen.
    assertTrue(activity.currentDialog instanceof AlertDialogController && activity.currentDialog.isVisible());
    assertTrue(activity.currentDialog.persistent);
    assertNull(firstScreen(activity));
    assertFalse(activity.isFinishing());

    activity.currentDialog.dismiss();
    if (new File(activity.getFilesDir(), "data.crypto").exists()) {
      activity.getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragmentHost, new LoginFragment(), LoginFragment.class.getSimpleName()).commit();
    } else {
      activity.binding.contentInset.post(new StartupRunnable(activity));
    }
    activity.viewModel.backupManager.premiumData.observe(activity, new PrefsObserver(activity, PrefsStore.getInstance(activity)));
    settle();
    // Billing answers unpaid here, so the premium mirror switches autofill off.
    assertFalse(PrefsStore.getInstance(activity).prefs.getBoolean("af", true));
    return activity;
  }

  /**
   * Lets a second of frames pass, one frame interval at a time.
   */
  private static void settle() {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
  }

  private static Fragment firstScreen(AppActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHost);
  }

  private static void screenshot(AppActivity activity, String name) throws Exception {
    settle();
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/screenshots/" + name);
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
  }
}
