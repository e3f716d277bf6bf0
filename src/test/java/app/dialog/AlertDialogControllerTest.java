/*
 * Shows an AlertDialogController inside a bare FrameLayout and checks how taps close it. The
 * helper fills in the same title, message and listener every time, so the persistent flag is the
 * only difference between the two cases. A click on the container stands in for a tap on the
 * backdrop.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.renneto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.ColorScheme;

/**
 * The alert as AppActivity.showMessageDialog builds it: a persistent one stays on a backdrop tap
 * and closes only through OK; a plain one closes on the backdrop.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogControllerTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private AlertDialogController show(FrameLayout container, boolean persistent) {
        AlertDialogController alert = new AlertDialogController(context, new ColorScheme());
        alert.container = container;
        alert.title = "Error";
        alert.message = "App is tampered.";
        alert.persistent = persistent;
        // The OK listener dismisses the alert, so pressing confirmButton closes it through this
        // callback.
        alert.listener = AlertDialogController::dismiss;
        alert.show();
        return alert;
    }

    @Test
    public void persistentAlertClosesOnlyThroughOk() {
        FrameLayout container = new FrameLayout(context);
        AlertDialogController alert = show(container, true);
        assertTrue(alert.isVisible());
        assertEquals("Error", alert.binding.dialogTitle.getText().toString());

        // The backdrop tap leaves the persistent alert visible and still attached as the
        // container's only child.
        container.performClick();
        assertTrue(alert.isVisible());
        assertEquals(1, container.getChildCount());

        alert.binding.confirmButton.performClick();
        assertFalse(alert.isVisible());
        assertEquals(0, container.getChildCount());

        // The same container is reused. It is empty after the first alert closed, so the count
        // checks only the plain alert.
        AlertDialogController plain = show(container, false);
        container.performClick();
        assertFalse(plain.isVisible());
        assertEquals(0, container.getChildCount());
    }
}
