/*
 * View binding for a list row, holding a LinearLayout root and its title and subtitle text views;
 * the constructor's rootView is stored as root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    public ItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
                       @NonNull AppCompatTextView subtitle) {
        this.root = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
