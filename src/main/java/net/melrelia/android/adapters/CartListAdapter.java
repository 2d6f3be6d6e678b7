/*
 * Shows the items of the app-wide local cart in a RecyclerView, one row per cart item. The adapter
 * takes the cart from SnappApplication when it is constructed, and each bind reads the item at the
 * row's position, then fills the title, price, variant options and thumbnail and wires up the
 * remove button. Removing goes through SnappApplication.removeFromCart, whose returned index tells
 * the list which row to animate away. CartItemViewHolder finds each row's views through
 * ButterKnife.
 */
package net.melrelia.android.adapters;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.fragments.BaseToolbarFragment;
import net.melrelia.android.fragments.ViewCartFragment;
import net.melrelia.android.models.LocalCart;
import net.melrelia.android.models.LocalCartItem;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.Variant;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.CartItemViewHolder> {
    /**
     * Fetched once in the constructor; getItemCount treats a null cart or a null item list as
     * empty.
     */
    private LocalCart cart;
    private int textColor = AppUtils.getThemeColor("text");
    private int removeColor = AppUtils.getThemeColor("text");
    private BaseToolbarFragment cartFragment;

    public CartListAdapter() {
        super();
        cart = SnappApplication.getCart();
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_item, null);
        return new CartItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {
        final LocalCartItem item = cart.getItems().get(position);
        String quantity = "";
        // The quantity prefix appears only above one: quantity 3 of "Shirt" gives "3x Shirt",
        // while quantity 1 gives just "Shirt".
        if (item.getQuantity() > 1) {
            quantity += item.getQuantity() + "x ";
        }
        holder.titleText.setText(quantity + item.product.getTitle());
        holder.titleText.setTextColor(textColor);


        // The variant price arrives as a string and is turned into a number and formatted by
        // formatPrice.
        holder.priceText.setText(formatPrice(item.variant.getPrice()));
        holder.priceText.setTextColor(textColor);
        // The variant title is shown only when the product has more than one variant; otherwise
        // GONE hides the options line so that it takes no space in the row.
        if (item.variant.getTitle() != null && item.product.getVariants().size() > 1) {
            holder.optionsText.setText(item.variant.getTitle());
            holder.optionsText.setVisibility(View.VISIBLE);
        } else {
            holder.optionsText.setVisibility(View.GONE);
        }

        if (item.product.getImage() != null) {
            // Asks for the "compact" size by adding that suffix with AppUtils.addSuffixToDomain
            // before parsing the URL.
            String imageURL = AppUtils.addSuffixToDomain(item.product.getImage().getSrc(), "compact");
            Uri imageUri = Uri.parse(imageURL);
            holder.imageView.setImageURI(imageUri);
        } else {
            // A null Uri clears any image a recycled row still shows from an earlier item.
            holder.imageView.setImageURI((Uri) null);
        }

        holder.removeButton.setColorFilter(removeColor, PorterDuff.Mode.SRC_ATOP);

        // The listener captures the item bound here, so a click removes that product and variant.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromCart(item.product, item.variant);
            }
        });
    }

    private void removeFromCart(Product product, Variant variant) {
        // The int returned by SnappApplication.removeFromCart is used as the position for
        // notifyItemRemoved, so only that row animates out.
        notifyItemRemoved(SnappApplication.removeFromCart(product, variant));
    }

    private String formatPrice(String price) {
        // Float.parseFloat throws NumberFormatException on a non-numeric string; the parsed amount
        // is formatted with the money format from the app config.
        String moneyFormat = SnappApplication.getAppConfig().getMoneyFormat();
        return AppUtils.formatAmount(Float.parseFloat(price), moneyFormat);
    }


    @Override
    public int getItemCount() {
        return cart != null && cart.getItems() != null ? cart.getItems().size() : 0;
    }

    public void setCartFragment(ViewCartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    public static class CartItemViewHolder extends RecyclerView.ViewHolder {

        final CartListAdapter adapter;
        @Bind(R.id.txt_title)
        TextView titleText;

        @Bind(R.id.txt_price)
        TextView priceText;
        @Bind(R.id.txt_options)
        TextView optionsText;

        @Bind(R.id.img_thumbnail)
        SimpleDraweeView imageView;

        @Bind(R.id.btn_remove)
        ImageButton removeButton;

        public CartItemViewHolder(CartListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
        }
    }
}
