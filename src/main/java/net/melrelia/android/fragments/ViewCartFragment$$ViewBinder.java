/*
 * ButterKnife binder for the cart fragment: bind looks up the recycler list and checkout button by
 * id in the source and assigns them to the target's fields, and unbind clears them.
 */
package net.melrelia.android.fragments;

import android.view.View;

import butterknife.ButterKnife;

import net.melrelia.livemaxlife.com.R;

public class ViewCartFragment$$ViewBinder<T extends ViewCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.view_recycler_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.view_recycler_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.btn_checkout, "field 'mCheckoutButton'");
    target.mCheckoutButton = finder.castView(view, R.id.btn_checkout, "field 'mCheckoutButton'");
  }

  /**
   * Nulling the fields means the fragment no longer refers to its previous views once they are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mCheckoutButton = null;
  }
}
