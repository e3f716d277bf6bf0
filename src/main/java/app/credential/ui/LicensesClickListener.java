package app.credential.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

// ClickListener navigating to the OssLicenses screen.
public final class LicensesClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public LicensesClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Intent is explicit, with requireActivity() as context, and carries no extras.
     */
    @Override
    public final void onClick(View view) {
        // Navigate to Licenses Activity
        fragment.startActivity(new Intent(
            fragment.requireActivity(),
            OssLicensesMenuActivity.class
        ));
    }
}
