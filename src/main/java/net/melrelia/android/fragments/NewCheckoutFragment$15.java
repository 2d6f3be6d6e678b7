package net.melrelia.android.fragments;

import android.view.View;

class NewCheckoutFragment$15
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$15(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.mShippingRequestErrorLabel.setVisibility(View.GONE);
    this.fragment.mShippingOptionsLoadingSpinner.setVisibility(View.VISIBLE);
    this.fragment.fetchShippingRates(this.fragment.checkout);
  }
}
