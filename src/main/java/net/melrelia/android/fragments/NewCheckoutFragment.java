/*
 * Runs a checkout screen. It binds the form views, reads a country list from an asset and prefills
 * the form from a stored CheckoutData. It then sends the cart's checkout through the data provider
 * and draws each returned checkout as an order summary and a list of shipping options. The fields
 * checkout, shop, shippingRates and checkoutStore are shared state, read and changed both here and
 * by the nested listener and callback objects, each of which receives the fragment. On a fresh
 * start a CheckoutTask loads the stored data in the background, applies it and then calls
 * loadData; after a restore, the saved shop is parsed back and loadData runs at once. Request
 * failures arrive at handleCheckoutError, which turns two known error codes into inline errors and
 * anything else into a generic error.
 */
package net.melrelia.android.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.shopify.buy.dataprovider.a_2;
import com.shopify.buy.model.Address;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.CreditCard;
import com.shopify.buy.model.Discount;
import com.shopify.buy.model.LineItem;
import com.shopify.buy.model.ShippingRate;
import com.shopify.buy.model.Shop;
import com.shopify.buy.model.TaxLine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.CheckoutData;
import net.melrelia.android.models.countries.CountryCodeMapping;
import net.melrelia.android.ui.LoadingSpinner;
import net.melrelia.android.util.AppUtils;
import net.melrelia.android.util.CardType;
import net.melrelia.android.util.CheckoutDataStore;
import net.melrelia.android.util.CheckoutDataStoreFactory;
import net.melrelia.android.views.AddressFormView;
import net.melrelia.android.views.CardExpiryTextWatcher;
import net.melrelia.android.views.CardNumberWatcher;
import net.melrelia.android.views.ExpiryYearValidator;
import net.melrelia.android.views.ExpiryYearWatcher;
import net.melrelia.android.views.MonthValidator;
import net.melrelia.livemaxlife.com.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * A checkout screen built on ApiFragment typed to Checkout, so provider results for this fragment
 * come back as a Checkout in handleResponse and failures come back in onRequestError. showChild(1)
 * is used while work is pending, and showChild(0) brings the form back.
 */
public class NewCheckoutFragment extends ApiFragment<Checkout> {

    static final String TAG = NewCheckoutFragment.class.getName();

    @Bind(R.id.txt_first_name) MaterialEditText mFirstNameField;
    @Bind(R.id.txt_last_name) MaterialEditText mLastNameField;
    @Bind(R.id.txt_email) MaterialAutoCompleteTextView mEmailField;
    @Bind(R.id.frm_delivery_address) AddressFormView mDeliveryAddressForm;
    @Bind(R.id.btn_clear_address) Button mClearAddressButton;
    @Bind(R.id.frm_billing_address) AddressFormView mBillingAddressForm;
    @Bind(R.id.chk_billing_same_as_delivery_address) AppCompatCheckBox mBillingSameAsDeliveryAddressCheckbox;
    @Bind(R.id.txt_credit_card_number) MaterialEditText mCreditCardNumberField;
    @Bind(R.id.txt_credit_card_month) MaterialEditText mCreditCardMonthField;
    @Bind(R.id.txt_credit_card_year) MaterialEditText mCreditCardYearField;
    @Bind(R.id.txt_credit_card_cvc) MaterialEditText mCreditCardCvcField;
    @Bind(R.id.chk_save_credit_card_details) CheckBox mSaveCreditCardDetailsCheckbox;
    @Bind(R.id.btn_clear_card) Button mClearCreditCardButton;
    @Bind(R.id.chk_save_address_details) CheckBox mSaveAddressCheckbox;
    @Bind(R.id.btn_checkout) Button mCheckoutButton;
    @Bind(R.id.scroll_view) ScrollView mScrollView;
    @Bind(R.id.order_summary_container) LinearLayout mOrderSummaryContainer;
    @Bind(R.id.lbl_credit_card_error) View mCardErrorView;
    @Bind(R.id.btn_coupon_code) TextView mCouponCodeButton;
    @Bind(R.id.coupon_code_text) MaterialEditText mCouponCodeField;
    @Bind(R.id.coupon_code_container) View mCouponCodeContainer;
    @Bind(R.id.btn_coupon_code_cancel) Button mCouponCodeCancelButton;
    @Bind(R.id.btn_coupon_code_apply) Button mCouponCodeApplyButton;
    @Bind(R.id.coupon_loading_spinner) LoadingSpinner mCouponLoadingSpinner;
    @Bind(R.id.lbl_generic_error) View mGenericError;
    @Bind(R.id.lbl_not_all_items_available_error) TextView mNotAllItemsAvailableError;
    @Bind(R.id.lbl_order_summary) TextView mOrderSummaryTitle;
    @Bind(R.id.lbl_delivery_address) TextView mDeliveryAddressTitle;
    @Bind(R.id.lbl_billing_address) TextView mBillingAddressTitle;
    @Bind(R.id.lbl_shipping_options) TextView mShippingOptionsTitle;
    @Bind(R.id.lbl_your_details) TextView mYourDetailsTitle;
    @Bind(R.id.lbl_payment_details) TextView mPaymentDetailsTitle;
    @Bind(R.id.radio_shipping_options) RadioGroup mShippingOptionsGroup;
    @Bind(R.id.lbl_does_not_ship_error) View mDoesNotShipErrorLabel;
    @Bind(R.id.lbl_shipping_request_error) View mShippingRequestErrorLabel;
    @Bind(R.id.btn_retry_shipping_request) Button mRetryShippingRequestButton;
    @Bind(R.id.shipping_options_loading_view) LoadingSpinner mShippingOptionsLoadingSpinner;

