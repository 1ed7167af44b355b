// Story-maker text effect "BorderLineAndExpandText" (TemplateView's template animation name): a border is traced round the text, which expands from its centre.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

/**
 * The text scales up from half size and fades in while a border is traced round the view's edge,
 * both driven by the same progress value.
 */
public class BorderLineAndExpandTextEffect extends TextEffect {
    public BorderLineAndExpandTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        // Scale runs from 0.5 at progress 0 to 1 at progress 1, e.g. progress 0.5 gives 0.75;
        // alpha rises with it.
        textView.setScaleX(0.5f + 0.5f * progress);
        textView.setScaleY(0.5f + 0.5f * progress);
        textView.setAlpha(progress);
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        // The border uses a copy of the text paint, so switching to stroke style here leaves the
        // text's own paint filled.
        Paint border = new Paint(paint);
        border.setStyle(Paint.Style.STROKE);
        // Border thickness follows the text size: the default 30 gives a 2 px stroke.
        border.setStrokeWidth(textSize / 15f);
        float w = textView.getWidth(), h = textView.getHeight();
        android.graphics.Path path = new android.graphics.Path();
        // The rectangle path starts at the top-left corner and runs clockwise.
        path.addRect(0f, 0f, w, h, android.graphics.Path.Direction.CW);
        android.graphics.PathMeasure measure = new android.graphics.PathMeasure(path, false);
        android.graphics.Path traced = new android.graphics.Path();
        // getSegment keeps only the first progress share of the perimeter. For a square view,
        // progress 0.5 draws the top and right edges.
        measure.getSegment(0f, measure.getLength() * progress, traced, true);
        canvas.drawPath(traced, border);
    }

    @Override
    public BaseEffect copy() {
        return new BorderLineAndExpandTextEffect(delayTime);
    }
}
