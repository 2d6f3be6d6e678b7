package net.melrelia.android.fragments;

import android.view.View;

class NewCheckoutFragment$16
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$16(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.mCardErrorView.setVisibility(View.GONE);
    this.fragment.mCreditCardNumberField.setText("");
    this.fragment.mCreditCardMonthField.setText("");
    this.fragment.mCreditCardYearField.setText("");
    this.fragment.mCreditCardCvcField.setText("");
    this.fragment.mCreditCardNumberField.requestFocus();
  }
}
