package net.melrelia.android.fragments;

import android.content.DialogInterface;

class NoItemsGoBackListener implements DialogInterface.OnClickListener {

    NoItemsGoBackListener(NewCheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }

    final NewCheckoutFragment fragment;
}
