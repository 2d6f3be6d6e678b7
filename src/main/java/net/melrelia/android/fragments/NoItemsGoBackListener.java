/*
 * Dialog button listener that finishes the activity hosting the given NewCheckoutFragment,
 * whichever button was pressed.
 */
package net.melrelia.android.fragments;

import android.content.DialogInterface;

class NoItemsGoBackListener implements DialogInterface.OnClickListener {

    NoItemsGoBackListener(NewCheckoutFragment newCheckoutFragment) {
        fragment = newCheckoutFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        fragment.getActivity().finish();
    }

    final NewCheckoutFragment fragment;
}
