/*
 * Holds the app's process-wide state in static fields that onCreate resets: the loaded store
 * configuration, the current site domain, the preview and checkout flags, the local cart, and a
 * lazily built HTTP client and a_2 provider. Other classes read and change this state through
 * static accessors, so onCreate must have run before any of them is used; getContext and getApiKey
 * depend on the stored instance. REST service objects are built on demand, either against the
 * configured endpoint or against the current domain, and every one of them shares the single
 * OkHttpClient. Setting a new configuration drops the cached a_2 so that the next request rebuilds
 * it from the new values.
 */
package net.melrelia.android;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.shopify.buy.dataprovider.a_2;
import com.squareup.okhttp.OkHttpClient;

import net.melrelia.android.models.LocalCart;
import net.melrelia.android.models.LocalCartItem;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.Variant;
import net.melrelia.android.service.ApiService;
import net.melrelia.livemaxlife.com.R;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class SnappApplication extends Application {
    /**
     * Set in onCreate and null before it; getContext and getApiKey both go through this reference.
     */
    private static SnappApplication instance;
    private static AppConfig appConfig;
    private static String domain;
    private static boolean previewMode;
    private static boolean siteUrlProvided;
    private static String configEndpoint;
    private static LocalCart cart;
    private static boolean pendingDeepLink;
    private static OkHttpClient httpClient;
    private static a_2 dataProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every static is reset here, so the state starts from known defaults each time the
        // application object is created.
        appConfig = null;
        domain = null;
        previewMode = false;
        siteUrlProvided = false;
        // The default config endpoint comes from a string resource, and setConfigEndpoint can
        // replace it later.
        configEndpoint = getString(R.string.config_endpoint);
        cart = new LocalCart();
        pendingDeepLink = false;
        dataProvider = null;
        // Image views backed by this pipeline can only load once it is initialised, so this runs
        // at startup with buffer memory chunks and the Java transcoder.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build(), null, false);
    }

    public static SnappApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig config) {
        // Clearing the provider makes getDataProvider rebuild it with the new key. The domain is
        // only overwritten when the new config carries one, so a null config, as in clearConfig,
        // keeps the previous domain.
        appConfig = config;
        dataProvider = null;
        if (config != null && config.getDomain() != null) {
            domain = config.getDomain();
        }
    }

    public static void clearConfig() {
        setAppConfig(null);
    }

    public static void setDomain(String newDomain) {
        domain = newDomain;
    }

    public static void setPreviewMode(boolean preview) {
        previewMode = preview;
    }

    public static void setSiteUrlProvided(boolean provided) {
        siteUrlProvided = provided;
    }

    public static void setConfigEndpoint(String endpoint) {
        configEndpoint = endpoint;
    }

    public static void clearState() {
        // Resets the cart, domain and deep-link flag, but keeps the app config, the preview and
        // site flags and the config endpoint.
        cart.clear();
        domain = null;
        pendingDeepLink = false;
    }

    public static boolean hasPendingDeepLink() {
        return pendingDeepLink;
    }

    public static void clearPendingDeepLink() {
        pendingDeepLink = false;
    }

    public static boolean isPreviewMode() {
        return previewMode;
    }

    public static boolean isCheckoutEnabled() {
        // Checkout is reported as enabled purely from the site-URL flag that setSiteUrlProvided
        // stores.
        return siteUrlProvided;
    }

    public static String getToken() {
        // Reads the domain from the config rather than the domain field, so after setDomain the
        // two can differ.
        return appConfig == null ? null : appConfig.getDomain();
    }

    public static String getApiKey() {
        return instance.getString(R.string.config_app_id);
    }

    public static String getDomain() {
        return domain;
    }

    public static LocalCart getCart() {
        return cart;
    }

    public static int getCartItemCount() {
        return cart.getCartQuantity();
    }

    public static void addToCart(Product product, Variant variant) {
        // Each call adds one line with quantity 1 for the given variant.
        cart.add(new LocalCartItem(product, variant, 1));
    }

    // removes the variant's line and returns the index it had, or -1
    public static int removeFromCart(Product product, Variant variant) {
        // Lines are matched by variant id, and the loop stops at the first match, so at most one
        // line is removed. For example, with lines for variants 5, 7 and 9, removing 7 returns 1.
        for (int i = 0; i < cart.getItems().size(); i++) {
            if (cart.getItems().get(i).variant.getId().equals(variant.getId())) {
                cart.getItems().remove(i);
                return i;
            }
        }
        return -1;
    }

    public static OkHttpClient getHttpClient() {
        // Created on first use and then reused by every service that createApi builds.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    public static Typeface getMediumTypeface() {
        // Builds a new Typeface from the family name on each call.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static a_2 getDataProvider() {
        // Built only once a config exists with a non-empty buy-client key, so callers get null
        // until then. The result stays cached until setAppConfig clears it.
        if (dataProvider == null && appConfig != null && !TextUtils.isEmpty(appConfig.getBuyClientApiKey())) {
            dataProvider = new a_2(appConfig.getShopifyDomain(), appConfig.getBuyClientApiKey(), appConfig.getBuyClientChannelId());
        }
        return dataProvider;
    }

    public static ApiService getApi() {
        return createApi(configEndpoint);
    }

    public static ApiService getApiService() {
        // Targets the current domain over https. The domain must be set first, because a null
        // domain is concatenated as the text "null".
        return getApiForSite(domain);
    }

    public static ApiService getApiForSite(String site) {
        return createApi("https://" + site);
    }

    private static ApiService createApi(String endpoint) {
        // Each call builds a new adapter and service proxy, while all of them share the one HTTP
        // client.
        return new RestAdapter.Builder().setEndpoint(endpoint).setClient(new OkClient(getHttpClient()))
                .build().create(ApiService.class);
    }
}
