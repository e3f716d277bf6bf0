package app.zalrevan;

import android.view.View;

import com.renneto.R;
import com.renneto.floatmode.WidgetService;

/**
 * Returns the bubble from the item detail view to the credential list. It does nothing unless
 * showingDetail is true.
 */
public final class RestoreBubbleListener implements View.OnClickListener {

    public final WidgetService service;

    public RestoreBubbleListener(WidgetService service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View v) {
        if (service.showingDetail) {
            service.bubbleViews.backButton.setImageResource(R.mipmap.ic_bubble);
            service.bubbleViews.titleView.setText(service.getText(R.string.app_name));
            service.bubbleViews.recyclerView.setAdapter(service.adapter);
            service.showingDetail = false;
            // This runs after the list adapter is back, and pairs with the savePosition call made
            // when a credential was opened.
            service.restorePosition();
        }
    }
}
