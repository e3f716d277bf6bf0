package app.credential.ui;

import android.view.View;

public final class DelayedClickListener implements View.OnClickListener
{
    public final SearchFragment target;

    public DelayedClickListener(SearchFragment target)
    {
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        SearchFragment target = this.target;
        target.hideKeyboard();
        // The keyboard is hidden first. The list refresh runs 20 ms later on the view's queue.
        view.postDelayed(new CredentialListRefresh(target), 20);
    }
}
