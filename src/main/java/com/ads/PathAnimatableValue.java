package com.ads;

import android.graphics.Path;

import java.util.List;

public class PathAnimatableValue extends BaseAnimatableValue<ShapeData, Path> {

  public PathAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
    // Each call returns a new animation built from the same keyframes list.
    return new ShapeKeyframeAnimation(keyframes);
  }
}
