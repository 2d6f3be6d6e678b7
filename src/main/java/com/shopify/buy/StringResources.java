/*
 * Int constants named after text entries, with no behaviour; the first twenty-one are set inline,
 * the last six in a static initializer, and every value is distinct.
 */
package com.shopify.buy;

public final class StringResources {
    /**
     * Constant expressions make these compile-time constants: the compiler copies their values
     * into code that reads them, so changing one requires recompiling those callers.
     */
    public static final int abc_action_bar_home_description = 2131230721;
    public static final int abc_action_bar_home_description_format = 2131230722;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230723;
    public static final int abc_action_bar_up_description = 2131230724;
    public static final int abc_action_menu_overflow_description = 2131230725;
    public static final int abc_action_mode_done = 2131230726;
    public static final int abc_activity_chooser_view_see_all = 2131230727;
    public static final int abc_activitychooserview_choose_application = 2131230728;
    public static final int abc_search_hint = 2131230731;
    public static final int abc_searchview_description_clear = 2131230732;
    public static final int abc_searchview_description_query = 2131230733;
    public static final int abc_searchview_description_search = 2131230734;
    public static final int abc_searchview_description_submit = 2131230735;
    public static final int abc_searchview_description_voice = 2131230736;
    public static final int abc_shareactionprovider_share_with = 2131230737;
    public static final int abc_shareactionprovider_share_with_application = 2131230738;
    public static final int abc_toolbar_collapse_description = 2131230739;
    public static final int app_name = 2131230879;
    public static final int appbar_scrolling_view_behavior = 2131230880;
    public static final int checkout = 2131230796;
    public static final int status_bar_notification_info_overflow = 2131230772;
    /**
     * Blank finals assigned in the static block are not compile-time constants, so readers load
     * them at runtime and they cannot be switch case labels.
     */
    public static final int default_checkout_error;
    public static final int loading;
    public static final int loading_checkout_page;
    public static final int loading_product_details;
    public static final int selected;
    public static final int sold_out;

    static {
        default_checkout_error = 2131230886;
        loading = 2131230888;
        loading_checkout_page = 2131230889;
        loading_product_details = 2131230890;
        selected = 2131230895;
        sold_out = 2131230896;
    }

    public StringResources() {
    }
}
