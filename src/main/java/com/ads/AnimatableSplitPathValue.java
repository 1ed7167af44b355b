/*
 * createAnimation builds one float animation per axis and joins the two in a
 * SplitDimensionPathKeyframeAnimation that yields PointF values. There is no combined keyframe
 * list to return, and the value counts as static only when both axes are.
 */
package com.ads;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Holds the X and Y values of a point separately so that they can be animated independently.
 */
public class AnimatableSplitPathValue implements AnimatableValue<PointF, PointF> {
   public final AnimatableFloatValue xAnimatable;
   public final AnimatableFloatValue yAnimatable;

   public AnimatableSplitPathValue(AnimatableFloatValue xAnimatable, AnimatableFloatValue yAnimatable) {
      this.xAnimatable = xAnimatable;
      this.yAnimatable = yAnimatable;
   }

   @Override
   public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
      return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
   }

   @Override
   public List<Keyframe<PointF>> getKeyframes() {
      // Callers must go through createAnimation, because no single PointF keyframe list exists.
      throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
   }

   @Override
   public boolean isStatic() {
      return xAnimatable.isStatic() && yAnimatable.isStatic();
   }
}
