/*
 * Text effect that traces a rectangular border around the text view while a clip reveals each line
 * from left to right. Two values drive it: progress, the eased border trace, and animatedFraction,
 * the linear text reveal. start plays them with two ValueAnimators whose listeners store each
 * value and invalidate the view. setFrame computes the same values from a timestamp so a caller
 * can scrub. init must run before draw, which needs the Path and Paint it creates.
 */
package com.ads;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

public class SwipeTextEffect extends BaseEffect {
    /**
     * Length of the border trace in milliseconds; it stays fixed whatever the line count.
     */
    public int duration = 1000;
    public Path path;
    /**
     * Stroke paint for the border only; the text is drawn with super.paint.
     */
    public Paint paint;
    public ValueAnimator sweepAnimator;
    public ValueAnimator fadeAnimator;
    public float progress = 0.0f;  // Border sweep progress
    /**
     * Line i is passed the offset i × baseWidth, and together with ratio this value sets
     * animationTime in draw.
     */
    public float baseWidth = 1000.0f;
    public float ratio = 3.0f;
    /**
     * Border opacity from 0 to 1; only end assigns it here.
     */
    public float alpha = 1.0f;

    public SwipeTextEffect(int id) {
        super(id);
    }

    @Override
    public void reset() {
        this.animatedFraction = 0.0f;
        this.progress = 0.0f;
        this.textView.invalidate();
    }

    @Override
    public void setFrame(int progress) {
        if (progress == 0) {
            this.animatedFraction = 0.0f;
            this.progress = 0.0f;
        } else if (progress == this.delayTime + this.animationTime) {
            this.animatedFraction = 1.0f;
            this.progress = 1.0f;
        } else {
            int relativeTime = progress - this.delayTime;
            // The sweep uses the fixed duration and the same quartic ease-out as the interpolator:
            // at delayTime + 500, t = 0.5 gives 1 − 0.5⁴ = 0.9375.
            if (relativeTime >= 0 && relativeTime <= this.duration) {
                float t = (float) relativeTime / (float) this.duration;
                this.progress = (float) (1 - Math.pow(1 - t, 4));  // Easing out
            }
            // Before delayTime, or beyond a range's end, the last value is kept rather than reset.
            if (relativeTime >= 0 && relativeTime <= this.animationTime) {
                this.animatedFraction = (float) relativeTime / (float) this.animationTime;
            }
        }
        this.textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = this.textView.getLayout();
        // Recomputed on every frame from the line count: one line gives (3 + 1 − 1) × 1000 / 3 =
        // 1000 ms, and two lines give about 1333 ms. start and setFrame read whatever the latest
        // draw stored.
        this.animationTime = (int) ((this.ratio + layout.getLineCount() - 1.0f) * this.baseWidth / this.ratio);

        path.reset();
        RectF rect = new RectF(-27, -13, this.textView.getWidth() + 27, this.textView.getHeight() + 13);
        path.addRect(rect, Path.Direction.CCW);

        float length = new PathMeasure(path, false).getLength();

        // Dash and gap both span the whole perimeter, and the phase hides the untraced part. With
        // length 1000 and progress 0.25 the phase is 750, which leaves 250 units drawn; progress 0
        // draws none of the border and 1 draws all of it.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{length, length}, length - (progress * length));
        paint.setPathEffect(dashPathEffect);
        paint.setStrokeWidth(this.textSize / 15.0f);
        paint.setColor(this.color);
        canvas.save();
        paint.setAlpha((int) (alpha * 255));
        canvas.drawPath(path, paint);
        canvas.restore();

        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            // Save and restore stop each line's clip from narrowing the clip for the next line.
            canvas.save();
            float max = this.baseWidth;
            float f = (float) this.textView.getWidth() / max;
            // The right edge comes from the line's offset, ratio, the elapsed reveal time and the
            // ratio of view width to baseWidth.
            float right = AdManager.computeRevealEdge(((float) lineIndex) * max, this.ratio, this.animatedFraction * ((float) this.animationTime), f);
            RectF rectF = new RectF(0.0f, 0.0f, right, (float) this.textView.getHeight());
            Path path = new Path();
            path.addRect(rectF, Path.Direction.CCW);
            canvas.clipPath(path);
            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            float left = layout.getLineLeft(lineIndex);
            float baseline = layout.getLineBaseline(lineIndex);
            String lineText = this.text.subSequence(lineStart, lineEnd).toString();
            canvas.drawText(lineText, 0, lineText.length(), left, baseline, super.paint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        sweepAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        sweepAnimator.addUpdateListener(new SweepUpdateListener());
        sweepAnimator.setInterpolator(new EaseOutInterpolator());
        sweepAnimator.setStartDelay(this.delayTime);
        sweepAnimator.setDuration(this.duration);
        sweepAnimator.start();

        fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.addUpdateListener(new FadeUpdateListener());
        fadeAnimator.setStartDelay(this.delayTime);
        // Uses the animationTime stored by the most recent draw.
        fadeAnimator.setDuration(this.animationTime);
        fadeAnimator.start();
    }

    @Override
    public void init() {
        this.path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        this.text = "SWIPE UP";
        this.textView.setText("SWIPE UP");
        refreshText();
        setTextSize(20.0f);
        setTextColor(-1);
        setFont("Palanquin-Regular.ttf");
    }

    @Override
    public BaseEffect copy() {
        return new SwipeTextEffect(this.delayTime);
    }

    @Override
    public void end() {
        if (sweepAnimator != null) {
            sweepAnimator.end();
        }
        if (fadeAnimator != null) {
            fadeAnimator.end();
        }
        // These are also set directly, so the final look holds even if the animators never ran.
        this.progress = 1.0f;
        this.animatedFraction = 1.0f;
        this.alpha = 1.0f;
        super.paint.setAlpha(255);
        this.textView.invalidate();
    }

    public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        FadeUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            SwipeTextEffect.this.animatedFraction = (float) valueAnimator.getAnimatedValue();
            SwipeTextEffect.this.textView.invalidate();
        }
    }

    public class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        SweepUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            SwipeTextEffect.this.progress = (float) valueAnimator.getAnimatedValue();
            SwipeTextEffect.this.textView.invalidate();
        }
    }

    public class EaseOutInterpolator implements TimeInterpolator {
        EaseOutInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Quartic ease-out that starts fast and finishes slowly; an input of 0.5 maps to
            // 0.9375.
            return (float) (1 - Math.pow(1 - input, 4));
        }
    }
}
