package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class MotionConsumer2 implements View.OnGenericMotionListener {
    public static final MotionConsumer2 INSTANCE = new MotionConsumer2();

    @Override // android.view.View.OnGenericMotionListener
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        // Returning true consumes every generic motion event, so none reach the views behind.
        return true;
    }
}
