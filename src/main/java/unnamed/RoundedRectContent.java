/*
 * Builds and caches the outline of a rounded rectangle for a Lottie shape layer from animated
 * size, position and corner radius. Each of the three animations reports changes to
 * onValueChanged, which clears pathValid and asks the drawable to redraw. getPath therefore
 * rebuilds the path only after a change and otherwise returns the cached one. setContents may pick
 * up a roundness override from a sibling RoundedCornersModifier, used when the radius is zero.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class RoundedRectContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElement, Content2 {
  public final Path path = new Path();
  public final RectF rect = new RectF();
  public final String name;
  public final boolean hidden;
  public final LottieDrawable lottieDrawable;
  public final BaseKeyframeAnimation<?, PointF> size;
  public final BaseKeyframeAnimation<?, PointF> position;
  public final BaseKeyframeAnimation<?, Float> cornerRadius;
  public boolean pathValid;
  public final TrimPathsHelper trimPathsHelper = new TrimPathsHelper();
  @Nullable
  public BaseKeyframeAnimation<Float, Float> roundnessOverride = null;

  public RoundedRectContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rectShape) {
    this.name = rectShape.getName();
    this.hidden = rectShape.isHidden();
    this.lottieDrawable = lottieDrawable;
    this.position = rectShape.getPosition().createAnimation();
    this.size = rectShape.getSize().createAnimation();
    this.cornerRadius = rectShape.getCornerRadius().createAnimation();

    // Each animation is added to the owning layer and this content listens to it, so any keyframe
    // change reaches onValueChanged.
    layer.addAnimation(this.position);
    layer.addAnimation(this.size);
    layer.addAnimation(this.cornerRadius);

    this.position.addListener(this);
    this.size.addListener(this);
    this.cornerRadius.addListener(this);
  }

  @Override
  public void onValueChanged() {
    this.invalidate();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only contents before this one are checked: a simultaneous merge-paths content is given to
    // trimPathsHelper and attached to this content, and a RoundedCornersModifier supplies the
    // override animation, with the last one found winning.
    for(int i = 0; i < contentsBefore.size(); ++i) {
      Content content = (Content)contentsBefore.get(i);
      MergePathsContent mergePaths;
      if (content instanceof MergePathsContent
          && (mergePaths = (MergePathsContent)content).getMode() == ((MergePaths.MergeMode) null).SIMULTANEOUSLY) {
        this.trimPathsHelper.apply(mergePaths);
        mergePaths.attach(this);
      } else if (content instanceof RoundedCornersModifier) {
        this.roundnessOverride = ((RoundedCornersModifier)content).getProgressAnimation();
      }
    }

  }

  public final void invalidate() {
    this.pathValid = false;
    this.lottieDrawable.invalidateSelf();
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Properties are matched by identity against the DrawConstants fields, which routes the
    // callback to the size, position or corner-radius animation; any other property is ignored.
    if (property == DrawConstants.controlPointB) {
      this.size.setValueCallback((LottieValueCallback<PointF>)callback);
    } else if (property == DrawConstants.scratchPoint) {
      this.position.setValueCallback((LottieValueCallback<PointF>)callback);
    } else if (property == DrawConstants.zeroValue) {
      this.cornerRadius.setValueCallback((LottieValueCallback<Float>)callback);
    }

  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    GeometryUtils.addIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public Path getPath() {
    if (this.pathValid) {
      return this.path;
    } else {
      this.path.reset();
      // A hidden shape caches an empty path.
      if (this.hidden) {
        this.pathValid = true;
        return this.path;
      } else {
        PointF size = (PointF)this.size.getValue();
        float halfWidth = size.x / 2.0F;
        float halfHeight = size.y / 2.0F;
        BaseKeyframeAnimation cornerRadiusAnimation = this.cornerRadius;
        float radius = cornerRadiusAnimation == null ? 0.0F : ((FloatKeyframeAnimation)cornerRadiusAnimation).getCurrentValue();
        if (radius == 0.0F && this.roundnessOverride != null) {
          radius = Math.min((Float)this.roundnessOverride.getValue(), Math.min(halfWidth, halfHeight));
        }

        // The radius is clamped to half the shorter side so that opposite corner arcs never
        // overlap. For a 100 by 40 size the half sizes are 50 and 20, so a radius of 30 becomes 20
        // and the short sides become full semicircles.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
          radius = maxRadius;
        }

        PointF point = (PointF)this.position.getValue();
        // Drawing starts on the right edge below the top-right corner and, with y pointing down,
        // goes down, along the bottom, up the left side and along the top. At each corner it adds
        // a quarter arc, reusing rect as the arc box. With radius zero the arcs are skipped and
        // the corners stay sharp.
        this.path.moveTo(point.x + halfWidth, point.y - halfHeight + radius);
        this.path.lineTo(point.x + halfWidth, point.y + halfHeight - radius);
        if (radius > 0.0F) {
          this.rect.set(point.x + halfWidth - 2.0F * radius, point.y + halfHeight - 2.0F * radius, point.x + halfWidth, point.y + halfHeight);
          this.path.arcTo(this.rect, 0.0F, 90.0F, false);
        }

        this.path.lineTo(point.x - halfWidth + radius, point.y + halfHeight);
        if (radius > 0.0F) {
          this.rect.set(point.x - halfWidth, point.y + halfHeight - 2.0F * radius, point.x - halfWidth + 2.0F * radius, point.y + halfHeight);
          this.path.arcTo(this.rect, 90.0F, 90.0F, false);
        }

        this.path.lineTo(point.x - halfWidth, point.y - halfHeight + radius);
        if (radius > 0.0F) {
          this.rect.set(point.x - halfWidth, point.y - halfHeight, point.x - halfWidth + 2.0F * radius, point.y - halfHeight + 2.0F * radius);
          this.path.arcTo(this.rect, 180.0F, 90.0F, false);
        }

        this.path.lineTo(point.x + halfWidth - radius, point.y - halfHeight);
        if (radius > 0.0F) {
          this.rect.set(point.x + halfWidth - 2.0F * radius, point.y - halfHeight, point.x + halfWidth, point.y - halfHeight + 2.0F * radius);
          this.path.arcTo(this.rect, 270.0F, 90.0F, false);
        }

        this.path.close();
        // Trimming is applied before the path is marked valid, so the cached path is already
        // trimmed.
        this.trimPathsHelper.apply(this.path);
        this.pathValid = true;
        return this.path;
      }
    }
  }
}
