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
import net.melrelia.livemaxlife.com.R;

/**
 * This fragment holds a webview whose URL corresponds to arguments given to it during its creation
 **/
public class WebViewFragment extends BaseToolbarFragment
{
	@Bind(R.id.webView)
	WebView mWebView;
	
	String url;
	
	
	@Override
	public String getScreenName()
	{
		return "Web Link";
	}
	@Override
	protected boolean shouldShowOptionsMenu()
	{
		return true;
	}
	
	@Override
	protected boolean isSearchEnabled()
	{
		return false;
	}
	
	public static WebViewFragment newInstance(String title, String url)
	{
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}
	
	//back navigation goes back through pages
	@Override
	public boolean handleBackPress()
	{
		boolean handled = false;
		// Returns false when no page history remains, so the caller handles the back press itself.
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
			handled = true;
			
		}
		return handled;
	}
	
	//show a loading spinner when the view first starts
	@Override
	public void onStart()
	{
		super.onStart();
		//load the given url, unless the view already holds the page the user reached
		if (mWebView.getUrl() == null)
		{
			showChild(1);
			mWebView.loadUrl(url);
		}
	}
	
	//reads the arguments and sets up the webview
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		//This fragment expects arguments
		Bundle args = getArguments();
		
		String title = args.getString("title");
		// Both values come from newInstance. Creating the fragment without arguments leaves
		// getArguments null.
		url = args.getString("url");
		
		setToolbarTitle(title);
		
		// The checkout layout is reused here and must contain R.id.webView.
		View view = inflater.inflate(R.layout.fragment_checkout, container, false);
		ButterKnife.bind(this, view);
		
		//allow debug mode on our application
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Remote debugging is enabled only for debuggable builds. The setting is static, so it
			// applies to every WebView in the process.
			if (0 != (SnappApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
			{
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		
		//initialize the webview with these settings
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		
		//webview needs a webview client
		mWebView.setWebViewClient(new WebViewClient()
		{
			//handle an error with this page
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// Child 3 is the error view. onProgressChanged won't switch to the page from it at
				// 50 percent or more.
				showChild(3);
			}
		});
		
		//allow the site to get location
		mWebView.getSettings().setGeolocationDatabasePath(getActivity().getCacheDir().getPath());
		
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
			{
				// Grants location only to the page's own origin and never retains the choice.
				callback.invoke(origin, isPageOrigin(origin), false);
			}
			//handle loading percentage to show/hide the spinner
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Below 50 percent the spinner shows. From 50 percent on, the page is shown before
				// loading finishes.
				if (newProgress < 50)
				{
					showChild(1);
				}
				else if (switcher.getDisplayedChild() != 3) // a failed load keeps its error view
				{
					showChild(0);
				}
			}
		});
		
		return view;
	}
	
	//whether the origin matches the site this fragment was opened for
	private boolean isPageOrigin(String origin)
	{
		if (origin == null || url == null)
		{
			return false;
		}
		Uri requested = Uri.parse(origin);
		Uri page = Uri.parse(url);
		// Scheme and host compare case-insensitively and ports compare exactly. An absent port is
		// -1, so an origin with an explicit port of 443 does not match a page URL with no port.
		return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(page.getScheme())
				&& requested.getHost() != null && requested.getHost().equalsIgnoreCase(page.getHost())
				&& requested.getPort() == page.getPort();
	}
	
	//save the current url
	@Override
	public void onSaveInstanceState(Bundle instanceState)
	{
		instanceState.putString("current_url", mWebView.getUrl());
	}
	
	//retry the page load
	@Override
	void retry()
	{
		// Reloads the page currently shown, which may differ from the url in the arguments.
		mWebView.reload();
	}
	
}
