/*
 * A switchable flag that throws IllegalStateException when checked while active. create() returns
 * the implementation below.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class GuardFlag {
    public abstract void setActive(boolean active);
    public abstract void assertInactive();

    public static @NonNull GuardFlag create() {
        return new Impl();
    }

    public static class Impl extends GuardFlag {
        /**
         * volatile, so a setActive on one thread is seen by assertInactive on another.
         */
        public volatile boolean active;

        @Override
        public void setActive(boolean state) {
            active = state;
        }

        @Override
        public void assertInactive() {
            if (active) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
        }
    }
}
