package app.credential.ui;

import android.view.View;

public final class SearchCloseClickListener implements View.OnClickListener
{
    public final SearchFragment target;

    public SearchCloseClickListener(SearchFragment target)
    {
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        SearchFragment target = this.target;
        target.hideKeyboard();
        // The keyboard is hidden first. The search close runs 20 ms later on the view's queue.
        view.postDelayed(new SearchCloseRunnable(target), 20);
    }
}
