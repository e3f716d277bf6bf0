/*
 * Binds the trash target view, holding its root layout, the trash bin layout and its icon. getRoot
 * returns rootView.
 */
package app.zalrevan.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renneto.floatmode.TrashLayout;

public final class TrashBinding implements ViewBinding {

    @NonNull
    public final TrashLayout rootView;
    @NonNull
    public final TrashLayout trashBin;
    @NonNull
    public final ImageView trashIcon;

    /**
     * rootView and trashBin are both TrashLayouts. They are stored separately, as passed, with no
     * check whether they are the same view.
     */
    public TrashBinding(@NonNull TrashLayout rootView, @NonNull TrashLayout trashBin,
                        @NonNull ImageView trashIcon) {
        this.rootView = rootView;
        this.trashBin = trashBin;
        this.trashIcon = trashIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
