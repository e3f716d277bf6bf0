/*
 * Holds direct references to the bubble's views, passed in through the constructor, so the
 * listeners and adapters can switch states without looking views up.
 */
package app.zalrevan.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renneto.floatmode.BubbleLayout;

/**
 * Views of the bubble. iconView and container switch visibility between the collapsed and expanded
 * states. backButton and titleView change between the list and the detail view. expandedLayout is
 * the layout that CollapseBubbleListener moves.
 */
public final class BubbleBinding implements ViewBinding {

    @NonNull
    public final BubbleLayout rootLayout;
    /**
     * Shows ic_navigate_back while a credential's items are shown, and ic_bubble after
     * RestoreBubbleListener returns to the list.
     */
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Shared list view. Its adapter is swapped between CredentialAdapter and ItemDetailAdapter,
     * and showingDetail records which one is attached.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BubbleLayout expandedLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Arguments are stored in the order given. Each is annotated non-null, so callers must have
     * found every view before building the binding.
     */
    public BubbleBinding(@NonNull BubbleLayout rootLayout, @NonNull AppCompatImageButton backButton,
                         @NonNull AppCompatImageButton closeButton, @NonNull ImageView iconView,
                         @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
                         @NonNull BubbleLayout expandedLayout, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.expandedLayout = expandedLayout;
        this.titleView = titleView;
    }

    /**
     * Returns rootLayout, which may be a different object from expandedLayout even though both are
     * BubbleLayouts.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
