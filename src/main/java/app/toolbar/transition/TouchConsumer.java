package app.toolbar.transition;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer INSTANCE = new TouchConsumer();

    /**
     * Returning true consumes every touch, so the view's onTouchEvent is skipped.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
