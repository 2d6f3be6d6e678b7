/*
 * Loads the shop for checkout. On success it stores the shop on the fragment and then calls
 * onCheckoutReady; on failure it switches to child 3.
 */
package net.melrelia.android.fragments;

import com.shopify.buy.model.Shop;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShopCallback
  implements Callback<Shop>
{
  final NewCheckoutFragment fragment;

  ShopCallback(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void failure(RetrofitError error)
  {
    this.fragment.showChild(3);
  }
  
  public void onShopLoaded(Shop shop, Response response)
  {
    // The shop is assigned before onCheckoutReady runs. DeliveryAddressCompletedListener later
    // reads its ship-to country list.
    this.fragment.shop = shop;
    this.fragment.onCheckoutReady();
  }
  
  public void success(Shop shop, Response response)
  {
    onShopLoaded(shop, response);
  }
}
