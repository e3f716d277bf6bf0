package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ItemBinding implements c.x.a_2 {
    public final LinearLayout rootView;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    /**
     * Holder for one list row: the row layout plus its title and subtitle views, all required
     * non-null.
     */
    public ItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
                       @NonNull AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View a() {
        return rootView;
    }

}
