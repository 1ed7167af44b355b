/*
 * Gson-mapped song entry. Each field is bound to the JSON key named in its SerializedName, and
 * Expose marks it for Gson when Gson is built to honour that annotation.
 */
package com.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongItem {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;

    public String getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }


}
