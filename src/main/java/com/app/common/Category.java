// A lyric song category from the server's category list (id, name, icon, colour code).
package com.app.common;

public class Category {
    public int id;
    public String name;
    public String icon;
    public String colorCode;

    public Category(int id, String name, String icon, String colorCode) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.colorCode = colorCode;
    }
}
