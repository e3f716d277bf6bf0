package ui.callback;

import android.view.View;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/*
* 超简单的回调方法
* */
public interface  ViewCallback extends GuideListener {

    /**
     * Single abstract method, so a lambda can implement this callback.
     */
    void onView(View view);

    /** A guide's dismissal reaches onView, so a ViewCallback serves as the guide's listener. */
    @Override
    default void onDismiss(View view) {
        onView(view);
    }
}
