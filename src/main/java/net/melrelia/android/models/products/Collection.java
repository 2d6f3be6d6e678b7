/*
 * Gson model of a collection with id, title, handle, image and product count. Only the image and
 * product count can be replaced after parsing, through their setters. The boxed id and count stay
 * null when absent from the data.
 */
package net.melrelia.android.models.products;

public class Collection {
    private Integer id;

    private String title;

    private String handle;

    private Image image;

    private Integer productsCount;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHandle() {
        return handle;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image newImage) {
        image = newImage;
    }

    public Integer getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(Integer newProductsCount) {
        productsCount = newProductsCount;
    }
}
