/*
 * Moves focus to the card number field once the billing address form reports it is complete, by
 * writing to the shared NewCheckoutFragment field.
 */
package net.melrelia.android.fragments;

import net.melrelia.android.views.AddressCompletedListener;

class BillingAddressCompletedListener
  implements AddressCompletedListener
{
  final NewCheckoutFragment fragment;

  BillingAddressCompletedListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onAddressCompleted()
  {
    this.fragment.mCreditCardNumberField.requestFocus();
  }
}
