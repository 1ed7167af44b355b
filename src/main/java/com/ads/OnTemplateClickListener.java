// Click on a template card in TemplateFragment's carousel.
package com.ads;

public interface OnTemplateClickListener {
    void onTemplateClicked(TemplateItem template, int position);
}
