/*
 * Adds the overlay view to the service's window manager, using the layout parameters the overlay
 * carries, when posted or run on a thread.
 */
package app.zalrevan;

import com.renneto.floatmode.WidgetService;

public final class AddOverlayRunnable implements Runnable {

    public final WidgetService service;
    public final OverlayFrameLayout overlay;

    public AddOverlayRunnable(WidgetService service, OverlayFrameLayout overlay) {
        this.service = service;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        service.windowManager.addView(overlay, overlay.getViewParams());
    }
}
