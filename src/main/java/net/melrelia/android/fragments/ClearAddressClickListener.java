/*
 * Resets delivery entry: empties the delivery form, marks no suggestion as selected and hides the
 * does-not-ship error, so a new address starts from a blank state.
 */
package net.melrelia.android.fragments;

import android.view.View;

class ClearAddressClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  ClearAddressClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.mDeliveryAddressForm.clearFields();
    this.fragment.mDeliveryAddressForm.setSuggestionSelected(false);
    this.fragment.mDoesNotShipErrorLabel.setVisibility(View.GONE);
  }
}
