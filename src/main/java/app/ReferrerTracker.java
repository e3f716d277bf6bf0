package app;

import c.y.s;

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
    // Only code 1 is recorded. Other failure codes leave "r" and the analytics log untouched.
    if (code == 1) {
      prefs.prefs.edit().putString("r", "failed").apply();
      activity.logSelectContentEvent("select_content", "referrer_failed");
    }
  }

  @Override
  public void onReferrerReceived(String campaign, long time) {
    // For example, campaign "abc" and time 1700 give "ref=abc&time=1700".
    String referrer = "ref=" + campaign + "&time=" + time;
    prefs.prefs.edit().putString("r", referrer).apply();

    // When "i" was never stored, installationId goes into the input as null.
    String uuid = prefs.prefs.getString("i", null);
    HashMap<String, Object> map = new HashMap<>();
    map.put("installationId", uuid);
    map.put("referrer", campaign);
    map.put("time", time);
    c.y.e_2 input = new c.y.e_2(map);
    c.y.e_2.c(input);
    c.y.c_2.a_2 builder1 = new c.y.c_2.a_2();
    builder1.a = c.y.l_2.CONNECTED;
    c.y.c_2 constraints = new c.y.c_2(builder1);
    s.a_2 builder2 = new c.y.m.a_2(ReferralWorker.class);
    // The 90-minute initial delay is 5,400,000 ms.
    builder2.b.g = TimeUnit.MINUTES.toMillis(90);
    // The initial delay must still fit into a timestamp counted from now
    long maxDelay = Long.MAX_VALUE - System.currentTimeMillis();
    c.y.v.s.o workSpec = builder2.b;
    if (maxDelay <= workSpec.g) {
      throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
    }
    workSpec.j = constraints;
    workSpec.e = input;

    c.y.m request = (c.y.m) builder2.a();

    // Queued under the fixed name "REFERRER" with KEEP, so a repeat callback does not add a second
    // job while one is pending.
    c.y.v.l_2.b(activity).a("REFERRER", c.y.f_2.KEEP, request);
    activity.logSelectContentEvent("select_content", "referrer_started");
  }

}
