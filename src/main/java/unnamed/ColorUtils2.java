/*
 * Blends two ARGB colors by interpolating each channel linearly, and the int cast truncates each
 * step toward zero.
 */
package unnamed;

public class ColorUtils2 {
  public static int blendColors(float ratio, int startColor, int endColor) {
    int r1 = (startColor >> 16) & 0xFF;
    int g1 = (startColor >> 8) & 0xFF;
    int b1 = startColor & 0xFF;
    int a1 = (startColor >> 24) & 0xFF;
    int r2 = (endColor >> 16) & 0xFF;
    int g2 = (endColor >> 8) & 0xFF;
    int b2 = endColor & 0xFF;
    int a2 = (endColor >> 24) & 0xFF;
    // E.g. ratio 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0 + (int)(127.5) = 127 per color channel,
    // so 0xFF7F7F7F; ratio is not clamped.
    int r = r1 + (int) (ratio * (r2 - r1));
    int g = g1 + (int) (ratio * (g2 - g1));
    int b = b1 + (int) (ratio * (b2 - b1));
    int a = a1 + (int) (ratio * (a2 - a1));
    return a << 24 | r << 16 | g << 8 | b;
  }
}
