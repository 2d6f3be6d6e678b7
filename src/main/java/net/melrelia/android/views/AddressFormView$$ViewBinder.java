/*
 * Looks up each of the address form's child views by resource id and assigns it to the matching
 * field of the form, then sets those fields back to null on unbind. bind must run after the form's
 * layout is inflated, because every lookup is required and fails when its id is absent.
 */
package net.melrelia.android.views;

import android.view.View;

import butterknife.ButterKnife;

import net.melrelia.livemaxlife.com.R;

public class AddressFormView$$ViewBinder<T extends AddressFormView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused to hold each found view before it is cast to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.txt_address_line_1, "field 'mAddressLine1'");
        target.mAddressLine1 = finder.castView(view, R.id.txt_address_line_1, "field 'mAddressLine1'");
        view = finder.findRequiredView(source, R.id.txt_address_line_2, "field 'mAddressLine2'");
        target.mAddressLine2 = finder.castView(view, R.id.txt_address_line_2, "field 'mAddressLine2'");
        view = finder.findRequiredView(source, R.id.txt_address_city, "field 'mAddressCity'");
        target.mAddressCity = finder.castView(view, R.id.txt_address_city, "field 'mAddressCity'");
        view = finder.findRequiredView(source, R.id.txt_address_state, "field 'mAddressState'");
        target.mAddressState = finder.castView(view, R.id.txt_address_state, "field 'mAddressState'");
        view = finder.findRequiredView(source, R.id.txt_address_postcode, "field 'mAddressPostCode'");
        target.mAddressPostCode = finder.castView(view, R.id.txt_address_postcode, "field 'mAddressPostCode'");
        view = finder.findRequiredView(source, R.id.txt_address_country, "field 'mAddressCountry'");
        target.mAddressCountry = finder.castView(view, R.id.txt_address_country, "field 'mAddressCountry'");
        // The two loading views are stored as plain Views, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view_loading_bg, "field 'mLoadingView'");
        target.mLoadingView = view;
        view = finder.findRequiredView(source, R.id.address_loading_spinner, "field 'mAddressLoadingView'");
        target.mAddressLoadingView = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the form's references to its child views.
        target.mAddressLine1 = null;
        target.mAddressLine2 = null;
        target.mAddressCity = null;
        target.mAddressState = null;
        target.mAddressPostCode = null;
        target.mAddressCountry = null;
        target.mLoadingView = null;
        target.mAddressLoadingView = null;
    }
}
