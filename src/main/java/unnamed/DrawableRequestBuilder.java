/*
 * Creates a drawable request builder whose defaults come from a fresh CrossFadeFactory.Builder.
 * create calls withDefaults, withOptions builds the factory, and withTransition passes it to the
 * inherited method d, whose result is returned.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableRequestBuilder extends com.bumptech.glide.i<DrawableRequestBuilder, Drawable> {

  @NonNull
  public static DrawableRequestBuilder create() {
    return new DrawableRequestBuilder().withDefaults();
  }

  @NonNull
  public DrawableRequestBuilder withDefaults() {
    return withOptions(new CrossFadeFactory.Builder());
  }

  @NonNull
  public DrawableRequestBuilder withOptions(
      @NonNull CrossFadeFactory.Builder builder) {
    return withTransition(builder.build());
  }

  @NonNull
  public DrawableRequestBuilder withTransition(
      @NonNull CrossFadeFactory factory) {
    return d(factory);
  }
}
