/*
 * Holds typed references to a dialog layout's LinearLayout root, its button and its text input;
 * getRoot returns the root, and a click listener reads the input from here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton confirmButton;
    public final EditText input;

    /**
     * Only rootView, the button and the input are kept. description, logoView and title are required
     * by the signature but dropped.
     */
    public DialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton unlockButton,
                         @NonNull TextView description, @NonNull AppCompatImageView logoView,
                         @NonNull EditText input, @NonNull TextView title) {
        this.rootView = rootView;
        // The unlockButton argument is exposed under the name confirmButton.
        this.confirmButton = unlockButton;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
