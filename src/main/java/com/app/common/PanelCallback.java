// Callbacks of the photo picker's sliding chosen-photos panel (EditMagicalSelectPhotosActivity implements them).
package com.app.common;

import android.view.View;

public interface PanelCallback {
    void onPanelAnchoredEditingMagical(View panel);

    void onPanelCollapsedEditingMagical(View panel);

    void onPanelExpandedEditingMagical(View panel);

    void onPanelShownEditingMagical(View panel);
}
