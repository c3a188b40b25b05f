/*
 * Immutable model of a shape fill: its name, hidden flag, path fill type, optional animatable
 * color and opacity, and whether filling is enabled. Each call to toContent wraps this model in a
 * new FillContent for the given drawable and layer.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ShapeFill implements ContentModel {
  public final String name;
  public final boolean hidden;
  public final Path.FillType fillType;
  /**
   * Color and opacity may be null, so readers must check them before use.
   */
  @Nullable
  public final AnimatableColorValue color;
  @Nullable
  public final AnimatableIntegerValue opacity;
  public final boolean fillEnabled;

  public ShapeFill(String name, boolean hidden, Path.FillType fillType,
                   @Nullable AnimatableColorValue color, @Nullable AnimatableIntegerValue opacity,
                   boolean fillEnabled) {
    this.name = name;
    this.hidden = hidden;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.fillEnabled = fillEnabled;
  }

  @Override
  public Content toContent(LottieDrawable drawable, AnimationHost layer) {
    return new FillContent(drawable, layer, this);
  }

  @Nullable
  public AnimatableColorValue getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable
  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public boolean isFillEnabled() {
    return fillEnabled;
  }

  @Override
  public String toString() {
    // Only the hidden flag is appended after the decoded prefix, followed by a closing brace.
    return StringDecoder.decode("", "") + hidden + '}';
  }
}
