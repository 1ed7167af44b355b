// The text animation styles a user can pick (DK_TextStyleActivity, SelectTextStyleActivitySMF); each names one text effect.
package com.app.common;

public enum TextStyle {
    SLIDE_UP, SLIDE_UP_FOLLOW_LINE, SLIDE_DOWN_LINE_BOTTOM, TURN_UP_FOLLOW_WORD, TURN_UP_FOLLOW_LINE, BLINK_GLOW,
    TICK_HEAD_LINE, EXPAND_UNDER_LINE, BORDER_LINE_AND_EXPAND, BACKGROUND_SLIDE_DOWN, LTR_BACKGROUND_LTR,
    LTR_BACKGROUND_TURN_UP, EXPAND_SCALE, TYPER
}
