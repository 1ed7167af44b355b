// A category of the content server's mbit category feed (Gson model; JSON keys = field names).
package com.ads;

public class CategoryItem {
    public int id;
    public String name;
    public Integer order;
    public String imageUrl;
    public String sortBy;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSortBy() {
        return sortBy;
    }
}
