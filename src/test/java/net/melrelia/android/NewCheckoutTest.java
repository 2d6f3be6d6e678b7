/*
 * Robolectric tests of the native checkout screen. Each test fills the cart from the store
 * server's product JSON, opens CheckoutActivity, and drives its form by setting text and clicking.
 * Results are read from the order summary's texts, field errors, toasts and the view switcher.
 * Background work is waited for with until, which alternates simulated looper time with real
 * sleeps. The payments-accepted flag is set false in both setUp and tearDown, so every test starts
 * with payments declined; saved checkout data is read back through CheckoutDataStoreFactory, and
 * the last two tests call the card and expiry validators directly.
 */
package net.melrelia.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.shopify.buy.dataprovider.a_2;

import net.melrelia.android.activities.CheckoutActivity;
import net.melrelia.android.fragments.CheckoutCompleteFragment;
import net.melrelia.android.fragments.NewCheckoutFragment;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.SingleProductResponse;
import net.melrelia.android.util.CardType;
import net.melrelia.android.util.CardValidator;
import net.melrelia.android.util.CheckoutDataStoreFactory;
import net.melrelia.android.views.ExpiryYearValidator;
import net.melrelia.android.views.MonthValidator;
import net.melrelia.livemaxlife.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static net.melrelia.android.AppDriver.host;
import static net.melrelia.android.AppDriver.texts;
import static net.melrelia.android.AppDriver.useConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native checkout (config buy_client_api_key set), with the Shopify client stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewCheckoutTest {
    /**
     * Expiry year two years ahead as two digits. A year ending in 24 gives 26 and "26"; %02d pads,
     * so a year ending in 98 gives 0 and "00".
     */
    static final String YEAR = String.format("%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);
    /**
     * The activity under test, replaced by every open() and read by v and the other helpers.
     */
    CheckoutActivity a;

    @Before
    public void setUp() throws Exception {
        AppDriver.startStore();
        useConfig("buy_client_api_key", "test-key");
        a_2.setPaymentsAccepted(false);
        // The cart holds two of the first beanie variant and one flask, which gives the 77.00
        // subtotal asserted below.
        add("wool-beanie", 0, 2);
        add("steel-flask", 0, 1);
    }

    @After
    public void tearDown() {
        a_2.setPaymentsAccepted(false);
        AppDriver.server.stop();
    }

    static void add(String handle, int variant, int quantity) throws Exception {
        // Parses the product from the server's JSON, as the app would. Quantity means one
        // addToCart call per unit, so 2 gives two calls and a single line shown as "2x".
        try (InputStreamReader in = new InputStreamReader(new URL("https://" + host() + "/products/" + handle + ".json").openStream())) {
            Product product = new Gson().fromJson(in, SingleProductResponse.class).product;
            for (int i = 0; i < quantity; i++) {
                SnappApplication.addToCart(product, product.getVariants().get(variant));
            }
        }
    }

    /** Runs the main looper (clock included) while background calls finish, until the condition holds (5 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 50 ms looper time plus 20 ms real sleep: 12.5 s of simulated clock
        // and about 5 s of wall time, so both posted delays and real background threads can
        // finish.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here rather than in a later assert.
        assertTrue(condition.getAsBoolean());
    }

    void open() throws InterruptedException {
        a = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        // The summary fills in after setup. Before rates are known it ends in Subtotal; once a
        // rate is chosen it ends in Total, so either label means it is ready.
        until(() -> summary().contains("Subtotal") || summary().contains("Total"));
    }

    @SuppressWarnings("unchecked")
    <T extends View> T v(int id) {
        return (T) a.findViewById(id);
    }

    /**
     * Looks up a field inside one form container, since the delivery and billing forms use the
     * same child ids, such as txt_address_line_1.
     */
    EditText f(int form, int id) {
        return v(form).findViewById(id);
    }

    /**
     * Joins the summary container's texts with newlines, as the expected strings below show.
     */
    String summary() {
        return texts(v(R.id.order_summary_container));
    }

    void details() {
        ((EditText) v(R.id.txt_email)).setText("ann@example.com");
        ((EditText) v(R.id.txt_first_name)).setText("Ann");
        ((EditText) v(R.id.txt_last_name)).setText("Lee");
    }

    /** Names and a delivery address typed in (country last, as completing the form does): rates are fetched and chosen. */
    void address() throws InterruptedException {
        details();
        f(R.id.frm_delivery_address, R.id.txt_address_line_1).setText("120 Harbor Street");
        f(R.id.frm_delivery_address, R.id.txt_address_city).setText("Portland");
        f(R.id.frm_delivery_address, R.id.txt_address_country).setText("United States");
        // Waiting for Standard Shipping means the rates came back and the first was put into the
        // summary.
        until(() -> summary().contains("Standard Shipping"));
    }

    /**
     * The expiry is month 12 of YEAR, two years ahead, so it passes the year validator in any
     * month.
     */
    void card(String number) {
        ((EditText) v(R.id.txt_credit_card_number)).setText(number);
        ((EditText) v(R.id.txt_credit_card_month)).setText("12");
        ((EditText) v(R.id.txt_credit_card_year)).setText(YEAR);
        ((EditText) v(R.id.txt_credit_card_cvc)).setText("123");
    }

    void save(int box) {
        ((CompoundButton) v(box)).setChecked(true);
    }

    boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithTheCartAsOrderSummaryOrLeavesWhenEmpty() throws Exception {
        open();
        // Before an address is given, Shipping has no amount and only a Subtotal shows: 2 × 24.00
        // = 48.00, plus 29.00, gives 77.00.
        assertEquals("2x Wool Beanie\n$48.00\nInsulated Steel Flask\n$29.00\nShipping\nSubtotal\n$77.00\n", summary());

        SnappApplication.getCart().clear();
        // With the cart emptied, the activity is built directly rather than through open(), since
        // no summary will appear.
        a = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("No items"));
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> a.isFinishing());
    }

    @Test
    public void placeSuggestionFillsAddressThenRatesAreShownAndChosen() throws Exception {
        open();
        details();
        AutoCompleteTextView line1 = (AutoCompleteTextView) f(R.id.frm_delivery_address, R.id.txt_address_line_1);
        line1.setText("120 Harbor");
        // Place suggestions come from a background lookup, so the adapter is polled until it has a
        // row.
        until(() -> line1.getAdapter().getCount() > 0);
        assertEquals("120 Harbor Street, Portland, ME, United States", line1.getAdapter().getItem(0).toString());
        line1.getOnItemClickListener().onItemClick(null, null, 0, 0);
        until(() -> summary().contains("Total"));
        assertEquals("120 Harbor Street", line1.getText().toString());
        assertEquals("Portland", f(R.id.frm_delivery_address, R.id.txt_address_city).getText().toString());
        assertEquals("ME", f(R.id.frm_delivery_address, R.id.txt_address_state).getText().toString());
        assertEquals("04101", f(R.id.frm_delivery_address, R.id.txt_address_postcode).getText().toString());
        assertEquals("United States", f(R.id.frm_delivery_address, R.id.txt_address_country).getText().toString());
        ViewGroup rates = v(R.id.radio_shipping_options);
        assertEquals(2, rates.getChildCount());
        assertEquals("Express Shipping ($15.00)", ((RadioButton) rates.getChildAt(1)).getText().toString());
        // The first of the two rates is checked by default: 77.00 + 5.00 shipping + 6.16 tax =
        // 88.16.
        assertTrue(((RadioButton) rates.getChildAt(0)).isChecked());
        assertEquals("2x Wool Beanie\n$48.00\nInsulated Steel Flask\n$29.00\nStandard Shipping\n$5.00\nSales tax\n$6.16\nTotal\n$88.16\n", summary());

        // Clearing empties the address fields; a country with no rates then shows the
        // does-not-ship label.
        v(R.id.btn_clear_address).performClick();
        assertEquals("", line1.getText().toString() + f(R.id.frm_delivery_address, R.id.txt_address_city).getText());
        f(R.id.frm_delivery_address, R.id.txt_address_country).setText("Australia");
        assertTrue(shown(R.id.lbl_does_not_ship_error));
    }

    @Test
    public void billingFormShowsOnlyWhenNotSameAsDeliveryAndIsThenRequired() throws Exception {
        open();
        CompoundButton same = v(R.id.chk_billing_same_as_delivery_address);
        // The box starts checked, which hides the billing form.
        assertTrue(same.isChecked());
        assertFalse(shown(R.id.frm_billing_address));
        same.setChecked(false);
        assertTrue(shown(R.id.frm_billing_address));
        address();
        card("4242424242424242");
        v(R.id.btn_checkout).performClick();
        // With the billing form shown, checkout marks that form's own empty fields. The button
        // stays visible because no payment starts.
        assertEquals("This field is required", f(R.id.frm_billing_address, R.id.txt_address_line_1).getError().toString());
        assertEquals("This field is required", f(R.id.frm_billing_address, R.id.txt_address_country).getError().toString());
        assertTrue(shown(R.id.btn_checkout));
    }

    @Test
    public void couponUnknownIsMarkedKnownAddsDiscountLine() throws Exception {
        open();
        assertTrue(shown(R.id.btn_coupon_code));
        v(R.id.btn_coupon_code).performClick();
        assertTrue(shown(R.id.coupon_code_container));
        EditText code = v(R.id.coupon_code_text);
        code.setText("BOGUS");
        v(R.id.btn_coupon_code_apply).performClick();
        // An unknown code is rejected asynchronously and marked on the field.
        until(() -> code.getError() != null);
        assertEquals("Invalid coupon code", code.getError().toString());

        code.setText("SAVE10");
        v(R.id.btn_coupon_code_apply).performClick();
        until(() -> summary().contains("Discount (SAVE10)"));
        // SAVE10 takes 10 percent off: 77.00 × 0.9 = 69.30, and the coupon box closes again.
        assertTrue(summary().contains("Subtotal\n$69.30"));
        assertFalse(shown(R.id.coupon_code_container));
    }

    @Test
    public void cardEntryIsGroupedTypedAndChecked() throws Exception {
        open();
        EditText number = v(R.id.txt_credit_card_number), cvc = v(R.id.txt_credit_card_cvc);
        EditText month = v(R.id.txt_credit_card_month), year = v(R.id.txt_credit_card_year);
        // Pressing checkout on the empty form marks each listed field as required.
        v(R.id.btn_checkout).performClick();
        for (EditText required : new EditText[] {v(R.id.txt_last_name), v(R.id.txt_email), number, month, year, cvc}) {
            assertEquals("This field is required", required.getError().toString());
        }

        number.setText("4242424242424242");
        // A Visa number is grouped 4-4-4-4 as it is typed. Its icon is checked by GradientDrawable
        // colour, because the drawable instances differ.
        assertEquals("4242 4242 4242 4242", number.getText().toString());
        assertNull(number.getError());
        assertEquals(((GradientDrawable) a.getDrawable(R.drawable.ic_visa)).getColor().getDefaultColor(),
                ((GradientDrawable) number.getCompoundDrawables()[0]).getColor().getDefaultColor());
        cvc.setText("1234");
        // The CVC is cut to 3 digits for Visa; the Amex case below keeps all 4.
        assertEquals("123", cvc.getText().toString());
        number.setText("378282246310005");
        // Amex numbers are grouped 4-6-5.
        assertEquals("3782 822463 10005", number.getText().toString());
        assertEquals(((GradientDrawable) a.getDrawable(R.drawable.ic_amex)).getColor().getDefaultColor(),
                ((GradientDrawable) number.getCompoundDrawables()[0]).getColor().getDefaultColor());
        cvc.setText("1234");
        assertEquals("1234", cvc.getText().toString());
        number.setText("4242424242424241");
        // Changing only the last digit breaks the Luhn checksum.
        assertEquals("Invalid card number", number.getError().toString());

        month.setText("13");
        assertEquals("Invalid month", month.getError().toString());
        month.setText("12");
        // A year before the current one is rejected even though the month is valid.
        year.setText("01");
        assertEquals("Invalid year", year.getError().toString());

        // Everything valid but the country is not shipped to: no rate can be chosen.
        details();
        card("4242424242424242");
        f(R.id.frm_delivery_address, R.id.txt_address_line_1).setText("88 George Street");
        f(R.id.frm_delivery_address, R.id.txt_address_city).setText("Sydney");
        f(R.id.frm_delivery_address, R.id.txt_address_country).setText("Australia");
        v(R.id.btn_checkout).performClick();
        // Every field is valid but no rate can be chosen, so pay stops with a toast rather than a
        // field error.
        assertEquals("Please choose a shipping option", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payIsDeclinedByDefaultAndCompletesWhenAccepted() throws Exception {
        open();
        address();
        card("4242424242424242");
        ViewAnimator switcher = v(R.id.view_switcher);
        // a malformed email is marked and stops the payment
        ((EditText) v(R.id.txt_email)).setText("ann.example.com");
        v(R.id.btn_checkout).performClick();
        assertEquals("Invalid email address", ((EditText) v(R.id.txt_email)).getError().toString());
        // Switcher child 0 is the form; staying on it shows that pay did not start.
        assertEquals(0, switcher.getDisplayedChild());
        ((EditText) v(R.id.txt_email)).setText("ann@example.com");
        v(R.id.btn_checkout).performClick();
        // With payments not accepted, the pay request ends with the card error label.
        until(() -> shown(R.id.lbl_credit_card_error));

        // answers of another kind say that something went wrong and give the form back
        NewCheckoutFragment checkout = (NewCheckoutFragment) a.getCurrentFragment();
        // A 424 with a payment_gateway error and a 422 with an email error. Both must lead to the
        // generic error label.
        String[][] answers = {{"424", "{\"errors\":{\"checkout\":{\"payment_gateway\":[{\"code\":\"expired_card\"}]}}}"},
                {"422", "{\"errors\":{\"checkout\":{\"email\":[{\"code\":\"invalid\"}]}}}"}};
        for (String[] answer : answers) {
            // showChild(1) moves off the form first, so a return to child 0 shows that the error
            // handler gave the form back.
            checkout.showChild(1);
            Response response = new Response("https://" + host() + "/checkouts", Integer.parseInt(answer[0]), "",
                    Collections.emptyList(), new TypedByteArray("application/json", answer[1].getBytes()));
            // onRequestError is called directly with a RetrofitError built from this response, so
            // no request is made.
            checkout.onRequestError(RetrofitError.httpError(response.getUrl(), response, null, null));
            assertEquals(answer[0], 0, switcher.getDisplayedChild());
            assertTrue(shown(R.id.lbl_generic_error));
        }

        a_2.setPaymentsAccepted(true);
        v(R.id.btn_checkout).performClick();
        // Once payments are accepted, the checkout ends on CheckoutCompleteFragment; the cart
        // count drops to 0 and the cart and search buttons are hidden.
        until(() -> a.getCurrentFragment() instanceof CheckoutCompleteFragment && a.findViewById(R.id.btn_continue_shopping) != null);
        assertTrue(texts(a).contains("Thank you for your order!"));
        assertEquals(0, SnappApplication.getCartItemCount());
        assertFalse(shown(R.id.btn_cart) || shown(R.id.btn_search));
        v(R.id.btn_continue_shopping).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedDetailsFillTheNextCheckoutAndTheStoredCardPays() throws Exception {
        // With card storage off, the save-card box is hidden. The address is still saved when pay
        // is pressed, even though the payment is declined.
        useConfig("buy_client_api_key", "test-key", "credit_card_storage_allowed", false);
        open();
        assertFalse(shown(R.id.chk_save_credit_card_details));
        save(R.id.chk_save_address_details);
        address();
        card("4242424242424242");
        v(R.id.btn_checkout).performClick();
        until(() -> shown(R.id.lbl_credit_card_error));
        // No card was stored, since card storage was off.
        assertNull(CheckoutDataStoreFactory.create(a).load().creditCard);

        useConfig("buy_client_api_key", "test-key");
        open();
        until(() -> summary().contains("Total"));
        // With storage allowed again, the next checkout is filled from the saved email and
        // address, but the card number stays empty.
        assertEquals("ann@example.com", ((EditText) v(R.id.txt_email)).getText().toString());
        assertEquals("Portland", f(R.id.frm_delivery_address, R.id.txt_address_city).getText().toString());
        assertEquals("", ((EditText) v(R.id.txt_credit_card_number)).getText().toString());
        save(R.id.chk_save_address_details);
        save(R.id.chk_save_credit_card_details);
        card("5555555555554444");
        v(R.id.btn_checkout).performClick();
        // Declined again, but both boxes were checked, so the card is stored anyway.
        until(() -> shown(R.id.lbl_credit_card_error));

        open();
        until(() -> summary().contains("Total"));
        // A stored card is shown masked: three groups of bullets, then its last four digits, 4444.
        assertEquals("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 4444",
                ((EditText) v(R.id.txt_credit_card_number)).getText().toString());
        save(R.id.chk_save_address_details);
        save(R.id.chk_save_credit_card_details);
        ((EditText) v(R.id.txt_credit_card_cvc)).setText("321");
        a_2.setPaymentsAccepted(true);
        v(R.id.btn_checkout).performClick();
        until(() -> a.getCurrentFragment() instanceof CheckoutCompleteFragment);
        // The store keeps the full number, not the masked text.
        assertEquals("5555555555554444", CheckoutDataStoreFactory.create(a).load().creditCard.getNumber());
    }

    // The rules: card type by prefix, Luhn check, expiry month and year.
    @Test
    public void cardTypeAndLuhnRules() {
        // An empty number or a lone 3 gives INSUFFICIENT_DIGITS. Spaces are allowed, prefixes 4,
        // 51, 2221, 34, 6011 and 65 give their types, and 9999 is UNKNOWN.
        assertEquals(CardType.INSUFFICIENT_DIGITS, CardType.fromNumber(""));
        assertEquals(CardType.INSUFFICIENT_DIGITS, CardType.fromNumber("3"));
        assertEquals(CardType.VISA, CardType.fromNumber("4111"));
        assertEquals(CardType.MASTERCARD, CardType.fromNumber("5105 1051"));
        assertEquals(CardType.MASTERCARD, CardType.fromNumber("2221 0000"));
        assertEquals(CardType.AMEX, CardType.fromNumber("34"));
        assertEquals(CardType.DISCOVER, CardType.fromNumber("6011 1111"));
        assertEquals(CardType.DISCOVER, CardType.fromNumber("65"));
        assertEquals(CardType.UNKNOWN, CardType.fromNumber("9999 9999"));
        assertTrue(CardValidator.isValid("4111 1111 1111 1111"));
        assertTrue(CardValidator.isValid("378282246310005"));
        // One changed check digit fails Luhn, and an empty number is invalid.
        assertFalse(CardValidator.isValid("4111 1111 1111 1112"));
        assertFalse(CardValidator.isValid(""));
    }

    @Test
    public void expiryRules() {
        MonthValidator months = new MonthValidator();
        assertTrue(months.isValidMonth("01") && months.isValidMonth("12"));
        // Months must be exactly two digits from 01 to 12, so 00, 13 and the single digit 1 fail.
        assertFalse(months.isValidMonth("00") || months.isValidMonth("13") || months.isValidMonth("1"));
        Calendar now = Calendar.getInstance();
        String thisYear = String.format("%02d", now.get(Calendar.YEAR) % 100);
        ExpiryYearValidator years = new ExpiryYearValidator();
        // MONTH is zero-based, so +1 gives the current month. With it, this year and YEAR are both
        // valid and last year is not.
        years.setExpiryMonth(now.get(Calendar.MONTH) + 1);
        assertTrue(years.isValidYear(thisYear) && years.isValidYear(YEAR));
        assertFalse(years.isValidYear(String.format("%02d", now.get(Calendar.YEAR) % 100 - 1)));
        // Skipped in January. Otherwise the raw zero-based MONTH equals last month's one-based
        // number (4 when the current month is May), so this year with last month has expired.
        if (now.get(Calendar.MONTH) > 0) {
            years.setExpiryMonth(now.get(Calendar.MONTH));
            assertFalse(years.isValidYear(thisYear));
        }
    }
}
