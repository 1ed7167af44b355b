// The content server's category feed: {"items":[CategoryItem...]} (Gson model).
package com.ads;

import java.util.List;

public class CategoryResponse {
    public List<CategoryItem> items;

    public List<CategoryItem> getItems() {
        return items;
    }
}
