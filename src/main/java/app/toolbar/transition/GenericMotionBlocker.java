/*
 * Listener that returns true for each generic motion event, marking it consumed so the view does
 * not handle it further.
 */
package app.toolbar.transition;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every generic motion event.
 */
public final class GenericMotionBlocker implements View.OnGenericMotionListener {

    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final GenericMotionBlocker INSTANCE = new GenericMotionBlocker();

    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        return true;
    }
}
