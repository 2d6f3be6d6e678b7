/*
 * Local broadcast receiver that hands a ready deep link's title, type and destination extras to
 * the splash fragment, then cancels the delayed fallback launch posted on the given handler.
 */
package net.melrelia.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class DeepLinkReceiver extends BroadcastReceiver {
   final SplashFragment fragment;
   final Handler handler;
   final Runnable fallback;
   DeepLinkReceiver(SplashFragment fragment, Handler handler, Runnable fallback) {
      super();
      this.fragment = fragment;
      this.handler = handler;
      this.fallback = fallback;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      fragment.handleDeepLink(intent.getStringExtra("DEEP_LINK_TITLE"),intent.getStringExtra("DEEP_LINK_TYPE"),intent.getStringExtra("DEEP_LINK_DEST"));
      // The link is handled first and the fallback removed after, so once this runs the delayed
      // main-screen launch cannot also open a screen.
      this.handler.removeCallbacks(this.fallback);
   }
}
