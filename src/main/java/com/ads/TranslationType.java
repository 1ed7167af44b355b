// Direction of the story-maker translate image animations (template JSON "translation"); from/to are fractions of the slot size.
package com.ads;

public enum TranslationType {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP;

    /** Moves the view along this direction by offset (a fraction of its size). */
    public void translate(android.view.View view, float offset) {
        switch (this) {
            case LEFT_TO_RIGHT: view.setTranslationX(offset * view.getWidth()); break;
            case RIGHT_TO_LEFT: view.setTranslationX(-offset * view.getWidth()); break;
            case TOP_TO_BOTTOM: view.setTranslationY(offset * view.getHeight()); break;
            default: view.setTranslationY(-offset * view.getHeight()); break;
        }
    }
}
