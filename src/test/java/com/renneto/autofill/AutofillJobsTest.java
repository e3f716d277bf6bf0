/*
 * Drives the autofill flow under Robolectric the way another app's login form would. A plain
 * activity with EditText fields is captured as an AssistStructure and handed to AppAutoFillService
 * in a hand-built FillRequest. The authentication intent in the response then launches
 * AuthActivity, whose dialogs are driven by typed text and clicks. Finally the FillResponse in the
 * activity's result is checked for datasets and field ids. Premium and vault state come from
 * AppHarness helpers, and the order of those calls before AuthActivity starts decides which branch
 * it takes. Dialog windows are also written out as PNGs under target/screenshots/.
 */
package com.renneto.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ICancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.auth.ui.AuthDialogFragment;
import app.auth.ui.CredentialDialogFragment;
import app.auth.ui.CredentialPickerFragment;
import app.autofill.parse.ClientField;
import app.credential.ui.SaveCredentialTransaction;
import app.crypto.FieldCipher;
import app.ui.PrefsStore;

/** The autofill service, its authentication activity and the credential pickers, as another app's login form uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutofillJobsTest {

  @Before
  public void installDevice() {
    AppHarness.installDevice();
    AppHarness.listGuidesSeen();
  }

  /** Another app's screen with a user name and a password field (with or without hints), the first focused. */
  private static AssistStructure loginForm(String pkg, boolean hints, int fields) {
    // A throwaway plain Activity hosts the fields, so they are real EditTexts with autofill ids
    // and a layout, under the package name set below rather than this app's.
    Activity form = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout layout = new LinearLayout(form);
    for (int i = 0; i < fields; i++) {
      EditText field = new EditText(form);
      // With hints off the fields carry no autofill hints; the service answers null for them
      // unless the request is manual, as the first test shows.
      if (hints) {
        field.setAutofillHints(i == 0 ? View.AUTOFILL_HINT_USERNAME : View.AUTOFILL_HINT_PASSWORD);
      }
      layout.addView(field);
    }
    form.setContentView(layout);
    // Settles pending work so the views are attached and laid out before focus is requested and
    // the structure is captured.
    AppHarness.settle();
    if (fields > 0) {
      // The first field gets focus; a manual request on a form without hints fills only this
      // focused field, as the last test checks.
      layout.getChildAt(0).requestFocus();
    }
    AssistStructure structure = new AssistStructure(form, true, 0);
    // The component's package is what the service compares with this app's own package; a form
    // under the app's own package name gets a null answer.
    structure.setActivityComponent(new ComponentName(pkg, pkg + ".LoginActivity"));
    return structure;
  }

  /** The system's fill request to the service; returns what the service answers. */
  private static FillResponse fill(AssistStructure structure, int flags) {
    // A fresh service is built for each request, so no state from an earlier request in the same
    // test reaches it.
    AppAutoFillService service = Robolectric.buildService(AppAutoFillService.class).create().get();
    // One-element arrays let the anonymous callback write results back, since it can only capture
    // effectively final locals; answered tells a null response apart from no answer at all.
    FillResponse[] answer = {null};
    boolean[] answered = {false};
    FillCallback callback = new FillCallback(new IFillCallback.Stub() {
      @Override public void onCancellable(ICancellationSignal signal) { }
      @Override public void onSuccess(FillResponse response) {
        answered[0] = true;
        answer[0] = response;
      }
      @Override public void onFailure(int requestId, CharSequence message) { }
    }, 1);
    // One FillContext holds the structure, with the root view's autofill id as its focused id; the
    // flags are passed through unchanged so a test can set FLAG_MANUAL_REQUEST.
    FillRequest request = new FillRequest(1, new ArrayList<>(Collections.singletonList(new FillContext(1, structure,
        structure.getWindowNodeAt(0).getRootViewNode().getAutofillId()))),
        new ArrayList<>(), null, flags, null, null);
    service.onFillRequest(request, new CancellationSignal(), callback);
    // The callback must have been called before onFillRequest returned, so the service has to
    // answer synchronously for this to pass.
    assertTrue(answered[0]);
    return answer[0];
  }

  /** The intent the autofill framework starts when the user taps the response's "unlock" row. */
  private static Intent authIntent(FillResponse response) {
    // Under Robolectric the authentication IntentSender is a RoboIntentSender, and the shadow of
    // its PendingIntent gives back the Intent the framework would start.
    return shadowOf(((RoboIntentSender) response.getAuthentication()).getPendingIntent()).getSavedIntent();
  }

  private static ActivityController<AuthActivity> startAuth(Intent intent) {
    // setup runs create, start and resume; settling afterwards lets AuthActivity show its first
    // dialog fragment.
    ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
    AppHarness.settle();
    return controller;
  }

  private static Fragment dialog(AuthActivity activity) {
    // The password dialog and the pickers share the tag "dialog", so this returns whichever one is
    // showing at the moment.
    return activity.getSupportFragmentManager().findFragmentByTag("dialog");
  }

  private static void unlock(AuthActivity activity, String password) {
    AuthDialogFragment dialog = (AuthDialogFragment) dialog(activity);
    dialog.binding.input.setText(password);
    dialog.binding.confirmButton.performClick();
    AppHarness.settle();
  }

  /** A vault with premium and one credential "Shop" (user name alice, secret password pw-1), saved as the add form saves it. */
  private static AppActivity premiumVault() throws Exception {
    // The vault password "secret1" is the one later tests type into the unlock dialog.
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    AppHarness.grantPremium(activity);
    AppHarness.settle();
    // The cipher is keyed with the open vault's secret key, so the stored values can be decrypted
    // again when datasets are built.
    FieldCipher cipher = FieldCipher.getInstance(activity.viewModel.secretKey);
    List<Item> items = new ArrayList<>();
    String[][] values = {{"Username", "alice"}, {"Password", "pw-1"}};
    for (int i = 0; i < values.length; i++) {
      Item item = new Item();
      item.setLabel(values[i][0]);
      item.setValue(cipher.encrypt(values[i][1].getBytes(StandardCharsets.UTF_8)));
      // Only the second item, Password, is marked secret, which is why its dataset row shows the
      // masked value.
      item.setType(i == 1);
      // Sequence keeps Username before Password, so the first dataset carries alice.
      item.setSequence(i);
      items.add(item);
    }
    // The category is looked up by title among the categories seeded when the vault was created.
    Category category = activity.viewModel.repository.getRealm().where(Category.class).equalTo("title", "Website").findFirst();
    activity.viewModel.repository.executeTransaction(new SaveCredentialTransaction("Shop", category, items));
    return activity;
  }

  private static void draw(View root, String name) throws Exception {
    AppHarness.settle();
    // The bitmap takes the view's laid-out size, which is why draw settles first.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/screenshots/" + name);
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
  }

  @Test
  public void fillRequestAnswersWithAuthenticationForTheFields() {
    // A flag value of 0 makes this an automatic request; the two fields carry user name and
    // password hints.
    FillResponse response = fill(loginForm("com.example.shop", true, 2), 0);
    assertEquals(2, response.getAuthenticationIds().length);
    Intent intent = authIntent(response);
    assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
    Bundle bundle = intent.getBundleExtra("bundle");
    assertEquals("com.example.shop", bundle.getString("package"));
    assertTrue(bundle.getBoolean("hints"));
    ArrayList<ClientField> fields = bundle.getParcelableArrayList("fields");
    // Authentication ids and bundled fields line up in form order: user name first, password
    // second.
    assertEquals(Arrays.asList(response.getAuthenticationIds()), Arrays.asList(fields.get(0).autofillId, fields.get(1).autofillId));
    assertEquals(View.AUTOFILL_HINT_PASSWORD, fields.get(1).hints[0]);
    // Applying the RemoteViews presentation builds the "unlock" row the user would see.
    TextView unlockRow = (TextView) response.getPresentation().apply(RuntimeEnvironment.getApplication(), null);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.autofill_auth), unlockRow.getText().toString());

    // Never inside the app itself; no hints and no user request; no fields at all.
    assertNull(fill(loginForm(RuntimeEnvironment.getApplication().getPackageName(), true, 2), 0));
    assertNull(fill(loginForm("com.example.shop", false, 2), 0));
    assertNull(fill(loginForm("com.example.shop", false, 0), FillRequest.FLAG_MANUAL_REQUEST));
    // A manual request on a form without hints uses all its fields.
    bundle = authIntent(fill(loginForm("com.example.shop", false, 2), FillRequest.FLAG_MANUAL_REQUEST)).getBundleExtra("bundle");
    assertEquals(2, bundle.getParcelableArrayList("fields").size());
    assertTrue(bundle.getBoolean("manual"));
  }

  @Test
  public void authNeedsPremiumAndAVault() throws Exception {
    // The intent is taken before any vault or purchase exists and is reused for both launches
    // below.
    Intent intent = authIntent(fill(loginForm("com.example.shop", true, 2), 0));
    // The app starts behind the refused guard with billing unpaid, so the first launch shows the
    // premium notice.
    AppActivity app = AppHarness.startBehindGuard();
    AuthActivity auth = startAuth(intent).get();
    Dialog notice = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString()
        .startsWith("Autofill requires Renneto Premium"));
    draw(notice.getWindow().getDecorView(), "autofill_no_premium.png");
    ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHarness.settle();
    assertTrue(auth.isFinishing());

    // Premium, but no vault set up yet: cancelled at once.
    AppHarness.grantPremium(app);
    AppHarness.settle();
    auth = startAuth(intent).get();
    assertTrue(auth.isFinishing());
    // A cancelled result tells the framework that nothing will be filled.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
  }

  @Test
  public void passwordOrFingerprintUnlocksThePicker() throws Exception {
    AppActivity app = premiumVault();
    Intent intent = authIntent(fill(loginForm("com.example.shop", true, 2), 0));
    AuthActivity auth = startAuth(intent).get();
    assertTrue(dialog(auth) instanceof AuthDialogFragment);
    // A wrong password toasts and keeps the password dialog, so the user can retry.
    unlock(auth, "wrong");
    assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog(auth) instanceof AuthDialogFragment);
    draw(((AuthDialogFragment) dialog(auth)).requireDialog().getWindow().getDecorView(), "autofill_password.png");
    // The right password replaces the password dialog with the credential picker.
    unlock(auth, "secret1");
    assertTrue(dialog(auth) instanceof CredentialPickerFragment);

    // With biometrics on (as the settings switch sets them), the fingerprint prompt opens the picker.
    PrefsStore.getInstance(app).prefs.edit().putBoolean("biometric_auth", true).commit();
    ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    auth = startAuth(intent).get();
    AppHarness.fingerprint(auth);
    assertTrue(dialog(auth) instanceof CredentialPickerFragment);

    // A stored password that no longer decrypts fails the fingerprint: the password dialog opens.
    PrefsStore store = PrefsStore.getInstance(app);
    byte[] stored = store.readBytes("data_l");
    // Flipping the lowest bit of the last byte keeps the stored value's length but changes its
    // content.
    stored[stored.length - 1] ^= 1;
    store.writeBytes("data_l", stored);
    auth = startAuth(intent).get();
    AppHarness.fingerprint(auth);
    assertTrue(dialog(auth) instanceof AuthDialogFragment);
  }

  @Test
  public void pickingACredentialReturnsADatasetPerFieldAndItem() throws Exception {
    premiumVault();
    Intent intent = authIntent(fill(loginForm("com.example.shop", true, 2), 0));
    // The controller is kept so the activity can be taken down through its lifecycle to save
    // state.
    ActivityController<AuthActivity> controller = startAuth(intent);
    unlock(controller.get(), "secret1");
    // A rotation rebuilds the picker from its arguments: the vault opens again.
    Bundle state = new Bundle();
    // Pause, save, stop and destroy mimic a rotation; the saved Bundle then recreates the activity
    // through setup(state).
    controller.pause().saveInstanceState(state).stop().destroy();
    AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup(state).get();
    AppHarness.settle();
    CredentialPickerFragment picker = (CredentialPickerFragment) dialog(auth);
    RecyclerView list = picker.binding.picker;
    // Only the one credential, Shop, is listed.
    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Shop", ((TextView) row.findViewById(R.id.name)).getText().toString());
    draw(picker.requireDialog().getWindow().getDecorView(), "autofill_picker.png");
    // Tapping the row opens a confirming AlertDialog instead of returning at once.
    row.performClick();
    AppHarness.settle();

    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    draw(confirm.getWindow().getDecorView(), "autofill_confirm.png");
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHarness.settle();
    assertTrue(auth.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    // The FillResponse comes back under AutofillManager.EXTRA_AUTHENTICATION_RESULT, the extra the
    // framework reads.
    FillResponse response = shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
    ArrayList<ClientField> fields = intent.getBundleExtra("bundle").getParcelableArrayList("fields");
    List<Dataset> datasets = response.getDatasets();
    // Two fields times two items gives four datasets.
    assertEquals(4, datasets.size());
    assertEquals(fields.get(1).autofillId, datasets.get(3).getFieldIds().get(0));
    assertEquals(AutofillValue.forText("pw-1"), datasets.get(3).getFieldValues().get(0));
    assertEquals(AutofillValue.forText("alice"), datasets.get(0).getFieldValues().get(0));
    View secretRow = datasets.get(3).getFieldPresentation(0).apply(auth, null);
    assertEquals("Password", ((TextView) secretRow.findViewById(R.id.autofill_label)).getText().toString());
    // The secret item's value is shown masked in its presentation, never as plain text.
    assertEquals("••••••••", ((TextView) secretRow.findViewById(R.id.autofill_value)).getText().toString());
    assertTrue(response.getSaveInfo() != null);

    // A manual request on a form without hints: the confirming picker fills the focused field.
    intent = authIntent(fill(loginForm("com.example.shop", false, 2), FillRequest.FLAG_MANUAL_REQUEST));
    auth = startAuth(intent).get();
    unlock(auth, "secret1");
    // The manual request on a hintless form opens a CredentialDialogFragment rather than the
    // CredentialPickerFragment.
    CredentialDialogFragment manual = (CredentialDialogFragment) dialog(auth);
    manual.binding.picker.findViewHolderForAdapterPosition(0).itemView.performClick();
    AppHarness.settle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHarness.settle();
    assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    response = shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
    fields = intent.getBundleExtra("bundle").getParcelableArrayList("fields");
    // Here there is one dataset per item, and every one targets the focused first field.
    assertEquals(2, response.getDatasets().size());
    for (Dataset dataset : response.getDatasets()) {
      assertEquals(fields.get(0).autofillId, dataset.getFieldIds().get(0));
    }
  }
}
