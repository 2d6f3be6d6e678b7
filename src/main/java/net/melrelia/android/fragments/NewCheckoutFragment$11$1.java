package net.melrelia.android.fragments;

class NewCheckoutFragment$11$1
  implements Runnable
{
  final NewCheckoutFragment$11 callback;

  NewCheckoutFragment$11$1(NewCheckoutFragment$11 callback)
  {
    this.callback = callback;
  }
  
  public void run()
  {
    this.callback.fragment.finalizeCheckout(this.callback.checkout);
  }
}
