/*
 * Produces float values for a keyframe animation by blending each keyframe's start and end values
 * with MathUtils.lerp at the keyframe's progress. getValue and getCurrentValue both go through
 * interpolateValue, which lets a set valueCallback supply the value first.
 */
package com.ads;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float f) {
        return interpolateValue(keyframe, f);
    }

    public float getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public float interpolateValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both values are required even when a value callback would replace the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            Float value = (Float) this.valueCallback.animate(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), progress);
            // A null result from the callback falls back to the interpolated value.
            if (value != null) {
                return value.floatValue();
            }
        }
        // Cache the float values on first use
        if (keyframe.startValueFloat == -3.9876458E06F) {
            keyframe.startValueFloat = ((Float) keyframe.startValue).floatValue();
        }
        // Once unboxed, the cached floats are reused on later frames without reading the boxed
        // values again.
        float f = keyframe.startValueFloat;
        if (keyframe.endValueFloat == -3.9876458E06F) {
            keyframe.endValueFloat = ((Float) keyframe.endValue).floatValue();
        }
        return MathUtils.lerp(f, keyframe.endValueFloat, keyframeProgress);
    }
}
