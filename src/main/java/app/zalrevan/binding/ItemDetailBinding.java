/*
 * Binds one item detail row: the LinearLayout root and its label and value text views.
 * ItemDetailAdapter builds it only after finding both children.
 */
package app.zalrevan.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;

    /**
     * Arguments are stored as given. ItemDetailAdapter throws before calling this if either text
     * view is missing.
     */
    public ItemDetailBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelView, @NonNull TextView valueView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
