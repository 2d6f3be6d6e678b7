/*
 * Pairs a Product with the aspect ratio it is shown at, and lets the pair be written to and
 * rebuilt from a Parcel.
 */
package net.melrelia.android.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import net.melrelia.android.models.products.Product;

public class ProductListItem implements Parcelable {

    Product product;
    float aspectRatio;

    public ProductListItem(Product product, float aspectRatio) {
        super();
        this.product = product;
        this.aspectRatio = aspectRatio;
    }

    public Product getProduct() {
        return product;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Reads in the same order that writeToParcel writes, product first and then the float;
     * changing one order without the other would mix up the fields.
     */
    protected ProductListItem(Parcel in) {
        product = (Product) in.readValue(Product.class.getClassLoader());
        aspectRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so there are no special flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type so that readValue can rebuild it; Product must be of
        // a type Parcel can write.
        dest.writeValue(product);
        dest.writeFloat(aspectRatio);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ProductListItem> CREATOR = new Parcelable.Creator<ProductListItem>() {
        @Override
        public ProductListItem createFromParcel(Parcel in) {
            return new ProductListItem(in);
        }

        @Override
        public ProductListItem[] newArray(int size) {
            return new ProductListItem[size];
        }
    };
}
