/*
 * Wraps a list of shape keyframes so that animating them yields a Path for each frame through
 * Lottie's shape keyframe animation.
 */
package com.ads;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathAnimatableValue extends AnimatableShapeValue {

  public PathAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  /**
   * Every call builds a new animation object over the same keyframes.
   */
  @Override public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
    return new ShapeKeyframeAnimation(getKeyframes());
  }
}
