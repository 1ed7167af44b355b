// App-wide cache of the lists fetched from the content server.
package com.ads;

import java.util.ArrayList;
import java.util.List;

public class AppData {
    public static List<CategoryItem> categories;
    public static List<TrendingItem> trending;
    public static ArrayList latestItems, popularItems, featuredItems, recentItems, extraItems;
    // Magical themes: the trending list, the themes of the opened category, and lists those screens reset.
    public static List<com.base.common.ThemeItem> themeList, themes = new ArrayList<>();
    public static ArrayList imageList, pathList, nameList, uriList, fileList, favorites, recent, downloaded, featured;
}
