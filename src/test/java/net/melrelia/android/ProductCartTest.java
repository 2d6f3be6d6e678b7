/*
 * Robolectric tests of the product detail, cart and web checkout screens against the store server
 * started for each test. Product screens are opened by handle through product, which waits for the
 * title to show. Their add buttons fill the cart kept in SnappApplication, which the cart screen
 * and CheckoutActivity then read. useConfig() is called without arguments, and CheckoutActivity
 * here shows the web checkout in a WebView rather than the native form.
 */
package net.melrelia.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import net.melrelia.android.activities.CheckoutActivity;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.activities.ViewCartActivity;
import net.melrelia.android.models.products.Product;
import net.melrelia.livemaxlife.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static net.melrelia.android.AppDriver.host;
import static net.melrelia.android.AppDriver.nextStarted;
import static net.melrelia.android.AppDriver.open;
import static net.melrelia.android.AppDriver.texts;
import static net.melrelia.android.AppDriver.useConfig;
import static net.melrelia.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductCartTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.startStore();
        useConfig();
    }

    @After
    public void tearDown() {
        AppDriver.server.stop();
    }

    /**
     * waitFor's result is not checked here; callers assert on what they read afterwards.
     */
    private static ProductDetailActivity product(String handle) throws Exception {
        ProductDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prod_handle", handle));
        waitFor(() -> detail.findViewById(R.id.product_title) != null && detail.findViewById(R.id.product_title).isShown());
        return detail;
    }

    @Test
    public void detailShowsProductByHandleProductAndSearchResult() throws Exception {
        ProductDetailActivity tee = product("classic-tee");
        assertTrue(texts(tee).contains("Classic Cotton Tee\n$19.00\n"));
        Spinner variants = (Spinner) tee.findViewById(R.id.product_variant_selection_container);
        assertEquals(View.VISIBLE, variants.getVisibility());
        // Variant 3 has its own price, shown once the selection is handled.
        variants.setSelection(3);
        assertTrue(waitFor(() -> texts(tee).contains("$21.00")));
        variants.setSelection(2);
        Button add = (Button) tee.findViewById(R.id.checkout_button);
        // Variant 2 cannot be sold: the button reads Sold out and is disabled.
        assertTrue(waitFor(() -> "Sold out".contentEquals(add.getText())));
        assertFalse(add.isEnabled());
        // tracked stock with no policy given, and stock that may be oversold, are for sale
        assertTrue(product("canvas-tote").findViewById(R.id.checkout_button).isEnabled());
        ProductDetailActivity hoodie = product("fleece-hoodie");
        ((Spinner) hoodie.findViewById(R.id.product_variant_selection_container)).setSelection(1);
        Button addHoodie = (Button) hoodie.findViewById(R.id.checkout_button);
        assertTrue(waitFor(() -> "Add to cart".contentEquals(addHoodie.getText()) && addHoodie.isEnabled()));

        ProductDetailActivity beanie = product("wool-beanie");
        // Both prices show, 24.00 then 32.00, and with no variant choice the spinner is gone.
        assertTrue(texts(beanie).contains("Wool Beanie\n$24.00\n$32.00\n"));
        assertEquals(View.GONE, beanie.findViewById(R.id.product_variant_selection_container).getVisibility());
        beanie.findViewById(R.id.checkout_button).performClick();
        Product parcelled = SnappApplication.getCart().getItems().get(0).product;
        // The product taken from the cart is passed as the prod extra instead of a handle, and the
        // same prices and description appear.
        ProductDetailActivity byProduct = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prod", parcelled));
        assertTrue(texts(byProduct).contains("Wool Beanie\n$24.00\n$32.00\n"));
        assertTrue(texts(byProduct).contains("Ribbed merino beanie. Now on sale."));
    }

    @Test
    public void addToCartFollowsInCountAndLines() throws Exception {
        ProductDetailActivity flask = product("steel-flask");
        View add = flask.findViewById(R.id.checkout_button);
        add.performClick();
        add.performClick();
        // Two adds of the same variant merge into one line of quantity 2, and the cart button
        // shows the unit count.
        assertEquals(1, SnappApplication.getCart().getItems().size());
        assertEquals(2, SnappApplication.getCart().getItems().get(0).getQuantity());
        assertTrue(texts(flask).contains("Cart (2)"));

        // Turning cart_enabled off hides both the add button and the cart button.
        useConfig("cart_enabled", false);
        ProductDetailActivity noCart = product("steel-flask");
        assertEquals(View.GONE, noCart.findViewById(R.id.checkout_button).getVisibility());
        assertEquals(View.GONE, noCart.findViewById(R.id.btn_cart).getVisibility());
    }

    /**
     * Registers an activity of the given package that accepts text/plain ACTION_SEND, so share
     * targets can be found through the package manager.
     */
    private static void install(String packageName) throws Exception {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Share";
        ComponentName component = new ComponentName(packageName, activity.name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component,
                new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    @Test
    public void shareOffersNamedAppsInOrderWithTheProductAddress() throws Exception {
        install("com.twitter.android");
        install("com.example.other");
        install("com.whatsapp");
        ProductDetailActivity beanie = product("wool-beanie");
        LinearLayout share = (LinearLayout) beanie.findViewById(R.id.share_container);
        // Three apps accept the share intent but only two are offered; com.example.other is left
        // out, and the third one installed comes first.
        assertEquals(2, share.getChildCount());
        share.getChildAt(0).performClick();
        Intent sent = nextStarted();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        // The shared text is the store's http product address, built from the handle.
        assertEquals("http://" + host() + "/products/wool-beanie", sent.getStringExtra(Intent.EXTRA_TEXT));
        share.getChildAt(1).performClick();
        assertEquals("com.twitter.android", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void imageTapShowsItFullScreenUntilTheBarsReturn() throws Exception {
        ProductDetailActivity beanie = product("wool-beanie");
        // Tapping the image hides the toolbar and the details; a system UI change that reports the
        // bars visible brings both back.
        beanie.findViewById(R.id.image).performClick();
        assertEquals(View.GONE, beanie.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, beanie.findViewById(R.id.product_details_container).getVisibility());
        beanie.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        assertEquals(View.VISIBLE, beanie.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, beanie.findViewById(R.id.product_details_container).getVisibility());
    }

    /** Two tees (size S) and a beanie, added on their product screens. */
    private static void fillCart() throws Exception {
        // Each add uses the screen's default variant, so two taps on the tee make one line of 2.
        ProductDetailActivity tee = product("classic-tee");
        tee.findViewById(R.id.checkout_button).performClick();
        tee.findViewById(R.id.checkout_button).performClick();
        product("wool-beanie").findViewById(R.id.checkout_button).performClick();
    }

    @Test
    public void cartListsLinesAndRemovesThem() throws Exception {
        fillCart();
        ViewCartActivity cart = open(new Intent(RuntimeEnvironment.getApplication(), ViewCartActivity.class));
        // The tee line shows the quantity, variant title S and unit price 19.00.
        assertTrue(texts(cart).contains("2x Classic Cotton Tee\nS\n$19.00\nWool Beanie\n$24.00\n"));
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.view_recycler_list);
        // Removing the first line leaves only the beanie. The list is waited on before the second
        // removal, because holders are found by adapter position.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove).performClick();
        assertEquals(1, SnappApplication.getCart().getItems().size());
        waitFor(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove).performClick();
        ViewAnimator switcher = (ViewAnimator) cart.findViewById(R.id.view_switcher);
        // Switcher child 2 is the empty-cart view that holds the go-shopping button.
        assertTrue(waitFor(() -> switcher.getDisplayedChild() == 2));
        cart.findViewById(R.id.btn_go_shopping).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void checkoutIsDisabledInPreviewWithoutSite() throws Exception {
        product("wool-beanie").findViewById(R.id.checkout_button).performClick();
        // In preview mode with no site provided, checkout is blocked with a toast; once the site
        // counts as provided, the same button starts CheckoutActivity.
        SnappApplication.setPreviewMode(true);
        ViewCartActivity cart = open(new Intent(RuntimeEnvironment.getApplication(), ViewCartActivity.class));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("Checkout is disabled in preview mode", ShadowToast.getTextOfLatestToast());
        SnappApplication.setSiteUrlProvided(true);
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals(CheckoutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webCheckoutLoadsTheCartAndFollowsItsPages() throws Exception {
        fillCart();
        CheckoutActivity checkout = open(new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class));
        WebView web = (WebView) checkout.findViewById(R.id.webView);
        // The web checkout loads /cart/ with comma-ended variant:quantity pairs and a ref
        // parameter: 2 tees, then 1 beanie.
        String cartUrl = "https://" + host() + "/cart/2001:2,2011:1,?ref=snapp-android";
        assertEquals(cartUrl, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page under /account is not followed; the cart URL is still the last one loaded.
        client.onPageStarted(web, "https://" + host() + "/account?checkout", null);
        assertEquals(cartUrl, shadowOf(web).getLastLoadedUrl());
        // Reaching the thank_you page empties the cart.
        client.onPageStarted(web, "https://" + host() + "/checkouts/1/thank_you", null);
        assertTrue(SnappApplication.getCart().getItems().isEmpty());
        // Returning to the store root finishes the checkout.
        client.onPageStarted(web, "https://" + host() + "/", null);
        assertTrue(checkout.isFinishing());
    }
}
