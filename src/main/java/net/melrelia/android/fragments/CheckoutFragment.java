/*
 * Runs the store's web checkout inside a WebView and reacts to where that page navigates.
 * createView builds the checkout URL from the configured domain and the cart's web string, then
 * installs the page and progress callbacks. It loads the URL saved in the instance state if there
 * is one, and the checkout URL otherwise. The callbacks watch the URLs as they load: a completed
 * order clears the cart, while the cart page or the home page leaves this screen. They also switch
 * the shown child by load progress and on errors. The back press and retry both go to the same web
 * view.
 */
package net.melrelia.android.fragments;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.melrelia.android.SnappApplication;
import net.melrelia.livemaxlife.com.R;

public class CheckoutFragment extends BaseToolbarFragment {
    @Bind(R.id.webView) WebView mWebView;

    @Override
    public String getScreenName() {
        return "Checkout";

    }

    public static CheckoutFragment create() {
        return new CheckoutFragment();
    }

    @Override
    protected boolean shouldShowOptionsMenu() {
        return false;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    //Override method to allow back within webview
    @Override
    public boolean handleBackPress() {
        // Returns true after stepping back in the web view's history. Returns false when there is
        // no history, so the caller can handle the back press itself.
        boolean handled = true;
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows child 1 each time the fragment starts, before any page callback switches to child
        // 0.
        showChild(1);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setToolbarTitleRes(R.string.checkout);
        final String webCartString = SnappApplication.getCart().getWebCartString();
        // The cart string follows "/cart/" in the address, so the checkout opens with the current
        // cart's contents.
        final String checkoutUrl = "https://" + SnappApplication.getAppConfig().getDomain() + "/cart/" + webCartString;
        View rootView = inflater.inflate(R.layout.fragment_checkout, container, false);
        ButterKnife.bind(this, rootView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built debuggable
            // and the device runs KitKat or later.
            if ((SnappApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The tests run in order and the first match wins, so a URL ending in "thank_you"
                // is handled before the exact matches for the cart and home pages. The home page
                // counts with or without a trailing slash.
                if(url.endsWith("thank_you")) {
                    //order is completed
                    SnappApplication.getCart().clear();
                } else if(url.equals("https://" + SnappApplication.getAppConfig().getDomain() + "/cart")) {
                    // Reaching the plain cart page pops this fragment off the back stack,
                    // returning to the previous screen.
                    getFragmentManager().popBackStack();
                } else if(url.equals("https://" + SnappApplication.getAppConfig().getDomain())) {
                    getActivity().finish();
                } else if(url.equals("https://" + SnappApplication.getAppConfig().getDomain() + "/")) {
                    getActivity().finish();
                } else if(url.contains("account?")) {
                    //redirect back to checkout
                    mWebView.loadUrl(checkoutUrl);
                } else {
                    // Only URLs matching none of the cases above go on to the default handling.
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished page switches the view to child 0, whatever its URL.
                showChild(0);
                if(url.contains("account/")) {
                    //hide header and footer on account page
                    mWebView.loadUrl("javascript:header = document.getElementsByTagName(\"header\")[0];header.parentElement.removeChild(header);footer = document.getElementsByTagName(\"footer\")[0];footer.parentElement.removeChild(footer);");// Hide header and footer
                } else if(url.endsWith("thank_you")) {
                    //get rid of print link on thank you page
                    mWebView.loadUrl("javascript:printLink = document.getElementsByClassName(\"section--thank-you\")[0].getElementsByTagName(\"p\")[1];printLink.parentElement.removeChild(printLink);");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showChild(3);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 50 shows child 1, and 50 or more shows child 0. Progress at 30,
                // for example, keeps child 1 on screen.
                if (newProgress < 50) {
                    showChild(1);
                } else {
                    showChild(0);
                }
            }
        });

        // After recreation the page last shown is reloaded instead of restarting checkout, as long
        // as a URL was saved.
        if(savedInstanceState != null && savedInstanceState.getString("current_url") != null) {
            mWebView.loadUrl(savedInstanceState.getString("current_url"));
        } else {
            mWebView.loadUrl(checkoutUrl);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the web view's current URL, which createView reads back under the same key.
        outState.putString("current_url", mWebView.getUrl());
    }

    @Override
    void retry() {
        // Retrying reloads whatever page the web view holds, not the original checkout URL.
        mWebView.reload();
    }
}
