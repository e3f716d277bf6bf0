package ui.callback;

import android.view.View;

/*
* 超简单的回调方法
* */
public interface  ViewCallback {

    /**
     * Single abstract method, so a lambda can implement this callback.
     */
    void onView(View view);
}
