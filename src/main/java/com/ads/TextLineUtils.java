// Splits a laid-out story text into its lines with their positions (baseline y).
package com.ads;

import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

public class TextLineUtils {
    public static ArrayList<TextLine> getLines(Layout layout, Paint paint) {
        ArrayList<TextLine> lines = new ArrayList<>();
        CharSequence text = layout.getText();
        for (int line = 0; line < layout.getLineCount(); line++) {
            lines.add(new TextLine(text.subSequence(layout.getLineStart(line), layout.getLineEnd(line)).toString(),
                    layout.getLineLeft(line), layout.getLineBaseline(line)));
        }
        return lines;
    }
}
