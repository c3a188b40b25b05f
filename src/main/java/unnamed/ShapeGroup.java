/*
 * Lottie repeater content: it absorbs the contents before it into one inner GroupContent and
 * renders that group once per copy. The copy count and offset come from keyframe animations. Each
 * copy's matrix comes from the repeater transform at the copy index plus offset. All three
 * animations notify onValueChanged, which invalidates the drawable. absorbContent must run before
 * getPath, draw, getBounds or setContents, because all of them use shapeGroup.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 用来反复绘制一组内容，每个副本使用各自的变换矩阵和透明度。
 */
public class ShapeGroup implements DrawableContent, PathShape, AbsorbingContent,
        BaseKeyframeAnimation.UpdateListener, KeyPathContent {
  /**
   * One scratch matrix is reused for every copy in both getPath and draw, so no matrix is
   * allocated per copy.
   */
  public final Matrix matrix = new Matrix();
  /**
   * getPath resets and returns this same instance, so each call overwrites the path returned by
   * the previous call.
   */
  public final Path path = new Path();

  public final LottieDrawable drawable;
  public final BaseLayer layer;
  public final String name;
  public final boolean hidden;
  public final BaseKeyframeAnimation<Float, Float> copiesAnimation;
  public final BaseKeyframeAnimation<Float, Float> offsetAnimation;

  public final TransformAnimation transform;

  /**
   * Null until absorbContent runs. After that it holds the absorbed contents and is never
   * replaced.
   */
  public GroupContent shapeGroup;

  public ShapeGroup(LottieDrawable drawable, BaseLayer layer, RepeaterShape repeater) {
    this.drawable = drawable;
    this.layer = layer;
    this.name = repeater.getName();
    this.hidden = repeater.isHidden();

    this.copiesAnimation = repeater.getCopies().createAnimation();
    // Registered with the layer and listened to, so changes in the copy count reach
    // onValueChanged. The offset and transform below are wired the same way.
    layer.addAnimation(copiesAnimation);
    copiesAnimation.addUpdateListener(this);

    this.offsetAnimation = repeater.getOffset().createAnimation();
    layer.addAnimation(offsetAnimation);
    offsetAnimation.addUpdateListener(this);

    this.transform = repeater.getTransform().createAnimation();
    transform.addAnimationsToLayer(layer);
    transform.addListener(this);
  }

  @Override public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override public void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
    shapeGroup.setContents(contentsBefore, contentsAfter);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    shapeGroup.getBounds(outBounds, parentMatrix, applyParents);
  }

  /**
   * 将当前对象之前的所有内容从迭代器中移出，并合并到一个内部内容组中。
   */
  @Override
  public void absorbContent(ListIterator<ContentNode> contentsIterator) {
    // Absorbing happens at most once; later calls return without moving the iterator.
    if (shapeGroup != null) {
      return;
    }
    // Move the iterator to the passed in repeater.
    while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
    }

    // After the scan the cursor sits just before this repeater. Walking backward collects each
    // earlier content and removes it from the caller's list, so only the repeater draws them.
    List<ContentNode> contentsBefore = new ArrayList<>();
    while (contentsIterator.hasPrevious()) {
      contentsBefore.add(contentsIterator.previous());
      contentsIterator.remove();
    }

    // Items were collected in reverse. For [A, B, C, repeater] the list holds C, B, A, and
    // reversing restores A, B, C.
    Collections.reverse(contentsBefore);
    shapeGroup = new GroupContent(drawable, layer, StringDecoder.decode("",""),hidden, contentsBefore, null);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // The transform gets the first chance at the property. Only if it declines are copies and
    // offset checked, and any other property is ignored.
    if (transform.applyValueCallback(property, callback)) {
      // Do nothing.
    } else if (property == LottieProperty.REPEATER_COPIES) {
      copiesAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.REPEATER_OFFSET) {
      offsetAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }

  @Override
  public void resolveKeyPath(ContentPath keyPath, int depth, List<ContentPath> accumulator,
      ContentPath currentPartialKeyPath) {
    AnimUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    // Transform the shape of the repeater (which all copies will go off of).
    Path repeaterShape = shapeGroup.getPath();

    path.reset();

    // The copy count is truncated to int for the loop, so a value of 2.7 produces 2 copies.
    float copies = copiesAnimation.getValue();
    float offset = offsetAnimation.getValue();

    // Copies are added from the highest index down to 0. With 3 copies and offset 0.5, the
    // matrices are taken at 2.5, 1.5 and 0.5.
    for (int i = (int) copies - 1; i >= 0; i--) {
      Matrix matrix = this.matrix;
      matrix.set(transform.getMatrixForRepeater(i + offset));

      // The copy is added through this matrix, so resetting the matrix on the next pass leaves
      // earlier copies unchanged.
      path.addPath(repeaterShape, matrix);
    }
    return path;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float copies = copiesAnimation.getValue();
    float offset = offsetAnimation.getValue();
    // The opacity values are percentages, so dividing by 100 turns 100 into 1.0.
    float startOpacity = (Float) transform.getStartOpacity().getValue() / 100f;
    float endOpacity = (Float) transform.getEndOpacity().getValue() / 100f;
    for (int i = (int) copies - 1; i >= 0; i--) {
      // The matrix is reset from parentMatrix for each copy, then preConcat applies the repeater
      // matrix on the content side.
      matrix.set(parentMatrix);
      matrix.preConcat(transform.getMatrixForRepeater(i + offset));

      // Each copy's opacity is interpolated between the start and end opacity by i / copies.
      float o = AnimUtils.lerp(startOpacity, endOpacity, i / copies);

      // With 4 copies the interpolation fractions are 0.75, 0.5, 0.25 and 0 for copies 3 down to
      // 0. The result scales parentAlpha and is truncated to int.
      shapeGroup.draw(canvas, matrix, (int) (parentAlpha * o));
    }
  }
}
