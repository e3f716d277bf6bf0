/*
 * Dialog click listener holding a fill response passed in at construction; any button press
 * returns that response to the autofill framework as the authentication result and closes the
 * activity.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.service.autofill.FillResponse;

import com.renneto.autofill.AuthActivity;

public final class AuthSuccessListener implements DialogInterface.OnClickListener {
    public final AuthActivity activity;
    public final FillResponse response;

    public AuthSuccessListener(AuthActivity authActivity, FillResponse fillResponse) {
        this.activity = authActivity;
        this.response = fillResponse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Hand the fill response back to the autofill framework and close
        Intent intent = new Intent();
        // The key must equal the framework's AutofillManager.EXTRA_AUTHENTICATION_RESULT string,
        // or the framework will not find the response in the returned intent.
        intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", this.response);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
