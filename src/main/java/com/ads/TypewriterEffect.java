/*
 * Text effect that draws each layout line separately, clipped to its own horizontal band and slid
 * vertically by an offset eased with a cubic curve. Progress lives in animatedFraction, which is
 * set either by the ValueAnimator from start() through UpdateListener or by setFrame when jumping
 * to a given time. Each change invalidates the view so that draw repaints. draw also recomputes
 * duration from the current line count, so start and setFrame use the value from the latest draw.
 */
package com.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

public class TypewriterEffect extends BaseEffect {

    public ValueAnimator animator;

    public float progress;

    public float speed = 1.0F;

    public float charDuration = 500.0F;

    public float lineHeight;

    public TypewriterEffect(int i) {
        super(i);
    }

    @Override
    public void reset() {
        animatedFraction = 0.0F;
        this.paint.setAlpha(255);
        this.textView.invalidate();
    }

    @Override
    public void setFrame(int currentPlayTime) {
        if (currentPlayTime == 0) {
            this.progress = 0.0F;
        } else {
            // Exactly the end time pins progress to 1. A time inside the play window gives a
            // linear fraction: with delay 200, duration 1500 and time 950 the result is 750 / 1500
            // = 0.5. Times outside the window leave progress as it was.
            if (currentPlayTime == delayTime + duration) {
                this.progress = 1.0F;
            } else {
                int startPlayTime = currentPlayTime - delayTime;
                if (startPlayTime >= 0 && startPlayTime <= duration) {
                    this.progress = (float) startPlayTime / duration;
                }
                this.textView.invalidate();
            }
        }
        this.animatedFraction = this.progress;
        this.textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.text == null) {
            return;
        }
        Layout layout = this.textView.getLayout();
        int lineCount = layout.getLineCount() > 0 ? layout.getLineCount() : 1;

        // With 3 lines, speed 1 and charDuration 500 this gives (3 + 1 - 1) * 500 / 1 = 1500 ms.
        duration = (int) ((lineCount + speed - 1.0F) * charDuration / speed);
        lineHeight = ((float) layout.getHeight()) / layout.getLineCount() + 1.0f;

        for (int i = 0; i < lineCount; i++) {
            // save and restore stop each line's clip from narrowing the next line's.
            canvas.save();
            Path path = new Path();
            path.addRect(new RectF(0, i * lineHeight, this.textView.getWidth(), (i + 1) * lineHeight), Path.Direction.CCW);
            canvas.clipPath(path);
            float lineTime = AdManager.computeOffset(charDuration * i, speed, animatedFraction * duration, lineHeight / charDuration);

            // The offset is cut to whole pixels and held within 0 to lineHeight, so the ease below
            // stays in range.
            float lineShift = (int) lineTime;

            if (lineShift > lineHeight) {
                lineShift = lineHeight;
            } else if (lineShift < 0) {
                lineShift = 0.0f;
            }

            // Cubic ease-out of the line's vertical slide
            float fixedLineShift = lineHeight * (float) (1.0D - Math.pow(1 - lineShift / lineHeight, 3.0D));
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // At zero shift the line is drawn a full lineHeight above its baseline, and at full
            // shift it sits on its baseline. A half shift eases to 0.875 of the way.
            float y = layout.getLineBaseline(i) - lineHeight + fixedLineShift;

            canvas.drawText(this.text.subSequence(lineStart, lineEnd).toString(), layout.getLineLeft(i), y, this.paint);
            canvas.restore();
        }
    }

    @Override
    public void start() {

        // The animator and its listener are created only once; delay and duration are applied
        // again on every start so later changes take effect.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addUpdateListener(new UpdateListener());
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setStartDelay(delayTime);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void init() {
        String titleText = "A\nSIMPLE\nTITLE";
        this.text = titleText;
        this.textView.setText(titleText);
        refreshText();
        setTextSize(30.0F);
        setTextColor(Color.WHITE);
        setFont("LibreBaskerville-Italic.ttf");
        this.textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void end() {
        if (animator != null) {
            animator.end();
        }
        this.animatedFraction = 1.0F;
        this.paint.setAlpha(255);
        this.textView.invalidate();
    }

    @Override
    public BaseEffect copy() {
        // Only delayTime carries over; speed and charDuration start from their defaults in the
        // copy.
        return new TypewriterEffect(delayTime);
    }

    public class UpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            TypewriterEffect effect = TypewriterEffect.this;
            effect.animatedFraction = (Float) animator.getAnimatedValue();
            effect.textView.invalidate();
        }
    }

}
