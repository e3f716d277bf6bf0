/*
 * Binds a credential row, whose single TextView acts as both the root and the title.
 * CredentialAdapter passes the same view for both arguments.
 */
package app.zalrevan.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CredentialItemBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView titleView;

    /**
     * Both arguments may be the same view. Nothing here checks them.
     */
    public CredentialItemBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
