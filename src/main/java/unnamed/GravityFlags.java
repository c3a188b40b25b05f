/*
 * Bitwise helpers for int gravity values: combine ORs flags together, so normalize returns its
 * input unchanged, and the getters mask bits out, e.g. getHorizontal(0x35) is 0x35 & 7 = 5.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class GravityFlags {
    public static int normalize(int gravity) {
        return GravityFlags.combine(gravity, 0, 0);
    }

    @SuppressLint(value={"WrongConstant"})
    public static int combine(int gravity, int horizontal, int vertical) {
        return gravity | horizontal | vertical;
    }

    @SuppressLint(value={"WrongConstant"})
    public static int getHorizontal(int gravity) {
        return gravity & 7;
    }

    @SuppressLint(value={"WrongConstant"})
    public static int hasVerticalBit(int gravity) {
        // The masked bit itself is returned, 0 or 0x20, not a boolean.
        return gravity & 0x20;
    }
}
