package net.melrelia.android.fragments;

import android.view.View;
import android.widget.AdapterView;

class NewCheckoutFragment$2
  implements AdapterView.OnItemClickListener
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$2(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.mFirstNameField.requestFocus();
  }
}
