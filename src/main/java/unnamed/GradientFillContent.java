/*
 * Draws a Lottie gradient fill. It collects the path shapes that follow it in its group, merges
 * their paths under the parent matrix and paints them with a linear or radial shader. The color,
 * opacity, start point and end point animations, plus optional blur and shadow, are registered
 * with the layer, and any value change invalidates the drawable. Shaders are cached per gradient
 * type under a key built from the quantized progress of the start, end and color animations, so
 * repeated frames reuse them. addValueCallback lets callers override these values, and overriding
 * the gradient colors clears both caches.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
   public final BaseLayer layer;
   @NonNull
   public final String name;
   public final LottieDrawable lottieDrawable;
   public final boolean hidden;
   /**
    * Both caches are keyed by gradientCacheKey. They are only emptied when a gradient color
    * callback is installed, so within one composition they grow with each distinct key.
    */
   public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
   public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
   public final Path path = new Path();
   public final Paint fillPaint = new CompatPaint(1);
   public final RectF bounds = new RectF();
   /**
    * Filled by setContents and never cleared; draw and getBounds merge these paths every call.
    */
   public final List<PathShape> contents = new ArrayList<>();
   public final GradientType fillType;
   public final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorKeys;
   public final BaseKeyframeAnimation<Integer, Integer> opacity;
   public final BaseKeyframeAnimation<PointF, PointF> startPoint;
   public final BaseKeyframeAnimation<PointF, PointF> endPoint;
   /**
    * Number of steps each animation's progress is rounded to when building cache keys; fewer steps
    * means more shader reuse.
    */
   public final int cacheSize;
   @Nullable
   public ValueCallbackKeyframeAnimation gradientColorAnimation;
   @Nullable
   public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
   @Nullable
   public BaseKeyframeAnimation<Float, Float> blurAnimation;
   /**
    * Radius of the blur mask currently on fillPaint, so draw rebuilds the BlurMaskFilter only when
    * the radius changes.
    */
   public float blurRadius = 0.0F;
   @Nullable
   public ShadowAnimation shadowAnimation;

   public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFill content) {
      this.layer = layer;
      name = content.getName();
      hidden = content.isHidden();
      this.lottieDrawable = lottieDrawable;
      fillType = content.getGradientType();
      path.setFillType(content.getFillType());
      // Integer truncation: if d() were 640, cacheSize is 20. If d() is below 32, cacheSize is 0,
      // every key stays 17, and a single shader per type is reused.
      cacheSize = (int)((float)lottieDrawable.getComposition().d() / 32.0F);
      gradientColorKeys = content.getGradientColor().createAnimation();
      // Each animation gets this object as its listener and is added to the layer, so its value
      // changes reach onValueChanged.
      gradientColorKeys.addUpdateListener(this);
      layer.addAnimation(gradientColorKeys);
      opacity = content.getOpacity().createAnimation();
      opacity.addUpdateListener(this);
      layer.addAnimation(opacity);
      startPoint = content.getStartPoint().createAnimation();
      startPoint.addUpdateListener(this);
      layer.addAnimation(startPoint);
      endPoint = content.getEndPoint().createAnimation();
      endPoint.addUpdateListener(this);
      layer.addAnimation(endPoint);
      // Without a blur effect on the layer, blurAnimation stays null until a BLUR_RADIUS callback
      // creates one.
      if (layer.getBlurEffect() != null) {
         blurAnimation = layer.getBlurEffect().getRadius().createAnimation();
         blurAnimation.addUpdateListener(this);
         layer.addAnimation(blurAnimation);
      }

      if (layer.getShadowEffect() != null) {
         // Shadow callbacks in addValueCallback are ignored unless this shadow animation exists.
         shadowAnimation = new ShadowAnimation(this, layer, layer.getShadowEffect());
      }
   }

   @Override
   public void onValueChanged() {
      // Any animated value change requests a redraw of the whole drawable.
      lottieDrawable.invalidateSelf();
   }

   @Override
   public void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
      // Only contentsAfter is scanned, and entries that are not PathShape are skipped. Calling
      // this twice appends the shapes again.
      for(int i = 0; i < contentsAfter.size(); ++i) {
         ContentNode content = (ContentNode)contentsAfter.get(i);
         if (content instanceof PathShape) {
            contents.add((PathShape)content);
         }
      }
   }

   @Override
   public void getBounds(RectF outBounds, Matrix parentMatrix, boolean debug) {
      // The path is rebuilt from scratch, as in draw, so bounds follow the current shapes and
      // matrix.
      path.reset();

      for(int i = 0; i < contents.size(); ++i) {
         path.addPath(((PathShape)contents.get(i)).getPath(), parentMatrix);
      }

      path.computeBounds(outBounds, false);
      // Widens the bounds by one unit on each side: path bounds (10, 10, 50, 50) become (9, 9, 51,
      // 51).
      outBounds.set(
              outBounds.left - 1.0F,
              outBounds.top - 1.0F,
              outBounds.right + 1.0F,
              outBounds.bottom + 1.0F
      );
   }

   /**
    * With no gradient color callback, the colors are returned unchanged. When the callback's array
    * has the same length, its values overwrite the passed array in place and that array is
    * returned. Otherwise a new array is built: 3 colors and a 2-entry callback give a new int[2].
    * A null entry in the callback array throws on unboxing.
    */
   public final int[] resolveColors(int[] colors) {
      int[] callbackColors = colors;
      if (gradientColorAnimation != null) {
         Integer[] map = (Integer[])gradientColorAnimation.getValue();
         int i;
         if (colors.length == map.length) {
            for(i = 0; i < colors.length; ++i) {
               colors[i] = map[i];
            }
         } else {
            callbackColors = new int[map.length];

            for(i = 0; i < map.length; ++i) {
               callbackColors[i] = map[i];
            }
         }
      }

      return callbackColors;
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
      // Opacity overrides go to the existing opacity animation; the other properties are
      // dispatched below, and properties not matched here are ignored.
      if (property == LottieProperty.OPACITY) {
         opacity.setValueCallback((LottieValueCallback<Integer>)callback);
      } else if (property != LottieProperty.COLOR_FILTER) {
         if (property != LottieProperty.GRADIENT_COLOR) {
            // Blur reuses the existing animation if there is one. Otherwise it creates a
            // callback-only animation and registers it like the ones built in the constructor.
            if (property == LottieProperty.BLUR_RADIUS) {
               if (blurAnimation != null) {
                  blurAnimation.setValueCallback((LottieValueCallback<Float>)callback);
               } else {
                  blurAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>)callback);
                  blurAnimation.addUpdateListener(this);
                  layer.addAnimation(blurAnimation);
               }
            } else if (property != LottieProperty.SHADOW_COLOR || shadowAnimation == null) {
               if (property == LottieProperty.SHADOW_OPACITY && shadowAnimation != null) {
                  shadowAnimation.setOpacityCallback((LottieValueCallback)callback);
               } else if (property == LottieProperty.SHADOW_DIRECTION && shadowAnimation != null) {
                  shadowAnimation.setDirectionCallback((LottieValueCallback)callback);
               } else if (property == LottieProperty.SHADOW_DISTANCE && shadowAnimation != null) {
                  shadowAnimation.setDistanceCallback((LottieValueCallback)callback);
               } else if (property == LottieProperty.SHADOW_RADIUS && shadowAnimation != null) {
                  shadowAnimation.setRadiusCallback((LottieValueCallback)callback);
               }
            } else {
               shadowAnimation.setColorCallback((LottieValueCallback)callback);
            }
         } else {
            if (gradientColorAnimation != null) {
               // The old override animation is removed from the layer first, so at most one
               // gradient color override stays registered.
               layer.removeAnimation(gradientColorAnimation);
            }

            if (callback == null) {
               gradientColorAnimation = null;
            } else {
               // Cache keys depend only on progress, not on colors, so shaders built before the
               // override would keep the old colors if the caches were not cleared.
               linearGradientCache.clear();
               radialGradientCache.clear();
               gradientColorAnimation = new ValueCallbackKeyframeAnimation<>(
                       (LottieValueCallback<Integer[]>)callback
               );
               gradientColorAnimation.addUpdateListener(this);
               layer.addAnimation(gradientColorAnimation);
            }
         }
      } else {
         // Same replace-or-clear pattern as gradient colors, without touching the shader caches,
         // since a color filter is applied to the paint rather than baked into the shader.
         if (colorFilterAnimation != null) {
            layer.removeAnimation(colorFilterAnimation);
         }

         if (callback == null) {
            colorFilterAnimation = null;
         } else {
            colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(
                    (LottieValueCallback<ColorFilter>)callback
            );
            colorFilterAnimation.addUpdateListener(this);
            layer.addAnimation(colorFilterAnimation);
         }
      }
   }

   @Override
   public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
      MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      // A hidden fill draws nothing and reads no animation values.
      if (!hidden) {
         PerfTrace.beginSection(StringDecoder.decode("", ""));
         // The merged path is rebuilt every frame from the current shapes under parentMatrix.
         path.reset();

         for(int i = 0; i < contents.size(); ++i) {
            path.addPath(((PathShape)contents.get(i)).getPath(), parentMatrix);
         }

         path.computeBounds(bounds, false);
         Shader shader;
         // Any type other than LINEAR is drawn as radial.
         if (fillType == GradientType.LINEAR) {
            shader = createLinearGradient();
         } else {
            shader = createRadialGradient();
         }

         // The path is already transformed by parentMatrix, so the shader gets the same matrix to
         // keep the gradient aligned with it. Cached shaders are shared, so this overwrites their
         // local matrix on every draw.
         shader.setLocalMatrix(parentMatrix);
         fillPaint.setShader(shader);
         BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilter = colorFilterAnimation;
         if (colorFilter != null) {
            // With no color filter override, the paint's existing color filter is left as it is.
            fillPaint.setColorFilter(colorFilter.getValue());
         }

         if (blurAnimation != null) {
            float blurRadius = (Float)blurAnimation.getValue();
            // A radius of 0 removes the mask. A new BlurMaskFilter is built only when the radius
            // differs from the last draw, so a radius that stays at 4 reuses the current filter.
            if (blurRadius == 0.0F) {
               fillPaint.setMaskFilter(null);
            } else if (blurRadius != this.blurRadius) {
               BlurMaskFilter blur = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
               fillPaint.setMaskFilter(blur);
            }

            this.blurRadius = blurRadius;
         }

         if (shadowAnimation != null) {
            shadowAnimation.applyTo(fillPaint);
         }

         // Opacity is a 0–100 percentage scaled by the parent alpha: parentAlpha 255 with opacity
         // 50 gives 255 / 255 * 50 / 100 * 255 = 127.5, truncated to 127, then clamped to 0–255.
         int alpha = (int)((float)parentAlpha / 255.0F * ((Integer)opacity.getValue()).intValue() / 100.0F * 255.0F);
         fillPaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
         canvas.drawPath(path, fillPaint);
         PerfTrace.endSection(StringDecoder.decode("", ""));
      }
   }

   /**
    * Each progress is scaled by cacheSize and rounded, and zero components are skipped. With
    * cacheSize 20 and progress 0.5, 0.25 and 0, the steps are 10, 5 and 0: the hash is 527 * 10 =
    * 5270, then 5270 * 31 * 5 = 816850, and the color step is skipped. A zero start step leaves
    * the seed at 17.
    */
   public final int gradientCacheKey() {
      int startPointProgress = Math.round(startPoint.getProgress() * (float)cacheSize);
      int endPointProgress = Math.round(endPoint.getProgress() * (float)cacheSize);
      int colorProgress = Math.round(gradientColorKeys.getProgress() * (float)cacheSize);
      int hash = 17;
      if (startPointProgress != 0) {
         hash = 527 * startPointProgress;
      }

      if (endPointProgress != 0) {
         hash = hash * 31 * endPointProgress;
      }

      if (colorProgress != 0) {
         hash = hash * 31 * colorProgress;
      }

      return hash;
   }

   public final LinearGradient createLinearGradient() {
      int gradientHash = gradientCacheKey();
      // A cache hit returns the stored shader without reading the current point or color values.
      LinearGradient gradient = (LinearGradient)linearGradientCache.get((long)gradientHash);
      if (gradient != null) {
         return gradient;
      } else {
         PointF startPoint = (PointF)this.startPoint.getValue();
         PointF endPoint = (PointF)this.endPoint.getValue();
         GradientColor gradientColor = (GradientColor)gradientColorKeys.getValue();
         int[] colors = resolveColors(gradientColor.getColors());
         float[] positions = gradientColor.getPositions();
         // CLAMP extends the end colors beyond the start and end points; the new shader is stored
         // under the key computed above.
         LinearGradient newGradient = new LinearGradient(
                 startPoint.x,
                 startPoint.y,
                 endPoint.x,
                 endPoint.y,
                 colors,
                 positions,
                 Shader.TileMode.CLAMP
         );
         linearGradientCache.put((long)gradientHash, newGradient);
         return newGradient;
      }
   }

   public final RadialGradient createRadialGradient() {
      int gradientHash = gradientCacheKey();
      RadialGradient gradient = (RadialGradient)radialGradientCache.get((long)gradientHash);
      if (gradient != null) {
         return gradient;
      } else {
         PointF startPoint = (PointF)this.startPoint.getValue();
         PointF endPoint = (PointF)this.endPoint.getValue();
         GradientColor gradientColor = (GradientColor)gradientColorKeys.getValue();
         int[] colors = resolveColors(gradientColor.getColors());
         float[] positions = gradientColor.getPositions();
         float x0 = startPoint.x;
         float y0 = startPoint.y;
         float x1 = endPoint.x;
         float y1 = endPoint.y;
         // The start point is the center and the distance to the end point is the radius: start
         // (0, 0) and end (3, 4) give 5.
         float radius = (float)Math.hypot(x1 - x0, y1 - y0);
         // RadialGradient throws IllegalArgumentException for a radius of zero or less, so
         // coinciding points get a tiny positive radius instead.
         if (radius <= 0.0F) {
            radius = 0.001F;
         }

         RadialGradient newGradient = new RadialGradient(
                 x0,
                 y0,
                 radius,
                 colors,
                 positions,
                 Shader.TileMode.CLAMP
         );
         radialGradientCache.put((long)gradientHash, newGradient);
         return newGradient;
      }
   }
}
