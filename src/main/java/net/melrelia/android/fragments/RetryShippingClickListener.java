/*
 * Retries the shipping rate request: it hides the shipping error, shows the options spinner, and
 * calls fetchShippingRates with the fragment's current checkout.
 */
package net.melrelia.android.fragments;

import android.view.View;

class RetryShippingClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  RetryShippingClickListener(NewCheckoutFragment fragment)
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
