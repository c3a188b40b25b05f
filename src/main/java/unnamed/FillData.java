/*
 * Immutable model of a Lottie fill: name, fill rule, optional color and opacity animations and a
 * hidden flag. createContent turns it into a FillContent that draws this fill for a given layer.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class FillData implements ContentModel {
   public final String name;
   /**
    * Among these members, only toString reads enabled; none of the getters exposes it.
    */
   public final boolean enabled;
   public final Path.FillType fillType;
   /**
    * Both animations may be null, so callers must check before creating animations from them.
    */
   @Nullable
   public final AnimatableTransform colorAnimation;
   @Nullable
   public final AnimatableVariable opacityAnimation;
   public final boolean hidden;

   public FillData(
           String name,
           boolean enabled,
           Path.FillType fillType,
           @Nullable AnimatableTransform colorAnimation,
           @Nullable AnimatableVariable opacityAnimation,
           boolean hidden
   ) {
      this.name = name;
      this.enabled = enabled;
      this.fillType = fillType;
      this.colorAnimation = colorAnimation;
      this.opacityAnimation = opacityAnimation;
      this.hidden = hidden;
   }

   @Override
   public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
      // Each call builds a new FillContent, so every layer that uses this model gets its own
      // drawing state over the same shared data.
      return new FillContent(drawable, layer, this);
   }

   @Nullable
   public AnimatableTransform getColorAnimation() {
      return colorAnimation;
   }

   public Path.FillType getFillType() {
      return fillType;
   }

   public String getName() {
      return name;
   }

   @Nullable
   public AnimatableVariable getOpacityAnimation() {
      return opacityAnimation;
   }

   public boolean isHidden() {
      return hidden;
   }

   @Override
   public String toString() {
      // Shows only the enabled flag after a fixed prefix; the name and animations are left out.
      return StringDecoder.decode("", "") + enabled + "";
   }
}
