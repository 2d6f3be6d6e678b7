package net.melrelia.android.fragments;

import net.melrelia.android.views.AddressCompletedListener;

class NewCheckoutFragment$13
  implements AddressCompletedListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$13(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onAddressCompleted()
  {
    this.fragment.mCreditCardNumberField.requestFocus();
  }
}
