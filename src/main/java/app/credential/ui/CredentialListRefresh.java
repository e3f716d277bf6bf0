package app.credential.ui;

/**
 * Running this pops the back stack through SearchFragment.
 */
public final class CredentialListRefresh implements Runnable {

    public final SearchFragment fragment;

    public CredentialListRefresh(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.popBackStack();
    }
}
