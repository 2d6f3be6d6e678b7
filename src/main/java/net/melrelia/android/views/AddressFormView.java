package net.melrelia.android.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.adapters.PlaceAutocompleteAdapter;
import net.melrelia.android.models.countries.CountryCodeMapping;
import net.melrelia.android.models.places.AddressComponent;
import net.melrelia.android.models.places.PlaceDetailsResponse;
import net.melrelia.android.models.places.PlacesResponse;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressFormView extends LinearLayout {

    /**
     * Picking a suggestion leaves this text alone; applyPlaceDetails fills it instead.
     */
    @Bind(R.id.txt_address_line_1)
    NotFillingAutocompleteView mAddressLine1;

    @Bind(R.id.txt_address_line_2)
    MaterialEditText mAddressLine2;

    @Bind(R.id.txt_address_city)
    MaterialEditText mAddressCity;

    @Bind(R.id.txt_address_state)
    MaterialEditText mAddressState;

    @Bind(R.id.txt_address_postcode)
    MaterialEditText mAddressPostCode;

    @Bind(R.id.txt_address_country)
    MaterialAutoCompleteTextView mAddressCountry;

    @Bind(R.id.view_loading_bg)
    View mLoadingView;

    @Bind(R.id.address_loading_spinner)
    View mAddressLoadingView;

    /**
     * Suggestion rows map back to place ids through getPlaceId.
     */
    PlaceAutocompleteAdapter placeAdapter;

    boolean suggestionSelected = false;

    /**
     * Read from the countries.json asset; backs the country dropdown and CountryTextWatcher's name
     * check.
     */
    List<CountryCodeMapping> countries;

    Context context;

    /**
     * Optional; each notification checks it for null first.
     */
    AddressCompletedListener addressCompletedListener;
    /**
     * Set after the listener is notified and reset by CountryTextWatcher when the country stops
     * matching, so one completion notifies once; the country dropdown click bypasses it.
     */
    boolean addressCompleted;

    private ArrayAdapter countryAdapter;

    /* Widget Init Methods */

    public AddressFormView(Context context) {

        super(context);
        // Set before init(), which uses it for the inflater and adapters.
        this.context = context;
        init();

    }

    public AddressFormView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        init();
    }

    public AddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }


    /**
     * The layout must be inflated and bound before any field gets a listener or adapter.
     */
    private void init() {

        // create type.
        Type countriesListType = new TypeToken<ArrayList<CountryCodeMapping>>() {
        }.getType();
        String jsonString = AppUtils.readAssetFile(getContext(), "countries.json");
        countries = new Gson().fromJson(jsonString, countriesListType);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_address_form, this);

        ButterKnife.bind(this);

        mAddressLine1.addTextChangedListener(new AddressLineTextWatcher(this));

        placeAdapter = new PlaceAutocompleteAdapter(context, R.layout.list_item_place);
        mAddressLine1.setAdapter(placeAdapter);

        // Four matches the length at which AddressLineTextWatcher starts lookups.
        mAddressLine1.setThreshold(4);
        mAddressLine1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Set first so the watcher and any pending SuggestionRunnable stop starting
                // lookups.
                suggestionSelected = true;
                // A 100000-character threshold keeps the dropdown from reopening while the user
                // keeps typing.
                mAddressLine1.setThreshold(100000);

                String placeId = placeAdapter.getPlaceId(position);
                loadPlaceDetails(placeId);
                mLoadingView.setVisibility(View.VISIBLE);

            }
        });

        // ArrayAdapter shows and filters each mapping by its toString text.
        countryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, countries);
        mAddressCountry.setAdapter(countryAdapter);
        mAddressCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (addressCompletedListener != null) {
                    addressCompletedListener.onAddressCompleted();
                }
            }
        });

        mAddressCountry.addTextChangedListener(new CountryTextWatcher(this));

        AppUtils.applyPrimaryColors(
                new View[]{mAddressLine1, mAddressLine2, mAddressCity, mAddressPostCode, mAddressState, mAddressCountry});


    }

    public boolean isValid() {
        return AppUtils.validateRequiredFields(new EditText[]{mAddressLine1, mAddressCity, mAddressCountry});
    }

    public void setAddressCompletedListener(AddressCompletedListener addressCompletedListener) {

        this.addressCompletedListener = addressCompletedListener;

    }

    /* API Calls */

    private void loadPlaceDetails(String placeId) {


        SnappApplication.getApiService().getPlaceDetails(placeId, new Callback<PlaceDetailsResponse>() {
            @Override
            public void success(PlaceDetailsResponse placeDetailsResponse, Response response) {

                mLoadingView.setVisibility(View.GONE);
                mAddressLine1.dismissDropDown();
                // Setting the country runs CountryTextWatcher, which may notify and set
                // addressCompleted first; the check below then skips, so the listener hears once
                // either way: a known country notifies in the watcher, and an unknown one resets
                // the flag and is notified here.
                applyPlaceDetails(placeDetailsResponse);

                if (addressCompletedListener != null && !addressCompleted) {
                    addressCompletedListener.onAddressCompleted();
                    addressCompleted = true;
                }

            }

            @Override
            public void failure(RetrofitError error) {
                mLoadingView.setVisibility(View.GONE);
                mAddressLine1.dismissDropDown();
            }
        });

    }

    /**
     * Every type of every component is checked, so a component with several listed types fills
     * each matching slot, and a later component overwrites an earlier one of the same type;
     * unlisted types are ignored. State and post code take the short name. getResult() must not be
     * null.
     */
    private void applyPlaceDetails(PlaceDetailsResponse placeDetailsResponse) {

        String addressLine1 = null;
        String city = null;

        String state = null;
        String postCode = null;
        String country = null;
        String streetNumber = null;
        String streetName = null;
        List<AddressComponent> addressComponents = placeDetailsResponse.getResult().getAddressComponents();
        for (AddressComponent addressComponent : addressComponents) {

            List<String> types = addressComponent.getTypes();

            for (String type : types) {

                switch (type) {
                    case "street_number":
                        streetNumber = addressComponent.getLongName();
                        break;
                    case "route":
                        streetName = addressComponent.getLongName();
                        break;
                    case "locality":
                        city = addressComponent.getLongName();
                        break;
                    case "administrative_area_level_1":
                        state = addressComponent.getShortName();
                        break;
                    case "postal_code":
                        postCode = addressComponent.getShortName();
                        break;
                    case "country":
                        country = addressComponent.getLongName();
                        break;
                }

            }


        }

        // build the address line 1 string.
        addressLine1 = streetNumber != null && streetName != null ? streetNumber + " " + streetName
                : streetName != null ? streetName : streetNumber;

        // Number and street join with a space, e.g. '12' and 'High Street' give '12 High Street';
        // with only one of them that one is used, and with neither the value is null. This setText
        // fires AddressLineTextWatcher, which only closes the dropdown since a suggestion is
        // selected.
        mAddressLine1.setText(addressLine1);
        mAddressCity.setText(city);
        mAddressState.setText(state);
        mAddressPostCode.setText(postCode);
        mAddressCountry.setText(country);

    }

    /**
     * Runs from SuggestionRunnable after the 300 ms debounce; the address spinner shows until
     * either callback runs.
     */
    final void loadSuggestions(String query) {

        mAddressLoadingView.setVisibility(VISIBLE);

        SnappApplication.getApiService().getPlaceSuggestions(query, new Callback<PlacesResponse>() {
            @Override
            public void success(PlacesResponse placesResponse, Response response) {

                mAddressLoadingView.setVisibility(View.GONE);

                // Results arriving after a pick are discarded so they can't replace the list.
                if (!suggestionSelected) {
                    placeAdapter.setResponse(placesResponse);
                    placeAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // The adapter keeps its previous suggestions.
                mAddressLoadingView.setVisibility(View.GONE);
            }
        });

    }

    /* Helpers */

    public void clearFields() {

        // Clearing fires the text watchers just as typing does; suggestionSelected and the raised
        // threshold stay as they are.
        mAddressLine1.setText("");
        mAddressLine2.setText("");
        mAddressCity.setText("");
        mAddressState.setText("");
        mAddressPostCode.setText("");
        mAddressCountry.setText("");
        mAddressLine1.requestFocus();

    }

    /* Getters and Setters */

    public String getAddressLine1() {
        // Getters read the live field text.
        return mAddressLine1.getText().toString();
    }

    public String getAddressLine2() {
        return mAddressLine2.getText().toString();
    }

    public String getAddressCity() {
        return mAddressCity.getText().toString();
    }

    public String getAddressState() {
        return mAddressState.getText().toString();
    }

    public String getAddressPostCode() {
        return mAddressPostCode.getText().toString();
    }

    public String getAddressCountry() {
        return mAddressCountry.getText().toString();
    }

    /**
     * Setters fire the same watchers as typing; e.g. setAddressLine1 with four or more characters
     * before any pick schedules a lookup.
     */
    public void setAddressLine1(String addressLine1) {
        this.mAddressLine1.setText(addressLine1);
    }

    public void setAddressLine2(String addressLine2) {
        this.mAddressLine2.setText(addressLine2);
    }

    public void setAddressCity(String addressCity) {
        this.mAddressCity.setText(addressCity);
    }

    public void setAddressState(String addressState) {
        this.mAddressState.setText(addressState);
    }

    public void setAddressPostCode(String addressPostCode) {
        this.mAddressPostCode.setText(addressPostCode);
    }

    public void setAddressCountry(String addressCountry) {
        this.mAddressCountry.setText(addressCountry);
    }

    public void setSuggestionSelected(boolean suggestionSelected) {
        this.suggestionSelected = suggestionSelected;
    }

    /* Saved State Methods */


    static class SavedState extends BaseSavedState {

        /**
         * Child states keyed by view id, written after the parent's state and read back in that
         * order.
         */
        SparseArray hierarchyStates;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The loader lets readSparseArray rebuild the children's Parcelable states.
         */
        SavedState(Parcel in, ClassLoader loader) {

            super(in);

            hierarchyStates = in.readSparseArray(loader);

        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeSparseArray(hierarchyStates);
        }

        /**
         * Parcels created without a loader are read with a null loader.
         */
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            public SavedState createState(android.os.Parcel source) {
                return createStateFromLoader(source, null);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return createState(in);
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return createStateFromLoader(source, loader);
            }

            public SavedState createStateFromLoader(Parcel source,
                                                    ClassLoader loader) {
                return new SavedState(source, loader);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {

        // Children save into one array held in SavedState instead of the window's shared
        // container, so child ids repeated in every form from this layout can't clash between
        // forms.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.hierarchyStates = new SparseArray();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).saveHierarchyState(savedState.hierarchyStates);
        return savedState;

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Any state not made by onSaveInstanceState above throws ClassCastException here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).restoreHierarchyState(savedState.hierarchyStates);

    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // save only this view's own state; children are saved in onSaveInstanceState
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // restore only this view's own state; children are restored in onRestoreInstanceState
        dispatchThawSelfOnly(container);
    }


}
