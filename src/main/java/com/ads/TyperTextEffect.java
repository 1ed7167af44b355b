// Story-maker text effect "TyperText": the characters appear one after another as if typed.
package com.ads;

import android.graphics.Canvas;
import android.text.Layout;

public class TyperTextEffect extends BaseEffect {
    public TyperTextEffect(int duration, int animationTime, int delayTime) {
        super(duration);
        this.animationTime = animationTime;
        this.delayTime = delayTime;
    }

    @Override
    public void init() {
        refreshText();
    }

    @Override
    public void setFrame(int time) {
        // progress rises from 0 at delayTime to 1 at delayTime + animationTime. For example, delay
        // 500, animationTime 1000 and time 1000 give 0.5. Math.max(1, …) avoids dividing by zero
        // when animationTime is 0.
        progress = Math.max(0f, Math.min(1f, (time - delayTime) / (float) Math.max(1, animationTime)));
        textView.invalidate();
    }

    @Override
    public void end() {
        // Jumps to the last frame so all the text is shown.
        setFrame(delayTime + animationTime);
    }

    @Override
    public void reset() {
        // For a non-negative delayTime, time 0 gives progress 0, so no text is drawn.
        setFrame(0);
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        // Number of chars to show: 11 chars at progress 0.5 gives round(5.5) = 6. Each line is cut
        // at that index, so earlier lines fill before later ones.
        int shown = Math.round(text.length() * progress);
        for (int line = 0; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line);
            int end = Math.min(layout.getLineEnd(line), shown);
            if (end > start) {
                canvas.drawText(text, start, end, layout.getLineLeft(line), layout.getLineBaseline(line), paint);
            }
        }
    }

    @Override
    public BaseEffect copy() {
        return new TyperTextEffect(duration, animationTime, delayTime);
    }
}
