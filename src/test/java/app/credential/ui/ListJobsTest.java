/*
 * Drives the unlocked credential list in a simulated device by clicking, swiping and pressing back
 * through AppActivity. It then checks the fragment on screen, its bindings and the stored prefs.
 * Each test starts from a fresh vault made through AppHarness, and most mark the first-run guides
 * as seen first. Helpers follow one pattern: act, then AppHarness.settle so queued UI work runs
 * before anything is asserted. reopenWithThree writes three credentials straight through the
 * repository, finishes the activity and logs in again, so the list is rebuilt from the saved vault
 * rather than updated in place.
 */
package app.credential.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;
import com.renneto.database.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import app.dialog.ConfirmDialogController;
import app.dialog.CategoryFilterDialogController;
import app.ui.PrefsStore;

/**
 * The credential list (MainFragment) as a user drives it from AppActivity: rows and detail, the
 * category filter, the bottom bar, the overflow menu, swipe delete, back, the first-run guide and
 * the in-app review request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListJobsTest {
  /**
   * The master password for every vault these tests create; login types the same value, so
   * changing it here keeps both sides in step.
   */
  private static final String PASSWORD = "secret123";

  @Before
  public void installDevice() {
    // Runs before each test so every test starts from fresh device state rather than the previous
    // test's vault and prefs.
    AppHarness.installDevice();
  }

  @Test
  public void listShowsCredentialsAndRowOpensDetail() throws Exception {
    // Marks the guides as seen before the vault starts, so no showcase overlay covers the views
    // the test clicks.
    guidesSeen();
    AppActivity activity = AppHarness.startWithNewVault(PASSWORD);
    MainFragment list = (MainFragment) AppHarness.screen(activity);
    // An empty vault shows the two empty-state labels.
    assertEquals(View.VISIBLE, list.binding.emptyText.getVisibility());
    assertEquals(View.VISIBLE, list.binding.emptyHint.getVisibility());
    // A tap on the rounded end of the search-and-menu bar stays on the bar.
    View bar = activity.findViewById(R.id.toolbarRight);
    // The touch lands a quarter of the bar's height in from its left edge and halfway down, inside
    // the rounded end. dispatchTouchEvent returns true only if some view in the bar consumed the
    // down event.
    assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getHeight() / 4f, bar.getHeight() / 2f, 0)));

    // reopenWithThree returns a new activity and the old list fragment is gone, so the list
    // reference must be fetched again.
    activity = reopenWithThree(activity);
    list = (MainFragment) AppHarness.screen(activity);
    assertEquals(View.GONE, list.binding.emptyText.getVisibility());
    // The credentials were saved as Gmail, Visa, Outlook, yet the rows read Gmail, Outlook, Visa,
    // so the list does not show them in insertion order; this pins the order it does use.
    assertEquals("[Gmail, Outlook, Visa]", rowTitles(list).toString());
    AppHarness.screenshot(activity, "list_three_credentials.png");
    // Child 1 is the second laid-out row, which is Outlook per the order just checked.
    list.binding.recyclerView.getChildAt(1).performClick();
    AppHarness.settle();
    Fragment detail = AppHarness.screen(activity);
    assertTrue(detail instanceof CredentialDetailFragment);
    // Pins the event value the list hands the detail screen in its arguments; the search screen
    // passes a different value.
    assertEquals(1004, detail.requireArguments().getInt("mEvent"));
    // The id argument is resolved through the view model, proving the detail screen got the tapped
    // row's credential and not just a title.
    assertEquals("Outlook", activity.viewModel.findCredential(detail.requireArguments().getString("credentialId")).getTitle());
  }

  @Test
  public void categoryFilterShowsOneCategoryThenAll() {
    guidesSeen();
    AppActivity activity = reopenWithThree(AppHarness.startWithNewVault(PASSWORD));
    MainFragment list = (MainFragment) AppHarness.screen(activity);

    // Tapping the title opens the category filter, which the fragment keeps in its dialog field.
    AppHarness.click(activity, R.id.title);
    CategoryFilterDialogController dialog = (CategoryFilterDialogController) list.dialog;
    assertEquals("All Credentials", ((TextView) dialog.binding.container.getChildAt(0).findViewById(R.id.label)).getText().toString());
    // Picking Email narrows the rows to the two Email credentials and renames the title.
    clickText(dialog.binding.container, "Email");
    assertEquals("Email", list.binding.title.getText().toString());
    assertEquals("[Gmail, Outlook]", rowTitles(list).toString());

    AppHarness.click(activity, R.id.title);
    // After the first pick the filter is reopened, so the dialog is read from list.dialog again
    // rather than reusing the earlier reference.
    clickText(((CategoryFilterDialogController) list.dialog).binding.container, "All Credentials");
    assertEquals("All Credentials", list.binding.title.getText().toString());
    // Only the count is checked here; the first test already pins the order.
    assertEquals(3, rowTitles(list).size());
  }

  @Test
  public void bottomBarOpensAddSearchColourAndExits() {
    guidesSeen();
    AppActivity activity = AppHarness.startWithNewVault(PASSWORD);
    MainFragment list = (MainFragment) AppHarness.screen(activity);

    // The add button expands the bottom bar into a category chooser instead of opening a screen
    // directly.
    AppHarness.click(activity, R.id.btnAdd);
    assertTrue(list.binding.bottomBar.expanded);
    clickText(list.binding.bottomBar.content, "Email");
    Fragment add = AppHarness.screen(activity);
    assertTrue(add instanceof CredentialAddFragment);
    assertEquals(1007, add.requireArguments().getInt("mEvent"));
    // The chosen category arrives as an id; resolving it shows the add screen got the Email
    // category.
    assertEquals("Email", activity.viewModel.findCategory(add.requireArguments().getString("categoryId")).getTitle());

    // Each back returns to the list so the next bottom-bar button can be clicked.
    back(activity);
    AppHarness.click(activity, R.id.btnSearch);
    assertTrue(AppHarness.screen(activity) instanceof SearchFragment);
    back(activity);
    AppHarness.click(activity, R.id.btnColor);
    assertTrue(AppHarness.screen(activity) instanceof ColorThemeFragment);
    back(activity);
    AppHarness.click(activity, R.id.btnExit);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void overflowMenuOpensScreensAndPremiumEvents() throws Exception {
    guidesSeen();
    AppActivity activity = AppHarness.startWithNewVault(PASSWORD);
    // items and screens are parallel arrays: the item at index i must open the screen at index i,
    // so both change together.
    int[] items = {R.id.category, R.id.backup_restore, R.id.password, R.id.settings, R.id.about};
    Class<?>[] screens = {CategoryManagerFragment.class, BackupRestoreFragment.class, PasswordFragment.class,
        WidgetSettingsFragment.class, AboutFragment.class};
    for (int i = 0; i < items.length; i++) {
      // menuItem opens the popup afresh for each item before the click.
      menuItem(activity, items[i]).performClick();
      AppHarness.settle();
      assertEquals(screens[i], AppHarness.screen(activity).getClass());
      // Back returns to the list before the next item.
      back(activity);
    }

    // Unpaid: the widget item asks to go premium (2006); the premium item queries the store (2005).
    menuItem(activity, R.id.widget).performClick();
    // Dialogs opened from the menu are held on the activity as currentDialog, not on the list
    // fragment.
    assertTrue(activity.currentDialog instanceof ConfirmDialogController && activity.currentDialog.isVisible());
    back(activity);
    menuItem(activity, R.id.premium).performClick();
    AppHarness.settle();
    // settle lets the store query finish before the dialog is checked.
    assertTrue(activity.currentDialog.isVisible());
    back(activity);

    menuItem(activity, R.id.rate).performClick();
    // The rate item starts an activity, which the shadow records instead of launching.
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals("market://details?id=com.renneto", rate.getDataString());

    // Premium: the menu is compact (no premium item) and the widget item starts float mode
    // (2002), here by asking for the overlay permission first.
    activity.viewModel.backupManager.setPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.renneto\","
        + "\"productId\":\"com.renneto.premium\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "s"));
    // The popup opened after setPurchase hides the premium item.
    assertEquals(View.GONE, menuItem(activity, R.id.premium).getVisibility());
    menuItem(activity, R.id.widget).performClick();
    assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void swipedRowIsDeletedOnConfirmAndComesBackOnCancel() {
    guidesSeen();
    AppActivity activity = reopenWithThree(AppHarness.startWithNewVault(PASSWORD));
    MainFragment list = (MainFragment) AppHarness.screen(activity);

    // Swiping row 0 (Gmail) takes it out of the adapter at once, before any answer, so the count
    // is two while the dialog shows.
    AppHarness.swipeRight(list.binding.recyclerView.getChildAt(0));
    ConfirmDialogController dialog = (ConfirmDialogController) list.dialog;
    assertTrue(dialog.isVisible());
    assertEquals(2, list.adapter.getItemCount());
    // Cancel puts the row back in its old place.
    AppHarness.click(activity, R.id.dialog_cancel);
    assertEquals("[Gmail, Outlook, Visa]", rowTitles(list).toString());

    AppHarness.swipeRight(list.binding.recyclerView.getChildAt(0));
    AppHarness.click(activity, R.id.dialog_ok);
    assertEquals("[Outlook, Visa]", rowTitles(list).toString());
    // getCredentials(false) reads the vault, showing the delete reached storage and not just the
    // adapter.
    assertEquals(2, activity.viewModel.getCredentials(false).size());
  }

  @Test
  public void backClosesDialogThenBottomBarThenLeaves() {
    guidesSeen();
    AppActivity activity = AppHarness.startWithNewVault(PASSWORD);
    MainFragment list = (MainFragment) AppHarness.screen(activity);

    // Opens the filter dialog so the first back has something to close.
    AppHarness.click(activity, R.id.title);
    back(activity);
    // Back closes an open dialog first and clears the fragment's dialog field.
    assertNull(list.dialog);
    AppHarness.click(activity, R.id.btnAdd);
    // With no dialog open, back collapses the expanded bottom bar before it leaves.
    back(activity);
    assertFalse(list.binding.bottomBar.expanded);
    assertFalse(activity.isFinishing());
    back(activity);
    // Only the third back, with nothing left to close, finishes the activity.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void listGuideShowsOnceAndGoesOnByTouch() {
    // No guidesSeen here, so the list shows its guide on the new vault.
    AppActivity activity = AppHarness.startWithNewVault(PASSWORD);
    MainFragment list = (MainFragment) AppHarness.screen(activity);
    // Guide steps in the order they appear; each touch on the showcase moves on one step.
    String[] steps = {"Click to view Credentials by Category", "Color Themes", "Lock & Exit App", "Add Credential"};
    for (String step : steps) {
      assertTrue(list.showcase.isShowing());
      // The step text is the assertion message, so a failure names the missing step.
      assertNotNull(step, findText(list.showcase, step));
      touch(list.showcase);
    }
    // After the last step the fragment drops the showcase and stores the guide as seen in the
    // app_guide prefs.
    assertNull(list.showcase);
    assertTrue(activity.getSharedPreferences("app_guide", Context.MODE_PRIVATE).getBoolean("credential_list", false));

    activity = reopenWithThree(activity);
    // The stored flag keeps the guide from showing on later starts.
    assertNull(((MainFragment) AppHarness.screen(activity)).showcase);
  }

  @Test
  public void reviewIsRequestedOnlyAfterFiveLaunchesAndFailsQuietly() {
    guidesSeen();
    AppHarness.startWithNewVault(PASSWORD);
    // A first launch with a new vault makes no review request.
    assertFalse(reviewRequested());

    PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
    // Sets the launch counter to 4 so the login below counts as the fifth launch.
    prefs.prefs.edit().putInt("review", 4).apply();
    AppActivity activity = login();
    // The fifth launch asks; without the Play Store the request fails and the list stays.
    assertTrue(reviewRequested());
    assertTrue(AppHarness.screen(activity) instanceof MainFragment);
    // review_done stays false, so a failed request is not recorded as done.
    assertFalse(prefs.prefs.getBoolean("review_done", false));
  }

  /** Guides already seen, as after a first run. */
  private static void guidesSeen() {
    // Writes the flag for each guide these tests could trigger: the list, the filter and the add
    // screen.
    RuntimeEnvironment.getApplication().getSharedPreferences("app_guide", Context.MODE_PRIVATE).edit()
        .putBoolean("credential_list", true).putBoolean("credential_filter", true).putBoolean("credential_add", true).apply();
  }

  /** Saves three credentials in two categories as the add screen does, then starts again and logs in. */
  private static AppActivity reopenWithThree(AppActivity activity) {
    save(activity, "Gmail", "Email");
    save(activity, "Visa", "Credit Cards");
    save(activity, "Outlook", "Email");
    // Finishing drops the activity, so login starts the app behind the guard as a new launch.
    activity.finish();
    return login();
  }

  private static void save(AppActivity activity, String title, String categoryTitle) {
    Category category = null;
    // There is no break, so if two categories share a title the last one wins; if none matches,
    // category stays null.
    for (Category each : activity.viewModel.getCategories()) {
      if (each.getTitle().equals(categoryTitle)) {
        category = each;
      }
    }
    // Saves through the same transaction type the add screen uses, skipping the UI, with an empty
    // list as the last argument.
    activity.viewModel.repository.executeTransaction(new SaveCredentialTransaction(title, category, new ArrayList<>()));
  }

  private static AppActivity login() {
    // startBehindGuard starts the app at the password screen; typing the password and clicking
    // unlock opens the list.
    AppActivity activity = AppHarness.startBehindGuard();
    AppHarness.type(activity, R.id.password, PASSWORD);
    AppHarness.click(activity, R.id.btnUnlock);
    return activity;
  }

  private static ArrayList<String> rowTitles(MainFragment list) {
    // settle comes first so pending adapter updates are laid out before the children are read.
    AppHarness.settle();
    ArrayList<String> titles = new ArrayList<>();
    ViewGroup rows = list.binding.recyclerView;
    // Only laid-out child views are read, so a row scrolled off screen would not be listed.
    for (int i = 0; i < rows.getChildCount(); i++) {
      titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
    }
    return titles;
  }

  /**
   * Depth-first search for a TextView whose whole text equals the given text; returns the first
   * match or null.
   */
  private static View findText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clicks the clickable view that holds this text. */
  private static void clickText(View root, String text) {
    View view = findText(root, text);
    // The match is usually a label inside a clickable row, so this climbs parents to the first
    // view with a click listener.
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    view.performClick();
    AppHarness.settle();
  }

  private static View menuItem(AppActivity activity, int id) {
    AppHarness.click(activity, R.id.btnMenu);
    // The overflow menu is a PopupWindow; the shadow application returns the newest one shown.
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(menu.isShowing());
    return menu.getContentView().findViewById(id);
  }

  private static void back(AppActivity activity) {
    // settle after back lets fragment transactions and dialog dismissals finish before asserting.
    activity.onBackPressed();
    AppHarness.settle();
  }

  private static void touch(View view) {
    long now = SystemClock.uptimeMillis();
    // A down and an up 50 ms apart at (10, 10) make one tap on the showcase.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    AppHarness.settle();
  }

  private static boolean reviewRequested() {
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      // The request is detected through the log: any logged message containing requestInAppReview
      // counts as a request.
      if (item.msg.contains("requestInAppReview")) {
        return true;
      }
    }
    return false;
  }
}
