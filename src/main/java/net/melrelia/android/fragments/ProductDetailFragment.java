/*
 * Shows one product, which it gets either as a parcelable argument or by fetching a handle through
 * the ApiFragment request. onStart chooses between the two, and both paths end in showProduct.
 * showProduct fills the views, sets up the variant spinner and share buttons, and shows the
 * selected variant. showVariant stores the chosen variant, which the add-to-cart button then adds,
 * and updates the price, the compare-at price and the button's state. Tapping the image hides the
 * details and enters fullscreen, and onExitFullscreen shows them again.
 */
package net.melrelia.android.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.SingleProductResponse;
import net.melrelia.android.models.products.Variant;
import net.melrelia.android.models.search.SearchResult;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;

public class ProductDetailFragment extends ApiFragment<SingleProductResponse> {
    private Product product;
    /**
     * Set by showVariant and null until a product has been shown; this is what add-to-cart adds.
     */
    private Variant variant;
    private View details;
    private SimpleDraweeView imageView;
    private TextView titleText;
    private TextView priceText;
    private TextView compareAtPriceText;
    private Spinner variantSpinner;
    private TextView descriptionText;
    private Button addToCartButton;
    private LinearLayout shareContainer;

    /**
     * The handle form needs a network load; the title fills the toolbar while the request runs.
     */
    public static ProductDetailFragment newInstance(String handle, String title) {
        ProductDetailFragment f = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("handle", handle);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    /**
     * The product form needs no request. It has no title argument, so the toolbar title stays null
     * until showProduct sets it.
     */
    public static ProductDetailFragment newInstance(Product product) {
        ProductDetailFragment f = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("product", product);
        f.setArguments(args);
        return f;
    }

    public static ProductDetailFragment newInstance(SearchResult result) {
        return newInstance(result.getProductHandle(), result.getTitle());
    }

    @Override
    public String getScreenName() {
        return "Product Detail";
    }

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_detail, container, false);
        details = root.findViewById(R.id.product_details_container);
        imageView = (SimpleDraweeView) root.findViewById(R.id.image);
        titleText = (TextView) root.findViewById(R.id.product_title);
        priceText = (TextView) root.findViewById(R.id.product_price);
        compareAtPriceText = (TextView) root.findViewById(R.id.product_compare_at_price);
        // ORing in the flag strikes the text through while keeping the existing paint flags.
        compareAtPriceText.setPaintFlags(compareAtPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        variantSpinner = (Spinner) root.findViewById(R.id.product_variant_selection_container);
        descriptionText = (TextView) root.findViewById(R.id.product_description);
        addToCartButton = (Button) root.findViewById(R.id.checkout_button);
        shareContainer = (LinearLayout) root.findViewById(R.id.share_container);
        root.setBackgroundColor(AppUtils.getThemeColor("bg"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details.setVisibility(View.GONE);
                enterFullscreen();
            }
        });
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the variant selected at the moment of the tap, then refreshes the cart
                // button.
                SnappApplication.addToCart(product, variant);
                cartButton.refresh();
            }
        });
        setToolbarTitle(getArguments().getString("title"));
        // Null in the handle form, which is how onStart decides to fetch. Because this runs on
        // each view creation, a recreated view in the handle form fetches again.
        product = getArguments().getParcelable("product");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the first response the field stays set, so a later start without a new view reuses
        // the product instead of fetching it.
        if (product == null) {
            loadData();
        } else {
            showProduct();
        }
    }

    @Override
    void loadData() {
        // This fragment is passed as the request's callback, and the fetched product arrives in
        // handleResponse.
        SnappApplication.getApiService().getProduct(getArguments().getString("handle"), this);
    }

    @Override
    void handleResponse(SingleProductResponse response, Response rawResponse) {
        product = response.product;
        showProduct();
    }

    private void showProduct() {
        showChild(0);
        setToolbarTitle(product.getTitle());
        titleText.setText(product.getTitle());
        // Body HTML is rendered as styled text, and a null body becomes empty text.
        descriptionText.setText(product.getBodyHtml() == null ? "" : Html.fromHtml(product.getBodyHtml()));
        if (product.getImage() != null) {
            // Requests the "grande" size. Without a product image, the view keeps whatever it
            // showed before.
            imageView.setImageURI(Uri.parse(AppUtils.addSuffixToDomain(product.getImage().getSrc(), "grande")));
        }
        // A single-variant product hides the spinner but still gives it an adapter, so position 0
        // selects that variant.
        variantSpinner.setVisibility(product.getVariants().size() > 1 ? View.VISIBLE : View.GONE);
        variantSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, product.getVariants()));
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showVariant(product.getVariants().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the spinner's current variant right away, position 0 on a fresh adapter, so a
        // price appears before any selection event. The product must have at least one variant.
        showVariant(product.getVariants().get(variantSpinner.getSelectedItemPosition()));
        showShareApps();
    }

    private void showVariant(Variant selected) {
        variant = selected;
        AppConfig config = SnappApplication.getAppConfig();
        // The price string is parsed and then formatted with the config's money format; for
        // example, "19.99" is formatted from 19.99f.
        priceText.setText(AppUtils.formatAmount(Float.parseFloat(variant.getPrice()), config.getMoneyFormat()));
        String compareAtPrice = variant.getCompareAtPrice();
        // The struck-through compare-at price appears only when the variant has one.
        compareAtPriceText.setVisibility(compareAtPrice == null ? View.GONE : View.VISIBLE);
        if (compareAtPrice != null) {
            compareAtPriceText.setText(AppUtils.formatAmount(Float.parseFloat(compareAtPrice), config.getMoneyFormat()));
        }
        addToCartButton.setVisibility(config.isCartEnabled() ? View.VISIBLE : View.GONE);
        // An unavailable variant leaves the button visible but disabled, labelled sold out.
        addToCartButton.setEnabled(variant.isAvailable());
        addToCartButton.setText(variant.isAvailable() ? R.string.add_to_cart : R.string.sold_out);
    }

    // one button for each installed sharing app, which receives the product's address
    private void showShareApps() {
        shareContainer.removeAllViews();
        // The address is built from the config domain and the product handle over http.
        final String url = "http://" + SnappApplication.getAppConfig().getDomain() + "/products/" + product.getHandle();
        for (final ResolveInfo app : AppUtils.getSharingApps(getActivity())) {
            Button button = new Button(getActivity());
            button.setText(app.loadLabel(getActivity().getPackageManager()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent names the app's package and activity explicitly, so this app
                    // opens directly without a chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .setClassName(app.activityInfo.packageName, app.activityInfo.name)
                            .putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(intent);
                }
            });
            shareContainer.addView(button);
        }
    }

    @Override
    void onExitFullscreen() {
        super.onExitFullscreen();
        // Restores the details that the image tap hid.
        details.setVisibility(View.VISIBLE);
    }
}
