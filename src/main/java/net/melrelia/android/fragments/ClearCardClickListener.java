/*
 * Resets card entry: hides the card error, empties the number, month, year and CVC fields, then
 * returns focus to the number field.
 */
package net.melrelia.android.fragments;

import android.view.View;

class ClearCardClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  ClearCardClickListener(NewCheckoutFragment fragment)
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
    // Focus is set last so the cursor lands in the number field that was just emptied.
    this.fragment.mCreditCardNumberField.requestFocus();
  }
}
