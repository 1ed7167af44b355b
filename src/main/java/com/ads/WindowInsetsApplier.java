package com.ads;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsApplier implements WindowInsetsListener {
    public final InsetsOwner owner;

    public WindowInsetsApplier(InsetsOwner v) {
        owner = v;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int top = windowInsets.getTop();
        int clamped = owner.clampTop(top);
        // When clampTop(80) returns 48, the insets are rebuilt as (left, 48, right, bottom).
        // Unchanged insets pass through without copying.
        if (top != clamped) {
            int sdkInt = Build.VERSION.SDK_INT;
            windowInsets = new WindowInsetsCompat(((WindowInsets) windowInsets.insets).replaceSystemWindowInsets(windowInsets.getLeft(), clamped, windowInsets.getRight(), windowInsets.getBottom()));
        }
        // The possibly adjusted insets go on to the view's own inset handling.
        return ViewCompat.onApplyWindowInsets(view, windowInsets);
    }
}
