/*
 * Finds the recycler list view in the inflated layout and assigns it to the fragment's mListView,
 * failing if the id is absent; unbind sets the field back to null.
 */
package net.melrelia.android.fragments;

import android.view.View;

import butterknife.ButterKnife;

import net.melrelia.livemaxlife.com.R;

public class CategoryFragment$$ViewBinder<T extends net.melrelia.android.fragments.CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_recycler_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.view_recycler_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
