package net.melrelia.android.models;

import android.text.Html;

public class SearchResult {
    private String handle;
    private String thumbnail;
    private String title;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getProductHandle() {
        return handle;
    }

    public String getTitle() {
        return String.valueOf(Html.fromHtml(title));
    }
}
