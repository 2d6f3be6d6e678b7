package net.melrelia.android.fragments;

import android.view.View;

class NewCheckoutFragment$3
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$3(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    if (this.fragment.validateForm()) {
      this.fragment.submitPayment();
    }
  }
}
