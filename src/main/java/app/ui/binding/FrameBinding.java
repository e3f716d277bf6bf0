/*
 * View binding over a FrameLayout root; only the first constructor argument is kept, and getRoot
 * returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