    /**
     * Set in createView from the application. When it is null, createView returns before any view
     * is bound.
     */
    private a_2 dataProvider;
    /**
     * Restored from the saved instance state's JSON and written back in onSaveInstanceState.
     * onCheckoutReady does nothing while this is still null.
     */
    Shop shop;
    /**
     * Starts as a Checkout built from the cart and is replaced by every checkout that
     * handleResponse receives. loadData picks its provider call by whether this has a token yet.
     */
    Checkout checkout;
    /**
     * handleResponse asks for shipping rates only while this is null, so once it is set, later
     * responses do not fetch rates again.
     */
    List<ShippingRate> shippingRates;
    /**
     * Parsed from the countries.json asset each time the view is created.
     */
    List<CountryCodeMapping> countries;
    Handler handler;
    CheckoutDataStore checkoutStore;
    /**
     * Kept as a field so restoreCheckoutData can give it the stored card type before the masked
     * number goes into the field.
     */
    CardNumberWatcher cardNumberWatcher;

    public static NewCheckoutFragment newInstance() {
        return new NewCheckoutFragment();
    }

    /**
     * Builds and wires the whole form. It returns null before binding anything when the
     * application has no data provider, so none of the code below runs in that case.
     */
    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_checkout, container, false);

        dataProvider = SnappApplication.getDataProvider();

        if (dataProvider == null) {
            return null;
        }

        setToolbarTitleRes(R.string.checkout);

        // Every @Bind field is null until this call, so it must come before any use of the bound
        // views below.
        ButterKnife.bind(this, view);

        // Apply Typeface to all the necessary views.
        AppUtils.applyTypeface(mOrderSummaryTitle);
        AppUtils.applyTypeface(mDeliveryAddressTitle);
        AppUtils.applyTypeface(mBillingAddressTitle);
        AppUtils.applyTypeface(mShippingOptionsTitle);
        AppUtils.applyTypeface(mBillingAddressTitle);
        AppUtils.applyTypeface(mYourDetailsTitle);
        AppUtils.applyTypeface(mPaymentDetailsTitle);

        // The Type from CountryListType tells Gson which element type to build when it parses the
        // list from the JSON asset.
        Type countriesType = new CountryListType(this).getType();
        String countriesJson = AppUtils.readAssetFile(getActivity(), "countries.json");
        countries = new Gson().fromJson(countriesJson, countriesType);
        handler = new Handler();
        mBillingSameAsDeliveryAddressCheckbox.setOnCheckedChangeListener(new BillingSameAsDeliveryListener(this));

        // When the user has them completed their billing address, the focus should move
        // to the card number field.
        mBillingAddressForm.setAddressCompletedListener(new BillingAddressCompletedListener(this));

        // Assign a callback to clear the delivery address form.
        mClearAddressButton.setOnClickListener(new ClearAddressClickListener(this));

        // The callback for the submit button on the shipping request error view.
        mRetryShippingRequestButton.setOnClickListener(new RetryShippingClickListener(this));

        mClearCreditCardButton.setOnClickListener(new ClearCardClickListener(this));

        mCouponCodeButton.setOnClickListener(new CouponCodeClickListener(this));

        mCouponCodeApplyButton.setOnClickListener(new CouponApplyClickListener(this));

        mCouponCodeCancelButton.setOnClickListener(new CouponCancelClickListener(this));

        mCouponCodeField.setPrimaryColor(AppUtils.getThemeColor("primary"));

        mCouponCodeApplyButton.getBackground()
                .setColorFilter(AppUtils.getThemeColor("primary"), PorterDuff.Mode.SRC_ATOP);

        mCouponCodeApplyButton.setTextColor(AppUtils.getThemeColor("primary_text"));

        // The watcher is given the CVC field as well as the number field, so typing in the number
        // field can affect the CVC field.
        cardNumberWatcher = new CardNumberWatcher(mCreditCardNumberField, mCreditCardCvcField);
        mCreditCardNumberField.addTextChangedListener(cardNumberWatcher);

        // A single instance of each validator is shared by both expiry watchers, so the month and
        // year fields are checked against the same validators.
        final MonthValidator monthValidator = new MonthValidator();
        final ExpiryYearValidator expiryYearValidator = new ExpiryYearValidator();

        AppUtils.applyPrimaryColors(new View[] { mEmailField, mFirstNameField, mLastNameField,
                mCreditCardNumberField, mCreditCardMonthField, mCreditCardYearField, mCreditCardCvcField });

        mCreditCardMonthField.addTextChangedListener(new CardExpiryTextWatcher(mCreditCardMonthField, mCreditCardYearField, monthValidator, expiryYearValidator));
        mCreditCardYearField.addTextChangedListener(new ExpiryYearWatcher(mCreditCardMonthField, mCreditCardYearField, expiryYearValidator));

        // Set up the autocomplete field for the email.
        List<String> emails = new ArrayList<>();
        // Only account names that match the e-mail pattern become suggestions, and duplicates are
        // dropped. Two accounts that share one address give one entry.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(getActivity());
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches() && !emails.contains(account.name)) {
                emails.add(account.name);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, emails);
        mEmailField.setAdapter(adapter);
        // A threshold of 1 makes the suggestions appear after the first typed character.
        mEmailField.setThreshold(1);

        // When the user clicks on the email address autocomplete list, move the focus
        // to the first name field.
        mEmailField.setOnItemClickListener(new EmailSuggestionClickListener(this));

        // Set the checkout button colour.
        mCheckoutButton.getBackground()
                .setColorFilter(AppUtils.getThemeColor("primary"), PorterDuff.Mode.SRC_ATOP);

        mCheckoutButton.setTextColor(AppUtils.getThemeColor("primary_text"));

        // When the checkout button is clicked, initiate the checkout process.
        mCheckoutButton.setOnClickListener(new CheckoutClickListener(this));

        // The store must exist before CheckoutTask runs, because its background step reads from
        // it.
        checkoutStore = CheckoutDataStoreFactory.create(getActivity());

        // With card storage off, the box is unchecked as well as hidden, so saveCheckoutData takes
        // its branch that stores no card.
        if (!checkoutStore.isCreditCardStorageEnabled()) {
            mSaveCreditCardDetailsCheckbox.setChecked(false);
            mSaveCreditCardDetailsCheckbox.setVisibility(View.GONE);
        }

        if (SnappApplication.getAppConfig().shouldShowCouponCode()) {
            mCouponCodeButton.setVisibility(View.VISIBLE);
        }

        // Built before the branch below because both CheckoutTask and loadData work on this
        // checkout.
        checkout = new Checkout(SnappApplication.getCart().getShopifyCart());

        // A fresh start loads the stored form data first; a restored one parses the saved shop
        // JSON and goes straight to loadData.
        if (savedInstanceState == null) {
            new CheckoutTask(this).execute();
        } else {
            shop = new Gson().fromJson(savedInstanceState.getString("shop"), Shop.class);
            loadData();
        }

        // A ShopCallback is handed to the provider here. onCheckoutReady needs shop as well as a
        // checkout token before it shows the form.
        dataProvider.a(new ShopCallback(this));

        mEmailField.requestFocus();
        // The loading child stays visible until onCheckoutReady, onStart or a response switches
        // back to the form.
        showChild(1);

        return view;
    }

    /**
     * Does nothing until both shop and the checkout token are present, so it can be called after
     * either one arrives. The delivery address listener is attached only at this point, after the
     * checkout has a token.
     */
    final void onCheckoutReady() {
        if (shop == null || checkout.getToken() == null) {
            return;
        }

        mDeliveryAddressForm.setAddressCompletedListener(new DeliveryAddressCompletedListener(this));

        showChild(0);
    }

    /**
     * A checkout without a token goes to one provider call and one with a token goes to the other.
     * In both cases this fragment is passed as the callback, so the result ends in handleResponse
     * or onRequestError.
     */
    @Override
    void loadData() {
        if (checkout.getToken() == null) {
            dataProvider.a(checkout, this);
        } else {
            dataProvider.b(checkout, this);
        }
    }

    /**
     * Replaces the shared checkout before anything else reads it. Rates are requested only when
     * the checkout has a shipping address, requires shipping and has no rates fetched yet; the
     * summary is then rebuilt from the new checkout.
     */
    @Override
    void handleResponse(Checkout checkout, Response response) {
        showChild(0);
        mGenericError.setVisibility(View.GONE);
        this.checkout = checkout;

        onCheckoutReady();

        if ((this.checkout.getShippingAddress() != null) && this.checkout.isRequiresShipping() && (shippingRates == null)) {
            fetchShippingRates(this.checkout);
        }

        showOrderSummary(checkout);
    }

    @Override
    void retry() {
    }

    /**
     * Every request failure for this fragment goes through the same error mapping as the payment
     * calls.
     */
    @Override
    public void onRequestError(RetrofitError error) {
        handleCheckoutError(error);
    }

    @Override
    protected boolean shouldShowOptionsMenu() {
        return false;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "Checkout";
    }

    /**
     * When a checkout token already exists, for example on returning to this fragment, the form is
     * shown again instead of the loading child.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (checkout.getToken() != null) {
            showChild(0);
        }
    }

    /**
     * Shows the checkout summary.
     */
    private void showOrderSummary(Checkout checkout) {
        // A checkout with no line items opens a dialog that cannot be cancelled and offers only a
        // way back. Otherwise the summary is rebuilt from scratch.
        if (checkout.getLineItems() == null || checkout.getLineItems().size() == 0) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.no_items_error_title)
                    .setMessage(R.string.no_items_error_description)
                    .setCancelable(false)
                    .setPositiveButton(R.string.go_back, new NoItemsGoBackListener(this))
                    .show();
        } else {
            // Clearing first keeps repeated responses from stacking duplicate summary lines.
            mOrderSummaryContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Sums the quantities the checkout accepted. The total is compared with the cart count
            // below: a cart of 3 items whose checkout returns quantities adding up to 2 shows the
            // not-all-available error.
            int checkoutQty = 0;

            for (LineItem item : checkout.getLineItems()) {
                checkoutQty += item.getQuantity();
                String lineItemTitle;

                // A quantity of 2 gives "2x " before the title. A quantity of 1 shows the title
                // alone.
                if (item.getQuantity() > 1) {
                    lineItemTitle = item.getQuantity() + "x " + item.getTitle();
                } else {
                    lineItemTitle = item.getTitle();
                }

                addSummaryLine(inflater, mOrderSummaryContainer, lineItemTitle, item.getLinePrice(), false);
            }

            Discount discount = this.checkout.getDiscount();

            // A discount appears only when its amount parses to more than zero, and it then hides
            // the coupon entry. The amount gets a "-" prefix, so "5.00" is formatted from -5.0.
            if (discount != null && Float.parseFloat(discount.getAmount()) > 0) {
                mCouponCodeContainer.setVisibility(View.GONE);
                mCouponCodeButton.setVisibility(View.GONE);
                addSummaryLine(inflater, mOrderSummaryContainer,
                        getString(R.string.discount_line_item, discount.getCode()),
                        "-" + discount.getAmount(), false);
            }

            // Show the shipping and tax amounts, where necessary.
            boolean addressRequired = this.checkout.isRequiresShipping() && this.checkout.getShippingRate() == null;

            // While shipping is required and no rate has been chosen, the shipping line has no
            // amount and a bold subtotal is shown. Otherwise the chosen rate, the tax lines when
            // taxes are not included, and a bold total are shown.
            if (addressRequired) {
                addSummaryLine(inflater, mOrderSummaryContainer, getString(R.string.shipping), "", false);
                addSummaryLine(inflater, mOrderSummaryContainer, getString(R.string.sub_total), checkout.getSubtotalPrice(), true);
            } else {

                if (this.checkout.getShippingRate() != null) {
                    addSummaryLine(inflater, mOrderSummaryContainer, this.checkout.getShippingRate().getTitle(),
                            this.checkout.getShippingRate().getPrice(), false);
                }

                if (!this.checkout.isTaxesIncluded()) {
                    for (TaxLine line : this.checkout.getTaxLines()) {
                        addSummaryLine(inflater, mOrderSummaryContainer, line.getTitle(), line.getPrice(), false);
                    }
                }

                addSummaryLine(inflater, mOrderSummaryContainer, getString(R.string.total), this.checkout.getTotalPrice(), true);
            }

            // Any difference between the quantities in the checkout and the app's cart count shows
            // the warning; equal counts hide it.
            if (checkoutQty != SnappApplication.getCartItemCount()) {
                mNotAllItemsAvailableError.setVisibility(View.VISIBLE);
            } else {
                mNotAllItemsAvailableError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty amount leaves the price view unset. Any other amount must parse as a float and is
     * formatted with the configured money format. Bold lines get the typeface on both the title
     * and the amount.
     */
    private void addSummaryLine(LayoutInflater inflater, ViewGroup container, String title, String amount, boolean bold) {
        View view = inflater.inflate(R.layout.item_order_summary, container, false);

        // Assign the title.
        TextView titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setText(title);
        TextView amountView = (TextView) view.findViewById(R.id.txt_price);
        if (!amount.equals("")) {
            amountView.setText(AppUtils.formatAmount(Float.parseFloat(amount), SnappApplication.getAppConfig().getMoneyFormat()));
        }

        if (bold) {
            AppUtils.applyTypeface(titleView);
            AppUtils.applyTypeface(amountView);
        }

        mOrderSummaryContainer.addView(view);
    }


    /**
     * The callback receives both this fragment and the checkout whose token is sent.
     */
    void fetchShippingRates(Checkout checkout) {
        dataProvider.b(checkout.getToken(), new ShippingRatesCallback(this, checkout));
    }

    /**
     * Shows either the title and option group or the does-not-ship label, never both. The loading
     * spinner is hidden in every case.
     */
    void setShipsToAddress(boolean shipsToAddress) {
        mShippingOptionsTitle.setVisibility(shipsToAddress ? View.VISIBLE : View.GONE);
        mShippingOptionsGroup.setVisibility(shipsToAddress ? View.VISIBLE : View.GONE);
        mDoesNotShipErrorLabel.setVisibility(shipsToAddress ? View.GONE : View.VISIBLE);
        mShippingOptionsLoadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the radio buttons from scratch for each call. Each button gets a generated id,
     * which RadioGroup needs to keep only one option checked.
     */
    void showShippingRates(List<ShippingRate> shippingRates) {
        mShippingOptionsGroup.removeAllViews();
        mDoesNotShipErrorLabel.setVisibility(View.GONE);
        mShippingOptionsTitle.setVisibility(View.VISIBLE);
        mShippingOptionsGroup.setVisibility(View.VISIBLE);

        for (int i = 0; i < shippingRates.size(); i++) {
            final ShippingRate rate = shippingRates.get(i);

            AppCompatRadioButton button = new AppCompatRadioButton(getActivity());
            button.setId(View.generateViewId());
            // A rate titled "Standard" shows as "Standard (" followed by its formatted price and
            // ")".
            button.setText(rate.getTitle() + " (" +
                    AppUtils.formatAmount(Float.parseFloat(rate.getPrice()),
                            SnappApplication.getAppConfig().getMoneyFormat()) + ")");
            // Get the shipping rate and apply it to the checkout.
            button.setOnCheckedChangeListener(new ShippingRateCheckedListener(this, rate));

            // Select the first shipping rate by default.
            if (i == 0) {
                // The listener is attached before this call, so checking the first rate also
                // notifies that rate's listener.
                button.setChecked(true);
            }

            mShippingOptionsGroup.addView(button);
        }
    }

    /**
     * The e-mail format, the card field errors and the shipping choice are checked only after the
     * required fields, the delivery address and the billing address (or the same-as-delivery box)
     * all pass. Otherwise the result is false and no further errors are set.
     */
    final boolean validateForm() {
        boolean mandatoryFieldsFilled = AppUtils.validateRequiredFields(new EditText[] { mLastNameField, mEmailField,
                mCreditCardCvcField, mCreditCardMonthField, mCreditCardYearField, mCreditCardNumberField });
        boolean deliveryAddressFilled = mDeliveryAddressForm.isValid();
        boolean billingAddressFilled = mBillingSameAsDeliveryAddressCheckbox.isChecked() ||
                mBillingAddressForm.isValid();

        boolean isValid = false;

        if (mandatoryFieldsFilled && deliveryAddressFilled && billingAddressFilled) {
            boolean validEmail = AppUtils.isValidEmail(mEmailField.getText());
            if (!validEmail) {
                mEmailField.setError(getString(R.string.invalid_email));
            }

            isValid = validEmail && !AppUtils.hasErrors(mCreditCardNumberField, mCreditCardMonthField,
                    mCreditCardYearField, mCreditCardCvcField);

            // A checkout that needs shipping but has no rate fails here with a toast, even when
            // every field is valid.
            if (checkout.isRequiresShipping() && checkout.getShippingRate() == null) {
                Toast.makeText(getActivity(), R.string.shipping_option_not_selected_error,
                        Toast.LENGTH_LONG).show();
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Hides the keyboard and shows the loading child before the request. Form data is saved right
     * after the request is issued, without waiting for its result.
     */
    final void submitPayment() {
        AppUtils.setKeyboardVisible(getActivity(), false);
        showChild(1);

        // Retrieve the credit card data.
        CreditCard creditCard = new CreditCard();
        creditCard.setFirstName(mFirstNameField.getText().toString());
        creditCard.setLastName(mLastNameField.getText().toString());

        // If the number contains a dot, that means that the last 4 digits of a stored CC
        // are being used. In this case, we have to get the full number from the data store.
        String cardNumber;

        // A bullet in the field means it holds the masked stored card, so the full number comes
        // from the store. A typed number has its spaces removed: "4242 4242" becomes "42424242".
        if (mCreditCardNumberField.getText().toString().contains("\u2022")) {
            cardNumber = checkoutStore.load().creditCard.getNumber();
        } else {
            cardNumber = mCreditCardNumberField.getText().toString().replace(" ", "");
        }

        creditCard.setNumber(cardNumber);
        creditCard.setMonth(mCreditCardMonthField.getText().toString());
        creditCard.setYear(mCreditCardYearField.getText().toString());
        creditCard.setVerificationValue(mCreditCardCvcField.getText().toString());

        dataProvider.a(creditCard, checkout, new StoreCreditCardCallback(this));

        saveCheckoutData();
    }

    /**
     * Passes the given checkout to the provider, with a callback that receives this fragment.
     */
    final void completeCheckout(final Checkout checkout) {
        dataProvider.c(checkout, new CompleteCheckoutCallback(this));
    }

    /**
     * Unlike completeCheckout, the callback here also receives the checkout it was called with.
     */
    final void finalizeCheckout(final Checkout checkout) {
        dataProvider.d(checkout, new PaymentCompletionCallback(this, checkout));
    }

    /**
     * A 424 whose first payment gateway error is card_declined shows the card error. A 422 whose
     * first discount code error is discount_not_found marks the coupon field and hides the coupon
     * spinner. Both of these return early. Any other status, code, JSON shape or parse failure,
     * and a null error or response, falls through to the generic error. The response body is read
     * by casting it to TypedByteArray.
     */
    void handleCheckoutError(RetrofitError error) {
        if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 424) {
            String responseString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());

            try {
                JSONObject json = new JSONObject(responseString);
                String code = json.getJSONObject("errors")
                        .getJSONObject("checkout")
                        .getJSONArray("payment_gateway")
                        .getJSONObject(0)
                        .getString("code");
                if (code.equals("card_declined")) {
                    mCardErrorView.setVisibility(View.VISIBLE);
                    showChild(0);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 422) {
            String responseString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());

            try {
                JSONObject json = new JSONObject(responseString);
                String code = json.getJSONObject("errors")
                        .getJSONObject("checkout")
                        .getJSONObject("discount")
                        .getJSONArray("code")
                        .getJSONObject(0)
                        .getString("code");
                if (code.equals("discount_not_found")) {
                    mCouponCodeField.setError(getString(R.string.invalid_coupon_code));
                    mCouponLoadingSpinner.setVisibility(View.GONE);
                    showChild(0);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (error != null && error.getResponse() != null) {
            // Network failures come without a response.
            Log.d("error", new String(((TypedByteArray) error.getResponse().getBody()).getBytes()));
        }
        // any other error: say so, and give the form back
        mGenericError.setVisibility(View.VISIBLE);
        showChild(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored as JSON under "shop", the key createView reads when it restores.
        outState.putString("shop", new Gson().toJson(shop));
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a new CheckoutData each time and saves it through the store. With the address box
     * unchecked, the e-mail and both addresses stay null. The billing address is kept only when it
     * differs from delivery, and a null billing address is what restoreCheckoutData and
     * applyDataToCheckout read as "same as delivery".
     */
    private void saveCheckoutData() {
        CheckoutData checkoutData = new CheckoutData();

        if (mSaveAddressCheckbox.isChecked()) {
            checkoutData.email = mEmailField.getText().toString();
            checkoutData.deliveryAddress = readAddress(mDeliveryAddressForm);
            if (!mBillingSameAsDeliveryAddressCheckbox.isChecked()) {
                checkoutData.billingAddress = readAddress(mBillingAddressForm);
            }
        }

        String cardNumberWithoutSpaces = mCreditCardNumberField.getText().toString();

        // With the box unchecked or storage disabled, no card is stored in this CheckoutData.
        if (!mSaveCreditCardDetailsCheckbox.isChecked() || !checkoutStore.isCreditCardStorageEnabled()) {
            checkoutData.creditCard = null;
            checkoutData.creditCardType = null;
        }

        // A newly typed card is stored with its spaces removed, its type worked out from the
        // digits, and its number, month and year, with no CVC. A masked number with saving on
        // keeps the card already in the store.
        if (mSaveCreditCardDetailsCheckbox.isChecked() && checkoutStore.isCreditCardStorageEnabled() && !cardNumberWithoutSpaces.contains("\u2022")) {
            cardNumberWithoutSpaces = cardNumberWithoutSpaces.replace(" ", "");

            CreditCard card = new CreditCard();
            card.setNumber(cardNumberWithoutSpaces);
            card.setMonth(mCreditCardMonthField.getText().toString());
            card.setYear(mCreditCardYearField.getText().toString());
            checkoutData.creditCard = card;
            checkoutData.creditCardType = CardType.fromNumber(cardNumberWithoutSpaces);
        } else if (mSaveCreditCardDetailsCheckbox.isChecked() && checkoutStore.isCreditCardStorageEnabled()) {
            // Paid with the stored card: keep it stored.
            CheckoutData stored = checkoutStore.load();
            checkoutData.creditCard = stored.creditCard;
            checkoutData.creditCardType = stored.creditCardType;
        }


        checkoutStore.save(checkoutData);
    }

    /**
     * A null billing address means billing is the same as delivery, so the delivery address is
     * used for both.
     */
    private void applyDataToCheckout(CheckoutData checkoutData, Checkout checkout) {
        checkout.setShippingAddress(checkoutData.deliveryAddress);
        if (checkoutData.billingAddress == null) {
            checkout.setBillingAddress(checkoutData.deliveryAddress);
        } else {
            checkout.setBillingAddress(checkoutData.billingAddress);
        }
        checkout.setEmail(checkoutData.email);
    }

    /**
     * Builds an address from the name fields and the given address form view.
     */
    Address readAddress(AddressFormView addressFormView) {
        // Both forms take their names from the single pair of name fields, so the delivery and
        // billing addresses always carry the same name.
        Address address = new Address();

        address.setFirstName(mFirstNameField.getText().toString());
        address.setLastName(mLastNameField.getText().toString());
        address.setAddress1(addressFormView.getAddressLine1());
        address.setAddress2(addressFormView.getAddressLine2());
        address.setCity(addressFormView.getAddressCity());
        address.setProvince(addressFormView.getAddressState());
        address.setZip(addressFormView.getAddressPostCode());
        address.setCountry(addressFormView.getAddressCountry());

        return address;
    }

    /**
     * The reverse of readAddress for the address lines, city, province, post code and country. The
     * form is then marked as having a selected suggestion.
     */
    private void fillAddress(AddressFormView form, Address address) {
        form.setAddressLine1(address.getAddress1());
        form.setAddressLine2(address.getAddress2());
        form.setAddressCity(address.getCity());
        form.setAddressState(address.getProvince());
        form.setAddressPostCode(address.getZip());
        form.setAddressCountry(address.getCountry());
        form.setSuggestionSelected(true);
    }

    /**
     * A null argument changes nothing. The name fields come from the delivery address. A stored
     * billing address unchecks the same-as-delivery box. A stored card is shown masked with its
     * month and year, and the CVC is left for the user to enter.
     */
    private void restoreCheckoutData(CheckoutData data) {
        if (data == null) {
            return;
        }

        mEmailField.setText(data.email);

        if (data.deliveryAddress != null) {
            mFirstNameField.setText(data.deliveryAddress.getFirstName());
            mLastNameField.setText(data.deliveryAddress.getLastName());
            fillAddress(mDeliveryAddressForm, data.deliveryAddress);
        }

        if (data.billingAddress != null) {
            fillAddress(mBillingAddressForm, data.billingAddress);
            mBillingSameAsDeliveryAddressCheckbox.setChecked(false);
        }

        if (data.creditCard != null) {
            CardType cardType = data.creditCardType;
            String number = maskCardNumber(data.creditCard.getNumber());
            // The type is set before the text so the watcher already knows it when the masked
            // number arrives.
            cardNumberWatcher.setCardType(cardType);
            mCreditCardNumberField.setText(number);
            mCreditCardMonthField.setText(data.creditCard.getMonth());
            mCreditCardYearField.setText(data.creditCard.getYear());
        }
    }

    /**
     * Replaces all but the last four characters with bullets, the marker that submitPayment and
     * saveCheckoutData look for. A 16-digit "4242424242424242" becomes 12 bullets followed by
     * "4242". A number shorter than four characters is returned as is.
     */
    private String maskCardNumber(String number) {
        if (number.length() >= 4) {
            String lastFour = number.substring(number.length() - 4);
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < number.length() - 4; i++) {
                builder.append('\u2022');
            }

            builder.append(lastFour);
            number = builder.toString();
        }

        return number;
    }

    /**
     * Reads the stored form data off the main thread. onPostExecute runs on the UI thread, where
     * it fills the form and the checkout when data exists, then calls loadData in every case.
     */
    static class CheckoutTask extends AsyncTask<Void, Void, CheckoutData> {
        final NewCheckoutFragment fragment;

        CheckoutTask(NewCheckoutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected CheckoutData doInBackground(Void... params) {
            return fragment.checkoutStore.load();
        }

        @Override
        protected void onPostExecute(CheckoutData data) {
            if (data != null) {
                fragment.restoreCheckoutData(data);
                fragment.applyDataToCheckout(data, fragment.checkout);
            }
            fragment.loadData();
        }
    }
}
