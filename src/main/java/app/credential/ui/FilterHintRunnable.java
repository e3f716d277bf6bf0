/*
 * A Runnable that builds the category-filter guide for MainFragment, anchors it on the bottom
 * bar's title view, stores it in fragment.showcase and shows it, with FilterHintDismissListener
 * attached to the guide.
 */
package app.credential.ui;

import app.analytics.GuideStore;
import app.databinding.BottomBarBinding;

/**
 * Shows the category-filter guide anchored on the bottom bar's title.
 */
public final class FilterHintRunnable implements Runnable
{
    public final MainFragment fragment;

    public FilterHintRunnable(MainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        MainFragment fragment = this.fragment;
        BottomBarBinding binding = fragment.binding;
        fragment.showcase = GuideStore.createTitledTarget("Category Filter", "Click to view Credentials by Category", binding.title, new FilterHintDismissListener(fragment));
        fragment.showcase.show();
    }
}
