// The view whose top system-window inset WindowInsetsApplier limits (clampTop gives the top inset it accepts).
package com.ads;

public interface InsetsOwner {
    int clampTop(int top);
}
