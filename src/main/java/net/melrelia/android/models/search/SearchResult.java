/*
 * Search hit model with a type, product handle, thumbnail, title and optional category, passed
 * between components as a Parcelable. The category travels through the Parcel as Gson JSON text
 * rather than field by field, and the title is converted from HTML to plain text each time it is
 * read.
 */
package net.melrelia.android.models.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.Gson;

import net.melrelia.android.models.products.Category;

public class SearchResult implements Parcelable {
    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
    public String type;
    private String handle;
    private String thumbnail;
    private String title;
    private Category category;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getProductHandle() {
        return handle;
    }

    public String getTitle() {
        // Html.fromHtml drops markup and decodes entities, e.g. "Tea &amp; Cups" becomes "Tea &
        // Cups".
        return String.valueOf(Html.fromHtml(title));
    }

    public Category getCategory() {
        return category;
    }

    protected SearchResult(Parcel in) {
        type = in.readString();
        handle = in.readString();
        thumbnail = in.readString();
        title = in.readString();
        // Gson writes a null category as the text "null", which fromJson reads back as null, so a
        // missing category stays missing.
        category = new Gson().fromJson(in.readString(), Category.class);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(handle);
        dest.writeString(thumbnail);
        dest.writeString(title);
        dest.writeString(new Gson().toJson(category));
    }
}
