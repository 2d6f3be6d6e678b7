package net.melrelia.android.fragments;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageFragment$3 extends WebChromeClient {

    PageFragment$3(PageFragment pagefragment) {
        fragment = pagefragment;
    }

    final PageFragment fragment;

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, android.webkit.GeolocationPermissions.Callback callback) {
        callback.invoke(s, true, true);
    }

    @Override
    public void onProgressChanged(android.webkit.WebView webview, int i) {
        if(i < 50) {
            fragment.showChild(1);
            return;
        } else {
            fragment.showChild(0);
            return;
        }
    }
}
