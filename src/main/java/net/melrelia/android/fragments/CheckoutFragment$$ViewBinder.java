/*
 * Pulls the web view out of the checkout layout into mWebView, throwing if it is absent, and drops
 * the reference again when unbound.
 */
package net.melrelia.android.fragments;

import android.view.View;

import butterknife.ButterKnife;

import net.melrelia.livemaxlife.com.R;

public class CheckoutFragment$$ViewBinder<T extends net.melrelia.android.fragments.CheckoutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
