/*
 * Exercises float mode from AppActivity's overflow menu item through WidgetService's overlay
 * windows. Tests tap the menu item to pass or fail the premium and overlay-permission gates, build
 * WidgetService from the intent the activity started, and drive its bubble and trash views with
 * clicks, touches and the back and close buttons. vault() saves fourteen uncategorised credentials
 * named by rowTitle, so list positions map to known titles. windows() reads the views added to the
 * shadow WindowManager; that list is how the tests see overlays appear and vanish. Overlay windows
 * are also drawn to PNGs.
 */
package com.renneto.floatmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.credential.ui.SaveCredentialTransaction;
import app.crypto.FieldCipher;
import app.ui.PrefsStore;

/**
 * Float mode: the overflow menu's "widget" starts WidgetService, whose bubble lists the vault.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatModeJobsTest {

  @Before
  public void installDevice() {
    AppHarness.installDevice();
  }

  @Test
  public void widgetMenuStartsBubbleListingCredentials() throws Exception {
    AppActivity activity = vault();
    ShadowActivity shadow = shadowOf(activity);
    // The overlay permission is granted but premium is not, so the gate stopping float mode here
    // is the missing purchase.
    ShadowSettings.setCanDrawOverlays(true);
    tapMenu(activity, R.id.widget);
    // Unpaid: the premium offer instead of float mode.
    assertTrue(activity.currentDialog.isVisible());
    assertNull(shadow.getNextStartedService());
    activity.currentDialog.dismiss();

    premium(activity);
    // Now premium is granted but the overlay permission is denied, so the tap asks Settings for
    // the permission instead.
    ShadowSettings.setCanDrawOverlays(false);
    tapMenu(activity, R.id.widget);
    ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
    // Cancelling the permission request leads to the toast checked below.
    shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
    assertTrue(toast.getText().toString().startsWith("Draw over other app permission not granted"));

    WidgetService service = startFloatMode(activity);
    // Starting float mode moves the activity's task to the back.
    assertTrue(shadow.isTaskMovedToBack());
    List<View> windows = windows(service);
    assertTrue(windows.contains(service.bubbleViews.rootLayout) && windows.contains(service.trashViews.trashBin));
    Notification notification = shadowOf(service).getLastForegroundNotification();
    assertEquals("Float Mode", notification.extras.getString(Notification.EXTRA_TITLE));

    service.bubbleViews.rootLayout.performClick();
    AppHarness.settle();
    // Rows show their position plus one, then the title, in title order.
    assertEquals("1. Bank", rowText(service, 0));
    assertEquals("2. Mail", rowText(service, 1));
    draw(service.bubbleViews.rootLayout, "float_list.png");
  }

  @Test
  public void credentialDetailRevealsCopiesAndGoesBack() throws Exception {
    AppActivity activity = premiumVault();
    // The widget theme setting: 2 is dark.
    PrefsStore.getInstance(activity).prefs.edit().putInt("widget_theme", 2).apply();
    WidgetService service = startFloatMode(activity);
    // A luminance above 0.5 means light title text, which fits the dark theme.
    assertTrue(Color.luminance(service.bubbleViews.titleView.getCurrentTextColor()) > 0.5f);
    BubbleLayout bubble = service.bubbleViews.rootLayout;
    bubble.performClick();
    AppHarness.settle();
    RecyclerView list = service.bubbleViews.recyclerView;
    // Scrolling by 300 pixels moves the first visible row past 0, so going back can be checked to
    // restore the same scroll position.
    list.scrollBy(0, 300);
    AppHarness.settle();
    LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
    int first = manager.findFirstVisibleItemPosition();
    assertTrue(first > 0);
    list.findViewHolderForAdapterPosition(first + 1).itemView.performClick();
    AppHarness.settle();
    // rowTitle gives the title at that position, because list order matches vault() order.
    String title = rowTitle(first + 1);
    assertEquals(title, service.bubbleViews.titleView.getText().toString());
    // The detail view reuses the same RecyclerView: row 0 is the user name and row 1 is the
    // password.
    View user = list.findViewHolderForAdapterPosition(0).itemView;
    View password = list.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("User", text(user, R.id.label));
    assertEquals(title.toLowerCase() + "@example.org", text(user, R.id.value));
    assertEquals("Password", text(password, R.id.label));
    TextView secret = password.findViewById(R.id.value);
    assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
    draw(bubble, "float_detail.png");
    // A tap reveals the password by removing the password transformation.
    password.performClick();
    assertNull(secret.getTransformationMethod());
    assertEquals(title + "-secret", secret.getText().toString());

    // A long press copies the decrypted value to the clipboard and toasts.
    password.performLongClick();
    ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(title + "-secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Password copied", ShadowToast.getTextOfLatestToast());

    service.bubbleViews.backButton.performClick();
    AppHarness.settle();
    assertEquals("Renneto", service.bubbleViews.titleView.getText().toString());
    assertEquals(first, manager.findFirstVisibleItemPosition());

    // Close collapses the bubble to its icon and hides the list container.
    service.bubbleViews.closeButton.performClick();
    AppHarness.settle();
    assertEquals(View.VISIBLE, service.bubbleViews.iconView.getVisibility());
    assertEquals(View.GONE, service.bubbleViews.container.getVisibility());
    // The collapsed icon sits against the right edge: x equals the display width minus the icon's
    // width.
    assertEquals(bubble.displaySize.x - service.bubbleViews.iconView.getWidth(), bubble.getViewParams().x);
    draw(bubble, "float_icon.png");
  }

  @Test
  public void trashDropStopsServiceAndAppClosesFloatMode() throws Exception {
    AppActivity activity = premiumVault();
    WidgetService service = startFloatMode(activity);
    BubbleLayout bubble = service.bubbleViews.rootLayout;
    WindowManager.LayoutParams params = bubble.getViewParams();
    int x = params.x;
    int y = params.y;
    // The touch starts at the bubble's current window position; moving 50 pixels left and down
    // starts a drag, which shows the trash bin.
    bubble.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
    bubble.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 50, y + 50));
    AppHarness.settle();
    View trash = service.trashViews.trashIcon;
    assertEquals(View.VISIBLE, service.trashViews.trashBin.getVisibility());
    draw(service.trashViews.trashBin, "float_trash.png");
    // Moving onto the trash icon's top-left corner and releasing there makes the service stop
    // itself.
    bubble.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, trash.getLeft(), trash.getTop()));
    bubble.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, trash.getLeft(), trash.getTop()));
    assertTrue(shadowOf(service).isStoppedBySelf());
    // onDestroy is called directly here, after which neither overlay view is left in the window
    // manager.
    service.onDestroy();
    assertFalse(windows(service).contains(bubble) || windows(service).contains(service.trashViews.trashBin));

    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    // A pause and resume of the activity stops the running WidgetService.
    instrumentation.callActivityOnPause(activity);
    instrumentation.callActivityOnResume(activity);
    assertEquals(WidgetService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());

    // A service started with an empty intent stops itself and starts an activity intent carrying
    // the exit flag.
    WidgetService keyless = startService(new Intent());
    assertTrue(shadowOf(keyless).isStoppedBySelf());
    Intent launch = shadowOf(keyless).getNextStartedActivity();
    assertTrue(launch.getBooleanExtra("exit", false));
    // Delivering that intent to the activity finishes it.
    instrumentation.callActivityOnNewIntent(activity, launch);
    assertTrue(activity.isFinishing());
  }

  /** A new vault with fourteen credentials, made premium by this test's own purchase. */
  private static AppActivity premiumVault() throws Exception {
    return premium(vault());
  }

  private static AppActivity vault() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("float-pass-1");
    FieldCipher cipher = FieldCipher.getInstance(activity.viewModel.secretKey);
    for (int i = 0; i < 14; i++) {
      String title = rowTitle(i);
      List<Item> items = new ArrayList<>();
      items.add(item(cipher, "User", title.toLowerCase() + "@example.org", false));
      items.add(item(cipher, "Password", title + "-secret", true));
      // The credentials are saved with a null category.
      activity.viewModel.repository.executeTransaction(
          new SaveCredentialTransaction(title, (Category) null, items));
    }
    return activity;
  }

  private static AppActivity premium(AppActivity activity) throws Exception {
    AppHarness.grantPremium(activity);
    return activity;
  }

  /** Bank, Mail, SiteA .. SiteL: the list's order by title. */
  private static String rowTitle(int position) {
    // Position 0 gives Bank, 1 gives Mail, and 2 to 13 give SiteA to SiteL; for example position 5
    // gives 'A' + 3, so SiteD.
    return position == 0 ? "Bank" : position == 1 ? "Mail" : "Site" + (char) ('A' + position - 2);
  }

  private static WidgetService startFloatMode(AppActivity activity) {
    // Allowing overlays first makes the menu tap start WidgetService directly instead of asking
    // for the permission.
    ShadowSettings.setCanDrawOverlays(true);
    tapMenu(activity, R.id.widget);
    // The shadow records the service intent the activity started; the service is built from that
    // intent.
    return startService(shadowOf(activity).getNextStartedService());
  }

  private static MotionEvent touch(int action, int x, int y) {
    // Down time and event time are both 0 and meta state is 0; only the action and the coordinates
    // matter to the bubble.
    return MotionEvent.obtain(0, 0, action, x, y, 0);
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static Item item(FieldCipher cipher, String label, String value, boolean secret) {
    Item item = new Item();
    item.setLabel(label);
    item.setValue(cipher.encrypt(value.getBytes(StandardCharsets.UTF_8)));
    item.setType(secret);
    return item;
  }

  private static void tapMenu(AppActivity activity, int id) {
    // The menu opens in its own popup window, so each attached window is searched for the item.
    AppHarness.click(activity, R.id.btnMenu);
    for (View window : windows(activity)) {
      View item = window.findViewById(id);
      if (item != null) {
        item.performClick();
        AppHarness.settle();
        return;
      }
    }
    // Failing here means the item was in none of the windows.
    throw new AssertionError("menu item not shown");
  }

  private static WidgetService startService(Intent intent) {
    // create followed by startCommand with flags 0 and start id 1 runs the service's start path as
    // the system would.
    WidgetService service = Robolectric.buildService(WidgetService.class, intent).create().startCommand(0, 1).get();
    AppHarness.settle();
    return service;
  }

  private static List<View> windows(Context context) {
    ShadowWindowManagerImpl manager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
    return manager.getViews();
  }

  /** Draws one overlay window into target/screenshots/name. */
  private static void draw(View window, String name) throws Exception {
    AppHarness.settle();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File out = new File("target/screenshots/" + name);
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
  }

  private static String rowText(WidgetService service, int position) {
    RecyclerView list = service.bubbleViews.recyclerView;
    // Each list row's item view is itself the TextView that holds the row text.
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
  }
}
