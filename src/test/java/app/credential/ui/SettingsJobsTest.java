/*
 * Exercises the colour theme screen, the settings rows and the background animation overlay on
 * AppActivity. Each action is a click or touch followed by settle. Checks then read the view model
 * settings, the app prefs from PrefsStore and the overlay view in contentInset. Several paths
 * depend on premium: AppHarness.grantPremium turns it on mid-test, and startBehindGuard restarts
 * the app so values read at start-up, such as the stored animation and colour, are checked as the
 * next launch sees them.
 */
package app.credential.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.TextView;


import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.widget.viewgroup.ToggleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import app.anim.view.FloatingBitmapView;
import app.anim.view.ParticleNetworkView;
import app.dialog.ConfirmDialogController;
import app.ui.PrefsStore;

/** Colour theme, settings screen and background animations, run from AppActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

  /** A new process: the app's singletons still hold a test's app, prefs (premium) and vault. */
  @Before
  public void installDevice() {
    AppHarness.installDevice();
    AppHarness.listGuidesSeen();
  }

  @Test
  public void colourThemePreviewsSavesRestoresAndRandomises() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    // The colour in use at start, to compare with the colour after the touch.
    int start = activity.viewModel.settings.baseColor;
    AppHarness.click(activity, R.id.btnColor);
    assertTrue(AppHarness.screen(activity) instanceof ColorThemeFragment);
    // A press at 10% across and halfway down the picker chooses a colour, which goes live in
    // settings.baseColor at once.
    touch(activity.findViewById(R.id.colorPicker), 0.1f, 0.5f);
    int picked = activity.viewModel.settings.baseColor;
    assertNotEquals(start, picked);
    // Back keeps the picked colour for the session; only the save button stores it.
    AppHarness.click(activity, R.id.btnBack);
    assertEquals(picked, activity.viewModel.settings.baseColor);
    // theme_color is not stored on back, so reading it still returns the default 0.
    assertEquals(0, PrefsStore.getInstance(activity).prefs.getInt("theme_color", 0));

    AppHarness.click(activity, R.id.btnColor);
    touch(activity.findViewById(R.id.colorPicker), 0.1f, 0.5f);
    // Save stores the colour and returns to the list.
    AppHarness.click(activity, R.id.btnSave);
    assertTrue(AppHarness.screen(activity) instanceof MainFragment);
    assertEquals(picked, activity.viewModel.settings.baseColor);
    assertEquals(picked, PrefsStore.getInstance(activity).prefs.getInt("theme_color", 0));
    AppHarness.screenshot(activity, "colour_saved.png");

    AppHarness.click(activity, R.id.btnColor);
    // Switching random colour on and leaving stores theme_color_rand.
    AppHarness.click(activity, R.id.random_switch);
    AppHarness.click(activity, R.id.btnBack);
    assertTrue(PrefsStore.getInstance(activity).prefs.getBoolean("theme_color_rand", false));
    AppActivity next = AppHarness.startBehindGuard();
    int drawn = PrefsStore.getInstance(next).prefs.getInt("theme_color", 0);
    // The next start draws a new colour and stores it in theme_color; it differs from the picked
    // one and is the colour the settings use.
    assertNotEquals(picked, drawn);
    assertEquals(drawn, next.viewModel.settings.baseColor);
  }

  @Test
  public void settingsRowsKeepTheirPrefs() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    // Marks autofill as supported on the device before settings opens.
    shadowOf(activity.getSystemService(AutofillManager.class)).setAutofillSupported(true);
    openSettings(activity);
    SharedPreferences prefs = PrefsStore.getInstance(activity).prefs;

    choose(activity, R.id.animation, R.id.radioButton1);
    // radioButton1 stores 0, and mode 0 leaves no overlay.
    assertEquals(0, prefs.getInt("background_animation", 1));
    assertNull(activity.binding.contentInset.overlay);
    AppHarness.click(activity, R.id.clipboard_switch);
    assertFalse(prefs.getBoolean("clipboard", true));
    choose(activity, R.id.autoLock, R.id.radioButton2);
    // radioButton2 sets a 300000 ms (five minute) auto-lock duration.
    assertEquals(300000, activity.getAutoLockTimer().duration);
    choose(activity, R.id.wipeData, R.id.radioButton2);
    // wipe_data stores an index into wipe_data_val; radioButton2 lands on the entry 5.
    assertEquals(5, activity.getResources().getIntArray(R.array.wipe_data_val)[prefs.getInt("wipe_data", 0)]);
    choose(activity, R.id.floatTheme, R.id.radioButton3);
    // radioButton3 stores 2, and the row shows Dark.
    assertEquals(2, prefs.getInt("widget_theme", 0));
    assertEquals("Dark", ((TextView) activity.findViewById(R.id.floatThemeValue)).getText().toString());
    AppHarness.screenshot(activity, "settings_set.png");

    // Without premium the biometric and autofill rows open the premium dialog.
    AppHarness.click(activity, R.id.biometric_switch);
    assertTrue(activity.currentDialog instanceof ConfirmDialogController && activity.currentDialog.isVisible());
    // Back dismisses the premium dialog before the next row is clicked.
    activity.onBackPressed();
    AppHarness.click(activity, R.id.auto_fill_switch);
    assertTrue(activity.currentDialog.isVisible());
    activity.onBackPressed();
    // The premium animation only previews until the screen is left.
    choose(activity, R.id.animation, R.id.radioButton3);
    // Choosing the premium mode only swaps the overlay to FloatingBitmapView as a preview.
    assertTrue(activity.binding.contentInset.overlay instanceof FloatingBitmapView);
    AppHarness.click(activity, R.id.btnBack);
    // Leaving keeps stored mode 1, and its ParticleNetworkView overlay returns.
    assertEquals(1, prefs.getInt("background_animation", 2));
    assertTrue(activity.binding.contentInset.overlay instanceof ParticleNetworkView);

    // Premium: biometric not enrolled shows its toast; autofill asks for the system setting.
    AppHarness.grantPremium(activity);
    ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setAuthenticatorType(
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
    openSettings(activity);
    AppHarness.click(activity, R.id.biometric_switch);
    assertEquals("Fingerprint/biometric not enrolled",
        ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    AppHarness.click(activity, R.id.auto_fill_switch);
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("android.settings.REQUEST_SET_AUTOFILL_SERVICE", request.intent.getAction());
    // Feeds an OK result back for the autofill request; after settle the switch reads as checked.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    AppHarness.settle();
    assertTrue(((ToggleLayout) activity.findViewById(R.id.auto_fill_switch)).toggleSwitch.checked);
    AppHarness.screenshot(activity, "settings_premium_on.png");
    AppHarness.click(activity, R.id.auto_fill_switch);
  }

  @Test
  public void backgroundAnimationsCapAndPowerSave() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    // A new vault without premium starts with ParticleNetworkView.
    assertTrue(activity.binding.contentInset.overlay instanceof ParticleNetworkView);
    // A layout that collapses the animation to no height lays it out without a crash.
    View particles = activity.binding.contentInset.overlay;
    particles.layout(0, 0, particles.getWidth(), 0);
    // A stored premium mode is capped to 1 on the next start without premium.
    SharedPreferences prefs = PrefsStore.getInstance(activity).prefs;
    // commit rather than apply writes the value synchronously, so it is stored before the next
    // start reads it.
    prefs.edit().putInt("background_animation", 2).commit();
    activity = AppHarness.startBehindGuard();
    // Start-up without premium caps the stored 2 to 1 and writes the 1 back.
    assertEquals(1, prefs.getInt("background_animation", 2));
    assertTrue(activity.binding.contentInset.overlay instanceof ParticleNetworkView);

    AppHarness.grantPremium(activity);
    prefs.edit().putInt("background_animation", 2).commit();
    activity = AppHarness.startBehindGuard();
    // With premium the stored 2 survives the start and shows FloatingBitmapView.
    assertTrue(activity.binding.contentInset.overlay instanceof FloatingBitmapView);
    AppHarness.screenshot(activity, "animation_leaves.png");

    // Power save: the still mode, then the chosen mode again.
    ShadowPowerManager power = shadowOf(activity.getSystemService(PowerManager.class));
    power.setIsPowerSaveMode(true);
    // The broadcast makes the activity recheck power save; while it is on, no overlay is shown.
    activity.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
    AppHarness.settle();
    assertNull(activity.binding.contentInset.overlay);
    power.setIsPowerSaveMode(false);
    activity.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
    AppHarness.settle();
    assertTrue(activity.binding.contentInset.overlay instanceof FloatingBitmapView);
  }

  private static void openSettings(AppActivity activity) {
    AppHarness.click(activity, R.id.btnMenu);
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.settings).performClick();
    AppHarness.settle();
    // Asserts the settings screen opened so later clicks reach its rows.
    assertTrue(AppHarness.screen(activity) instanceof WidgetSettingsFragment);
  }

  /** Taps a settings row, picks an option in its radio panel and confirms. */
  private static void choose(AppActivity activity, int row, int option) {
    AppHarness.click(activity, row);
    // The radio panel sits in the current fragment's view under dialog_container.
    View panel = AppHarness.screen(activity).requireView().findViewById(R.id.dialog_container);
    panel.findViewById(option).performClick();
    panel.findViewById(R.id.dialog_ok).performClick();
    AppHarness.settle();
  }

  private static void touch(View view, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // x and y are fractions of the view's size turned into pixels: 0.1 and 0.5 on a 500 by 200
    // view give (50, 100). Only a down is sent, so the picker must act on press.
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * view.getWidth(), y * view.getHeight(), 0);
    view.dispatchTouchEvent(down);
    AppHarness.settle();
  }
}
