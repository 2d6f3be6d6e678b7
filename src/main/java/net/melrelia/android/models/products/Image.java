/*
 * Product image that holds only its source URL string, made Parcelable so it can travel inside a
 * parcelled Product.
 */
package net.melrelia.android.models.products;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    private String src;

    public String getSrc() {
        return src;
    }

    /**
     * Reads back the single string that writeToParcel writes; any added field must be written and
     * read in the same order.
     */
    protected Image(Parcel in) {
        src = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }
}
