package app.credential.ui;

import app.analytics.GuideStore;

/**
 * Shows the "Category Filter" hint on the bottom bar's second text and chains to
 * ColorButtonGuideStep. It logs that the guide was shown.
 */
public final class ListGuideRunnable implements Runnable {

    public final MainFragment fragment;

    public ListGuideRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final MainFragment fragment = this.fragment;
        fragment.showcase = GuideStore.createTitledTarget("Category Filter", "Click to view Credentials by Category",
                fragment.binding.title, new ColorButtonGuideStep(fragment));
        fragment.showcase.show();

        fragment.logSelectContent("select_content", "show_guide_list");
    }
}
