/*
 * Wraps a FirebaseAnalytics handle built from a Context and logs named events whose item id, item
 * name and content type parameters all carry the same label string.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static AnalyticsHelper instance;

    public final FirebaseAnalytics analytics;

    public AnalyticsHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        // The action becomes the Firebase event name, and the bundle carries the label three
        // times.
        analytics.logEvent(action, bundle);
    }

}
