package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for Google's open-source licence screen (com.google.android.gms:play-services-oss-licenses,
 * not served by Maven Central). It lists the open-source libraries the app is built with and the
 * licence each is published under. The app only starts it with an explicit intent.
 */
public class OssLicensesMenuActivity extends Activity {

    /** Library and licence, one pair per row. */
    public static final String[][] LIBRARIES = {
            {"AndroidX (appcompat, fragment, recyclerview, transition, biometric, work, lifecycle)", "Apache License 2.0"},
            {"Material Components for Android", "Apache License 2.0"},
            {"ConstraintLayout", "Apache License 2.0"},
            {"Google Play Billing Library, Install Referrer, In-App Review", "Android Software Development Kit License"},
            {"Firebase Analytics, Firebase Messaging", "Apache License 2.0"},
            {"Retrofit, OkHttp, Okio", "Apache License 2.0"},
            {"Gson", "Apache License 2.0"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        final StringBuilder text = new StringBuilder();
        for (String[] library : LIBRARIES) {
            text.append(library[0]).append('\n').append(library[1]).append("\n\n");
        }
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        final TextView view = new TextView(this);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        final ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
