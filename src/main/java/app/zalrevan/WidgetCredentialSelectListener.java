/*
 * Holds the WidgetService that CredentialAdapter's row click handler reaches by casting to this
 * class.
 */
package app.zalrevan;

import com.renneto.floatmode.WidgetService;

public final class WidgetCredentialSelectListener implements CredentialAdapter.CredentialSelectListener {

    public final WidgetService service;

    public WidgetCredentialSelectListener(WidgetService service) {
        this.service = service;
    }
}
