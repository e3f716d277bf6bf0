/*
 * Holds the WidgetService that ItemDetailAdapter's long-press handler reaches by casting to this
 * class.
 */
package app.zalrevan;

import com.renneto.floatmode.WidgetService;

public final class WidgetItemCopyListener implements ItemDetailAdapter.ItemCopyListener {

    public final WidgetService service;

    public WidgetItemCopyListener(WidgetService service) {
        this.service = service;
    }

}
