// The content server's cover-grid song feed of one category: {"items":[AudioItem...]} (Gson model).
package com.ads;

import java.util.List;

public class SubCategoryResponse {
    public List<AudioItem> items;

    public List<AudioItem> getItems() {
        return items;
    }
}
