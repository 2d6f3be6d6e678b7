/*
 * Moves focus to the first-name field when an email suggestion is picked, whatever item or
 * position was chosen.
 */
package net.melrelia.android.fragments;

import android.view.View;
import android.widget.AdapterView;

class EmailSuggestionClickListener
  implements AdapterView.OnItemClickListener
{
  final NewCheckoutFragment fragment;

  EmailSuggestionClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.mFirstNameField.requestFocus();
  }
}
