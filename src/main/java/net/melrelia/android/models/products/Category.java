/*
 * Gson model of one category entry: title, image, and a link type and destination read from
 * link_type and link_dest; getType returns the link type.
 */
package net.melrelia.android.models.products;

import com.google.gson.annotations.SerializedName;

public class Category {
    private String title;

    private String image;

    @SerializedName("link_type")
    private String linkType;

    @SerializedName("link_dest")
    private String linkDest;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return linkType;
    }

    public String getLinkDest() {
        return linkDest;
    }
}
