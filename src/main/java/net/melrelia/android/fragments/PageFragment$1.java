package net.melrelia.android.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageFragment$1 extends WebViewClient {

    PageFragment$1(PageFragment pagefragment) {
        fragment = pagefragment;
    }

    final PageFragment fragment;

    @Override
    public void onReceivedError(android.webkit.WebView webview, int i, String s, String s1) {
        fragment.showChild(3);
    }
}
