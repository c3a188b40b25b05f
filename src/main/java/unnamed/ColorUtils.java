/*
 * Converts single color channels between sRGB and linear light with the standard sRGB transfer
 * curve. interpolateColor uses those conversions to blend two ARGB colors, so the red, green and
 * blue channels mix in linear space while alpha mixes directly.
 */
package unnamed;

public class ColorUtils {
    public static float toLinear(float component) {
        float linear;
        if (component <= 0.04045F) {
            linear = component / 12.92F;
        } else {
            linear = (float) Math.pow((double) ((component + 0.055F) / 1.055F), 2.4000000953674316);
        }

        return linear;
    }

    public static float toSrgb(float linear) {
        float srgb;
        if (linear <= 0.0031308F) {
            srgb = 12.92F * linear;
        } else {
            srgb = (float) (Math.pow((double) linear, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
        }

        return srgb;
    }

    // Blends two ARGB colors, interpolating the color channels in linear space.
    public static int interpolateColor(float fraction, int startColor, int endColor) {
        // Equal colors are returned unchanged, skipping the round trip through the curves.
        if (startColor == endColor) {
            return startColor;
        } else {
            float startAlpha = (float) (startColor >> 24 & 255) / 255.0F;
            float startRed = toLinear((float) (startColor >> 16 & 255) / 255.0F);
            float startGreen = toLinear((float) (startColor >> 8 & 255) / 255.0F);
            float startBlue = toLinear((float) (startColor & 255) / 255.0F);
            float endRed = toLinear((float) (endColor >> 16 & 255) / 255.0F);
            float endGreen = toLinear((float) (endColor >> 8 & 255) / 255.0F);
            float endBlue = toLinear((float) (endColor & 255) / 255.0F);
            // Example: halfway between opaque black and white, linear 0.5 maps back to about
            // 0.735, and times 255 this rounds to 188, giving 0xFFBCBCBC rather than the plain
            // average 0x80.
            float red = toSrgb(startRed + (endRed - startRed) * fraction) * 255.0F;
            float green = toSrgb(startGreen + (endGreen - startGreen) * fraction) * 255.0F;
            float blue = toSrgb(startBlue + (endBlue - startBlue) * fraction) * 255.0F;
            // The fraction is not clamped, so values outside 0 to 1 can push a channel past 255.
            int alpha = Math.round((startAlpha + ((float) (endColor >> 24 & 255) / 255.0F - startAlpha) * fraction) * 255.0F) << 24;
            return Math.round(red) << 16 | alpha | Math.round(green) << 8 | Math.round(blue);
        }
    }
}
