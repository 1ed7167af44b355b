/*
 * Maps a path keyframe and its progress to a point along that path, unless the keyframe has no
 * path or a value callback supplies a point. The PathMeasure is reset only when the keyframe
 * changes, and the returned point is one reused buffer.
 */
package com.ads;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation {
  /**
   * Overwritten on each call, so copy it to keep a value.
   */
  public final PointF pointBuffer = new PointF();
  public final float[] positionBuffer = new float[2];

  public PathMeasure pathMeasure = new PathMeasure();

  /**
   * Keyframe whose path is currently set on the PathMeasure.
   */
  public PathKeyframe lastKeyframe;

  public PathKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  @Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
    PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
    Path path = pathKeyframe.path;
    if (path == null) {
      return (PointF) keyframe.endValue;
    }
    if (valueCallback != null) {
      PointF value = (PointF) this.valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame,
          pathKeyframe.endValue, pathKeyframe.secondValue, getLinearProgress(), keyframeProgress, progress);
      if (value != null) {
        return value;
      }
    }

    if (lastKeyframe != pathKeyframe) {
      pathMeasure.setPath(path, false);
      lastKeyframe = pathKeyframe;
    }
    float pathLength = pathMeasure.getLength();
    // Distance is a share of arc length: progress 0.25 on a 200-unit path picks the point 50 units
    // along.
    float distance = keyframeProgress * pathLength;
    pathMeasure.getPosTan(distance, positionBuffer, null);
    pointBuffer.set(positionBuffer[0], positionBuffer[1]);
    return pointBuffer;
  }
}
