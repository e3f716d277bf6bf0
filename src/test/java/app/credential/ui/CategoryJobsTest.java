/*
 * Exercises the category manager on a new vault whose first-run guides are marked seen.
 * openManager opens the manager from the overflow popup before every test. Tests then read what
 * the screens show through texts and what was stored by querying the vault's Realm directly.
 * labels renders a category's stored labels as one string, so a whole label list is compared in
 * one assertion.
 */
package app.credential.ui;

import static com.renneto.AppHarness.click;
import static com.renneto.AppHarness.screen;
import static com.renneto.AppHarness.screenshot;
import static com.renneto.AppHarness.settle;
import static com.renneto.AppHarness.swipeRight;
import static com.renneto.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;
import com.renneto.database.model.Credential;
import com.renneto.database.model.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** The category manager opened from the list's overflow menu: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryJobsTest {
  /**
   * The manager's row titles on a new vault, in list order; tests find a row by its position in
   * this list.
   */
  private static final List<String> SEEDED = List.of("Basic", "Computer Logins", "Credit Cards",
      "e-Banking", "Email", "Website", "ATM/Banks", "Notes");
  private AppActivity activity;
  private Realm realm;

  @Before
  public void openManager() {
    AppHarness.installDevice();
    AppHarness.listGuidesSeen();
    activity = AppHarness.startWithNewVault("secret123");
    realm = activity.viewModel.repository.getRealm();
    click(activity, R.id.btnMenu);
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.category).performClick();
    settle();
    // Every test starts on this screen, so a failed navigation stops here rather than inside a
    // test.
    assertTrue(screen(activity) instanceof CategoryManagerFragment);
  }

  @Test
  public void managerListsCategoriesAndGoesBack() throws Exception {
    // texts gathers every non-empty text under the list, so equality also rules out extra rows or
    // stray text.
    assertEquals(SEEDED, texts(R.id.categoryRecyclerView));
    screenshot(activity, "category_manager.png");
    click(activity, R.id.btnBack);
    assertTrue(screen(activity) instanceof MainFragment);
  }

  @Test
  public void addCreatesCategoryWithLabels() throws Exception {
    click(activity, R.id.btnAdd);
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    // A new category starts with three empty label rows; saving with only a title opens the info
    // dialog instead of storing.
    assertEquals(3, rows.getChildCount());
    type(activity, R.id.title, "Wifi");
    click(activity, R.id.btnSave);
    assertTrue(((CategoryEditorFragment) screen(activity)).infoDialog.shown);
    screenshot(activity, "category_no_label_alert.png");
    click(activity, R.id.dialog_ok);

    click(activity, R.id.btnAdd);
    // The editor's add button appends a row, giving four.
    assertEquals(4, rows.getChildCount());
    ((EditText) rows.getChildAt(0).findViewById(R.id.value)).setText("SSID");
    ((EditText) rows.getChildAt(3).findViewById(R.id.value)).setText("Key");
    rows.getChildAt(3).findViewById(R.id.visibility).performClick();
    screenshot(activity, "category_editor_new.png");
    click(activity, R.id.btnSave);

    assertTrue(screen(activity) instanceof CategoryManagerFragment);
    assertTrue(texts(R.id.categoryRecyclerView).contains("Wifi"));
    Category wifi = realm.where(Category.class).equalTo("title", "Wifi").findFirst();
    // Rows 1 and 2 were left empty and are not stored. Key keeps its row index 3 as sequence, and
    // its visibility toggle shows as true in the third field.
    assertEquals("SSID:0:false Key:3:true", labels(wifi));

    click(activity, R.id.btnBack);
    // The new category shows on the list screen and, after tapping the title, in its filter
    // dialog.
    assertTrue(texts(R.id.content).contains("Wifi"));
    click(activity, R.id.title);
    assertTrue(texts(R.id.dialogContainer).contains("Wifi"));
    screenshot(activity, "category_in_filter.png");
  }

  @Test
  public void editLoadsAndSaves() throws Exception {
    rows().getChildAt(SEEDED.indexOf("Email")).performClick();
    settle();
    assertEquals("Email", ((EditText) activity.findViewById(R.id.title)).getText().toString());
    ViewGroup rows = activity.findViewById(R.id.itemContainer);
    assertEquals(List.of("Email-ID", "Password", "Website", "Note"), texts(R.id.itemContainer));
    assertFalse(((android.widget.Checkable) rows.getChildAt(1).findViewById(R.id.visibility)).isChecked());
    screenshot(activity, "category_editor_edit.png");
    type(activity, R.id.title, "Mail");
    ((EditText) rows.getChildAt(2).findViewById(R.id.value)).setText("Server");
    click(activity, R.id.btnSave);

    assertTrue(texts(R.id.categoryRecyclerView).contains("Mail"));
    Category mail = realm.where(Category.class).equalTo("title", "Mail").findFirst();
    assertEquals("Email-ID:0:false Password:1:true Server:2:false Note:3:false", labels(mail));
  }

  @Test
  public void deleteMovesCredentialsToUncategorized() throws Exception {
    Category email = realm.where(Category.class).equalTo("title", "Email").findFirst();
    activity.viewModel.repository.executeTransaction(
        new SaveCredentialTransaction("Gmail", email, new ArrayList<>()));
    // The branch where "uncategorized" is missing and gets created.
    activity.viewModel.repository.executeTransaction(r ->
        r.where(Category.class).equalTo("id", "uncategorized").findAll().deleteAllFromRealm());
    // Email has four labels, as its editor lists, so deleting it must remove exactly four Label
    // rows.
    int labelCount = realm.where(Label.class).findAll().size();

    // A swipe opens the delete confirmation; cancel and back each leave the list unchanged, so
    // each attempt needs a new swipe.
    swipeRight(rows().getChildAt(SEEDED.indexOf("Email")));
    screenshot(activity, "category_delete_confirm.png");
    click(activity, R.id.dialog_cancel);
    assertEquals(SEEDED, texts(R.id.categoryRecyclerView));
    swipeRight(rows().getChildAt(SEEDED.indexOf("Email")));
    activity.onBackPressed();
    settle();
    assertEquals(SEEDED, texts(R.id.categoryRecyclerView));

    swipeRight(rows().getChildAt(SEEDED.indexOf("Email")));
    click(activity, R.id.dialog_ok);
    assertFalse(texts(R.id.categoryRecyclerView).contains("Email"));
    // Seven rows are the eight seeded less Email, so the recreated uncategorized category adds no
    // row here.
    assertEquals(7, texts(R.id.categoryRecyclerView).size());
    Credential gmail = realm.where(Credential.class).equalTo("title", "Gmail").findFirst();
    // The deleted category's credential moves to a category with id uncategorized, recreated with
    // the title Un-categorized.
    assertEquals("uncategorized", gmail.getCategory().getId());
    assertEquals("Un-categorized", gmail.getCategory().getTitle());
    assertEquals(labelCount - 4, realm.where(Label.class).findAll().size());
  }

  private ViewGroup rows() {
    return activity.findViewById(R.id.categoryRecyclerView);
  }

  /** The texts shown under the view with this id, in order (an edit text's own text). */
  private List<String> texts(int id) {
    List<String> texts = new ArrayList<>();
    collect(activity.findViewById(id), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // EditText extends TextView, so an edit text contributes its own text. Empty views are
    // skipped, and the walk is depth-first in child order.
    if (view instanceof TextView && ((TextView) view).length() > 0) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  /**
   * Each label becomes label:sequence:type, joined by spaces; SSID with sequence 0 and type false
   * gives SSID:0:false.
   */
  private static String labels(Category category) {
    StringBuilder text = new StringBuilder();
    for (Label label : category.getLabels()) {
      text.append(text.length() == 0 ? "" : " ").append(label.getLabel()).append(':')
          .append(label.getSequence()).append(':').append(label.isType());
    }
    return text.toString();
  }
}
