/*
 * Produces the PointF for a point keyframe at a given progress. A value callback, when set, may
 * supply the point itself. If it returns null, start and end are interpolated into the one reused
 * tempPoint, so a returned point changes on the next call.
 */
package com.ads;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimation<PointF> {
   public final PointF tempPoint = new PointF();

   public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
      super(keyframes);
   }

   @Override
   public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
      if (keyframe.startValue != null && keyframe.endValue != null) {
         PointF startPoint = keyframe.startValue;
         PointF endPoint = keyframe.endValue;
         if (this.valueCallback != null) {
            PointF value = this.valueCallback.animate(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, keyframeProgress, this.getLinearCurrentKeyframeProgress(), this.cachedProgress);
            if (value != null) {
               return value;
            }
         }

         // x goes through CommonUtils.interpolate, while y is computed inline as start + (end -
         // start) * progress, so y from 0 to 20 at progress 0.25 gives 5.
         this.tempPoint.set(CommonUtils.interpolate(endPoint.x, startPoint.x, keyframeProgress, startPoint.x), (endPoint.y - startPoint.y) * keyframeProgress + startPoint.y);
         return this.tempPoint;
      } else {
         // Keyframes lacking a start or an end value are rejected.
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }
}
