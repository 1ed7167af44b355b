// Click on a story-maker category in TemplateFragment's strip.
package com.ads;

public interface OnCategoryClickListener {
    void onCategoryClicked(TemplateCategory category, int position);
}
