/*
 * Draws a fixed caption inside a pill-shaped outline that a dash traces around the text, while
 * glyphs rise and fade in one after another. Two progress values drive draw: dashProgress, eased
 * over dashDuration, and progress, linear over duration, which draw recomputes from the glyph
 * count. start plays both through animators after delayTime; setFrame sets them directly from a
 * play time for scrubbing; end and reset jump to the final and initial states. init must run
 * before draw, since it creates the path and stroke paint.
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

public class SwipeUpTextEffect extends BaseEffect {

    public ValueAnimator fadeAnimator, dashAnimator;

    /**
     * Length of the outline trace in milliseconds, separate from the glyph phase.
     */
    public int dashDuration = 1000;
    public float lineHeight;
    /**
     * With glyphSpacing, sets the stagger: duration = (glyphs + waveFactor - 1) * glyphSpacing /
     * waveFactor, so 10 glyphs give (10 + 2 - 1) * 300 / 2 = 1650.
     */
    public float waveFactor = 2f;
    public float glyphSpacing = 300;
    /**
     * Alpha of the outline stroke, from 0 to 1.
     */
    public float alpha = 1;
    public float dashProgress = 0;
    public ArrayList<TextPiece> glyphs = new ArrayList<>();
    public Path path;
    public Paint strokePaint;
    /**
     * While true, draw leaves the glyph paint alpha unchanged.
     */
    public boolean textHidden;


    public SwipeUpTextEffect(int videoDuration) {
        super(videoDuration);
    }

    @Override
    public void setFrame(int currentPlayTime) {
        // Time zero and the exact end snap to the first and last frames. Any other time is
        // measured from delayTime, and a value outside a phase's window leaves that phase's
        // progress as it was.
        if (currentPlayTime == 0) {
            progress = 0;
            dashProgress = 0;
        } else if (currentPlayTime == delayTime + duration) {
            progress = 1;
            dashProgress = 1f;
        } else {
            int t = currentPlayTime - delayTime;
            if (t >= 0 && t <= dashDuration) {
                // Same ease-out quart as the animator: t = 500 of 1000 gives 1 - 0.5^4 = 0.9375.
                dashProgress = (float) (1 - Math.pow(1 - (float) t / dashDuration, 4));
            }
            if (t >= 0 && t <= duration) {
                // Linear, and it uses the duration set by the most recent draw; for example t =
                // 825 with duration 1650 gives 0.5.
                progress = (float) t / duration;
            }
        }
        textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = textView.getLayout();
        glyphs = TextSplitter.split(layout, paint);
        // Recomputed on every frame, so changing the text changes the glyph phase length.
        duration = (int) ((glyphs.size() + waveFactor - 1) * glyphSpacing / waveFactor);

        path.reset();
        // Pads the view bounds by 27.5 px on each side and 13.75 px above and below; a corner
        // radius of half the height makes the ends fully round.
        RectF r = new RectF(-11f * 5 / 2f, -11f * 5 / 4f, 11f * 5 / 2f + textView.getWidth(), 11f * 5 / 4f + textView.getHeight());
        path.addRoundRect(r, r.height() / 2, r.height() / 2, Path.Direction.CW);
        float len = new PathMeasure(path, false).getLength();
        // One dash and one gap, each the full outline length; the phase len * (1 - dashProgress)
        // shows nothing at 0, half the outline at 0.5 and all of it at 1.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{len, len}, len - len * dashProgress);

        strokePaint.setPathEffect(pathEffect);
        strokePaint.setStrokeWidth(textSize / 15f);
        strokePaint.setColor(color);
        strokePaint.setAlpha((int) (alpha * 255));
        canvas.drawPath(path, strokePaint);


        // A third of the per-line height; the height is first divided by the line count in
        // integers, so 125 px over 2 lines gives 62 / 3 ≈ 20.67.
        lineHeight = textView.getHeight() / layout.getLineCount() / 3f;
        for (int i = 0; i < glyphs.size(); i++) {
            float offsetY = lineHeight;
            float multiplier = progress;
            float value;

            // offsetY takes this value, clamped below at 0, only while it is at most lineHeight;
            // otherwise it keeps lineHeight. Drawing at y + lineHeight - offsetY places a glyph
            // lineHeight below its spot at offsetY 0 and on its spot at offsetY = lineHeight.
            value = AdManager.staggeredValue(glyphSpacing * i, waveFactor, multiplier * duration, lineHeight / glyphSpacing);

            // Rise of the piece, clamped to [0, lineHeight]
            if (value <= lineHeight)
                offsetY = value < 0 ? 0 : value;

            if (!textHidden) {
                // Same stagger at a rate of 255 / glyphSpacing, clamped to 0..255; this local
                // alpha hides the stroke alpha field.
                value = AdManager.staggeredValue(i * glyphSpacing, waveFactor, multiplier * duration, 255 / glyphSpacing);
                int alpha = (int) value;
                if (alpha > 255)
                    alpha = 255;
                else if (alpha < 0)
                    alpha = 0;
                paint.setAlpha(alpha);
            }
            canvas.drawText(glyphs.get(i).text, 0, glyphs.get(i).text.length(), glyphs.get(i).x, glyphs.get(i).y + lineHeight - offsetY, paint);
        }
    }

    @Override
    public void start() {
        // Both animators wait delayTime. The dash always runs dashDuration, independent of the
        // glyph phase.
        dashAnimator = ValueAnimator.ofFloat(0, 1);
        dashAnimator.addUpdateListener(new DashListener());
        // Gives the animated value the same curve that setFrame computes for dashProgress.
        dashAnimator.setInterpolator(new EaseOutQuartInterpolator());
        dashAnimator.setStartDelay(delayTime);
        dashAnimator.setDuration(dashDuration);
        dashAnimator.start();

        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator.addUpdateListener(new AlphaListener());
        fadeAnimator.setStartDelay(delayTime);
        // Takes duration as it stood after the last draw, so a draw must come before start for the
        // glyph phase to match the text.
        fadeAnimator.setDuration(duration);
        fadeAnimator.start();
    }

    @Override
    public void init() {
        // The path and stroke paint are created once here and reused by every draw.
        path = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        text = "SWIPE UP TO SUBSCRIBE";
        textView.setText(text);

        refreshText();
        setTextSize(25f);
        setTextColor(Color.WHITE);
        setFont("Palanquin-Regular.ttf");
    }

    @Override
    public void end() {
        textHidden = false;

        // ValueAnimator.end jumps to the final value and fires the update listeners, which set
        // dashProgress and progress to 1 before they are set explicitly.
        if (dashAnimator != null)
            dashAnimator.end();
        if (fadeAnimator != null)
            fadeAnimator.end();

        dashProgress = 1;
        progress = 1;
        alpha = 1;
        // Restores full glyph opacity, which draw would otherwise leave at the last staggered
        // value.
        paint.setAlpha(255);
        textView.invalidate();
    }

    @Override
    public void reset() {
        textHidden = false;
        progress = 0;
        dashProgress = 0;
        textView.invalidate();
    }

    @Override
    public BaseEffect copy() {
        // The copy gets only delayTime as its constructor argument; its path, paints and animators
        // come from its own init and start.
        return new SwipeUpTextEffect(delayTime);
    }

    public class EaseOutQuartInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Ease-out quart: fast at first and slowing near the end, so an input of 0.5 maps to
            // 0.9375.
            return (float) (1 - Math.pow(1 - input, 4));
        }
    }

    public class DashListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The value comes from ofFloat, so the boxed Float unboxes directly.
            dashProgress = (float) valueAnimator.getAnimatedValue();
            textView.invalidate();
        }
    }

    public class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            textView.invalidate();
        }
    }
}
