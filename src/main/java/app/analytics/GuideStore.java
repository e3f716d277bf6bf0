/*
 * Keeps one lazily created shared instance and offers static factories for showcase overlays that
 * point at a view. Both factories configure the builder identically except for the title: auto
 * gravity, dismissal on any touch, title size 14 and content size 12.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Holds the "app_guide" preferences and builds GuideView targets anchored to views.
 */
public class GuideStore {

    public static GuideStore instance;

    public final SharedPreferences prefs;

    public GuideStore(Context context) {
        prefs = context.getSharedPreferences("app_guide", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call. Later calls return the same object and ignore the
     * context passed in.
     */
    public static GuideStore getInstance(Context context) {
        if (instance == null) {
            instance = new GuideStore(context);
        }
        return instance;
    }

    /**
     * Passes a null title, so the overlay shows only the content text. The builder takes its
     * context from the target view.
     */
    public static GuideView createTarget(String content, View view, GuideListener callback) {
        return new GuideView.Builder(view.getContext()).setTitle(null).setContentText(content).setTargetView(view)
                .setGravity(Gravity.auto).setDismissType(DismissType.anywhere).setTitleTextSize(14)
                .setContentTextSize(12).setGuideListener(callback).build();
    }

    /**
     * Anchored at view with auto and anywhere options; the callback is told when it is dismissed.
     */
    public static GuideView createTitledTarget(String title, String content, View view, GuideListener callback) {
        return new GuideView.Builder(view.getContext()).setTitle(title).setContentText(content).setTargetView(view)
                .setGravity(Gravity.auto).setDismissType(DismissType.anywhere).setTitleTextSize(14)
                .setContentTextSize(12).setGuideListener(callback).build();
    }

}
