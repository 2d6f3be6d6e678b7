/*
 * Connects each cart row's view fields to the views inside an inflated row layout, and disconnects
 * them again. bind looks up five views by resource id, stops at any that is missing through
 * findRequiredView, casts each to its field's type and stores it on the holder; unbind nulls the
 * same five fields.
 */
package net.melrelia.android.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.melrelia.livemaxlife.com.R;

public class CartListAdapter$CartItemViewHolder$$ViewBinder<T extends CartListAdapter.CartItemViewHolder> implements ViewBinder<T> {
  /**
   * Each description string names the field, so a missing or wrongly typed view can be reported
   * against it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.txt_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.txt_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.txt_options, "field 'optionsText'");
    target.optionsText = finder.castView(view, R.id.txt_options, "field 'optionsText'");
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_thumbnail, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.btn_remove, "field 'removeButton'");
    target.removeButton = finder.castView(view, R.id.btn_remove, "field 'removeButton'");
  }

  /**
   * Clearing these fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.priceText = null;
    target.optionsText = null;
    target.imageView = null;
    target.removeButton = null;
  }
}
