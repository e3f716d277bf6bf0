/*
 * Drives backup, restore and CSV export through the app's own screens. Helpers build a vault
 * holding one credential and open the backup screen from the overflow popup. They answer each
 * document picker with a cache-directory file, then wait on the screen's task executor for the
 * result alert. The tests check the backup file for leaked clear text, try restore with a wrong
 * and then the right password, and look for a clear CSV row.
 */
package app.credential.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crypto.FieldCipher;
import app.dialog.AlertDialogController;
import io.realm.Realm;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Backup, restore and CSV export from the overflow menu's backup screen, with the system document
 * pickers answered by a file Uri.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackupJobsTest {

  @Before
  public void installDevice() {
    AppHarness.installDevice();
  }

  @Test
  public void backupWritesEncryptedFile() throws Exception {
    AppActivity activity = vaultWithMail("master pw 1");
    File file = backup(activity);
    AppHarness.screenshot(activity, "backup_success.png");
    // ISO-8859-1 maps each byte to one char, so the binary file decodes without replacement and
    // its length equals its byte count; contains then finds the title or values if they were
    // written in clear.
    String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(content.length() > 32);
    assertFalse(content.contains("Mail") || content.contains("alice") || content.contains("s3cret"));
  }

  @Test
  public void restoreReplacesEmptiedVaultAndRefusesWrongPassword() throws Exception {
    AppActivity old = vaultWithMail("master pw 1");
    File file = backup(old);
    // The app's own wipe (as after too many failed logins), then a new vault with another password.
    Bundle wipe = new Bundle();
    wipe.putInt("mEvent", 2001);
    old.saveState(wipe);
    Realm.dropInMemoryState();
    AppActivity activity = AppHarness.startWithNewVault("master pw 2");
    BackupRestoreFragment screen = openBackupScreen(activity);
    // Taken before any restore so the failed attempt can be shown to leave categories untouched.
    String categories = categoryIds(activity);

    // The new vault's password is not the one the backup was made with, so this attempt must fail
    // and change nothing.
    AlertDialogController alert = restore(activity, screen, file, "master pw 2");
    assertEquals("Incorrect password.", alert.message);
    assertEquals(0, activity.viewModel.repository.getCredentials().size());
    assertEquals(categories, categoryIds(activity));
    AppHarness.click(activity, R.id.dialog_ok);

    assertEquals("Restore completed.", restore(activity, screen, file, "master pw 1").message);
    AppHarness.screenshot(activity, "restore_success.png");
    List<Credential> credentials = activity.viewModel.repository.getCredentials();
    assertEquals(1, credentials.size());
    assertEquals("Mail", credentials.get(0).getTitle());
    // Restored values must open with the current vault's key. Item 0 is the username row and item
    // 1 the password row, in add-screen order.
    FieldCipher values = new FieldCipher(activity.viewModel.secretKey);
    assertEquals("alice", values.decryptToChars(credentials.get(0).getItems().get(0).getValue()).toString());
    assertEquals("s3cret", values.decryptToChars(credentials.get(0).getItems().get(1).getValue()).toString());
  }

  @Test
  public void csvExportWritesClearRows() throws Exception {
    AppActivity activity = vaultWithMail("master pw 1");
    BackupRestoreFragment screen = openBackupScreen(activity);
    AppHarness.click(activity, R.id.export);
    File file = answerPicker(activity, "export.csv");
    assertEquals("Success", awaitAlert(screen).title);
    String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    // Passing csv as the message prints the whole file when the row is missing; each field is
    // quoted: title, category, then label and value pairs.
    assertTrue(csv, csv.contains("\"Mail\",\"Basic\",\"Username\",\"alice\",\"Password\",\"s3cret\""));
  }

  /** A new vault holding one credential "Mail" (alice / s3cret) added through the add screen. */
  static AppActivity vaultWithMail(String password) {
    AppActivity activity = AppHarness.startWithNewVault(password);
    dismissGuides(activity);
    AppHarness.click(activity, R.id.btnAdd);
    ((MainFragment) AppHarness.screen(activity)).binding.bottomBar.content.getChildAt(0).performClick();
    AppHarness.settle();
    // Guides appear again on the add screen and after saving, so each is cleared before the next
    // tap.
    dismissGuides(activity);
    AppHarness.type(activity, R.id.title, "Mail");
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    ((EditText) rows.getChildAt(0).findViewById(R.id.value)).setText("alice");
    ((EditText) rows.getChildAt(1).findViewById(R.id.value)).setText("s3cret");
    AppHarness.click(activity, R.id.btnSave);
    dismissGuides(activity);
    return activity;
  }

  /** Backup row, confirm the notice, save to a picked file; returns that file. */
  static File backup(AppActivity activity) throws Exception {
    BackupRestoreFragment screen = openBackupScreen(activity);
    AppHarness.click(activity, R.id.backup);
    // The backup row first shows a notice; only its OK button starts the picker that answerPicker
    // then answers.
    AppHarness.click(activity, R.id.dialog_ok);
    File file = answerPicker(activity, "vault.renneto");
    AlertDialogController alert = awaitAlert(screen);
    assertEquals("Success", alert.title);
    return file;
  }

  /** Restore row, pick the file, type its password; returns the result alert. */
  static AlertDialogController restore(AppActivity activity, BackupRestoreFragment screen, File file, String password) throws Exception {
    AppHarness.click(activity, R.id.restore);
    // answerPicker rebuilds the File from the cache directory and this name, so it hands back the
    // Uri of the file the backup wrote.
    answerPicker(activity, file.getName());
    AppHarness.type(activity, R.id.dialog_text, password);
    AppHarness.click(activity, R.id.dialog_import);
    return awaitAlert(screen);
  }

  static String categoryIds(AppActivity activity) {
    StringBuilder ids = new StringBuilder();
    // Each id is followed by a space, so comparing two such strings checks both the set and the
    // order of categories.
    for (Category category : activity.viewModel.repository.getCategories()) ids.append(category.getId()).append(' ');
    return ids.toString();
  }

  static BackupRestoreFragment openBackupScreen(AppActivity activity) {
    AppHarness.click(activity, R.id.btnMenu);
    // The overflow menu is a popup window, reached through the shadow application's latest popup
    // rather than the activity's views.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.backup_restore).performClick();
    AppHarness.settle();
    return (BackupRestoreFragment) AppHarness.screen(activity);
  }

  /** Answers the document picker the screen started with a Uri of a file in the cache dir. */
  static File answerPicker(AppActivity activity, String name) {
    // The file need not exist yet: backup and export write it, restore reads the one already
    // there.
    File file = new File(activity.getCacheDir(), name);
    // Takes the picker intent the screen started and delivers RESULT_OK with the file Uri as data,
    // as the system picker would.
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    AppHarness.settle();
    return file;
  }

  /** Lets frames pass while the task runs (CryptoTask holds its result back 2 s); returns its alert. */
  static AlertDialogController awaitAlert(BackupRestoreFragment screen) throws InterruptedException {
    // Up to 100 waits of 50 ms, about 5 s plus settling. awaitTermination returns true only once
    // the executor is shut down and idle; otherwise all 100 rounds run.
    for (int i = 0; i < 100 && !screen.viewModel.taskExecutor.executor.awaitTermination(50, TimeUnit.MILLISECONDS); i++) {
      AppHarness.settle();
    }
    AppHarness.settle();
    return (AlertDialogController) screen.activeDialog;
  }

  /** Taps away the first-run guides, as a user would. */
  static void dismissGuides(AppActivity activity) {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    // Each guide gets a down and up tap at (10, 10) and is settled away. The new top child of the
    // decor view is then checked, until it is no longer a GuideView.
    for (View top; (top = decor.getChildAt(decor.getChildCount() - 1)) instanceof GuideView; ) {
      top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
      top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
      AppHarness.settle();
    }
  }
}
