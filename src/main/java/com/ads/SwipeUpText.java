/*
 * Text effect that slides each line of text up into place with a staggered delay and traces a
 * dashed, rounded outline around the text view. Both progress and the outline offset run from 0 to
 * 1. They come either from setFrame for a given time or from the two animators started in start,
 * and every change invalidates the view. draw renders from the current values and also recomputes
 * duration from the line count. end jumps the values to 1 and reset returns them to 0.
 */
package com.ads;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

import java.util.ArrayList;

public class SwipeUpText extends BaseEffect {
    public float lineHeight;
    public ArrayList<TextLine> lines = new ArrayList<>();
    public ValueAnimator offsetAnimator;
    /**
     * The outline sweep takes this many ms. It is both the offset animator's duration and the
     * window that setFrame uses for offset.
     */
    public int offsetRange = 1000;
    public ValueAnimator progressAnimator;
    public Path dashPath;
    public Paint strokePaint;
    public boolean skipAlpha;
    public float lineSpacing = 300;
    public float spacingFactor = 2;
    public float offset = 0;
    public float alpha = 1;

    public SwipeUpText(int pieceId) {
        super(pieceId);
    }

    @Override
    public void setFrame(int progress) {
        // Time 0 and time delayTime + duration are pinned to the start and end states. Other times
        // are mapped into the two windows that begin after delayTime.
        if (progress == 0) {
            this.progress = 0;
            offset = 0;
        } else if (progress == delayTime + duration) {
            this.progress = 1;
            offset = 1;
        } else {
            if (progress - delayTime >= 0 && progress - delayTime <= offsetRange) {
                // Ease-out quartic over offsetRange. At 500 of 1000 ms past the delay, offset is 1
                // - 0.5^4 = 0.9375.
                offset = (float) (1 - Math.pow(1 - (progress - delayTime) / (float) offsetRange, 4));
            }
            if (progress - delayTime >= 0 && progress - delayTime <= duration) {
                this.progress = (progress - delayTime) / (float) duration;
            }
        }

        textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = textView.getLayout();
        this.lines = TextLineUtils.getLines(layout, paint);
        // Duration grows with the line count. With lineSpacing 300 and spacingFactor 2, three
        // lines give 300 * (2 + 3 - 1) / 2 = 600.
        duration = (int) (lineSpacing * (spacingFactor + lines.size() - 1) / spacingFactor);

        dashPath.reset();
        // rounded outline drawn slightly outside the text bounds
        float padding = 55;
        RectF rectF = new RectF(-padding / 2f, -padding / 4f, textView.getWidth() + padding / 2f, textView.getHeight() + padding / 4f);
        // A corner radius of half the rectangle's height makes both ends fully round.
        dashPath.addRoundRect(rectF, rectF.height() / 2, (float)rectF.height() / (float)2, Path.Direction.CW);
        PathMeasure pathMeasure = new PathMeasure(dashPath, false);

        float pathLength = pathMeasure.getLength();
        // Dash and gap both equal the path length, so this phase shows an offset fraction of the
        // outline. Offset 0 draws nothing, 0.25 draws a quarter and 1 draws the whole path.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{pathLength, pathLength}, pathLength - offset * pathLength);
        strokePaint.setPathEffect(dashPathEffect);
        strokePaint.setStrokeWidth(textSize / 15f);
        strokePaint.setColor(color);
        strokePaint.setAlpha((int) (alpha * 255));
        canvas.drawPath(dashPath, strokePaint);

        // getHeight and getLineCount are both ints, so their quotient is truncated before the
        // division by 3.
        lineHeight = textView.getHeight() / layout.getLineCount() / 3f;

        for (int i = 0; i < lines.size(); i++) {
            float offset = AdManager.staggeredValue(lineSpacing * i, spacingFactor, progress * duration, (lineHeight) / lineSpacing);
            // Clamps the slide to 0..lineHeight. Each line is drawn lineHeight - offset below its
            // own y, so it rises into place as offset grows.
            offset = offset <= lineHeight ? (offset < 0 ? 0 : offset) : lineHeight;

            // When skipAlpha is set, the paint keeps whatever alpha it already has.
            if (!skipAlpha) {
                int alpha = (int) AdManager.staggeredValue(lineSpacing * i, spacingFactor, progress * duration, 255f / lineSpacing);
                // Clamped to 0..255 before it is applied to the paint.
                alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);

                paint.setAlpha(alpha);
            }
            String text = lines.get(i).text;
            canvas.drawText(text, 0, text.length(), lines.get(i).x, lines.get(i).y + lineHeight - offset, paint);
        }
    }

    @Override
    public void start() {
        // Both animators share delayTime. The outline runs offsetRange ms, and the lines run for
        // the duration from the last draw.
        offsetAnimator = ValueAnimator.ofFloat(0, 1);
        offsetAnimator.addUpdateListener(new OffsetUpdateListener());
        offsetAnimator.setInterpolator(new EaseOutQuartInterpolator());
        offsetAnimator.setStartDelay(delayTime);
        offsetAnimator.setDuration(offsetRange);
        offsetAnimator.start();

        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.addUpdateListener(new ValueUpdateListener());
        progressAnimator.setStartDelay(delayTime);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    @Override
    public void init() {
        dashPath = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        text = "SWIPE UP TO SUBSCRIBE";
        textView.setText(text);
        refreshText();
        setTextSize(10f);
        setSecondaryColor(Color.WHITE);
        setFont("Palanquin-Regular.ttf");
    }

    @Override
    public void reset() {
        skipAlpha = false;
        progress = (0);
        offset = (0);
        textView.invalidate();
    }

    @Override
    public void end() {
        skipAlpha = false;

        // end() runs each animator straight to its final value before the fields are forced to 1.
        if (offsetAnimator != null) {
            offsetAnimator.end();
        }

        if (progressAnimator != null) {
            progressAnimator.end();
        }

        offset = (1);
        progress = (1);
        alpha = (1);
        paint.setAlpha(255);
        textView.invalidate();
    }

    @Override
    public BaseEffect copy() {
        return new SwipeUpText(delayTime);
    }

    public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value already includes the ease-out curve from the interpolator.
            offset = ((float) animation.getAnimatedValue());
            textView.invalidate();
        }
    }

    public class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = ((float) animation.getAnimatedValue());
            textView.invalidate();
        }
    }

    public class EaseOutQuartInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Same curve as the offset formula in setFrame, so the animated and frame-driven
            // outlines match. For example, input 0.5 gives 0.9375.
            return (float) (1 - Math.pow(1 - input, 4));
        }
    }
}
