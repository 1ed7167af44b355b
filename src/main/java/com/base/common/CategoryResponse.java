// The content server's magical category feed: {"data":[SongItem...]} (Gson model).
package com.base.common;

import com.ads.SongItem;

import java.util.List;

public class CategoryResponse {
    public List<SongItem> data;

    public List<SongItem> getData() {
        return data;
    }
}
