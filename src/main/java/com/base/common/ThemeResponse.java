// The content server's theme feed: {"data":[ThemeItem...]} ("items" in the mbit feed) (Gson model).
package com.base.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeResponse {
    @SerializedName(value = "data", alternate = {"items"})
    public List<ThemeItem> data;

    public List<ThemeItem> getData() {
        return data;
    }
}
