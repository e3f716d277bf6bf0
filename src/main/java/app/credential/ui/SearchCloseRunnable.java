/*
 * Pops the given SearchFragment's back stack each time it is run.
 */
package app.credential.ui;

public final class SearchCloseRunnable implements Runnable {

    public final SearchFragment fragment;

    public SearchCloseRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.popBackStack();
    }
}
