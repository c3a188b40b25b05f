/*
 * Maps a progress value onto a sequence of keyframes and produces an animated value of type A for
 * that progress. setProgress clamps the value to the span the keyframes cover and hands it to a
 * KeyframeProvider chosen by keyframe count. It notifies listeners when the provider reports a
 * change. getValue then turns the progress within the current keyframe into a value through
 * interpolateValue or the subclass's computeValue, reusing the last value when the provider says
 * nothing moved and no value callback is set.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

  public interface AnimationListener {
    void onValueChanged();
  }

  /**
   * Notified in insertion order by notifyListeners, which setProgress calls only when the
   * provider's updateTo returns true.
   */
  public final List<AnimationListener> listeners = new ArrayList<>(1);
  /**
   * Set by freeze; once true, getEndProgress2 returns 0, so every getValue evaluates the current
   * keyframe at its start.
   */
  public boolean isDiscrete = false;
  public final KeyframeProvider<K> keyframesWrapper;

  @FloatRange(from = 0f, to = 1f)
  public float progress = 0f;

  @Nullable public ValueCallback2<A> valueCallback;

  // Last computed value, returned while the provider reports it is still valid.
  @Nullable public A cachedSetValue = null;

  /**
   * Both use -1 as a not-yet-read marker; each is filled from the provider on first access and
   * then kept, which holds because keyframesWrapper is final.
   */
  public float startDelayProgress = -1f;
  public float endProgress = -1f;

  public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    keyframesWrapper = createKeyframeProvider(keyframes);
  }

  /**
   * Picks the provider by list size: none gives EmptyKeyframeProvider, one gives
   * SingleKeyframeProvider, two or more give KeyframeList.
   */
  public static <T> KeyframeProvider<T> createKeyframeProvider(
      final List<? extends Keyframe<T>> keyframes) {
    if (keyframes.isEmpty()) {
      return new EmptyKeyframeProvider<>();
    }
    if (keyframes.size() == 1) {
      return new SingleKeyframeProvider<>(keyframes);
    }
    return new KeyframeList<>(keyframes);
  }

  public void addListener(AnimationListener listener) {
    listeners.add(listener);
  }

  public Keyframe<K> getCurrentKeyframe() {
    Trace.begin(StringDecoder.decode("", ""));

    Keyframe<K> keyframe = keyframesWrapper.getCurrentKeyframe();

    Trace.end(StringDecoder.decode("", ""));
    return keyframe;
  }

  @FloatRange(from = 0f, to = 1f)
  public float getEndProgress() {
    if (endProgress == -1f) {
      endProgress = keyframesWrapper.getEndProgress();
    }
    return endProgress;
  }

  /**
   * Applies the current keyframe's interpolator to the local progress from getEndProgress2; a
   * missing or hold keyframe yields 0. getValue passes this eased value to computeValue.
   */
  public float getStartProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe == null || keyframe.isHold()) {
      return 0f;
    }
    return keyframe.interpolator.getInterpolation(getEndProgress2());
  }

  /** Returns 0 if the keyframe is a hold keyframe so that it only draws on frames and not between them. */
  public float getEndProgress2() {
    if (isDiscrete) {
      return 0;
    }

    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isHold()) {
      return 0f;
    }

    // Rescales global progress into the keyframe's own range, e.g. a keyframe from 0.2 to 0.6 at
    // progress 0.4 gives (0.4 - 0.2) / (0.6 - 0.2) = 0.5.
    return (this.progress - keyframe.getStartProgress()) /
            (keyframe.getEndProgress() - keyframe.getStartProgress());
  }

  public float getProgress() {
    return progress;
  }

  @FloatRange(from = 0f, to = 1f)
  public final float getStartDelayProgress() {
    if (startDelayProgress == -1f) {
      startDelayProgress = keyframesWrapper.getStartProgress();
    }
    return startDelayProgress;
  }

  public A getValue() {
    // This local progress is also the cache key, and isCachedFor is only asked, and so only
    // records the key, when no value callback is set.
    final float keyframeProgress = this.getEndProgress2();

    // Without a value callback, reuse the last value while the provider reports it is unchanged.
    if (valueCallback == null && keyframesWrapper.isCachedFor(keyframeProgress)) {
      return cachedSetValue;
    }
    final Keyframe<K> keyframe = getCurrentKeyframe();
    final Interpolator xInterpolator = keyframe.xInterpolator;
    final Interpolator yInterpolator = keyframe.yInterpolator;

    final A value;
    // A keyframe with both x and y interpolators is eased per axis and goes to interpolateValue;
    // otherwise computeValue receives the single eased progress from getStartProgress.
    if (xInterpolator != null && yInterpolator != null) {
      final float xProgress = xInterpolator.getInterpolation(keyframeProgress);
      final float yProgress = yInterpolator.getInterpolation(keyframeProgress);
      value = interpolateValue(keyframe, keyframeProgress, xProgress, yProgress);
    } else {
      value = computeValue(keyframe, this.getStartProgress());
    }
    cachedSetValue = value;
    return value;
  }

  /**
   * Throws UnsupportedOperationException by default; a subclass whose keyframes carry both x and y
   * interpolators must override it, since getValue routes them here.
   */
  public A interpolateValue(
          Keyframe<K> keyframe, float keyframeProgress, float xProgress, float yProgress) {
    throw new UnsupportedOperationException(StringDecoder.decode("", ""));
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public void freeze() {
    this.isDiscrete = true;
  }

  /**
   * Does nothing for an empty animation. Otherwise clamps to the keyframes' span, e.g. keyframes
   * covering 0.2 to 0.8 turn 0.9 into 0.8, and ignores a value equal to the current progress.
   */
  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    if (keyframesWrapper.isEmpty()) {
      return;
    }
    if (progress < this.getStartDelayProgress()) {
      progress = this.getStartDelayProgress();
    } else if (progress > this.getEndProgress()) {
      progress = this.getEndProgress();
    }

    if (progress == this.progress) {
      return;
    }
    this.progress = progress;

    if (keyframesWrapper.updateTo(progress)) notifyListeners();
  }

  /**
   * Detaches the previous callback via setAnimation(null) before attaching the new one, so the
   * replaced callback no longer refers to this animation.
   */
  public void setValueCallback(@Nullable ValueCallback2<A> valueCallback) {
    if (this.valueCallback != null) {
      this.valueCallback.setAnimation(null);
    }

    this.valueCallback = valueCallback;
    if (valueCallback != null) {
      valueCallback.setAnimation(this);
    }
  }

  public abstract A computeValue(Keyframe<K> keyframe, float keyframeProgress);


  /**
   * Used for an empty keyframe list: reports the full 0 to 1 span and never signals a change.
   * setProgress returns before reaching it, but getValue always throws here through
   * getCurrentKeyframe or isCachedFor.
   */
  public static final class EmptyKeyframeProvider<T> implements KeyframeProvider<T> {
    public EmptyKeyframeProvider() {}

    @Override
    public boolean isCachedFor(float progress) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }

    @Override
    public boolean updateTo(float progress) {
      return false;
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getStartProgress() {
      return 0f;
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getEndProgress() {
      return 1f;
    }

    @Override
    public boolean isEmpty() {
      return true;
    }
  }

  public static final class SingleKeyframeProvider<T> implements KeyframeProvider<T> {
    @NonNull
    public final Keyframe<T> keyframe;
    public float lastProgress = -1f;

    public SingleKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
      keyframe = keyframes.get(0);
    }

    /**
     * Returns true only when the same progress is asked twice in a row; any other value is
     * remembered and reported as a miss.
     */
    @Override
    public boolean isCachedFor(float progress) {
      if (lastProgress == progress) {
        return true;
      }
      lastProgress = progress;
      return false;
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      return keyframe;
    }

    /**
     * The keyframe never changes here, so listeners hear about every progress change unless the
     * keyframe is a hold.
     */
    @Override
    public boolean updateTo(float progress) {
      return !keyframe.isHold();
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getStartProgress() {
      return keyframe.getStartProgress();
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getEndProgress() {
      return keyframe.getEndProgress();
    }

    @Override
    public boolean isEmpty() {
      return false;
    }
  }

  public static final class KeyframeList<T> implements KeyframeProvider<T> {
    public final List<? extends Keyframe<T>> keyframes;
    @NonNull public Keyframe<T> currentKeyframe;
    public Keyframe<T> cachedKeyframe = null;
    public float cachedProgress = -1.0f;

    public KeyframeList(List<? extends Keyframe<T>> keyframes) {
      this.keyframes = keyframes;
      currentKeyframe = findKeyframe(0f);
    }

    @Override
    public boolean isCachedFor(float progress) {
      // A hit needs both the same keyframe instance and the same progress as the previous call;
      // otherwise both are recorded and a miss is returned.
      if (cachedKeyframe == currentKeyframe && cachedProgress == progress) {
        return true;
      }
      cachedKeyframe = currentKeyframe;
      cachedProgress = progress;
      return false;
    }

    @Override
    @NonNull
    public Keyframe<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override
    public boolean updateTo(float progress) {
      // Staying within the current keyframe notifies only for non-hold keyframes; moving to
      // another keyframe always reports a change.
      if (currentKeyframe.containsProgress(progress)) {
        return !currentKeyframe.isHold();
      }
      currentKeyframe = findKeyframe(progress);
      return true;
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getStartProgress() {
      return keyframes.get(0).getStartProgress();
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getEndProgress() {
      return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    /**
     * Returns the last keyframe once progress reaches its start. Otherwise scans from the
     * second-to-last down to index 1 for a keyframe other than the current one whose
     * containsProgress accepts the value, and falls back to the first. With starts 0, 0.3 and 0.6,
     * progress 0.7 returns the last keyframe at once.
     */
    public final Keyframe<T> findKeyframe(float progress) {
      Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
      if (progress >= lastKeyframe.getStartProgress()) {
        return lastKeyframe;
      }

      for (int i = keyframes.size() - 2; i >= 1; i--) {
        final Keyframe<T> k = keyframes.get(i);
        if (currentKeyframe != k && k.containsProgress(progress)) {
          return k;
        }
      }
      return keyframes.get(0);
    }
  }

  public interface KeyframeProvider<T> {
    boolean isCachedFor(float progress);
    Keyframe<T> getCurrentKeyframe();
    boolean updateTo(float progress);
    @FloatRange(from = 0f, to = 1f)
    float getStartProgress();
    @FloatRange(from = 0f, to = 1f)
    float getEndProgress();
    boolean isEmpty();
  }

}
