// Filter thumbnail tap of the lyrical photo editor: thumbnail n lays overlay n+1 over the photo.
package com.ads;

public class FilterClickListener {
    public EditFilterFragment fragment;

    public FilterClickListener(EditFilterFragment fragment) {
        this.fragment = fragment;
    }

    public void onFilterClick(int position) {
        fragment.selectedIndex = position;
        fragment.activity.setOverlayImage(fragment.filterItems.get(0).overlays[position + 1]);
    }
}
