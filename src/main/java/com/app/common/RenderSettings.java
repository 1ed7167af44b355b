// Whether the particle save screen is rendering (set when it starts capturing).
package com.app.common;

public class RenderSettings {
    public static boolean renderEnable;
}
