/*
 * Gson model of the app configuration: name, domain, colors, size settings, money format, feature
 * switches and Shopify Buy client settings. Only domain and app name have setters; every other
 * field is read through a getter. Two getters derive values: getSearchTypes falls back to a
 * default list and getDefaultSortOrder maps the stored text onto a SortOrder constant.
 */
package net.melrelia.android.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import net.melrelia.android.service.SortOrder;

public class AppConfig {
    @Expose
    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_promotion_enabled")
    private boolean appPromotionEnabled;

    @SerializedName("buy_client_api_key")
    String buyClientApiKey;

    @SerializedName("buy_client_channel_id")
    String buyClientChannelId;

    @Expose
    @SerializedName("category_list_width")
    private String categoryListWidth;

    @SerializedName("sort_enabled")
    private boolean sortEnabled;

    private Map<String, String> colors;

    @SerializedName("credit_card_storage_allowed")
    boolean creditCardStorageAllowed;

    @SerializedName("default_sort_order")
    private String defaultSortOrder;

    @Expose
    private String domain;

    @Expose
    @SerializedName("ga_tracker_id")
    private String googleAnalyticsTrackerId;

    @SerializedName("search_enabled")
    private boolean searchEnabled;

    @SerializedName("search_types_android")
    private String searchTypes;

    @Expose
    @SerializedName("launch_screen")
    private String launchScreen;

    @Expose
    @SerializedName("launch_collection")
    private String launchCollection;

    @Expose
    @SerializedName("launch_category")
    private String launchCategory;

    @SerializedName("related_products_enabled")
    private boolean relatedProductsEnabled;

    @Expose
    @SerializedName("money_format")
    private String moneyFormat;

    @SerializedName("shopify_domain")
    String shopifyDomain;

    @SerializedName("show_coupon_code")
    private boolean showCouponCode;

    @Expose
    @SerializedName("product_detail_height")
    private String productDetailHeight;

    @Expose
    @SerializedName("product_list_width")
    private String productListWidth;

    /**
     * A boxed Float, so it stays null when the key is absent rather than defaulting to 0.
     */
    @Expose
    @SerializedName("product_image_width_to_height_ratio")
    private Float productImageHeightToWidthRatio;

    /**
     * Gson builds this object through its no-argument constructor, so this initializer runs and a
     * missing key leaves cart enabled; the other booleans default to false.
     */
    @SerializedName("cart_enabled")
    private boolean cartEnabled = true;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAppPromotionEnabled() {
        return appPromotionEnabled;
    }

    public boolean isRelatedProductsEnabled() {
        return relatedProductsEnabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public String getSearchTypes() {
        // A missing key yields "product,category"; an empty string is returned unchanged.
        if (searchTypes == null) {
            return "product,category";
        }

        return searchTypes;
    }

    public boolean isSortEnabled() {
        return sortEnabled;
    }

    public boolean isCartEnabled() {
        return cartEnabled;
    }

    public String getGoogleAnalyticsTrackerId() {
        return googleAnalyticsTrackerId;
    }

    public String getCategoryListWidth() {
        return categoryListWidth;
    }

    public String getProductListWidth() {
        return productListWidth;
    }

    public String getProductDetailHeight() {
        return productDetailHeight;
    }

    public String getMoneyFormat() {
        return moneyFormat;
    }

    public Float getProductImageHeightToWidthRatio() {
        return productImageHeightToWidthRatio;
    }

    public Map<String, String> getColors() {
        return colors;
    }

    public String getLaunchScreen() {
        return launchScreen;
    }

    public String getLaunchCollection() {
        return launchCollection;
    }

    public String getLaunchCategory() {
        return launchCategory;
    }

    public String getShopifyDomain() {
        return shopifyDomain;
    }

    public String getBuyClientApiKey() {
        return buyClientApiKey;
    }

    public String getBuyClientChannelId() {
        return buyClientChannelId;
    }

    public boolean isCreditCardStorageAllowed() {
        return creditCardStorageAllowed;
    }

    public boolean shouldShowCouponCode() {
        return showCouponCode;
    }

    /**
     * Compares the stored text with each SortOrder's toString in declaration order and returns the
     * first equal one. No key gives CREATED_DESCENDING, while text matching no constant gives
     * MANUAL; e.g. a misspelled value lands on MANUAL, not on the no-key default.
     */
    public SortOrder getDefaultSortOrder() {
        if (defaultSortOrder != null) {
            SortOrder[] orders = SortOrder.values();
            int length = orders.length;

            for (int i = 0; i < length; ++i) {
                SortOrder order = orders[i];
                if (order.toString().equals(defaultSortOrder)) {
                    return order;
                }
            }

            return SortOrder.MANUAL;
        } else {
            return SortOrder.CREATED_DESCENDING;
        }
    }
}
