/*
 * Receives install-referrer results. On failure code 1 it stores "failed" under the pref "r". On
 * success it stores a "ref=…&time=…" string under "r" and schedules one ReferralWorker run after
 * 90 minutes, once a network is connected. That run gets the installation id from the pref "i",
 * the campaign and the time. The unique name "REFERRER" with KEEP means a later callback adds no
 * second request while the first is still pending. Both outcomes are logged as select_content
 * events.
 */
package app;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renneto.AppActivity;
import com.renneto.worker.ReferralWorker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.billing.ReferrerClientHolder;
import app.ui.PrefsStore;

public class ReferrerTracker implements ReferrerClientHolder.ReferrerCallback {
  public final AppActivity activity;
  public final PrefsStore prefs;

  public ReferrerTracker(AppActivity activity, PrefsStore prefs) {
    this.activity = activity;
    this.prefs = prefs;
  }

  @Override
  public void onFailure(int code) {
    // Any code other than 1 is ignored, with nothing stored and nothing logged.
    if (code == 1) {
      prefs.prefs.edit().putString("r", "failed").apply();
      activity.logSelectContentEvent("select_content", "referrer_failed");
    }
  }

  @Override
  public void onReferrerReceived(String campaign, long time) {
    // For campaign "abc" and time 42, the stored value is "ref=abc&time=42".
    String referrer = "ref=" + campaign + "&time=" + time;
    prefs.prefs.edit().putString("r", referrer).apply();

    // This is null when "i" was never written.
    String installationId = prefs.prefs.getString("i", null);
    HashMap<String, Object> map = new HashMap<>();
    map.put("installationId", installationId);
    map.put("referrer", campaign);
    map.put("time", time);
    Data input = new Data.Builder().putAll(map).build();
    Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReferralWorker.class)
        .setInitialDelay(90, TimeUnit.MINUTES)
        .setConstraints(constraints)
        .setInputData(input)
        .build();

    WorkManager.getInstance(activity).enqueueUniqueWork("REFERRER", ExistingWorkPolicy.KEEP, request);
    activity.logSelectContentEvent("select_content", "referrer_started");
  }

}
