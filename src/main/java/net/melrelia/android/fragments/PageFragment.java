package net.melrelia.android.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
    public String run() {
        return "Page";
    }

    @Override
    protected boolean shouldShowOptionsMenu() {
        return true;
    }

    @Override
    protected boolean isSearchEnabled2() {
        return false;
    }

    public static PageFragment newInstance(String s, String s1) {
        PageFragment pagefragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", s);
        bundle.putString("page_handle", s1);
        pagefragment.setArguments(bundle);
        return pagefragment;
    }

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
        SnappApplication.getApiService().getPage(SnappApplication.getShopId(), pageHandle, this);
    }

    @Override
    void handleResponse(Response response, Response response1) {
        String s = new String(((TypedByteArray)response.getBody()).getBytes());
        int i = 0xffffff & AppUtils.getThemeColor("text");
        String s1 = String.format("#%06X", new Object[] {
                Integer.valueOf(i)
        });
        String s2 = (new StringBuilder()).append("<html><head><style type=\"text/css\">body{color:").append(s1).append(";line-height:1.25;}a{").append("color:").append(s1).append("}").append("</style></head><body>").append(s).append("</body></html>").toString();
        mWebView.loadDataWithBaseURL((new StringBuilder()).append("https://").append(SnappApplication.getShop().getDomain()).toString(), s2, "text/html", null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        showChild(1);
        loadData();
    }

    @Override
    @TargetApi(19)
    View createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        String s = getArguments().getString("title");
        pageHandle = getArguments().getString("page_handle");
        setToolbarTitle(s);
        View view = layoutinflater.inflate(R.layout.fragment_checkout, viewgroup, false);
        ButterKnife.bind(this, view);
        // allow WebView debugging for debuggable builds
        if (Build.VERSION.SDK_INT >= 19 && (2 & SnappApplication.getContext().getApplicationInfo().flags) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
        mWebView.setBackgroundColor(AppUtils.getThemeColor("bg"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new PageFragment$1(this));
        mWebView.getSettings().setGeolocationDatabasePath(getActivity().getCacheDir().getPath());
        mWebView.setWebViewClient(new PageFragment$2(this));
        mWebView.setWebChromeClient(new PageFragment$3(this));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("current_url", mWebView.getUrl());
    }

    @Override
    void retry() {
        mWebView.reload();
    }

}
