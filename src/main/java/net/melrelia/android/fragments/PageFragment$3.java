package net.melrelia.android.fragments;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.melrelia.android.SnappApplication;

class PageFragment$3 extends WebChromeClient {

    PageFragment$3(PageFragment pagefragment) {
        fragment = pagefragment;
    }

    final PageFragment fragment;

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, android.webkit.GeolocationPermissions.Callback callback) {
        // only the store's own page gets the location, and the grant is not remembered
        Uri origin = Uri.parse(s);
        callback.invoke(s, "https".equalsIgnoreCase(origin.getScheme())
                && SnappApplication.getShop().getDomain().equalsIgnoreCase(origin.getEncodedAuthority()), false);
    }

    @Override
    public void onProgressChanged(android.webkit.WebView webview, int i) {
        if(i < 50) {
            fragment.showChild(1);
            return;
        } else if (fragment.switcher.getDisplayedChild() != 3) { // a failed load keeps its error view
            fragment.showChild(0);
            return;
        }
    }
}
