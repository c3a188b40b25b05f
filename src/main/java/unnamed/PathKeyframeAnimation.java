/*
 * Keyframe animation over ShapeData whose getValue wraps the inherited keyframes in a new
 * ShapeAnimation on every call.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<ShapeData, Path> {

  public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public ShapeAnimation getValue() {
    return new ShapeAnimation(keyframes);
  }
}
