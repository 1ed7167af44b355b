// Stand-in for discrete-scrollview's item transformer interface (position -1..1, 0 = centred item).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
