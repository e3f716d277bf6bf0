package app.toolbar.transition;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every generic motion event.
 */
public final class GenericMotionConsumer implements View.OnGenericMotionListener {

    public static final GenericMotionConsumer INSTANCE = new GenericMotionConsumer();

    /**
     * Returning true marks every event handled, so the view's own generic-motion handling is
     * skipped.
     */
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        return true;
    }
}
