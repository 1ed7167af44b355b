/*
 * After duration ms, alpha eases from 1 to 0 while a rectangle drawn with the text paint grows up
 * over the view. A quarter of animDuration later, progress runs from 0 to 1 and each line climbs
 * into place from below its own clip. start drives both values with animators and setFrame
 * computes them for a given time. init must run before draw, which reuses the path and rectangle
 * init creates.
 */
package com.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.Interpolator;

public class NewPostText extends BaseEffect {

    public float lineHeight;
    public Path clippingPath;
    public RectF clipRect;
    public class EaseOutInterpolator implements Interpolator
    {
        @Override
        public float getInterpolation(float input)
        {
            // Ease-out curve 1-(1-x)^2; e.g. 0.5 maps to 0.75.
            return (float) (1.0f - Math.pow(1.0f - input, 2.0f));
        }
    }
    public float alpha = 1;
    public int animDuration = 400;
    public float lineSpacing = 3;
    public float slideDist = 500;
    public ValueAnimator animateAlpha;
    public ValueAnimator animator;

    public class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            progress = (float) valueAnimator.getAnimatedValue();
            textView.invalidate();
        }
    }

    public class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            alpha = (float) valueAnimator.getAnimatedValue();
            textView.invalidate();
        }
    }

    @Override // com.ads.BaseEffect
    public void setFrame(int i) {
        // Frame 0 and any time past the end snap to the start and final states; times in between
        // update each value only inside its own window.
        if(i == 0) {
            progress=0;
            alpha = 1;
        }
        else if(i >= duration+(animDuration/4)+animationTime) {
            progress=1;
            alpha=0;
        }
        else {
            int fadeOutTiming = i-duration;
            if(fadeOutTiming >=0 && fadeOutTiming<=animDuration) {
                float r = fadeOutTiming/((float) animDuration);

                // Works out to (1-r)^2, the same curve the alpha animator produces; e.g. duration
                // 1000 and time 1200 give r 0.5 and alpha 0.25.
                alpha = (float) (1f-Math.pow(1f-r, 2));
                alpha = 1-alpha;
            }
            int fadeInTiming = i-duration-(animDuration/4);
            if(fadeInTiming >=0 && fadeInTiming<=animationTime) {
                // E.g. with those times and animationTime 500: 1200-1000-100 = 100 gives progress
                // 0.2. animationTime is the value draw last computed.
                progress = fadeInTiming /(float) animationTime;
            }
        }
        textView.invalidate();
    }

    @Override
    public void reset() {
        alpha=1;
        progress = 0;
        paint.setAlpha(255);
        paint.setAlpha(255);
        textView.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text == null) return;
        Layout layout = textView.getLayout();

        int lines = layout.getLineCount();
        if(lines <=0) lines = 1;
        // With slideDist 500 and lineSpacing 3, one line gives 500 ms and two give 666 ms after
        // truncation; no lines counts as one.
        animationTime = (int) (slideDist * (lines+lineSpacing-1)/lineSpacing);

        lineHeight = (float) layout.getHeight()/layout.getLineCount();
        canvas.save();
        clippingPath.reset();
        if(alpha <=1) {
            float margin = 55 / 4f;
            clipRect.left = -13;
            // margin is 13.75; at alpha 1 top and bottom both equal 2h+13.75 so nothing shows, and
            // at alpha 0 the rectangle spans -13.75 to h+13.75.
            clipRect.top = (textView.getHeight()*2 + margin)*alpha - (margin*(1-alpha));
            clipRect.right = textView.getWidth()+13;
            clipRect.bottom = textView.getHeight()*alpha + margin + textView.getHeight();
            clippingPath.addRect(clipRect, Path.Direction.CCW);
        }
        canvas.drawPath(clippingPath, paint);
        canvas.restore();

        for(int lineIndex=0;lineIndex < layout.getLineCount(); lineIndex++) {
            canvas.save();
            Path path = new Path();
            // Each line is clipped at its own bottom plus a tenth of a line, hiding whatever is
            // still below it.
            RectF rect = new RectF(0,0,textView.getWidth(),lineHeight*(lineIndex+1) + (lineHeight/10f));
            path.addRect(rect, Path.Direction.CCW);
            canvas.clipPath(path);
            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            float lineStartX = layout.getLineLeft(lineIndex);
            float lineBaseY = layout.getLineBaseline(lineIndex);
            CharSequence line = text.subSequence(lineStart, lineEnd);
            String lineStr = line.toString();

            float maxTranslation = (lineHeight*12)/10f;


            // Truncated and clamped to 0..maxTranslation; the cubic then puts the line
            // maxTranslation below its baseline at 0 and on it at the maximum, e.g. lineHeight 50
            // gives a max of 60, and translation 30 gives an offset of 7.5.
            float translationY = AdManager.computeOffset(
                    lineIndex*slideDist, lineSpacing, progress*animationTime, maxTranslation/slideDist);
            translationY = (int)translationY;
            if(translationY > maxTranslation) translationY = maxTranslation;
            if(translationY < 0) translationY = 0;
            float f = 1-translationY/maxTranslation;
            f = (float) Math.pow(f, 3);
            canvas.drawText(lineStr, lineStartX, lineBaseY+(maxTranslation*f), paint);
            canvas.restore();
        }
    }

    @Override
    public void init() {
        clipRect = new RectF();
        clippingPath = new Path();
        text = "New Post";
        textView.setText("New Post");
        refreshText();
        setTextSize(35);
        setTextColor(0xFF000000);
        // Any exception from setting the secondary color is ignored so the font is still applied.
        try {
            setSecondaryColor(0xFFFFFFFF);
        } catch (Exception e) {
        }
        setFont("RobotoCondensed-Bold.ttf");
    }

    @Override // com.ads.BaseEffect
    public void start()
    {
        // Built once and reused; delays and durations are reapplied each start and match the
        // windows setFrame uses.
        if(animateAlpha ==null) {
            animateAlpha = ValueAnimator.ofFloat(1,0);
            animateAlpha.addUpdateListener(new AlphaListener());
            animateAlpha.setInterpolator(new EaseOutInterpolator());
        }
        animateAlpha.setStartDelay(duration);
        animateAlpha.setDuration(animDuration);
        animateAlpha.start();
        if(animator ==null) {
            animator = ValueAnimator.ofFloat(0,1);
            animator.addUpdateListener(new ProgressListener());
        }
        animator.setStartDelay(duration+animDuration/4);
        animator.setDuration(animationTime);
        animator.start();
    }

    @Override
    public void end() {
        if(animateAlpha !=null) {
            animateAlpha.end();
        }
        if(animator !=null) {
            animator.end();
        }
        alpha=0;
        progress = 1;
        paint.setAlpha(255);
        paint.setAlpha(255);
        textView.invalidate();
    }

    @Override // com.ads.BaseEffect
    public BaseEffect copy() {
        return new NewPostText(duration);
    }

    public NewPostText(int duration) {
        super(duration);
    }
}
