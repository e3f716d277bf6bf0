/*
 * Drives the vault through its user flows under Robolectric, using AppHarness to start
 * AppActivity, click views, type text and advance the main looper. Each test begins from
 * installDevice, which resets the app's singletons and Realm's in-memory state, so no test sees
 * another's prefs or vault. The helpers build a vault holding one credential, then lock, destroy
 * and restart the activity, so a later login has to open data.crypto from disk. Assertions read
 * the shown fragment, error texts, prefs entries and files, and screenshots go under
 * target/screenshots.
 */
package app.credential.ui;

import static com.renneto.AppHarness.click;
import static com.renneto.AppHarness.screen;
import static com.renneto.AppHarness.screenshot;
import static com.renneto.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;


import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.backup.BackupCrypto;
import app.billing.CountdownTimer;
import app.dialog.ConfirmDialogController;
import app.ui.PrefsStore;
import io.realm.Realm;

/** The vault's jobs as a user runs them from AppActivity: setup, login, biometrics, password change, auto-lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultJobsTest {

  @Before
  public void installDevice() {
    // Runs before every test: it registers the keystore provider, pauses frames, signs the
    // package, resets the singletons and points the app at the local backend, all before any
    // activity is built.
    AppHarness.installDevice();
  }

  private static String text(AppActivity activity, int id) {
    // Casts without a check, so an id whose view is not a TextView throws ClassCastException, and
    // an id with no view throws NullPointerException.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** True when a shown TextView under view holds this text. */
  private static boolean shows(View view, String text) {
    // contentEquals compares the CharSequence by its characters, so styled text still matches, and
    // isShown is false if this view or any ancestor is not visible.
    if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    // Depth-first search that returns at the first match; a group with no children, or a view that
    // is neither a TextView nor a group, gives false.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** A vault holding one credential "Bank". */
  private static AppActivity vaultWithCredential(String password) {
    // Marks the list's guides as seen before the activity starts, so no guide covers the list that
    // the tests click and read.
    AppHarness.listGuidesSeen();
    AppActivity activity = AppHarness.startWithNewVault(password);
    // Writes the credential inside a transaction on the open repository. The category lookup
    // relies on the defaults seeded at setup, and findFirst gives null when no category has that
    // title.
    activity.viewModel.repository.executeTransaction(realm -> {
      Credential credential = realm.createObject(Credential.class, "c1");
      credential.setTitle("Bank");
      credential.setCategory(realm.where(Category.class).equalTo("title", "ATM/Banks").findFirst());
    });
    return activity;
  }

  /** Lock & Exit on the list; the system destroys the finished activity; then a new process starts. */
  private static AppActivity lockExitAndRestart(AppActivity activity) {
    // The lock checks come after destroy, so they test the state once the whole lifecycle has run
    // as the system would run it for a finished activity.
    click(activity, R.id.btnExit);
    assertTrue(activity.isFinishing());
    AppHarness.controller(activity).pause().stop().destroy();
    // Locked: the data key is dropped and the vault closed.
    assertNull(activity.viewModel.secretKey);
    assertTrue(activity.viewModel.repository.realm.isClosed());
    // Without this, Realm's in-memory state from the earlier activity would carry over; clearing
    // it makes the restart behave like a new process.
    Realm.dropInMemoryState();
    AppActivity next = AppHarness.startBehindGuard();
    // Because data.crypto now exists, startBehindGuard places LoginFragment rather than setup.
    assertTrue(screen(next) instanceof LoginFragment);
    return next;
  }

  private static void login(AppActivity activity, String password) {
    type(activity, R.id.password, password);
    click(activity, R.id.btnUnlock);
  }

  @Test
  public void setupCreatesVaultAndOpensList() throws Exception {
    // With no data.crypto yet, startBehindGuard posts the startup runnable, which leads to the
    // setup screen.
    AppActivity activity = AppHarness.startBehindGuard();
    click(activity, R.id.btnOk);
    type(activity, R.id.password, "short");
    type(activity, R.id.cPassword, "short");
    click(activity, R.id.btnSave);
    // A five-character password is refused with pass_error_1 under the first field.
    assertEquals(activity.getString(R.string.pass_error_1), text(activity, R.id.errorText1));
    type(activity, R.id.password, "secret-one");
    type(activity, R.id.cPassword, "secret-two");
    click(activity, R.id.btnSave);
    // Two different passwords of valid length fail a separate check, shown as pass_error_2 under
    // the confirm field.
    assertEquals(activity.getString(R.string.pass_error_2), text(activity, R.id.errorText2));
    screenshot(activity, "vault_setup_refused.png");
    // Only the confirm field is retyped; the password field still holds "secret-one".
    type(activity, R.id.cPassword, "secret-one");
    click(activity, R.id.btnSave);
    assertTrue(screen(activity) instanceof MainFragment);
    // Setup writes the encrypted file and three prefs entries: data_s holds 32 raw bytes, data_d
    // decrypts to 16 bytes, and data_l decrypts to the master password in UTF-8.
    assertTrue(new File(activity.getFilesDir(), "data.crypto").exists());
    PrefsStore prefs = PrefsStore.getInstance(activity);
    assertEquals(32, prefs.readBytes("data_s").length);
    assertEquals(16, BackupCrypto.decryptBlob(prefs.readBytes("data_d")).length);
    assertEquals("secret-one", new String(BackupCrypto.decryptBlob(prefs.readBytes("data_l")), StandardCharsets.UTF_8));
    // Setup seeds nine default categories.
    assertEquals(9, activity.viewModel.repository.getCategories().size());
    screenshot(activity, "vault_setup_done.png");
  }

  @Test
  public void loginAfterRestartShowsDataFromFile() throws Exception {
    // The vault is locked and restarted, so its data exists only in the file.
    AppActivity activity = lockExitAndRestart(vaultWithCredential("secret-one"));
    // Biometric unlock is premium: unpaid, the box stays off and the premium offer shows.
    click(activity, R.id.biometric_switch);
    assertFalse(((CheckBox) activity.findViewById(R.id.biometric_switch)).isChecked());
    // Back dismisses the premium offer so that the login form underneath is the next thing used.
    assertTrue(activity.currentDialog instanceof ConfirmDialogController && activity.currentDialog.isVisible());
    activity.onBackPressed();
    login(activity, "secret-two");
    assertEquals(activity.getString(R.string.invalid_password), text(activity, R.id.errorText1));
    // One wrong password sets loginCount to 1 and shows invalid_password.
    assertEquals(1, ((LoginFragment) screen(activity)).loginCount);
    screenshot(activity, "vault_login_wrong.png");
    login(activity, "secret-one");
    assertTrue(screen(activity) instanceof MainFragment);
    // The row titled Bank can only appear once the reopened file has been decrypted with the right
    // password.
    assertTrue(shows(activity.findViewById(R.id.recyclerView), "Bank"));
    screenshot(activity, "vault_login_list.png");
  }

  @Test
  public void wrongPasswordsWipeAtLimitAndCountSurvivesRotation() {
    AppActivity activity = lockExitAndRestart(vaultWithCredential("secret-one"));
    PrefsStore.getInstance(activity).prefs.edit().putInt("wipe_data", 1).apply(); // after 5 failed attempts
    // Four failures leave the count at 4, one short of the limit; the fifth comes after the
    // rotation.
    for (int i = 0; i < 4; i++) {
      login(activity, "wrong-pass");
    }
    // A rotation: the state is saved, the activity destroyed and built again from that state.
    Bundle state = new Bundle();
    // saveInstanceState must run before destroy so that the count is in the bundle; setup(state)
    // then restores it into the rebuilt LoginFragment.
    AppHarness.controller(activity).pause().saveInstanceState(state).stop().destroy();
    activity = Robolectric.buildActivity(AppActivity.class).setup(state).get();
    AppHarness.settle();
    // The count survived recreation: it reads 4, not 0.
    assertEquals(4, ((LoginFragment) screen(activity)).loginCount);
    // The fifth failure reaches the limit. The activity finishes, data.crypto and data_l are
    // removed, and a new start goes to setup.
    login(activity, "wrong-pass");
    assertTrue(activity.isFinishing());
    assertFalse(new File(activity.getFilesDir(), "data.crypto").exists());
    assertFalse(PrefsStore.getInstance(activity).prefs.contains("data_l"));
    assertTrue(screen(AppHarness.startBehindGuard()) instanceof SetupFragment);
  }

  @Test
  public void biometricUnlockForPremium() throws Exception {
    // Premium and biometric_auth are set while the vault is open and before the restart, so the
    // login screen reads them when it is created.
    AppActivity activity = vaultWithCredential("secret-one");
    // Premium only through this test's own purchase; biometrics on as the settings switch sets it.
    AppHarness.grantPremium(activity);
    PrefsStore.getInstance(activity).prefs.edit().putBoolean("biometric_auth", true).apply();
    ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
    // The shadow BiometricManager now reports that it can authenticate, so after the restart a
    // prompt is shown instead of password entry alone.
    biometrics.setCanAuthenticate(true);
    activity = lockExitAndRestart(activity);
    assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
    // fingerprint returns the prompt's own CryptoObject to its callback, so the unlock uses the
    // cipher the prompt was built with.
    AppHarness.fingerprint(activity);
    assertTrue(screen(activity) instanceof MainFragment);
    assertTrue(shows(activity.findViewById(R.id.recyclerView), "Bank"));
    screenshot(activity, "vault_biometric_list.png");
  }

  @Test
  public void passwordChangeLetsOnlyNewPasswordIn() throws Exception {
    AppActivity activity = vaultWithCredential("secret-one");
    // btnMenu opens a popup window. The password row is reached through the latest popup, because
    // it sits outside the activity's view tree.
    click(activity, R.id.btnMenu);
    shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.password).performClick();
    // Lets the fragment transaction run before the screen is checked.
    AppHarness.settle();
    assertTrue(screen(activity) instanceof PasswordFragment);
    type(activity, R.id.password, "secret-new");
    type(activity, R.id.cPassword, "secret-other");
    click(activity, R.id.btnSave);
    assertEquals(activity.getString(R.string.pass_error_2), text(activity, R.id.errorText2));
    // The second save, with both fields matching, changes the password.
    type(activity, R.id.cPassword, "secret-new");
    click(activity, R.id.btnSave);
    screenshot(activity, "vault_password_changed.png");
    // Back returns to the list, which still shows Bank under the new password.
    activity.onBackPressed();
    AppHarness.settle();
    assertTrue(shows(activity.findViewById(R.id.recyclerView), "Bank"));
    activity = lockExitAndRestart(activity);
    // After the restart the old password is refused and the new one opens the same data.
    login(activity, "secret-one");
    assertEquals(activity.getString(R.string.invalid_password), text(activity, R.id.errorText1));
    login(activity, "secret-new");
    assertTrue(shows(activity.findViewById(R.id.recyclerView), "Bank"));
  }

  @Test
  public void autoLockFromSettingsRestartsOnTouchAndLocks() throws Exception {
    AppActivity activity = vaultWithCredential("secret-one");
    click(activity, R.id.btnMenu);
    // Settings opens; autoLock shows a radio dialog, and radioButton1 confirmed with dialog_ok
    // sets the 60000 ms timeout checked below.
    shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settings).performClick();
    AppHarness.settle();
    click(activity, R.id.autoLock);
    click(activity, R.id.radioButton1);
    click(activity, R.id.dialog_ok);
    screenshot(activity, "vault_auto_lock.png");
    CountdownTimer timer = activity.autoLockTimer;
    assertEquals(60000, timer.duration);
    timer.timer.cancel(); // the test gives the one-second ticks itself
    // The minute runs down to its last second, a touch restarts it, and a whole minute locks.
    while (timer.remaining.get() > CountdownTimer.TICK) {
      timer.task.run();
    }
    // The touch resets remaining to the full minute. With one-second ticks, 59 runs leave one
    // second and the activity open, and the 60th run locks it.
    activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    for (int i = 0; i < 59; i++) {
      timer.task.run();
    }
    assertFalse(activity.isFinishing());
    timer.task.run();
    AppHarness.settle();
    assertTrue(activity.isFinishing());
    // Destroying the finished activity drops secretKey, the same state Lock & Exit leaves.
    AppHarness.controller(activity).pause().stop().destroy();
    assertNull(activity.viewModel.secretKey);
  }
}
