package com.renneto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.credential.ui.LoginFragment;
import app.credential.ui.SetupFragment;
import app.dialog.AlertDialogController;
import app.ui.PrefsStore;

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
    AppHarness.installDevice();
  }

  @Test
  public void firstRunShowsSetupBehindRefusedGuard() throws Exception {
    AppActivity activity = startBehindGuard(false);
    assertTrue(AppHarness.screen(activity) instanceof SetupFragment);
    AppHarness.screenshot(activity, "start_setup.png");
  }

  @Test
  public void existingVaultShowsLogin() throws Exception {
    AppActivity activity = startBehindGuard(true);
    assertTrue(AppHarness.screen(activity) instanceof LoginFragment);
    AppHarness.screenshot(activity, "start_login.png");
  }

  @Test
  public void tamperAlertClosesApp() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    AppHarness.settle();
    activity.findViewById(R.id.dialog_ok).performClick();
    assertTrue(activity.isFinishing());
  }

  /**
   * Builds AppActivity, checks that the guard refused, then starts behind it.
   */
  private AppActivity startBehindGuard(boolean vaultExists) throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    if (vaultExists) {
      assertTrue(new File(app.getFilesDir(), "data.crypto").createNewFile());
    }
    AppActivity refused = Robolectric.buildActivity(AppActivity.class).setup().get();
    AppHarness.settle();
    // The guard refused: only the persistent tamper alert, no first screen.
    assertTrue(refused.currentDialog instanceof AlertDialogController && refused.currentDialog.isVisible());
    assertTrue(refused.currentDialog.persistent);
    assertNull(AppHarness.screen(refused));
    assertFalse(refused.isFinishing());

    AppActivity activity = AppHarness.startBehindGuard();
    // Billing answers unpaid here, so the premium mirror switches autofill off.
    assertFalse(PrefsStore.getInstance(activity).prefs.getBoolean("af", true));
    return activity;
  }
}
