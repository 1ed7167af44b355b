// Direction of the story-maker circle-translate image animation (template JSON "translation").
package com.ads;

public enum CircleTranslationType {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
}
