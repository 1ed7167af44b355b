package com.ads;

import com.ads.d91;
import com.ads.f91;

/**
 * Holds one song entry. Every field is public and may be null, and the getters return them without
 * defaults.
 */
public class SongItem {

    @f91("id")
    @d91
    public Integer id;
    @f91("name")
    @d91
    public String name;

    @f91("date")
    @d91
    public String date;
    @f91("imageUrl")
    @d91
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
