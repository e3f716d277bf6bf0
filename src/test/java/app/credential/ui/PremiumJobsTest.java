/*
 * Covers the about screen and the premium gate as a user reaches them through the overflow menu of
 * AppActivity. menu opens one popup item and settles. text reads a label from the dialog panel
 * while a dialog is up and from the screen panel otherwise. Purchases are fed in as JSON-built
 * Purchase objects, either through setPurchase or through the onPurchasesUpdated callback the
 * billing client would call. Premium state is checked on backupManager and its effects on the
 * shared prefs, including after a restart.
 */
package app.credential.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.renneto.AppActivity;
import com.renneto.AppHarness;
import com.renneto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.dialog.AlertDialogController;
import app.dialog.ConfirmDialogController;
import app.ui.PrefsStore;

/** About screen, premium dialog, purchase flow and premium state, run from AppActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PremiumJobsTest {
  /**
   * A paid, acknowledged premium order; one test swaps purchaseState 0 for 4 and expects the
   * pending message for it.
   */
  private static final String PREMIUM = "{\"orderId\":\"GPA.1\",\"productId\":\"com.renneto.premium\","
      + "\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"t\"}";

  @Before
  public void installDevice() {
    AppHarness.installDevice();
    // Marks the list guides as seen so no showcase blocks the menu.
    AppHarness.listGuidesSeen();
  }

  @Test
  public void aboutShowsInstallAndOpensItsRows() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    menu(activity, R.id.about);
    assertTrue(AppHarness.screen(activity) instanceof AboutFragment);
    // Only the prefix is checked, so text after the version number is allowed.
    assertTrue(text(activity, R.id.version).startsWith("Version 1.4.4"));
    // The installation id shown must equal the value stored under "i" in the app prefs.
    assertEquals(PrefsStore.getInstance(activity).prefs.getString("i", null), text(activity, R.id.installationId));
    AppHarness.screenshot(activity, "about.png");

    AppHarness.click(activity, R.id.share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // Share goes through a chooser; the real send intent is its EXTRA_INTENT extra.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.renneto", share.getStringExtra(Intent.EXTRA_TEXT));
    AppHarness.click(activity, R.id.rate);
    assertEquals("market://details?id=com.renneto", shadowOf(activity).getNextStartedActivity().getDataString());
    AppHarness.click(activity, R.id.guide);
    assertEquals("https://www.vault.example/guide", shadowOf(activity).getNextStartedActivity().getDataString());
    AppHarness.click(activity, R.id.tos);
    assertEquals("https://www.vault.example/tos", shadowOf(activity).getNextStartedActivity().getDataString());
    AppHarness.click(activity, R.id.privacy);
    Intent privacy = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    assertEquals("https://www.vault.example/privacy", privacy.getDataString());
    AppHarness.click(activity, R.id.licence);
    Intent licences = shadowOf(activity).getNextStartedActivity();
    // The licence row opens the licence list activity, and the next check confirms that intent
    // resolves on the device.
    assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
    assertTrue(activity.getPackageManager().resolveActivity(licences, 0) != null);

    AppHarness.click(activity, R.id.btnBack);
    assertTrue(AppHarness.screen(activity) instanceof MainFragment);
  }

  @Test
  public void premiumDialogCancelsOrAsksTheStore() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    menu(activity, R.id.widget);
    // Without premium the widget item opens the premium confirm dialog.
    assertTrue(activity.currentDialog instanceof ConfirmDialogController && activity.currentDialog.isVisible());
    assertEquals(activity.getString(R.string.dialog_premium_title), text(activity, R.id.dialog_title));
    AppHarness.screenshot(activity, "premium_dialog.png");
    AppHarness.click(activity, R.id.dialog_cancel);
    // Cancel hides the dialog but leaves it set as currentDialog, hence the visibility check.
    assertFalse(activity.currentDialog.isVisible());

    menu(activity, R.id.widget);
    // OK asks the store; with no store details an alert replaces the confirm dialog.
    AppHarness.click(activity, R.id.dialog_ok);
    // No Play Store here: the store answers without details, and the app says so.
    assertTrue(activity.currentDialog instanceof AlertDialogController && activity.currentDialog.isVisible());
    AppHarness.screenshot(activity, "premium_store_unavailable.png");
    assertFalse(activity.viewModel.backupManager.isPremium());
  }

  @Test
  public void purchaseFlowStaysUnpaidHere() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    // Here the premium item shows the store-unavailable alert straight away.
    menu(activity, R.id.premium);
    // Billing is unavailable here: no details, no purchase screen, still unpaid.
    assertEquals("The store is not available. Please try again later.", text(activity, R.id.dialog_message));
    AppHarness.click(activity, R.id.dialog_ok);
    // Cancelled and already-owned results with no purchases leave no dialog showing.
    activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
    activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
    assertFalse(activity.currentDialog.isVisible());
    // The same order in state 4 shows the pending message and leaves premium off.
    activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
        Collections.singletonList(new Purchase(PREMIUM.replace("\"purchaseState\":0", "\"purchaseState\":4"), "s")));
    assertEquals(activity.getString(R.string.billing_msg_pending), text(activity, R.id.dialog_message));
    assertFalse(activity.viewModel.backupManager.isPremium());
    AppHarness.click(activity, R.id.dialog_ok);
    // The paid order turns premium on and shows the success message.
    activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
        Collections.singletonList(new Purchase(PREMIUM, "s")));
    assertEquals(activity.getString(R.string.billing_msg_success), text(activity, R.id.dialog_message));
    assertTrue(activity.viewModel.backupManager.isPremium());
    AppHarness.screenshot(activity, "premium_purchased.png");
  }

  @Test
  public void premiumOpensTheGatesUntilWithdrawn() throws Exception {
    AppActivity activity = AppHarness.startWithNewVault("secret1");
    SharedPreferences prefs = PrefsStore.getInstance(activity).prefs;
    // "af" reads false before the purchase and true right after setPurchase, so the purchase
    // itself flips it.
    assertFalse(prefs.getBoolean("af", true));
    activity.viewModel.backupManager.setPurchase(new Purchase(PREMIUM, "s"));
    assertTrue(prefs.getBoolean("af", false));
    AppHarness.click(activity, R.id.btnMenu);
    View items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    assertEquals(View.GONE, items.findViewById(R.id.premium).getVisibility());
    items.findViewById(R.id.widget).performClick();
    // With premium the widget item starts an activity for result with request code 1222 instead of
    // showing the confirm dialog.
    assertEquals(1222, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    menu(activity, R.id.settings);
    AppHarness.click(activity, R.id.biometric_switch);
    // With premium the biometric switch stores its pref at once.
    assertTrue(prefs.getBoolean("biometric_auth", false));
    AppHarness.click(activity, R.id.animation);
    View panel = AppHarness.screen(activity).requireView().findViewById(R.id.dialog_container);
    // radioButton3 stores 2, as the assertion below shows.
    panel.findViewById(R.id.radioButton3).performClick();
    panel.findViewById(R.id.dialog_ok).performClick();
    assertEquals(2, prefs.getInt("background_animation", 1));
    AppHarness.screenshot(activity, "premium_settings.png");

    // The purchase is kept: the next start is premium, with animation 2 and no login opt-in row.
    AppActivity next = AppHarness.startBehindGuard();
    assertTrue(next.viewModel.backupManager.isPremium());
    assertEquals(2, next.backgroundAnimationMode);
    assertEquals(View.GONE, next.findViewById(R.id.biometric_switch).getVisibility());
    // Withdrawing the purchase clears af and biometric_auth straight away, without a restart.
    next.viewModel.backupManager.setPurchase(null);
    assertFalse(prefs.getBoolean("af", true));
    assertFalse(prefs.getBoolean("biometric_auth", true));
    AppActivity after = AppHarness.startBehindGuard();
    // The next start caps the animation back to 1 and shows the biometric row again.
    assertEquals(1, after.backgroundAnimationMode);
    assertEquals(View.VISIBLE, after.findViewById(R.id.biometric_switch).getVisibility());
  }

  private static BillingResult result(int code) {
    // A billing result carrying only a response code, which is all onPurchasesUpdated reads here.
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  private static void menu(AppActivity activity, int item) {
    AppHarness.click(activity, R.id.btnMenu);
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(item).performClick();
    AppHarness.settle();
  }

  /** The text of a view on the screen, or of a dialog's view while one shows. */
  private static String text(AppActivity activity, int id) {
    boolean dialog = activity.currentDialog != null && activity.currentDialog.isVisible();
    // topPanel holds dialog content and bottomPanel the screen; a hidden dialog still set as
    // currentDialog counts as none.
    return ((TextView) (dialog ? activity.binding.topPanel : activity.binding.bottomPanel).findViewById(id))
        .getText().toString();
  }
}
