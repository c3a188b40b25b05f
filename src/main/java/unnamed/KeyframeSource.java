package unnamed;

import java.util.List;

/**
 * Source of keyframes and of the animation built over them.
 */
public interface KeyframeSource<K, A> {

    BaseKeyframeAnimation<K, A> getValueCallback();

    boolean isStatic();

    List<Keyframe<K>> getKeyframes();
}
