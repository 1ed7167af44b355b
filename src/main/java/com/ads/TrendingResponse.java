// The content server's mbit trending feed: {"items":[TrendingItem...]} (Gson model).
package com.ads;

import java.util.List;

public class TrendingResponse {
    public List<TrendingItem> items;

    public List<TrendingItem> getItems() {
        return items;
    }
}
