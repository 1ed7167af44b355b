// Base of the story-maker text effects: the effect draws its StoryJSTextView's text at a time of the template
// (setFrame) or while its own animators run (start/end); it holds the text, paint, size, colour and font.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.mojoanimate.text.view.StoryJSTextView;

public abstract class BaseEffect {
    public String text;
    public StoryJSTextView textView;
    public android.graphics.Paint paint;
    public float[] charWidths = new float[0];
    public float textSize = 30;
    public int textColor = 0xFFFFFFFF;
    public int color = 0xFFFFFFFF;
    public String fontName;
    public boolean animateEnabled;
    public float progress;
    public float animatedFraction;
    /** Length of the effect's animation and its delay, in ms. */
    public int animationTime;
    public int delayTime;
    public int duration;
    public int templateDuration;

    public BaseEffect(int duration) {
        this.duration = duration;
        this.delayTime = duration;
    }

    /** Sets the effect's sample text and style when it is attached to its view. */
    public void init() {
    }

    public void draw(Canvas canvas) {
    }

    /** Shows the effect at time ms. */
    public void setFrame(int time) {
    }

    public void start() {
    }

    public void end() {
    }

    public void reset() {
    }

    public abstract BaseEffect copy();

    /** Measures the text again (character widths) after its text, size or font changed. */
    public void refreshText() {
        if (text == null || paint == null) {
            return;
        }
        paint.setTextSize(textView.getTextSize());
        charWidths = new float[text.length()];
        paint.getTextWidths(text, charWidths);
    }

    public void refresh() {
        refreshText();
        textView.requestLayout();
        textView.invalidate();
    }

    public void release() {
        end();
    }

    public void deselect() {
        textView.invalidate();
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        refresh();
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
        paint.setColor(color);
        textView.invalidate();
    }

    public void setSecondaryColor(int color) {
        this.color = color;
        textView.invalidate();
    }

    /** Font file under assets/fonts; an unknown name keeps the current typeface. */
    public void setFont(String font) {
        fontName = font;
        try {
            Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + font);
            textView.setTypeface(typeface);
            paint.setTypeface(typeface);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        refresh();
    }
}
