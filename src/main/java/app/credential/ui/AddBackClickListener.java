/*
 * Click listener for the add screen's back action. It hides the soft keyboard first and then pops
 * the fragment back stack.
 */
package app.credential.ui;

import android.view.View;

import app.BaseFragment;

public final class AddBackClickListener implements View.OnClickListener {
    public final CredentialAddFragment fragment;

    @Override
    public void onClick(View view) {

        BaseFragment baseFragment = fragment;
        baseFragment.hideKeyboard();
        baseFragment.popBackStack();
    }

    public AddBackClickListener(CredentialAddFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
