package net.melrelia.android.fragments;

import android.content.DialogInterface;

class NewCheckoutFragment$6 implements DialogInterface.OnClickListener {

    NewCheckoutFragment$6(NewCheckoutFragment newCheckoutFragment) {
        fragment = newCheckoutFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        fragment.getActivity().finish();
    }

    final NewCheckoutFragment fragment;
}
