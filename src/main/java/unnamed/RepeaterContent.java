/*
 * Draws and outlines several transformed copies of the contents that precede it in a shape list.
 * absorbContents pulls every earlier content into a private ContentGroup, and getPath, draw,
 * getBounds and setContents all delegate to that group, so absorbContents must run first. The
 * copies, offset and transform animations are registered on the layer. Their changes arrive
 * through onValueChanged, which invalidates the drawable.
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

public class RepeaterContent implements DrawingContent, PathContent, ContentGroupDelegate, Animation2.AnimationListener, KeyPathElement {
  /**
   * Scratch objects reused on every draw and getPath call. getPath returns this same Path, so its
   * contents change on the next call.
   */
  public final Matrix matrix = new Matrix();
  public final Path path = new Path();

  public final LottieDrawable drawable;
  public final AnimationHost layer;
  public final String name;
  public final Animation2<Float, Float> copies;
  public final Animation2<Float, Float> offset;
  public final AnimatableTransform transform;
  public final boolean hidden;

  /**
   * Stays null until absorbContents runs.
   */
  @Nullable public ContentGroup contentGroup;

  public RepeaterContent(LottieDrawable drawable, AnimationHost layer, ShapeGroup2 repeater) {
    this.drawable = drawable;
    this.layer = layer;
    this.name = repeater.getName();
    this.hidden = repeater.isHidden();

    this.copies = repeater.getCopies().createAnimation();
    layer.addAnimation(this.copies);
    this.copies.addListener(this);

    offset = repeater.getOffset().createAnimation();
    layer.addAnimation(offset);
    offset.addListener(this);

    transform = repeater.getTransform().createAnimation();
    transform.addAnimationsToLayer(layer);
    transform.addListener(this);
  }

  @Override
  public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    contentGroup.setContents(contentsBefore, contentsAfter);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    contentGroup.getBounds(outBounds, parentMatrix, applyParents);
  }

  @Override
  public void absorbContents(ListIterator<Content> contentsIterator) {
    // Once a group exists, later calls are ignored.
    if (contentGroup != null) {
      // No need to do anything since this is the all of the contents.
      return;
    }

    // Move the iterator to before this contents.
    while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
    }

    List<Content> contentsBefore = new ArrayList<>();
    // Each earlier content is removed from the caller's list, so only this repeater's group holds
    // and draws them.
    while (contentsIterator.hasPrevious()) {
      contentsBefore.add(contentsIterator.previous());
      contentsIterator.remove();
    }

    // We iterated them in reverse order so reverse them again.
    Collections.reverse(contentsBefore);

    contentGroup = new ContentGroup(drawable, layer, StringDecoder.decode("", ""), hidden, contentsBefore, null);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {

    // Transform properties are tried first. Copies and offset are checked only when the transform
    // does not take the property.
    if (transform.applyValueCallback(property, callback)) {
      return;
    }

    if (property == LottieProperty.fourValue) {
      this.copies.setValueCallback((ValueCallback2<Float>) callback);
    } else if (property == LottieProperty.fiveValue) {
      this.offset.setValueCallback((ValueCallback2<Float>) callback);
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
    Path path = contentGroup.getPath();
    this.path.reset();
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();
    // The copy count is truncated, so 3.7 gives indices 2, 1 and 0, each shifted by offset before
    // its matrix is built. A copy count below 1 adds nothing to the path.
    for (int i = (int) copies - 1; i >= 0; i--) {
      matrix.set(transform.getMatrixForRepeater(i + offset));
      this.path.addPath(path, matrix);
    }
    return this.path;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();
    float startOpacity = transform.getStartOpacity().getValue() / 100f;
    float endOpacity = transform.getEndOpacity().getValue() / 100f;
    // Copies are drawn from last to first. Each copy's alpha factor is blended between
    // startOpacity and endOpacity by i / copies; for copy 2 of 4 that fraction is 0.5.
    for (int i = (int) copies - 1; i >= 0; i--) {
      // The parent matrix is reset for each copy before preConcat, so copy transforms do not
      // accumulate.
      matrix.set(parentMatrix);
      this.matrix.preConcat(transform.getMatrixForRepeater(i + offset));

      float lerpedParentAlpha = GeometryUtils.lerp(startOpacity, endOpacity, i / copies);
      contentGroup.draw(canvas, matrix, (int) (parentAlpha * lerpedParentAlpha));
    }
  }
}
