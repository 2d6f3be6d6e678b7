/*
 * Gson TypeToken that captures ArrayList<CountryCodeMapping>, so that JSON can be read into that
 * generic list type.
 */
package net.melrelia.android.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.melrelia.android.models.countries.CountryCodeMapping;

class CountryListType
  extends TypeToken<ArrayList<CountryCodeMapping>>
{
  final NewCheckoutFragment fragment;

  CountryListType(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
}
