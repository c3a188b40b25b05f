/*
 * Declares read access to a keyframe list and its current animation.
 */
package unnamed;

import java.util.List;

public interface KeyframesSource<K, A> {
    boolean isEmpty();

    KeyframeAnimation<K, A> getCurrentKeyframe();

    List<Keyframe<K>> getKeyframes();

}
