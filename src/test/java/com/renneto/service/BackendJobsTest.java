/*
 * Checks that push messages, new messaging tokens, the install referrer and new purchases each
 * reach the app's backend over HTTP, using Robolectric with WorkManager's clock instrumented so
 * delayed work can be brought forward. Each test starts the app through AppHarness, performs one
 * action, then polls with await until the recorded request arrives at the local server and checks
 * its query or body against values in the app's preferences. Where the upload runs as unique work,
 * awaitSucceeded then polls WorkManager until that work is SUCCEEDED. The backend is one server
 * per process, so each test clears its request log first.
 */
package com.renneto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.billingclient.api.Purchase;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.messaging.RemoteMessage;
import com.renneto.AppActivity;
import com.renneto.AppHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.ui.PrefsStore;
import backend.AppBackend;

/**
 * Push messages, token and referrer upload and purchase verification against the backend
 * stand-in. WorkManager reads the device clock (instrumented), so a run can let 90 minutes pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class BackendJobsTest {
  private AppBackend backend;

  @Before
  public void installDevice() throws Exception {
    AppHarness.installDevice();
    // start hands back the same running server to every test, so it keeps its port and its request
    // log across tests.
    backend = AppBackend.start();
    // Clearing the log stops await from matching a request left over from an earlier test in this
    // process.
    backend.received.clear();
  }

  @Test
  public void pushMessageNotifiesAndOpensApp() throws Exception {
    AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
    NotificationManager manager = service.getSystemService(NotificationManager.class);
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("k", "v").build());
    // A data-only message posts nothing; only the second message, carrying title and body keys,
    // produces a notification.
    assertEquals(0, shadowOf(manager).size());
    Bundle message = new Bundle();
    message.putString("gcm.n.e", "1");
    message.putString("gcm.n.title", "Hello");
    message.putString("gcm.n.body", "News");
    service.onMessageReceived(new RemoteMessage(message));
    Notification notification = shadowOf(manager).getNotification(0);
    assertEquals("FCMChannel", notification.getChannelId());
    assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("News", notification.extras.getString(Notification.EXTRA_TEXT));
    // Firing the notification's intent records the launch with Robolectric's application shadow,
    // which getNextStartedActivity then reads.
    notification.contentIntent.send();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
  }

  @Test
  public void newTokenIsStoredAndUploaded() throws Exception {
    AppActivity activity = AppHarness.startBehindGuard();
    SharedPreferences prefs = PrefsStore.getInstance(activity).prefs;
    Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("token-1");
    // The token is written to preferences at once, while the upload happens later on a worker
    // thread and is awaited below.
    assertEquals("token-1", prefs.getString("fcm", null));
    AppBackend.Request request = await("fcm/token");
    assertEquals(prefs.getString("i", null), request.query.get("installationId"));
    assertEquals("token-1", request.query.get("fcmToken"));
    // The app identifies itself to the backend with its package name as User-Agent.
    assertEquals("com.renneto", request.userAgent);
    awaitSucceeded(activity, "FCM_TOKEN");
  }

  @Test
  public void installReferrerIsUploadedAfterItsDelay() throws Exception {
    // No Play Store: the library answers FEATURE_NOT_SUPPORTED, not recorded, so the next start asks again.
    SharedPreferences prefs = PrefsStore.getInstance(AppHarness.startBehindGuard()).prefs;
    assertNull(prefs.getString("r", null));
    installPlayStore("utm_source=news", 1700L);
    AppActivity activity = AppHarness.startBehindGuard();
    // Once the Play Store service answers, the referrer and click time are stored together as one
    // string.
    assertEquals("ref=utm_source=news&time=1700", prefs.getString("r", null));
    // Advancing the main looper 91 minutes moves the instrumented clock past the upload delay, so
    // WorkManager runs the referrer job.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(91));
    AppBackend.Request request = await("verify/referrer");
    assertEquals(prefs.getString("i", null), request.query.get("installationId"));
    assertEquals("utm_source=news", request.query.get("referrer"));
    assertEquals("1700", request.query.get("time"));
    awaitSucceeded(activity, "REFERRER");
    // The "rs" flag is set only after the upload has succeeded.
    assertTrue(prefs.getBoolean("rs", false));
  }

  @Test
  public void newPurchaseIsSentForVerification() throws Exception {
    AppActivity activity = AppHarness.startBehindGuard();
    // Setting the purchase is enough to start the verification POST; the trailing "s" is passed as
    // the purchase's signature argument.
    activity.viewModel.backupManager.setPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.renneto\","
        + "\"productId\":\"com.renneto.premium\",\"purchaseState\":0,\"purchaseToken\":\"tok-1\",\"acknowledged\":false}", "s"));
    JSONObject body = new JSONObject(await("verify/purchase").body);
    assertEquals("tok-1", body.getString("purchaseToken"));
    assertEquals("GPA.1", body.getString("orderId"));
    assertEquals("com.renneto.premium", body.getString("productId"));
    assertEquals(PrefsStore.getInstance(activity).prefs.getString("i", null), body.getString("installationId"));
  }

  /** The Play Store's install-referrer service, holding this referrer for the app. */
  private static void installPlayStore(String referrer, long clickSeconds) {
    // A package with the Play Store's name that exports the referrer service, so the
    // install-referrer library finds a store to bind to.
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    store.versionCode = 80837300;
    ServiceInfo service = new ServiceInfo();
    service.packageName = store.packageName;
    service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    service.exported = true;
    store.services = new ServiceInfo[] {service};
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    // Binding to that component returns this in-process binder instead of starting a real service.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(store.packageName, service.name), new IGetInstallReferrerService.Stub() {
          @Override
          public Bundle c(Bundle request) {
            Bundle details = new Bundle();
            details.putString("install_referrer", referrer);
            details.putLong("referrer_click_timestamp_seconds", clickSeconds);
            return details;
          }
        });
  }

  /** Pumps the main looper while the work runs on WorkManager's threads. */
  private AppBackend.Request await(String path) throws InterruptedException {
    // At most 500 rounds, each advancing the main looper 16 ms and sleeping 10 ms of real time,
    // giving worker threads about five seconds to post.
    for (int i = 0; i < 500; i++) {
      // Requests are scanned oldest first and left in the log, so the earliest matching path wins.
      for (AppBackend.Request request : backend.received) {
        if (request.path.equals(path)) {
          return request;
        }
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      Thread.sleep(10);
    }
    fail("the backend got no " + path);
    // Never reached, because fail throws; the compiler still needs a return.
    return null;
  }

  private static void awaitSucceeded(AppActivity activity, String name) throws Exception {
    for (int i = 0; i < 500; i++) {
      // Only the first WorkInfo of the unique work name is checked.
      List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork(name).get();
      if (work.get(0).getState() == WorkInfo.State.SUCCEEDED) {
        return;
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      Thread.sleep(10);
    }
    fail(name + " did not succeed");
  }
}
