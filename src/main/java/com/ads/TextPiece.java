// One glyph of a laid-out story text and its drawing position.
package com.ads;

public class TextPiece {
    public String text;
    public float x, y;

    public TextPiece(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
