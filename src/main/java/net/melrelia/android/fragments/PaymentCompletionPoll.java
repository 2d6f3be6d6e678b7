/*
 * Delayed retry task from PaymentCompletionCallback that repeats finalizeCheckout with the same
 * checkout that callback holds.
 */
package net.melrelia.android.fragments;

class PaymentCompletionPoll
  implements Runnable
{
  final PaymentCompletionCallback callback;

  PaymentCompletionPoll(PaymentCompletionCallback callback)
  {
    this.callback = callback;
  }
  
  public void run()
  {
    this.callback.fragment.finalizeCheckout(this.callback.checkout);
  }
}
