package app.zalrevan;

import android.view.View;

import com.renneto.floatmode.BubbleLayout;
import com.renneto.floatmode.WidgetService;

public final class CollapseBubbleListener implements View.OnClickListener {

    public final WidgetService service;

    public CollapseBubbleListener(WidgetService service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View view) {
        // The position is saved first, before any view is hidden or the layout is moved.
        service.savePosition();

        service.bubbleViews.expandedLayout.setExpanded(false);
        service.bubbleViews.expandedLayout.setShouldStickToWall(true);
        service.bubbleViews.iconView.setVisibility(View.VISIBLE);
        service.bubbleViews.container.setVisibility(View.GONE);
        service.bubbleViews.expandedLayout.requestLayout();

        // target x is the display width minus the service's value
        final BubbleLayout layout = service.bubbleViews.expandedLayout;
        final int collapsedWidth = service.collapsedWidth;
        // The display size is read again on every click, so a changed display size is picked up.
        layout.display.getSize(layout.displaySize);
        // For example, a display width of 1080 and a collapsedWidth of 150 give a targetX of 930.
        layout.targetX = layout.displaySize.x - collapsedWidth;
        // This must run after targetX is assigned so that the new target is used.
        service.bubbleViews.expandedLayout.updatePosition();
    }
}
