/*
 * Connects the collection row's title, spinner, thumbnail and scrim fields to views in the
 * inflated row by resource id, and unbind clears them. The scrim is kept as a plain View; the
 * other three are cast to their declared widget types, and any missing view stops the bind.
 */
package net.melrelia.android.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.melrelia.livemaxlife.com.R;

public class CollectionListAdapter$CategoryItemViewHolder$$ViewBinder<T extends CollectionListAdapter.CategoryItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.txt_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.view_loading_spinner, "field 'loadingSpinner'");
    target.loadingSpinner = finder.castView(view, R.id.view_loading_spinner, "field 'loadingSpinner'");
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_thumbnail, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.bg_scrim, "field 'scrim'");
    target.scrim = view;
  }

  /**
   * Sets all four bound fields back to null.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.loadingSpinner = null;
    target.imageView = null;
    target.scrim = null;
  }
}
