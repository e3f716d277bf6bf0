/*
 * Runs the search screen over three saved credentials. Setup saves Gmail, bank one and Amazon in
 * three categories and opens search from the list. Each test types into the search field and reads
 * the result rows. A shadow input method manager reports itself active only while the keyboard
 * shows, so the close test can watch the keyboard go away.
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

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialogController;

/** The search screen opened from the list: live filter, detail on tap, swipe delete, close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SearchJobsTest.ShownKeyboard.class)
public class SearchJobsTest {
  /**
   * Set afresh in openSearch for each test and shared by the helpers.
   */
  private AppActivity activity;

  @Before
  public void openSearch() {
    AppHarness.installDevice();
    AppHarness.listGuidesSeen();
    activity = AppHarness.startWithNewVault("secret123");
    // Saved straight through the repository before search opens, so the search screen sees all
    // three.
    save("Gmail", "Email");
    save("bank one", "Basic");
    save("Amazon", "Website");
    click(activity, R.id.btnSearch);
    assertTrue(screen(activity) instanceof SearchFragment);
  }

  @Test
  public void typingFiltersByTitleOrCategory() throws Exception {
    // Matching ignores case and covers the category: WEB finds Amazon only through its Website
    // category.
    assertEquals(List.of("Amazon"), search("WEB"));
    assertEquals(List.of("bank one"), search("Bank"));
    // "a" appears in every title; results come back as Amazon, bank one, Gmail, the reverse of the
    // order they were saved.
    assertEquals(List.of("Amazon", "bank one", "Gmail"), search("a"));
    screenshot(activity, "search_results.png");
    // Blank input shows no rows rather than every row.
    assertEquals(List.of(), search("  "));
    assertEquals(List.of(), search("zzz"));
  }

  @Test
  public void tapOpensDetail() throws Exception {
    search("gmail");
    rows().getChildAt(0).performClick();
    settle();
    CredentialDetailFragment detail = (CredentialDetailFragment) screen(activity);
    // Detail opened from search carries 1008, unlike the value the list passes.
    assertEquals(1008, detail.requireArguments().getInt("mEvent"));
    assertEquals("Gmail", activity.viewModel.findCredential(
        detail.requireArguments().getString("credentialId")).getTitle());
    screenshot(activity, "search_detail.png");
  }

  @Test
  public void swipeDeletesAfterConfirm() throws Exception {
    search("a");
    // After the "a" search, row 1 is bank one.
    swipeRight(rows().getChildAt(1));
    ConfirmDialogController dialog = ((SearchFragment) screen(activity)).deleteDialog;
    // The search fragment keeps its own delete dialog, checked through its showing flag.
    assertTrue(dialog.showing);
    screenshot(activity, "search_delete_confirm.png");
    click(activity, R.id.dialog_cancel);
    assertEquals(List.of("Amazon", "bank one", "Gmail"), titles());

    swipeRight(rows().getChildAt(1));
    click(activity, R.id.dialog_ok);
    assertEquals(List.of("Amazon", "Gmail"), titles());
    // The vault now holds two credentials, so the delete reached storage.
    assertEquals(2, activity.viewModel.getCredentials(false).size());
  }

  @Test
  public void closeHidesKeyboardAndReturnsToList() throws Exception {
    View input = activity.findViewById(R.id.search);
    input.requestFocus();
    InputMethodManager keyboard =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Shows the keyboard first so the close button has something to hide.
    keyboard.showSoftInput(input, 0);
    assertTrue(shadowOf(keyboard).isSoftInputVisible());
    click(activity, R.id.btnClose);
    assertFalse(shadowOf(keyboard).isSoftInputVisible());
    assertTrue(screen(activity) instanceof MainFragment);
    screenshot(activity, "search_closed.png");
  }

  /** The device's keyboard service: active while the keyboard shows (Robolectric's never is). */
  @Implements(InputMethodManager.class)
  public static class ShownKeyboard extends ShadowInputMethodManager {
    @Implementation
    @Override
    protected boolean isActive() {
      // Ties isActive to the shadow's visible flag, so code that checks isActive before hiding the
      // keyboard acts while the keyboard shows.
      return isSoftInputVisible();
    }
  }

  private void save(String title, String categoryTitle) {
    // Looks the category up by title in Realm; findFirst gives null when none matches.
    activity.viewModel.repository.executeTransaction(new SaveCredentialTransaction(title,
        activity.viewModel.repository.getRealm().where(Category.class)
            .equalTo("title", categoryTitle).findFirst(),
        new ArrayList<>()));
  }

  private List<String> search(String text) {
    // type enters the text; settle lets the filter run before the rows are read.
    type(activity, R.id.search, text);
    settle();
    return titles();
  }

  private RecyclerView rows() {
    return activity.findViewById(R.id.searchRecyclerView);
  }

  /** The titles the results show, top to bottom. */
  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    // rows() is looked up on each pass, and only laid-out children are read.
    for (int i = 0; i < rows().getChildCount(); i++) {
      titles.add(((TextView) rows().getChildAt(i).findViewById(R.id.name)).getText().toString());
    }
    return titles;
  }
}
