/*
 * Shows a store content page, fetched by its handle, inside a WebView, switching the fragment's
 * children by page progress and load errors. newInstance packs the title and handle into
 * arguments, createView reads them back and configures the WebView, and onStart then requests the
 * page, so each start fetches it again. The returned HTML fragment is wrapped with theme-coloured
 * styles and loaded against the store's https domain. That domain is also the only origin to which
 * the geolocation prompt grants access.
 */
package net.melrelia.android.fragments;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PageFragment extends ApiFragment<Response> {

    @Bind(R.id.webView)
    WebView mWebView;

    String pageHandle;

    @Override
    public String getScreenName() {
        return "Page";
    }

    @Override
    protected boolean shouldShowOptionsMenu() {
        return true;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    /**
     * The "title" and "page_handle" keys must match the ones createView reads back.
     */
    public static PageFragment newInstance(String title, String pageHandle) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("page_handle", pageHandle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true when the back press was spent on the WebView's own history, and false so the
     * caller handles it.
     */
    @Override
    public boolean handleBackPress() {
        if(mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    void loadData() {
        // Uses pageHandle, which is only set in createView, so createView has to run before this
        // is called.
        SnappApplication.getApiService().getPage(SnappApplication.getDomain(), pageHandle, this);
    }

    @Override
    void handleResponse(Response response, Response rawResponse) {
        String body = new String(((TypedByteArray)response.getBody()).getBytes());
        // Masking with 0xffffff drops the alpha byte so the format always gives six hex digits;
        // for example, theme colour 0xFF333333 becomes #333333.
        int textColor = 0xffffff & AppUtils.getThemeColor("text");
        String color = String.format("#%06X", textColor);
        String html = "<html><head><style type=\"text/css\">body{color:" + color + ";line-height:1.25;}a{color:" + color + "}</style></head><body>" + body + "</body></html>";
        // With a base URL of https plus the configured domain, relative links in the body resolve
        // against the store, and the page's origin is the one the geolocation check accepts.
        mWebView.loadDataWithBaseURL("https://" + SnappApplication.getAppConfig().getDomain(), html, "text/html", null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Child 1 is shown before the request and stays up until page progress reaches 50.
        showChild(1);
        loadData();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        pageHandle = getArguments().getString("page_handle");
        setToolbarTitle(title);
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        ButterKnife.bind(this, view);
        // allow WebView debugging for debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (ApplicationInfo.FLAG_DEBUGGABLE & SnappApplication.getContext().getApplicationInfo().flags) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
        mWebView.setBackgroundColor(AppUtils.getThemeColor("bg"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(getActivity().getCacheDir().getPath());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showChild(3);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // only the store's own page gets the location, and the grant is not remembered
                Uri requested = Uri.parse(origin);
                // The grant needs both an https scheme and an encoded authority equal to the
                // configured domain, ignoring case. An http origin, or one whose authority carries
                // a port, is refused.
                callback.invoke(origin, "https".equalsIgnoreCase(requested.getScheme())
                        && SnappApplication.getAppConfig().getDomain().equalsIgnoreCase(requested.getEncodedAuthority()), false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 30 shows child 1, and progress 80 shows child 0 unless
                // child 3, set by onReceivedError, is on display.
                if(newProgress < 50) {
                    showChild(1);
                    return;
                } else if (switcher.getDisplayedChild() != 3) { // a failed load keeps its error view
                    showChild(0);
                    return;
                }
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("current_url", mWebView.getUrl());
    }

    @Override
    void retry() {
        // Reloads the WebView's current page instead of requesting the page again through
        // loadData.
        mWebView.reload();
    }

}
