// Story-maker view events that TemplateView handles: a view selected, deselected, removed, or its text edit asked for.
package com.ads;

public interface MojooViewListener {
    void onViewSelected(MojooBaseView view);

    void onViewDeselected();

    void onViewRemoved(MojooBaseView view);

    void onEditRequested();
}
