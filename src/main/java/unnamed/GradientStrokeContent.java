/*
 * Lottie stroke content that paints its stroke with a linear or radial gradient. The constructor
 * passes the stroke's cap, join and other settings to the base class. It takes three keyframe
 * animations from the GradientStroke (colors, start point, end point), calls a(this) on each and
 * passes each to layer.i. Each draw turns the current values of those animations into an integer
 * key and fetches a shader from the cache for the gradient type, building and caching it on a
 * miss. It then sets the shader on the inherited field i and lets the base class draw. A value
 * callback for LottieProperty.L can replace the gradient colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

public class GradientStrokeContent extends BaseStrokeContent {
   public final String layerName;
   public final boolean hidden;
   /**
    * Both caches are keyed by gradientCacheKey widened to long, with one cache per gradient type.
    */
   public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
   public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
   public final RectF boundsRect = new RectF();
   /**
    * LINEAR selects the linear path, and any other value uses the radial one.
    */
   public final GradientType gradientType;
   public final int cacheSteps;
   public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
   public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
   public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
   @Nullable
   public ValueCallbackKeyframeAnimation valueCallbackAnimation;

   public GradientStrokeContent(LottieDrawable drawable, BaseLayer layer, GradientStroke stroke) {
      super(drawable, layer, stroke.b().toPaintCap(), stroke.g().toPaintJoin(), stroke.i(), stroke.k(), stroke.m(), stroke.h(), stroke.c());
      this.layerName = stroke.j();
      this.gradientType = stroke.f();
      this.hidden = stroke.n();
      // The composition's d() is divided by 32 and truncated, so 320 gives 10 steps. A value under
      // 32 gives 0, which rounds every component to 0 and fixes the key at 17.
      this.cacheSteps = (int)(drawable.getComposition().d() / 32.0F);
      BaseKeyframeAnimation animation = stroke.e().a();
      this.colorAnimation = animation;
      animation.a(this);
      layer.i(this.colorAnimation);
      animation = stroke.l().a();
      this.startPointAnimation = animation;
      animation.a(this);
      layer.i(this.startPointAnimation);
      animation = stroke.d().a();
      this.endPointAnimation = animation;
      animation.a(this);
      layer.i(this.endPointAnimation);
   }

   /**
    * With no callback animation, the input is returned unchanged. Otherwise the callback's Integer
    * colors win. When the lengths match, they are copied into the passed array itself, overwriting
    * it. When they differ, they go into a new array of the callback's length.
    */
   public final int[] applyCallbackColors(int[] colors) {
      ValueCallbackKeyframeAnimation callbackAnimation = this.valueCallbackAnimation;
      int[] result = colors;
      if (callbackAnimation != null) {
         Integer[] callbackColors = (Integer[])callbackAnimation.h();
         int index = 0;
         int length = colors.length;
         int callbackLength = callbackColors.length;
         if (length == callbackLength) {
            for(; index < colors.length; ++index) {
               colors[index] = callbackColors[index];
            }

            result = colors;
         } else {
            result = new int[callbackColors.length];

            for(; index < callbackColors.length; ++index) {
               result[index] = callbackColors[index];
            }
         }
      }

      return result;
   }

   // Hash of the quantized animation progress values, used as the gradient cache key.
   public final int gradientCacheKey() {
      // Each f() value is scaled by cacheSteps and rounded. Frames whose scaled values round alike
      // share one cached shader.
      int startProgress = Math.round(this.startPointAnimation.f() * (float)this.cacheSteps);
      int endProgress = Math.round(this.endPointAnimation.f() * (float)this.cacheSteps);
      int colorProgress = Math.round(this.colorAnimation.f() * (float)this.cacheSteps);
      // Each nonzero component multiplies the running value by 31 and by itself, and a zero leaves
      // it unchanged. For example, with cacheSteps 10 and f() values 0.25, 0 and 1.0, the
      // components are 3, 0 and 10. The key is then 17*31*3 = 1581, still 1581 after the zero, and
      // 1581*31*10 = 490110.
      int hash = 17;
      if (startProgress != 0) {
         hash = 17 * 31 * startProgress;
      }

      int combined = hash;
      if (endProgress != 0) {
         combined = hash * 31 * endProgress;
      }

      hash = combined;
      if (colorProgress != 0) {
         hash = combined * 31 * colorProgress;
      }

      return hash;
   }

   /**
    * Returns the cached shader for the current key. On a miss, it builds one from the current
    * start point, end point and colors with CLAMP tiling and stores it.
    */
   public final LinearGradient getLinearGradient() {
      int key = this.gradientCacheKey();
      LinearGradient gradient = this.linearGradientCache.get((long)key);
      if (gradient != null) {
         return gradient;
      } else {
         PointF startPoint = this.startPointAnimation.h();
         PointF endPoint = this.endPointAnimation.h();
         GradientColor gradientColor = this.colorAnimation.h();
         // Only the colors go through the callback override; positions always come from the
         // animated GradientColor.
         int[] colors = this.applyCallbackColors(gradientColor.a());
         float[] positions = gradientColor.b();
         gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
         this.linearGradientCache.put((long)key, gradient);
         return gradient;
      }
   }

   public final RadialGradient getRadialGradient() {
      int key = this.gradientCacheKey();
      RadialGradient gradient = this.radialGradientCache.get((long)key);
      if (gradient != null) {
         return gradient;
      } else {
         PointF startPoint = this.startPointAnimation.h();
         PointF endPoint = this.endPointAnimation.h();
         GradientColor gradientColor = this.colorAnimation.h();
         int[] colors = this.applyCallbackColors(gradientColor.a());
         float[] positions = gradientColor.b();
         float x0 = startPoint.x;
         float y0 = startPoint.y;
         float x1 = endPoint.x;
         float y1 = endPoint.y;
         // The center is the start point and the radius is the distance to the end point. For
         // example, start (0,0) and end (3,4) give radius 5.
         gradient = new RadialGradient(x0, y0, (float)Math.hypot((double)(x1 - x0), (double)(y1 - y0)), colors, positions, Shader.TileMode.CLAMP);
         this.radialGradientCache.put((long)key, gradient);
         return gradient;
      }
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
      super.addValueCallback(property, callback);
      // Only one callback animation is kept for property L. The earlier one is handed to f.G
      // before being replaced. A null callback clears it, so the colors come from the keyframes
      // again.
      if (property == LottieProperty.L) {
         ValueCallbackKeyframeAnimation previous = this.valueCallbackAnimation;
         if (previous != null) {
            this.f.G(previous);
         }

         if (callback == null) {
            this.valueCallbackAnimation = null;
         } else {
            ValueCallbackKeyframeAnimation callbackAnimation = new ValueCallbackKeyframeAnimation<>(callback);
            this.valueCallbackAnimation = callbackAnimation;
            callbackAnimation.a(this);
            this.f.i(this.valueCallbackAnimation);
         }
      }

   }

   @Override
   public void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
      // A hidden stroke draws nothing, not even the base stroke.
      if (!this.hidden) {
         this.d(this.boundsRect, parentMatrix, false);
         Shader shader;
         if (this.gradientType == GradientType.LINEAR) {
            shader = this.getLinearGradient();
         } else {
            shader = this.getRadialGradient();
         }

         // Cached shaders are reused across frames, so the current parent matrix is set as the
         // local matrix on every draw.
         shader.setLocalMatrix(parentMatrix);
         this.i.setShader(shader);
         super.drawLayer(canvas, parentMatrix, alpha);
      }

   }

   @Override
   public String getName() {
      return this.layerName;
   }
}
