package net.melrelia.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import net.melrelia.android.SnappApplication;
import net.melrelia.livemaxlife.com.R;

/**
 * The toolbar's cart button, labelled with the number of items in the cart.
 */
public class CartButton extends Button {
    public CartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The label changes only when this is called; nothing in this class watches the cart.
     */
    public void refresh() {
        setText(getContext().getString(R.string.cart_count, SnappApplication.getCartItemCount()));
    }
}
