/*
 * Fades each character in while lifting it into place, one after another, as progress runs from 0
 * to 1. start drives progress with a ValueAnimator that also redraws the view. draw positions
 * every character from charSpacing and textHeight, so reset must compute those first from the
 * current text and text size.
 */
package com.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;

//evaporate
public class EvaporateText extends BaseEffect {
    public float dropDistance = 10;
    public float charSpacing;
    public int textHeight;
    public class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            textView.invalidate();
        }
    }
    public ValueAnimator animator;
    @Override // com.ads.BaseEffect
    public void reset() {
        int i = text.length();
        if (i <= 0) {
            i = 1;
        }
        // Each character starts charSpacing/dropDistance after the previous one and takes
        // charSpacing to finish, so the last one ends at animationTime; e.g. 1000 ms and 9
        // characters give 10000/18 ≈ 555.6, a last start of 444.4 and an end at 1000. Empty text
        // counts as one character.
        charSpacing = (animationTime * dropDistance) / (dropDistance + ((float) i) - 1);
        Rect rect = new Rect();
        paint.setTextSize(textView.getTextSize());
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        textHeight = rect.height();
        progress = 0;
        textView.invalidate();
    }

    @Override // com.ads.BaseEffect
    public void setFrame(int i) {

    }

    public EvaporateText(int duration, int animationTime, int delayTime) {
        super(duration);
        this.animationTime = animationTime;
        this.delayTime = delayTime;

    }

    @Override // com.ads.BaseEffect
    public void init() {
        text = "Evaporate";
        textView.setText("Evaporate");
        float f = 1;
        refreshText();
        setTextSize(30 * f);
        setTextColor(-1);
        setFont("Aleo.otf");
    }

    @Override // com.ads.BaseEffect
    public void start()
    {
        // Created once and reused; delay and duration are reapplied on every start so changed
        // timings take effect.
        if(animator == null) {
            animator = ValueAnimator.ofFloat(0,1);
            animator.addUpdateListener(new UpdateListener());
        }
        animator.setStartDelay(delayTime);
        animator.setDuration(animationTime);
        animator.start();
    }

    @Override // com.ads.BaseEffect
    public void end()
    {
        if(animator != null) {
            animator.end();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = textView.getLayout();
        int charactersFromStart = 0;
        for(int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            float lineStartX = layout.getLineLeft(lineIndex);
            float lineBaseY = layout.getLineBaseline(lineIndex);

            CharSequence line = text.subSequence(lineStart, lineEnd);
            String lineStr = line.toString();
            for(int i=0;i < lineStr.length(); i++, charactersFromStart++) {

                // Time elapsed since this character's own start, scaled to reach 255 after
                // charSpacing and clamped to 0..255.
                int alpha = (int)(((progress * animationTime) - (charSpacing * charactersFromStart / dropDistance)) * (255f / charSpacing));
                if (alpha > 255) alpha = 255;
                if (alpha < 0) alpha = 0;
                paint.setAlpha(alpha);
                float translateDown = (progress * animationTime) - (charSpacing * charactersFromStart / dropDistance);
                // Rises from 0 to textHeight over the same window; the doubled offset below starts
                // the glyph 2*textHeight under its baseline and lands it on the baseline. The
                // negated test also turns NaN into 0.
                translateDown *= textHeight / charSpacing;
                if (translateDown > textHeight) {
                    translateDown = (float)textHeight;
                }
                if (!(translateDown >= 0)) translateDown = 0;
                canvas.drawText(String.valueOf(lineStr.charAt(i)), lineStartX, lineBaseY + (textHeight*2) - translateDown*2, paint);
                // charactersFromStart keeps counting across lines, so it indexes charWidths for
                // the whole text.
                lineStartX += charWidths[charactersFromStart];

            }

        }
    }

    @Override // com.ads.BaseEffect
    public BaseEffect copy() {
        // Only the three timings are passed on; text, progress and the animator are not copied.
        return new EvaporateText(duration,animationTime,delayTime);
    }
}
