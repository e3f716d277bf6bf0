/*
 * Drives credential handling through the UI on a new vault. openAdd opens the add screen from the
 * list's first category chip. addMail saves a credential Mail with alice and s3cret, openDetail
 * opens the list's first row, and row binds a row so its inputs are reached by name. Tests check
 * both what the screens show and what the view model stored, opening stored values with a
 * FieldCipher for the vault's secretKey.
 */
package app.credential.ui;

import static com.renneto.AppHarness.click;
import static com.renneto.AppHarness.screen;
import static com.renneto.AppHarness.screenshot;
import static com.renneto.AppHarness.settle;
import static com.renneto.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.crypto.FieldCipher;
import app.databinding.CredentialEditItemBinding;

/**
 * Credentials as a user handles them from the list: add (from a category chip), detail (reveal,
 * copy), edit and delete. Values are stored encrypted with the vault's value key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CredentialJobsTest {

  @Before
  public void installDevice() {
    AppHarness.installDevice();
    // The first-run guides are seen, so no overlay stands over the screens.
    RuntimeEnvironment.getApplication().getSharedPreferences("app_guide", 0).edit()
        .putBoolean("credential_list", true).putBoolean("credential_filter", true)
        .putBoolean("credential_add", true).putBoolean("credential_edit", true).apply();
  }

  @Test
  public void addFromCategoryChipStoresEncryptedValues() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("master-pass-1");
    CredentialAddFragment add = openAdd(activity);
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    // The add screen lays out one row per label of the chosen category.
    assertEquals(add.labels.size(), rows.getChildCount());

    // Refused: no title, then a title with no value.
    click(activity, R.id.btnSave);
    // An empty title is refused with an error on the title field, before any dialog.
    assertEquals("Please add title", ((TextView) activity.findViewById(R.id.title)).getError().toString());
    type(activity, R.id.title, "Mail");
    click(activity, R.id.btnSave);
    // A title alone is refused too, this time by a dialog that must be dismissed before typing
    // values.
    assertEquals("Credential has no data", ((TextView) activity.findViewById(R.id.dialog_message)).getText().toString());
    click(activity, R.id.dialog_ok);

    row(rows, 0).valueInput.setText("alice");
    CredentialEditItemBinding secret = row(rows, 1);
    // The key icon fills the row with a generated value; the test fixes its length at 16
    // characters.
    secret.keyIcon.performClick();
    assertEquals(16, secret.valueInput.getText().length());
    // A new field, then its label renamed.
    click(activity, R.id.btnAdd);
    type(activity, R.id.field, "Pin");
    // The field dialog's OK appends a row at the end of the container, which is why the last child
    // is taken.
    click(activity, R.id.btn_ok);
    CredentialEditItemBinding pin = row(rows, rows.getChildCount() - 1);
    // Tapping a row's label reopens the same field dialog to rename it.
    pin.labelText.performClick();
    settle();
    type(activity, R.id.field, "Pin code");
    click(activity, R.id.btn_ok);
    assertEquals("Pin code", pin.labelText.getText().toString());
    pin.valueInput.setText("1234");
    screenshot(activity, "credential_add.png");

    click(activity, R.id.btnSave);
    assertTrue(screen(activity) instanceof MainFragment);
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    screenshot(activity, "credential_add_list.png");
    Credential credential = activity.viewModel.getCredentials(false).get(0);
    Item stored = credential.getItems().get(credential.getItems().size() - 1);
    assertEquals("Pin code", stored.getLabel());
    // The new field is stored last among the items. Its stored bytes must differ from the UTF-8
    // clear text yet decrypt back to it.
    assertFalse(Arrays.equals("1234".getBytes(StandardCharsets.UTF_8), stored.getValue()));
    assertEquals("1234", FieldCipher.getInstance(activity.viewModel.secretKey).decryptToChars(stored.getValue()).toString());
  }

  @Test
  public void detailMasksRevealsAndCopies() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("master-pass-1");
    addMail(activity);
    openDetail(activity);
    assertEquals("Mail", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    assertEquals("Basic", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
    assertTrue(((TextView) activity.findViewById(R.id.attribute)).getText().toString().startsWith("Updated on : "));

    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    // Row 1 is the Password row. Its value starts masked, and the eye icon clears the
    // transformation to show it in clear.
    View secret = rows.getChildAt(1);
    TextView value = secret.findViewById(R.id.value);
    assertTrue(value.getTransformationMethod() instanceof PasswordTransformationMethod);
    screenshot(activity, "credential_detail.png");
    secret.findViewById(R.id.eye).performClick();
    assertNull(value.getTransformationMethod());
    assertEquals("s3cret", value.getText().toString());

    // Tapping the row copies the clear value to the clipboard and shows a toast with its own
    // layout, read through its text view with id text.
    secret.performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Password copied", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    screenshot(activity, "credential_detail_revealed.png");
  }

  @Test
  public void editChangesTitleCategoryValuesAndFields() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("master-pass-1");
    addMail(activity);
    openDetail(activity);
    click(activity, R.id.btnEdit);
    assertTrue(screen(activity) instanceof CredentialEditFragment);
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    // The edit screen shows values already decrypted.
    assertEquals("s3cret", row(rows, 1).valueInput.getText().toString());

    type(activity, R.id.title, "Work mail");
    // The subtitle opens a category picker whose first child holds one chip per category. The loop
    // taps the chip labelled Email, and settle lets the subtitle update.
    click(activity, R.id.subtitle);
    screenshot(activity, "credential_edit_category.png");
    ViewGroup picker = activity.findViewById(R.id.dialogContainer);
    ViewGroup categories = (ViewGroup) picker.getChildAt(0);
    // The panel takes the background colour, as the list's category filter does.
    assertEquals(activity.viewModel.settings.backgroundColor, categories.getBackgroundTintList().getDefaultColor());
    for (int i = 0; i < categories.getChildCount(); i++) {
      TextView label = categories.getChildAt(i).findViewById(R.id.label);
      if (label.getText().toString().equals("Email")) categories.getChildAt(i).performClick();
    }
    settle();
    assertEquals("Email", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
    row(rows, 0).valueInput.setText("bob");
    // Emptying the password here and never filling Note leads to the stored items
    // Username=bob;Pin=99;. Rows left empty are not saved, and the new field follows the remaining
    // ones.
    row(rows, 1).valueInput.setText("");
    click(activity, R.id.btnAdd);
    type(activity, R.id.field, "Pin");
    click(activity, R.id.btn_ok);
    row(rows, rows.getChildCount() - 1).valueInput.setText("99");
    screenshot(activity, "credential_edit.png");
    click(activity, R.id.btnSave);

    // Saving an edit returns to the detail screen, not the list.
    assertTrue(screen(activity) instanceof CredentialDetailFragment);
    Credential credential = activity.viewModel.getCredentials(false).get(0);
    assertEquals("Work mail", credential.getTitle());
    assertEquals("Email", credential.getCategory().getTitle());
    FieldCipher cipher = FieldCipher.getInstance(activity.viewModel.secretKey);
    StringBuilder items = new StringBuilder();
    for (Item item : credential.getItems()) {
      items.append(item.getLabel()).append('=').append(cipher.decryptToChars(item.getValue())).append(';');
    }
    assertEquals("Username=bob;Pin=99;", items.toString());
    screenshot(activity, "credential_edit_saved.png");
  }

  @Test
  public void deleteFromDetailAfterConfirm() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("master-pass-1");
    addMail(activity);
    openDetail(activity);
    click(activity, R.id.btnDelete);
    screenshot(activity, "credential_delete_confirm.png");
    click(activity, R.id.dialog_ok);
    // After the confirmation the app returns to the list, and both the stored credentials and the
    // list's rows are empty.
    assertTrue(screen(activity) instanceof MainFragment);
    assertEquals(0, activity.viewModel.getCredentials(false).size());
    assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    screenshot(activity, "credential_deleted.png");
  }

  /** The list's add button, then the first category chip ("Basic": Username, Password, Note). */
  private static CredentialAddFragment openAdd(AppActivity activity) {
    click(activity, R.id.btnAdd);
    ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0).performClick();
    settle();
    return (CredentialAddFragment) screen(activity);
  }

  /**
   * Leaves the Note row empty, so only Username and Password carry values.
   */
  private static void addMail(AppActivity activity) {
    openAdd(activity);
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    type(activity, R.id.title, "Mail");
    row(rows, 0).valueInput.setText("alice");
    row(rows, 1).valueInput.setText("s3cret");
    click(activity, R.id.btnSave);
  }

  private static CredentialDetailFragment openDetail(AppActivity activity) {
    ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
    settle();
    return (CredentialDetailFragment) screen(activity);
  }

  private static CredentialEditItemBinding row(ViewGroup rows, int i) {
    // ViewBinding's bind maps an existing row view to typed fields, so valueInput, keyIcon and
    // labelText reach that row's own views.
    return CredentialEditItemBinding.bind(rows.getChildAt(i));
  }
}
