/*
 * Builds the Android Path for an animated star or polygon shape. The constructor turns each shape
 * property into a keyframe animation, registers it with the layer and listens to it. Any value
 * change calls invalidate, which clears dirty and asks the drawable to redraw. getPath rebuilds
 * lazily: it resets the path, traces vertices around the origin with buildStar or buildPolygon,
 * shifts them to the animated position and applies the merge-paths gathered in setContents through
 * trimmer.
 */
package unnamed;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class PolystarContent implements Content2, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  /**
   * Control-point length as a fraction of radius times roundness; radius 100 at 50% roundness
   * gives handles 100 × 0.5 × 0.25 = 12.5 long.
   */
  private static final float POLYGON_CONTROL_POINT_PERCENTAGE = 0.25f;
  /**
   * The same fraction for star vertices; 100% roundness on radius 100 gives handles about 47.8
   * long.
   */
  private static final float STAR_CONTROL_POINT_PERCENTAGE = 0.47829f;

  public final Path path = new Path();

  public final String name;
  public final boolean hidden;
  public final LottieDrawable drawable;
  public final PolystarShape.PolystarType type;
  public final boolean reversed;
  public final BaseKeyframeAnimation<?, Float> outerRadius;
  @Nullable
  public final BaseKeyframeAnimation<?, Float> innerRadius;
  public final BaseKeyframeAnimation<?, Float> outerRoundness;
  @Nullable
  public final BaseKeyframeAnimation<?, Float> innerRoundness;
  public final BaseKeyframeAnimation<?, Float> rotation;
  public final BaseKeyframeAnimation<?, PointF> position;
  public final BaseKeyframeAnimation<?, Float> points;

  public final TrimPathsHelper trimmer = new TrimPathsHelper();

  /**
   * True means path matches the current animation values and may be returned as is; invalidate
   * sets it back to false.
   */
  public boolean dirty;

  public PolystarContent(LottieDrawable lottieDrawable, BaseLayer layer, PolystarShape polystarShape) {
    this.drawable = lottieDrawable;
    name = polystarShape.getName();
    type = polystarShape.getType();
    hidden = polystarShape.isHidden();
    reversed = polystarShape.isReversed();

    points = polystarShape.getPoints().createAnimation();
    position = polystarShape.getPosition().createAnimation();
    rotation = polystarShape.getRotation().createAnimation();
    outerRadius = polystarShape.getOuterRadius().createAnimation();
    outerRoundness = polystarShape.getOuterRoundness().createAnimation();
    // Only a STAR gets inner radius and roundness animations. For a POLYGON both stay null, which
    // addValueCallback checks before using them.
    if (type == PolystarShape.PolystarType.STAR) {
      innerRadius = polystarShape.getInnerRadius().createAnimation();
      innerRoundness = polystarShape.getInnerRoundness().createAnimation();
    } else {
      innerRadius = null;
      innerRoundness = null;
    }

    // Each animation is registered with the layer and, below, reports changes to this object, so a
    // new value for any property invalidates the cached path.
    layer.addAnimation(this.points);
    layer.addAnimation(this.position);
    layer.addAnimation(this.rotation);
    layer.addAnimation(this.outerRadius);
    layer.addAnimation(this.outerRoundness);
    if (type == PolystarShape.PolystarType.STAR) {
      layer.addAnimation(this.innerRadius);
      layer.addAnimation(this.innerRoundness);
    }

    this.points.addListener(this);
    this.position.addListener(this);
    this.rotation.addListener(this);
    this.outerRadius.addListener(this);
    this.outerRoundness.addListener(this);
    if (type == PolystarShape.PolystarType.STAR) {
      this.innerRadius.addListener(this);
      this.innerRoundness.addListener(this);
    }
  }

  @Override
  public void onValuesChanged() {
    invalidate();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only content listed before this shape is scanned, and only merge-paths in SIMULTANEOUSLY
    // mode are kept. trimmer applies them in getPath, and this object becomes their listener.
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof MergePathsContent) {
        MergePathsContent mergePaths = (MergePathsContent) content;
        if (mergePaths.getMode() == MergePaths.MergeMode.SIMULTANEOUSLY) {
          trimmer.addMergePaths(mergePaths);
          mergePaths.setListener(this);
        }
      }
    }
  }

  public final void buildPolygon() {
    // A fractional count is floored, so 5.7 draws a pentagon; polygons have no partial point.
    int numPoints = (int) Math.floor(this.points.getValue());
    // Subtracting 90 degrees puts the first vertex straight above the center in screen
    // coordinates: rotation 0 gives -90°, so x is 0 and y is -radius.
    double currentAngle = Math.toRadians((this.rotation == null ? 0.0 : this.rotation.getValue()) - 90.0);
    double anglePerPoint = (float) (2.0 * Math.PI / numPoints);

    float outerRoundedness = this.outerRoundness.getValue() / 100f;
    float radius = this.outerRadius.getValue();

    float x = (float) (radius * cos(currentAngle));
    float y = (float) (radius * sin(currentAngle));
    path.moveTo(x, y);

    // The loop makes numPoints steps from the second vertex, so the last step lands back on the
    // first. With 5 points it visits -18°, 54°, 126°, 198° and 270°.
    currentAngle += anglePerPoint;

    // This will always be an integer value.
    int numPointsCeil = (int) Math.ceil(numPoints);

    for (int i = 0; i < numPointsCeil; i++) {
      float previousX = x;
      float previousY = y;
      x = (float) (radius * cos(currentAngle));
      y = (float) (radius * sin(currentAngle));

      if (outerRoundedness != 0) {
        // Each handle lies along the tangent at its vertex, the vertex angle minus 90°. The first
        // handle is pulled back from the previous vertex and the second pushed out from the new
        // one, so every corner is rounded the same way.
        double cp1Theta = (float) (atan2(previousY, previousX) - Math.PI / 2f);
        float cp1Dx = (float) cos(cp1Theta);
        float cp1Dy = (float) sin(cp1Theta);

        double cp2Theta = (float) (atan2(y, x) - Math.PI / 2f);
        float cp2Dx = (float) cos(cp2Theta);
        float cp2Dy = (float) sin(cp2Theta);

        float cp1x = radius * outerRoundedness * POLYGON_CONTROL_POINT_PERCENTAGE * cp1Dx;
        float cp1y = radius * outerRoundedness * POLYGON_CONTROL_POINT_PERCENTAGE * cp1Dy;
        float cp2x = radius * outerRoundedness * POLYGON_CONTROL_POINT_PERCENTAGE * cp2Dx;
        float cp2y = radius * outerRoundedness * POLYGON_CONTROL_POINT_PERCENTAGE * cp2Dy;

        path.cubicTo(
            previousX - cp1x,
            previousY - cp1y,
            x + cp2x,
            y + cp2y,
            x,
            y);
      } else {
        path.lineTo(x, y);
      }

      currentAngle += anglePerPoint;
    }

    PointF position = this.position.getValue();
    path.offset(position.x, position.y);
    path.close();
  }

  @Override @SuppressWarnings("unchecked")
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Keys are compared by identity, so only the exact DrawConstants objects select a property.
    // Inner keys are ignored for polygons, and unknown keys change nothing.
    if (property == DrawConstants.sixValue) {
      this.points.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == DrawConstants.sevenValue) {
      this.rotation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property ==  DrawConstants.scratchPoint) {
      this.position.setValueCallback((LottieValueCallback <PointF>) callback);
    } else if (property == DrawConstants.eightValue && innerRadius != null) {
      this.innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == DrawConstants.nineValue) {
      this.outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == DrawConstants.tenValue && innerRoundness != null) {
      this.innerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == DrawConstants.elevenValue) {
      this.outerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    GeometryUtils.addIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    if (dirty) { return path; }
    path.reset();

    // A hidden shape caches the empty path left by reset.
    if (hidden) {
      dirty = true;
      return path;
    }
    switch (type) {
      case STAR:
        buildStar();
        break;
      case POLYGON:
        buildPolygon();
        break;
    }
    path.close();
    trimmer.apply(path);

    dirty = true;
    return path;
  }

  public final void buildStar() {
    float points = this.points.getValue();
    double currentAngle = Math.toRadians((this.rotation == null ? 0.0 : this.rotation.getValue()) - 90.0);
    // Unlike buildPolygon, the count is not floored: 5.5 points give a step of 360/5.5 ≈ 65.45°.
    // reversed negates the step, so vertices are traced the other way round.
    float anglePerPoint = (float) (2.0 * Math.PI / points);
    if (reversed) {
      anglePerPoint *= -1;
    }
    float halfAnglePerPoint = anglePerPoint / 2f;
    // This is 0.5 for 5.5 points and 0 for whole counts; a non-zero value selects the
    // partial-point branches below.
    float partialPointAmount = points - (int) points;
    // A fractional point count shifts the start angle.
    if (partialPointAmount != 0) {
      // For 5.5 points the half step is about 32.73°, so the start moves by 32.73 × 0.5 ≈ 16.36°.
      currentAngle += halfAnglePerPoint * (1f - partialPointAmount);
    }

    float outerRadius = this.outerRadius.getValue();
    float innerRadius = this.innerRadius.getValue();

    float innerRoundedness = 0f, outerRoundedness = 0f;
    if (innerRoundness != null) {
      innerRoundedness = innerRoundness.getValue() / 100f;
    }
    if (this.outerRoundness != null) {
      outerRoundedness = this.outerRoundness.getValue() / 100f;
    }

    float x, y, previousX, previousY;
    float partialPointRadius;
    if (partialPointAmount != 0) {
      // The partial point lies between the inner and outer radius.
      partialPointRadius = (outerRadius - innerRadius) * partialPointAmount + innerRadius;
      x = (float) (partialPointRadius * cos(currentAngle));
      y = (float) (partialPointRadius * sin(currentAngle));
      path.moveTo(x, y);
      currentAngle += anglePerPoint * partialPointAmount / 2f;
    } else {
      x = (float) (outerRadius * cos(currentAngle));
      y = (float) (outerRadius * sin(currentAngle));
      path.moveTo(x, y);
      // A whole count starts on an outer vertex and steps half a point to reach the first inner
      // vertex.
      currentAngle += halfAnglePerPoint;
      partialPointRadius = 0;
    }

    // Each point of the star has one vertex on the inner and one on the outer radius.
    double numVertices = Math.ceil(points) * 2;

    // The loop's first vertex is inner, and radii alternate from there. For 5 points that is 10
    // vertices, ending on the outer start vertex after a full turn.
    boolean longSegment = false;
    for (int i = 0; i < numVertices; i++) {
      float radius = longSegment ? outerRadius : innerRadius;
      float dTheta = halfAnglePerPoint;
      // On a fractional count, the step after the second-to-last vertex is shortened and the last
      // vertex takes the partial radius. The outline therefore ends on the partial point where it
      // began, since the steps add up to 5.5 × 65.45° = 360°.
      if (partialPointRadius != 0 && i == numVertices - 2) {
        dTheta = anglePerPoint * partialPointAmount / 2f;
      }
      if (partialPointRadius != 0 && i == numVertices - 1) {
        radius = partialPointRadius;
      }

      previousX = x;
      previousY = y;
      x = (float) (radius * cos(currentAngle));
      y = (float) (radius * sin(currentAngle));

      if (innerRoundedness == 0 && outerRoundedness == 0) {
        path.lineTo(x, y);
      } else {
        double cp1Theta = (float) (atan2(previousY, previousX) - Math.PI / 2f);
        float cp1Dx = (float) cos(cp1Theta);
        float cp1Dy = (float) sin(cp1Theta);

        double cp2Theta = (float) (atan2(y, x) - Math.PI / 2f);
        float cp2Dx = (float) cos(cp2Theta);
        float cp2Dy = (float) sin(cp2Theta);

        // Handle 1 belongs to the previous vertex and handle 2 to the new one, so each uses that
        // vertex's radius and roundness; longSegment true means the move goes from inner to outer.
        float cp1Radius = longSegment ? innerRadius : outerRadius;
        float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
        float cp2Radius = longSegment ? outerRadius : innerRadius;
        float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;

        float cp1x = cp1Radius * cp1Roundedness * STAR_CONTROL_POINT_PERCENTAGE * cp1Dx;
        float cp1y = cp1Radius * cp1Roundedness * STAR_CONTROL_POINT_PERCENTAGE * cp1Dy;
        float cp2x = cp2Radius * cp2Roundedness * STAR_CONTROL_POINT_PERCENTAGE * cp2Dx;
        float cp2y = cp2Radius * cp2Roundedness * STAR_CONTROL_POINT_PERCENTAGE * cp2Dy;

        // Scale the control points next to the partial point.
        if (partialPointAmount != 0) {
          // Vertex 0 leaves the partial point and the last vertex is the partial point, so only
          // those handles shrink, by 0.5 for 5.5 points.
          if (i == 0) {
            cp1x *= partialPointAmount;
            cp1y *= partialPointAmount;
          } else if (i == numVertices - 1) {
            cp2x *= partialPointAmount;
            cp2y *= partialPointAmount;
          }
        }

        path.cubicTo(
            previousX - cp1x,
            previousY - cp1y,
            x + cp2x,
            y + cp2y,
            x,
            y
        );
      }

      currentAngle += dTheta;
      longSegment = !longSegment;
    }

    PointF position = this.position.getValue();
    path.offset(position.x, position.y);
    path.close();
  }

  public final void invalidate() {
    // The next getPath call rebuilds the path from the current values.
    dirty = false;
    drawable.invalidateSelf();
  }
}
