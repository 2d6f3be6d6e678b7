/*
 * Shows a collection's products in a RecyclerView. Items are appended one at a time, with a
 * single-item insert notification each. Binding a row sets its title, the formatted price of the
 * first variant, and the image at the item's aspect ratio, and a tap passes the product to the
 * ProductCallback. Binding any of the last four positions calls nearEndListener, which lets the
 * owner fetch the next page before the user reaches the end.
 */
package net.melrelia.android.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.listeners.ActionCallback;
import net.melrelia.android.listeners.ProductCallback;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

/**
 * The products of a collection, each with its image at its own aspect ratio, title and price.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    /**
     * Kept in display order; each entry pairs a product with the aspect ratio its image is shown
     * at.
     */
    private final List<ProductListItem> items = new ArrayList<>();
    private final ProductCallback listener;
    private final ActionCallback nearEndListener;

    public ProductListAdapter(ProductCallback listener, ActionCallback nearEndListener) {
        this.listener = listener;
        this.nearEndListener = nearEndListener;
    }

    public void addItem(ProductListItem item) {
        items.add(item);
        // Notifying only the new last position means rows that are already bound are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Product product = items.get(position).getProduct();
        holder.titleText.setText(product.getTitle());
        holder.titleText.setTextColor(AppUtils.getThemeColor("text"));
        if (!product.getVariants().isEmpty()) {
            // The price comes from the first variant only, parsed from its string. The app config
            // must be loaded to supply the money format.
            holder.priceText.setText(AppUtils.formatAmount(Float.parseFloat(product.getVariants().get(0).getPrice()),
                    SnappApplication.getAppConfig().getMoneyFormat()));
        } else {
            holder.priceText.setText("");
        }
        // The ratio is set before the image, so the view has its final height before the picture
        // arrives.
        holder.imageView.setAspectRatio(items.get(position).getAspectRatio());
        // Requests the "large" size through addSuffixToDomain, and passes a null URI when the
        // product has no image.
        holder.imageView.setImageURI(product.getImage() == null ? null
                : Uri.parse(AppUtils.addSuffixToDomain(product.getImage().getSrc(), "large")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.accept(product);
            }
        });
        // With 12 items, binding positions 8 through 11 each fires the callback. It can therefore
        // fire several times in a row, and the listener must ignore repeats, as the loading flag
        // in ProductListFragment.loadNextPage does.
        if (position >= items.size() - 4) {
            nearEndListener.run();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the three child views, so binding does not look them up again.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;
        final TextView titleText;
        final TextView priceText;

        ProductViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_thumbnail);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
        }
    }
}
