package net.melrelia.android.fragments;

import android.view.View;

class NewCheckoutFragment$14
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$14(NewCheckoutFragment fragment)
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
