// Particle effect of the lyrical themes 6, 9 and 11: LyricalState.particleBitmap pictures, tinted with the given
// colours, fall over the container until stopped.
package com.app.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Holds a container and colours. Each start call adds its own full-size overlay view and its own
 * endless animator, and returns a PendingTask that removes them.
 */
public class RunnerFactory {
    public FrameLayout container;
    public int[] colors;

    /**
     * colors must be non-empty, because ParticleView picks colours with i % colors.length and a
     * zero length throws ArithmeticException.
     */
    public static RunnerFactory create(FrameLayout container, int[] colors) {
        RunnerFactory factory = new RunnerFactory();
        factory.container = container;
        factory.colors = colors;
        return factory;
    }

    public PendingTask start() {
        final ParticleView view = new ParticleView(container.getContext(), colors);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Progress runs from 0 to 1 every 5 s and repeats forever; each update stores it and
        // redraws, so every particle falls the full height once per 5 s.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.progress = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.start();
        return new PendingTask() {
            @Override
            public void stop() {
                // stopped is static, so setting it also blanks any other ParticleView still
                // attached; nothing in this class sets it back to false.
                LyricalState.stopped = true;
                animator.cancel();
                container.removeView(view);
            }
        };
    }

    public static class ParticleView extends View {
        public float progress;
        /**
         * For each of the 12 particles there is a horizontal position as a fraction of the width,
         * a phase offset in 0..1 and a tinted paint.
         */
        public final float[] xs = new float[12];
        public final float[] offsets = new float[12];
        public final Paint[] paints = new Paint[12];

        public ParticleView(Context context, int[] colors) {
            super(context);
            Random random = new Random();
            for (int i = 0; i < xs.length; i++) {
                xs[i] = random.nextFloat();
                offsets[i] = random.nextFloat();
                paints[i] = new Paint();
                // Colours cycle over the particles: with 3 colours, particle 4 gets colors[1].
                // MULTIPLY tints the bitmap's pixels by that colour.
                paints[i].setColorFilter(new PorterDuffColorFilter(colors[i % colors.length], PorterDuff.Mode.MULTIPLY));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until a particle bitmap has been set, and nothing after stop.
            if (LyricalState.particleBitmap == null || LyricalState.stopped) return;
            for (int i = 0; i < xs.length; i++) {
                // The offset staggers the particles, and the modulo wraps them back to the top:
                // with progress 0.7 and offset 0.5, y is 0.2 times the height.
                float y = ((progress + offsets[i]) % 1f) * getHeight();
                canvas.drawBitmap(LyricalState.particleBitmap, xs[i] * getWidth(), y, paints[i]);
            }
        }
    }
}
