/*
 * Text effect that fades a word in one character at a time, each character starting slightly after
 * the one before. A ValueAnimator moves progress from 0 to 1, and its listener stores the value
 * and invalidates the view. draw then turns progress into a per-character alpha. init must run
 * before draw or start, since it sets the text and computes revealWidth.
 */
package com.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.Layout;

public class FadeTextEffect extends BaseEffect {
    public ValueAnimator animator;
    /**
     * Milliseconds a character takes to go from alpha 0 to 255; init derives it.
     */
    public float revealWidth;
    public float scale = 100.0f;

    public FadeTextEffect(int id, int duration, int startOffset) {
        super(id);
        this.animationTime = duration;
        this.delayTime = startOffset;
    }

    @Override
    public void reset() {
        this.progress = 0;
        this.textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = this.textView.getLayout();
        // Counts characters over all lines, so the stagger and the charWidths index continue from
        // one line to the next.
        int offset = 0;
        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            float left = layout.getLineLeft(lineIndex);
            float baseline = layout.getLineBaseline(lineIndex);
            String lineText = this.text.subSequence(lineStart, lineEnd).toString();
            for (int i = 0; i < lineText.length(); i++) {
                // Elapsed milliseconds: fraction runs 0..1 over animationTime.
                float a = this.progress * ((float) this.animationTime);
                float f = this.revealWidth;
                // Clamped just below to 0..255. Example: revealWidth 943.4 and scale 100 give
                // the second character alpha 0 up to about 9.4 ms and 255 from about 952.8 ms.
                int alpha = (int) ((a - ((f / this.scale) * offset)) * (255.0f / f));
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                this.paint.setAlpha(alpha);
                canvas.drawText(String.valueOf(lineText.charAt(i)), left, baseline, this.paint);
                // Each character is drawn alone so it can take its own alpha; positions advance by
                // charWidths, not by the layout.
                left += this.charWidths[offset];
                offset++;
            }
        }
    }

    @Override
    public void setFrame(int progress) {
    }

    @Override
    public void start() {
        // The animator is built once and then reused; delay and duration are reapplied on each
        // start.
        if (this.animator == null) {
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.animator.addUpdateListener(new OpacityUpdateListener());
        }
        this.animator.setStartDelay(this.delayTime);
        this.animator.setDuration(this.animationTime);
        this.animator.start();
    }

    @Override
    public BaseEffect copy() {
        return new FadeTextEffect(this.duration, this.animationTime, this.delayTime);
    }

    @Override
    public void init() {
        this.text = "Opacity";
        this.textView.setText("Opacity");
        refreshText();
        setTextSize(30.0f);
        setTextColor(-1);
        setFont("Edo SZ.ttf");
        int length = this.text.length();
        if (length > 0) {
            length--;
        }
        float f = this.scale;
        // Makes the last character finish exactly at animationTime. "Opacity" gives length 6; with
        // animationTime 1000, revealWidth = 100000 / 106 ≈ 943.4. The last character then starts
        // at 6 × 9.434 ≈ 56.6 ms and reaches 255 at 1000 ms.
        this.revealWidth = (f * this.animationTime) / (f + length);
    }

    @Override
    public void end() {
        ValueAnimator valueAnimator = this.animator;
        // Ending the animator pushes the final value 1 through the listener, which leaves the text
        // fully opaque.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    public class OpacityUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        OpacityUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            FadeTextEffect.this.progress = ((Float) animation.getAnimatedValue()).floatValue();
            FadeTextEffect.this.textView.invalidate();
        }
    }
}
