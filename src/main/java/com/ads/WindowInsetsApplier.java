/*
 * Lets an InsetsOwner limit the top system window inset before the view handles insets. The top
 * value goes through clampTop and, only if it changed, the insets are rebuilt with the clamped top
 * and the original left, right and bottom.
 */
package com.ads;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsApplier implements OnApplyWindowInsetsListener {
    public final InsetsOwner owner;

    public WindowInsetsApplier(InsetsOwner v) {
        owner = v;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int top = windowInsets.getSystemWindowInsetTop();
        int clamped = owner.clampTop(top);
        if (top != clamped) {
            int sdkInt = Build.VERSION.SDK_INT;
            windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(), clamped, windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        // Passing on to ViewCompat.onApplyWindowInsets keeps the view's default inset handling.
        return ViewCompat.onApplyWindowInsets(view, windowInsets);
    }
}
