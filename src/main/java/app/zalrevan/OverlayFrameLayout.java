/*
 * FrameLayout that carries its own WindowManager and window layout parameters. AddOverlayRunnable
 * reads the parameters from the view when adding it. Both fields stay null until their setters are
 * called.
 */
package app.zalrevan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OverlayFrameLayout extends FrameLayout {

    public WindowManager windowManager;
    public WindowManager.LayoutParams viewParams;

    public OverlayFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowManager.LayoutParams getViewParams() {
        return viewParams;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public void setViewParams(final WindowManager.LayoutParams params) {
        viewParams = params;
    }

    public void setWindowManager(final WindowManager manager) {
        windowManager = manager;
    }
}
