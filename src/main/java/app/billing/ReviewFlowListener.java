package app.billing;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.analytics.AnalyticsHelper;
import app.ui.PrefsStore;

/**
 * Receives the in-app review request. With a review ticket it launches the review flow and marks
 * "review_done"; the outcome is logged either way.
 */
public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
  public final ReviewManager client;
  public final Activity activity;
  public final AnalyticsHelper analytics;
  public final PrefsStore prefs;

  public ReviewFlowListener(ReviewManager client, Activity activity, AnalyticsHelper analytics, PrefsStore prefs) {
    this.client = client;
    this.activity = activity;
    this.analytics = analytics;
    this.prefs = prefs;
  }

  @Override
  public void onComplete(Task<ReviewInfo> task) {
    if (task.isSuccessful()) {
      client.launchReviewFlow(activity, task.getResult());
      prefs.prefs.edit().putBoolean("review_done", true).apply();
      analytics.logEvent("select_content", "review_flow_started");
    } else {
      analytics.logEvent("select_content", "review_flow_failed");
    }
  }
}
