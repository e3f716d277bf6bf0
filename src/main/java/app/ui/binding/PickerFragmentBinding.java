/*
 * Inflates the picker layout and checks that its logo, list, subtitle and title views exist before
 * wrapping the root. Only the root and the RecyclerView are kept, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renneto.R;

public final class PickerFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView picker;

    public PickerFragmentBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppCompatImageView logoView, @NonNull RecyclerView picker,
                                 @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.picker = picker;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true the root is added to parent by
        // hand, so parent must not be null then.
        View root = inflater.inflate(R.layout.fragment_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // id always names the view currently being looked up, so a failure reports the first
        // missing one: with no picker view, id is R.id.picker when the search stops.
        id = R.id.imageView;
        AppCompatImageView logoView = root.findViewById(R.id.imageView);
        if (logoView != null) {
            id = R.id.picker;
            RecyclerView picker = root.findViewById(R.id.picker);
            if (picker != null) {
                id = R.id.subTitle;
                TextView subTitle = root.findViewById(R.id.subTitle);
                if (subTitle != null) {
                    id = R.id.title;
                    TextView title = root.findViewById(R.id.title);
                    if (title != null) {
                        // The root is cast to ConstraintLayout, so the layout's top element has to
                        // be one.
                        return new PickerFragmentBinding((ConstraintLayout) root, logoView,
                            picker, subTitle, title);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message carries that view's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
                                                                                    .getResourceName(id)));
    }

}
