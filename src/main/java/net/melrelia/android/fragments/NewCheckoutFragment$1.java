package net.melrelia.android.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.melrelia.android.models.countries.CountryCodeMapping;

class NewCheckoutFragment$1
  extends TypeToken<ArrayList<CountryCodeMapping>>
{
  final NewCheckoutFragment fragment;

  NewCheckoutFragment$1(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
}
