/*
 * Static helpers for path trimming, matrix scale checks, layer saving and small utilities.
 * trimPath measures a path and replaces it with the segment between fractional start and end
 * points, shifted by an offset and wrapping around the path's end. applyTrimPath feeds trimPath
 * from the animated values of a MergePathsContent. Scratch Path, PathMeasure and point buffers
 * live in ThreadLocals, so the helpers reuse them without allocating, and each helper resets or
 * overwrites them before use.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieUtils {
  public static final ThreadLocal<PathMeasure> pathMeasureLocal = new ThreadLocal<PathMeasure>() {
    @Override
    public PathMeasure initialValue() {
      return new PathMeasure();
    }
  };
  public static final ThreadLocal<Path> pathLocal = new ThreadLocal<Path>() {
    @Override
    public Path initialValue() {
      return new Path();
    }
  };
  public static final ThreadLocal<Path> tempPathLocal = new ThreadLocal<Path>() {
    @Override
    public Path initialValue() {
      return new Path();
    }
  };
  public static final ThreadLocal<float[]> pointsLocal = new ThreadLocal<float[]>() {
    @Override
    public float[] initialValue() {
      return new float[4];
    }
  };

  /**
   * Mapping the point (√2/2, √2/2) from the origin gives a vector of length 1, so its mapped
   * length measures the matrix's scale along that diagonal.
   */
  public static final float SQRT2_OVER_2 = (float) (Math.sqrt(2) / 2);

  /**
   * Trims path according to {@code startValue}, {@code endValue} and {@code offsetValue}.
   */
  public static void trimPath(Path path, float startValue, float endValue, float offsetValue) {
    Trace.beginSection(StringDecoder.decode("", ""));
    PathMeasure pathMeasure = pathMeasureLocal.get();
    Path trimPathPath = pathLocal.get();
    Path tempPath = tempPathLocal.get();
    pathMeasure.setPath(path, false);
    float length = pathMeasure.getLength();
    // A start of 1 with an end of 0 is treated as no trimming, and the path is left untouched.
    if (startValue == 1f && endValue == 0f) {
      Trace.endSection(StringDecoder.decode("", ""));
      return;
    }
    // Paths shorter than one unit are left as they are. So are spans covering nearly the whole
    // path, that is, when end minus start is within 0.01 of 1.
    if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
      Trace.endSection(StringDecoder.decode("", ""));
      return;
    }
    // Example: length 100, start 0.2, end 0.5 and offset 0.1 give 20..50, which is shifted to
    // 30..60.
    float start = length * startValue;
    float end = length * endValue;
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);

    float offset = length * offsetValue;
    newStart += offset;
    newEnd += offset;

    // When both ends pass the path's end after the offset, both wrap by floor modulo. For example,
    // 110..130 on length 100 becomes 10..30.
    if (newStart >= length && newEnd >= length) {
      newStart = GeometryUtils.floorModFloat(newStart, length);
      newEnd = GeometryUtils.floorModFloat(newEnd, length);
    }

    // Negative ends, which come from negative offsets, are wrapped back into [0, length).
    if (newStart < 0) {
      newStart = GeometryUtils.floorModFloat(newStart, length);
    }
    if (newEnd < 0) {
      newEnd = GeometryUtils.floorModFloat(newEnd, length);
    }

    // Equal ends mean an empty segment, so the path is cleared.
    if (newStart == newEnd) {
      path.reset();
      Trace.endSection(StringDecoder.decode("", ""));
      return;
    }
    // When wrapping leaves start past end, start is moved below zero so the segment crosses the
    // path's origin. For example, 90 and 20 on length 100 become -10..20.
    if (newStart >= newEnd) {
      newStart -= length;
    }

    trimPathPath.reset();
    // getSegment pins its bounds to [0, length], so this call covers only the in-range part. The
    // branches below add the piece that falls past either end.
    pathMeasure.getSegment(newStart, newEnd, trimPathPath, true);
    // newEnd can exceed length when only one end wrapped above. For example, 80..120 adds 0..20 to
    // the pinned 80..100.
    if (newEnd > length) {
      tempPath.reset();
      pathMeasure.getSegment(0, newEnd % length, tempPath, true);
      trimPathPath.addPath(tempPath);
    } else if (newStart < 0) {
      tempPath.reset();
      pathMeasure.getSegment(newStart + length, length, tempPath, true);
      trimPathPath.addPath(tempPath);
    }
    // The caller's path is overwritten with the trimmed result.
    path.set(trimPathPath);
    Trace.endSection(StringDecoder.decode("", ""));
  }

  public static void applyTrimPath(Path path, @Nullable MergePathsContent trimPath) {
    if (trimPath == null || trimPath.isHidden()) {
      return;
    }

    // Start and end are percentages and offset is in degrees, so each is converted to a fraction
    // of the path. For example, an offset of 90 becomes 0.25.
    trimPath(path, ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100f,
            ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100f,
            ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360f);
  }

  /**
   * Closes the closeable, ignoring any checked exception.
   * This is null safe.
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (RuntimeException rethrown) {
      // RuntimeExceptions still propagate; only checked exceptions from close are swallowed.
      throw rethrown;
    } catch (Exception ignored) {
    }
  }

  public static Path createCubicPath(PointF startPoint, PointF endPoint, @Nullable PointF controlPoint1,
                                     @Nullable PointF controlPoint2) {
    Path path = new Path();
    path.moveTo(startPoint.x, startPoint.y);

    // Control points are offsets from the start and end points. The path falls back to a straight
    // line when either control point is null or both have zero length.
    if (controlPoint1 != null && controlPoint2 != null && (controlPoint1.length() != 0 || controlPoint2.length() != 0)) {
      path.cubicTo(startPoint.x + controlPoint1.x, startPoint.y + controlPoint1.y,
              endPoint.x + controlPoint2.x, endPoint.y + controlPoint2.y,
              endPoint.x, endPoint.y);
    } else {
      path.lineTo(endPoint.x, endPoint.y);
    }
    return path;
  }

  public static float getScreenDensity() {
    return Resources.getSystem().getDisplayMetrics().density;
  }

  @SuppressWarnings("deprecation")
  public static float getAnimationScale(Context context) {
    // From API 17 the value is read from Settings.Global, and before that from Settings.System.
    // Both return 1 when the setting is absent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getFloat(context.getContentResolver(), StringDecoder.decode("", ""),
              1);
    } else {
      return Settings.System.getFloat(context.getContentResolver(), StringDecoder.decode("", ""),
              1);
    }
  }

  public static float getScale(Matrix matrix) {
    float[] pts = pointsLocal.get();
    pts[0] = 0;
    pts[1] = 0;
    pts[2] = SQRT2_OVER_2;
    pts[3] = SQRT2_OVER_2;

    matrix.mapPoints(pts);
    return (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
  }

  /**
   * Maps the origin and a second point together. Equal x or equal y values afterwards mean the
   * matrix flattens that axis.
   */
  public static boolean hasZeroScale(Matrix matrix) {
    float[] pts = pointsLocal.get();
    pts[0] = 0;
    pts[1] = 0;
    pts[2] = 37394.73f;
    pts[3] = 39575.234f;
    matrix.mapPoints(pts);
    return pts[0] == pts[2] || pts[1] == pts[3];
  }

  /**
   * Checks only these seven exception types and their subclasses; a wrapped cause is not
   * inspected.
   */
  public static boolean isNetworkException(Throwable throwable) {
    return throwable instanceof SocketException
            || throwable instanceof ClosedChannelException
            || throwable instanceof InterruptedIOException
            || throwable instanceof ProtocolException
            || throwable instanceof SSLException
            || throwable instanceof UnknownHostException
            || throwable instanceof UnknownServiceException;
  }

  /**
   * The same bitmap is returned when the size already matches. Otherwise the original is recycled,
   * so callers must stop using bm once a new bitmap comes back.
   */
  public static Bitmap resizeBitmap(Bitmap bm, int newSourceWidth, int newSourceHeight) {
    if (bm.getWidth() == newSourceWidth && bm.getHeight() == newSourceHeight) {
      return bm;
    }
    Bitmap newBitmap = Bitmap.createScaledBitmap(bm, newSourceWidth, newSourceHeight, true);
    bm.recycle();

    return newBitmap;
  }

  public static void saveLayer(Canvas canvas, RectF bounds, Paint paint) {
    saveLayerCompat(canvas, bounds, paint, Canvas.ALL_SAVE_FLAG);
  }

  /**
   * Calls the appropriate saveLayer method depending on the Android version.
   */
  @SuppressWarnings({"unused", "deprecation"})
  public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int flags) {
    Trace.beginSection(StringDecoder.decode("", ""));
    // Before API 23 the flags overload is used. From API 23 the two-argument saveLayer is called
    // and flags is not passed.
    if (Build.VERSION.SDK_INT < 23) {
      canvas.saveLayer(bounds, paint, flags);
    } else {
      canvas.saveLayer(bounds, paint);
    }
    Trace.endSection(StringDecoder.decode("", ""));
  }

  /**
   * Combines the components by multiplication and skips zero components, so a zero does not force
   * the result to 0. For example, (2, 0, 0, 0) gives (int)(31 * 17 * 2) = 1054.
   */
  public static int hashFor(float x, float y, float z, float w) {
    int result = 17;
    if (x != 0) {
      result = (int) (31 * result * x);
    }
    if (y != 0) {
      result = (int) (31 * result * y);
    }
    if (z != 0) {
      result = (int) (31 * result * z);
    }
    if (w != 0) {
      result = (int) (31 * result * w);
    }

    return result;
  }

  /**
   * Compares in three tiers: frame against otherLayerIp, then currentLayerIp against otherLayerOp,
   * and only when both pairs are equal, currentLayerOp against parentFrame. For example, frame 5
   * with otherLayerIp 3 returns true immediately.
   */
  public static boolean isAtOrAfter(int frame, int currentLayerIp, int currentLayerOp,
                                    int otherLayerIp, int otherLayerOp, int parentFrame) {
    if (frame < otherLayerIp) {
      return false;
    } else if (frame > otherLayerIp) {
      return true;
    }

    if (currentLayerIp < otherLayerOp) {
      return false;
    } else if (currentLayerIp > otherLayerOp) {
      return true;
    }

    //noinspection RedundantIfStatement
    if (currentLayerOp >= parentFrame) {
      return true;
    }
    return false;
  }
}
