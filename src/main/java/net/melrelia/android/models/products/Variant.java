/*
 * Product variant model read by Gson from JSON and passed between Android components as a
 * Parcelable. It holds prices and the id as strings, up to three option values, and the fields
 * isAvailable uses to decide availability. writeToParcel and the Parcel constructor must keep the
 * same field order and the same marker bytes for nullable values.
 */
package net.melrelia.android.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Variant implements Parcelable {
    /**
     * Android's Parcel machinery uses CREATOR to rebuild variants; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        public Variant createFromParcel(Parcel in) {
            return new Variant(in);
        }

        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
    @SerializedName("compare_at_price")
    private String compareAtPrice;
    /**
     * Kept as a string; LocalCart compares ids with equals and turns them into a long with
     * Long.parseLong.
     */
    private String id;
    private String option1;
    private String option2;
    private String option3;
    private String price;
    private Integer productId;
    private String title;
    private Integer imageId;
    @SerializedName("available")
    private Boolean available;
    @SerializedName("inventory_management")
    private String inventoryManagement;
    @SerializedName("inventory_policy")
    private String inventoryPolicy;
    /**
     * A primitive int, so a missing key leaves 0, which isAvailable treats as no stock.
     */
    @SerializedName("inventory_quantity")
    private int inventoryQuantity;

    public String getCompareAtPrice() {
        return this.compareAtPrice;
    }

    public String getId() {
        return this.id;
    }

    public String getOption1() {
        return this.option1;
    }

    public String getOption2() {
        return this.option2;
    }

    public String getOption3() {
        return this.option3;
    }

    public String getPrice() {
        return this.price;
    }

    public Integer getProductId() {
        return this.productId;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * An explicit available value wins. Without it, only variants whose inventory management is
     * "shopify" can be unavailable, and only when the policy is not "continue" and the quantity is
     * 0 or less; e.g. shopify, null policy, 0 gives false, while shopify, continue, 0 gives true.
     * With neither field set the result is true.
     */
    public boolean isAvailable() {
        boolean result = true;
        if (this.available != null) {
            result = this.available;
        } else {
            if(this.inventoryManagement != null) {
                result = !this.inventoryManagement.equals("shopify") || "continue".equals(this.inventoryPolicy) || (this.inventoryQuantity > 0);
            }
         }

        return result;
    }

    /**
     * Numbers 1 to 3 pick the matching option; any other number returns null, as does an option
     * never set.
     */
    public String getOption(int optionNumber) {
        String option = null;
        switch (optionNumber) {
            case 1:
                option = this.option1;
                break;
            case 2:
                option = this.option2;
                break;
            case 3:
                option = this.option3;
        }

        return option;
    }

    public String toString() {
        return this.title;
    }

    protected Variant(Parcel in) {
        this.compareAtPrice = in.readString();
        this.id = in.readString();
        this.option1 = in.readString();
        this.option2 = in.readString();
        this.option3 = in.readString();
        this.price = in.readString();
        // A 0 marker means the writer had null and no int follows; any other marker is followed by
        // the int.
        this.productId = in.readByte() == 0 ? null : in.readInt();
        this.title = in.readString();
        this.imageId = in.readByte() == 0 ? null : in.readInt();
        byte availableVal = in.readByte();
        // Turns the three-state byte written in writeToParcel back into a Boolean, so a null
        // availability survives the round trip.
        this.available = availableVal == 2 ? null : availableVal != 0;
        this.inventoryManagement = in.readString();
        this.inventoryPolicy = in.readString();
        this.inventoryQuantity = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them; adding or moving a
     * field here without the same change there shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.compareAtPrice);
        dest.writeString(this.id);
        dest.writeString(this.option1);
        dest.writeString(this.option2);
        dest.writeString(this.option3);
        dest.writeString(this.price);
        // Boxed Integers get a presence byte first, since Parcel.writeInt cannot carry null.
        if (this.productId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.productId);
        }

        dest.writeString(this.title);
        if (this.imageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.imageId);
        }

        // 2 marks an unknown availability, 1 and 0 the boolean value.
        if (this.available == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.available ? 1 : 0));
        }

        dest.writeString(this.inventoryManagement);
        dest.writeString(this.inventoryPolicy);
        dest.writeInt(this.inventoryQuantity);
    }
}
