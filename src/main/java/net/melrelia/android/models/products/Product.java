/*
 * Catalogue product that Gson maps from JSON (body_html becomes bodyHtml) and that is passed
 * between components as a Parcelable, along with its variants and images. The parcel constructor
 * and writeToParcel must handle the same fields in the same order, because Parcel data carries no
 * field names.
 */
package net.melrelia.android.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    private Long id;
    private String title;
    private String handle;
    @SerializedName("body_html")
    private String bodyHtml;
    private List<Variant> variants = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private Image image;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHandle() {
        return handle;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    /**
     * Returns the explicit image when one is set, otherwise the first entry of images. For
     * example, image null with images [a, b] gives a, and both missing gives null.
     */
    public Image getImage() {
        if (image == null && images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return image;
    }

    protected Product(Parcel in) {
        // readValue paired with writeValue keeps a null id through the round trip, which a
        // primitive long could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        handle = in.readString();
        bodyHtml = in.readString();
        variants = in.createTypedArrayList(Variant.CREATOR);
        images = in.createTypedArrayList(Image.CREATOR);
        image = in.readParcelable(Image.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(handle);
        dest.writeString(bodyHtml);
        dest.writeTypedList(variants);
        dest.writeTypedList(images);
        dest.writeParcelable(image, flags);
    }
}
