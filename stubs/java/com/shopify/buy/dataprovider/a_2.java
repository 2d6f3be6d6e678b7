// Stands in for the Shopify Buy SDK's client (BuyClient, here a_2): an in-process checkout service that prices
// checkouts from the cart, the shop data in /shopify-shop.json and the store's catalogue (line item titles), and answers on the main thread with Retrofit
// Responses/RetrofitErrors like the real client. Payment is a billing service the stand-in cannot reach: completing
// is declined (424 card_declined) unless a test calls setPaymentsAccepted(true).
package com.shopify.buy.dataprovider;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.CreditCard;
import com.shopify.buy.model.Discount;
import com.shopify.buy.model.LineItem;
import com.shopify.buy.model.ShippingRate;
import com.shopify.buy.model.Shop;
import com.shopify.buy.model.TaxLine;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class a_2 {
    private static final String DISCOUNT_NOT_FOUND =
            "{\"errors\":{\"checkout\":{\"discount\":{\"code\":[{\"code\":\"discount_not_found\"}]}}}}";
    private static final String CARD_DECLINED =
            "{\"errors\":{\"checkout\":{\"payment_gateway\":[{\"code\":\"card_declined\"}]}}}";
    private static final String NOT_FOUND = "{\"errors\":\"Not Found\"}";

    // The service's state, shared by all clients as a server's would be: checkouts by token, orders made.
    private static final Map<String, Checkout> CHECKOUTS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_ORDER = new AtomicLong(1000);
    private static volatile boolean paymentsAccepted;

    private static final Gson GSON = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String shopDomain;
    private final ShopData data;
    private final Map<Long, String> productTitles = new HashMap<>();

    static class ShopData {
        String name;
        boolean taxesIncluded;
        Map<String, Country> countries;
        Map<String, DiscountRule> discounts;
    }

    static class Country {
        String name;
        String taxTitle;
        String taxRate;
        List<ShippingRate> rates;
    }

    static class DiscountRule {
        String amount;
        String percentage;
    }

    /** A product of the shop's catalogue (the store's /store/products.json): line items carry its title. */
    static class CatalogueProduct {
        String title;
        List<ShopifyVariant> variants;
    }

    static class ShopifyVariant {
        Long id;
    }

    /**
     * apiKey and channelId are ignored here, unlike the real client, which sends them with its
     * requests.
     */
    public a_2(String shopDomain, String apiKey, String channelId) {
        this.shopDomain = shopDomain;
        try (Reader in = new InputStreamReader(a_2.class.getResourceAsStream("/shopify-shop.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, ShopData.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (Reader in = new InputStreamReader(a_2.class.getResourceAsStream("/store/products.json"), StandardCharsets.UTF_8)) {
            for (CatalogueProduct product : GSON.fromJson(in, CatalogueProduct[].class)) {
                for (ShopifyVariant variant : product.variants) {
                    productTitles.put(variant.id, product.title);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: whether the billing service takes payments (false by default: cards are declined). */
    public static void setPaymentsAccepted(boolean accepted) {
        paymentsAccepted = accepted;
    }

    /** Gets the shop. */
    public void a(Callback<Shop> callback) {
        succeed("shop.json", new Shop(data.name, new ArrayList<>(data.countries.keySet())), callback);
    }

    /** Creates a checkout: gives it a token and prices it. */
    public void a(Checkout checkout, Callback<Checkout> callback) {
        Checkout created = copy(checkout);
        created.token = UUID.randomUUID().toString().replace("-", "");
        created.paymentSessionId = null;
        created.orderId = null;
        save(created, "checkouts.json", callback);
    }

    /** Updates a checkout with what the buyer sent (items, email, addresses, discount code, shipping rate). */
    public void b(Checkout checkout, Callback<Checkout> callback) {
        String path = "checkouts/" + checkout.token + ".json";
        Checkout stored = stored(checkout.token, path, callback);
        if (stored == null) return;
        Checkout updated = copy(checkout);
        updated.paymentSessionId = stored.paymentSessionId;
        updated.orderId = stored.orderId;
        save(updated, path, callback);
    }

    /** The shipping rates for the country of the checkout's shipping address (none when the shop does not ship there). */
    public void b(String checkoutToken, Callback<List<ShippingRate>> callback) {
        String path = "checkouts/" + checkoutToken + "/shipping_rates.json";
        Checkout stored = stored(checkoutToken, path, callback);
        if (stored == null) return;
        Country country = country(stored);
        succeed(path, country == null ? new ArrayList<ShippingRate>() : new ArrayList<>(country.rates), callback);
    }

    /** Stores the card in the card vault: the checkout keeps only a payment session id. */
    public void a(CreditCard card, Checkout checkout, Callback<Checkout> callback) {
        // The card is never read here, unlike the real client, which first sends it to the card
        // vault.
        String path = "checkouts/" + checkout.token + "/payments.json";
        Checkout stored = stored(checkout.token, path, callback);
        if (stored == null) return;
        stored.paymentSessionId = UUID.randomUUID().toString();
        succeed(path, copy(stored), callback);
    }

    /** Completes the checkout: charges the stored card and makes the order, or is declined. */
    public void c(Checkout checkout, Callback<Checkout> callback) {
        String path = "checkouts/" + checkout.token + "/complete.json";
        Checkout stored = stored(checkout.token, path, callback);
        if (stored == null) return;
        if (!paymentsAccepted || stored.paymentSessionId == null) {
            fail(path, 424, CARD_DECLINED, callback);
        } else {
            if (stored.orderId == null) stored.orderId = LAST_ORDER.incrementAndGet();
            succeed(path, copy(stored), callback);
        }
    }

    /** Whether the checkout's payment is done (an order was made). */
    public void d(Checkout checkout, Callback<Boolean> callback) {
        String path = "checkouts/" + checkout.token + ".json";
        Checkout stored = stored(checkout.token, path, callback);
        if (stored == null) return;
        succeed(path, stored.orderId != null, callback);
    }

    /** The checkout stored under the token, or null once 404 is answered. */
    private Checkout stored(String token, String path, Callback<?> callback) {
        Checkout stored = CHECKOUTS.get(String.valueOf(token));
        if (stored == null) {
            fail(path, 404, NOT_FOUND, callback);
        }
        return stored;
    }

    private void save(Checkout checkout, String path, Callback<Checkout> callback) {
        if (!price(checkout)) {
            fail(path, 422, DISCOUNT_NOT_FOUND, callback);
            return;
        }
        CHECKOUTS.put(checkout.token, checkout);
        succeed(path, copy(checkout), callback);
    }

    /** Prices the checkout; false when its discount code is unknown. */
    private boolean price(Checkout checkout) {
        BigDecimal items = BigDecimal.ZERO;
        for (LineItem item : checkout.lineItems) {
            if (productTitles.containsKey(item.variantId)) {
                item.title = productTitles.get(item.variantId);
            }
            BigDecimal line = money(new BigDecimal(item.price).multiply(BigDecimal.valueOf(item.quantity)));
            item.linePrice = line.toPlainString();
            items = items.add(line);
        }

        BigDecimal discount = BigDecimal.ZERO;
        checkout.discount = null;
        String code = checkout.discountCode;
        if (code != null && !code.trim().isEmpty()) {
            Map.Entry<String, DiscountRule> rule = null;
            for (Map.Entry<String, DiscountRule> entry : data.discounts.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(code.trim())) rule = entry;
            }
            if (rule == null) return false;
            discount = rule.getValue().amount != null ? new BigDecimal(rule.getValue().amount)
                    : items.multiply(new BigDecimal(rule.getValue().percentage)).movePointLeft(2);
            discount = money(discount.min(items));
            checkout.discount = new Discount(rule.getKey(), discount.toPlainString());
        }
        BigDecimal subtotal = items.subtract(discount);

        Country country = country(checkout);
        ShippingRate rate = null;
        if (country != null && checkout.shippingRate != null) {
            for (ShippingRate r : country.rates) {
                if (r.getId().equals(checkout.shippingRate.getId())) rate = r;
            }
        }
        checkout.shippingRate = rate;

        BigDecimal tax = BigDecimal.ZERO;
        checkout.taxLines = new ArrayList<>();
        if (country != null) {
            BigDecimal taxRate = new BigDecimal(country.taxRate);
            tax = data.taxesIncluded
                    ? subtotal.subtract(subtotal.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP))
                    : money(subtotal.multiply(taxRate));
            checkout.taxLines.add(new TaxLine(country.taxTitle, tax.toPlainString()));
        }

        BigDecimal total = subtotal.add(rate == null ? BigDecimal.ZERO : new BigDecimal(rate.getPrice()));
        if (!data.taxesIncluded) total = total.add(tax);
        checkout.subtotalPrice = subtotal.toPlainString();
        checkout.totalPrice = total.toPlainString();
        checkout.taxesIncluded = data.taxesIncluded;
        checkout.requiresShipping = true;
        return true;
    }

    /** The shop's country for the checkout's shipping address, by code or name; null if it does not ship there. */
    private Country country(Checkout checkout) {
        String wanted = checkout.shippingAddress == null ? null : checkout.shippingAddress.getCountry();
        if (wanted == null) return null;
        for (Map.Entry<String, Country> entry : data.countries.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(wanted) || entry.getValue().name.equalsIgnoreCase(wanted)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    // What goes over the wire is a copy, so the caller and the service never share objects.
    private static Checkout copy(Checkout checkout) {
        return GSON.fromJson(GSON.toJson(checkout), Checkout.class);
    }

    private <T> void succeed(String path, final T body, final Callback<T> callback) {
        final Response response = response(path, 200, "OK", GSON.toJson(body));
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.success(body, response);
            }
        });
    }

    private void fail(String path, int status, String json, final Callback<?> callback) {
        String reason = status == 404 ? "Not Found" : status == 422 ? "Unprocessable Entity" : "Failed Dependency";
        Response response = response(path, status, reason, json);
        final RetrofitError error = RetrofitError.httpError(response.getUrl(), response, null, null);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.failure(error);
            }
        });
    }

    private Response response(String path, int status, String reason, String json) {
        return new Response("https://" + shopDomain + "/api/" + path, status, reason,
                Collections.<Header>emptyList(),
                new TypedByteArray("application/json", json.getBytes(StandardCharsets.UTF_8)));
    }
}
