// One line of a laid-out story text and its drawing position.
package com.ads;

public class TextLine {
    public String text;
    public float x, y;

    public TextLine(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
