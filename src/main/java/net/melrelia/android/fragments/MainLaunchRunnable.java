/*
 * Runnable that opens the main screen from the splash fragment's activity, clears any pending deep
 * link and finishes the splash activity; it serves both as the delayed fallback and as the
 * non-product deep-link path.
 */
package net.melrelia.android.fragments;

import android.content.Intent;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.MainActivity;

class MainLaunchRunnable implements Runnable {
   final SplashFragment fragment;
   MainLaunchRunnable(SplashFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public void run() {
      fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
      SnappApplication.clearPendingDeepLink();
      fragment.getActivity().finish();
   }
}
