// Splits a laid-out story text into glyphs with their positions (baseline y).
package com.ads;

import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

public class TextSplitter {
    public static ArrayList<TextPiece> split(Layout layout, Paint paint) {
        ArrayList<TextPiece> pieces = new ArrayList<>();
        CharSequence text = layout.getText();
        for (int line = 0; line < layout.getLineCount(); line++) {
            float x = layout.getLineLeft(line);
            // Makes one piece per char, so a surrogate pair becomes two pieces.
            for (int i = layout.getLineStart(line); i < layout.getLineEnd(line); i++) {
                String glyph = String.valueOf(text.charAt(i));
                pieces.add(new TextPiece(glyph, x, layout.getLineBaseline(line)));
                // x advances by each char's measured width from the line's left edge, measuring
                // chars one by one. All pieces of a line share its baseline y.
                x += paint.measureText(glyph);
            }
        }
        return pieces;
    }
}
