package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import l.a.a.a.f_2;

/**
 * Holds the "app_guide" preferences and builds f_2 targets anchored to views.
 */
public class GuideStore {

    public static GuideStore instance;

    public final SharedPreferences prefs;

    public GuideStore(Context context) {
        prefs = context.getSharedPreferences("app_guide", Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context.
     */
    public static GuideStore getInstance(Context context) {
        if (instance == null) {
            instance = new GuideStore(context);
        }
        return instance;
    }

    /**
     * Same as createTitledTarget but with a null title; the text sizes are 14 for the title and 12
     * for the content.
     */
    public static f_2 createTarget(String content, View view, l.a.a.a.i.a_2 callback) {
        Context context = view.getContext();
        l.a.a.a.h.b auto = l.a.a.a.h.b.auto;
        l.a.a.a.h.a_2 anywhere = l.a.a.a.h.a_2.anywhere;
        f_2 t = new f_2(context, view, null);
        t.A = auto;
        t.B = anywhere;

        final float density = context.getResources().getDisplayMetrics().density;

        t.setTitle(null);
        t.setContentText(content);
        t.setTitleTextSize(14);
        t.setContentTextSize(12);
        t.z = callback;
        return t;
    }

    /**
     * Anchored at view with auto and anywhere options; the callback is stored in z.
     */
    public static f_2 createTitledTarget(String title, String content, View view, l.a.a.a.i.a_2 callback) {
        Context context = view.getContext();
        l.a.a.a.h.b auto = l.a.a.a.h.b.auto;
        l.a.a.a.h.a_2 anywhere = l.a.a.a.h.a_2.anywhere;
        f_2 t = new f_2(context, view, null);
        t.A = auto;
        t.B = anywhere;

        final float density = context.getResources().getDisplayMetrics().density;

        t.setTitle(title);
        t.setContentText(content);
        t.setTitleTextSize(14);
        t.setContentTextSize(12);
        t.z = callback;
        return t;
    }

}
