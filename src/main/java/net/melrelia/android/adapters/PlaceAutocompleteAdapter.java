/*
 * Supplies place predictions for an address autocomplete list. The predictions live in this
 * class's own field rather than in the ArrayAdapter's storage: setResponse replaces them, getCount
 * and getItem read from that field, and each getFilter call hands filtering to a new
 * PredictionFilter.
 */
package net.melrelia.android.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

import net.melrelia.android.models.places.PlacesResponse;

/** The place suggestions for the address line; the lookup itself is done by AddressFormView. */
public class PlaceAutocompleteAdapter extends ArrayAdapter<PlacesResponse.Prediction> {
    ArrayList<PlacesResponse.Prediction> predictions;

    public PlaceAutocompleteAdapter(Context context, int layout) {
        super(context, layout);
    }

    public void setResponse(PlacesResponse response) {
        // No change notification is sent here, so the list redraws only when something else
        // notifies it.
        predictions = response.predictions;
    }

    @Override
    public int getCount() {
        // Before the first response the list is null, and it reports no rows.
        return predictions == null ? 0 : predictions.size();
    }

    @Override
    public PlacesResponse.Prediction getItem(int position) {
        return predictions.get(position);
    }

    public String getPlaceId(int position) {
        return getItem(position).placeId;
    }

    @Override
    public Filter getFilter() {
        return new PredictionFilter(this);
    }
}
