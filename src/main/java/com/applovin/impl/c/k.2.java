/*
 * Turns one tracking node into a tracker that holds a URL, two attribute values and a trigger
 * point, given either as seconds into playback or as a percent of progress. The static factory
 * a(t, e, p) takes the node's text as the URL. It derives a percent from the attribute held in b
 * through the private event lookup, and an offset attribute, when present, replaces that percent.
 * Trackers compare and hash by all five fields, so sets of them drop duplicates. a(long, int)
 * later tells callers whether a tracker's trigger point has been reached.
 */
package com.applovin.impl.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;
import com.applovin.impl.sdk.y;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class k {
    private String a;
    private String b;
    private String c;
    /**
     * Trigger offset in seconds; -1 means no time trigger.
     */
    private long d = -1L;
    /**
     * Trigger percent; -1 means no percent trigger.
     */
    private int e = -1;

    /**
     * Instances come only from the factory, which always sets c to a valid string.
     */
    private k() {
    }

    /**
     * Throws on a null node or sdk. Returns null, after logging, when the node text is not a valid
     * string or when anything in parsing throws.
     */
    public static k a(t trackingNode, e ctx, p sdk) {
        if (trackingNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        try {
            String trackingUrl = trackingNode.c();
            if (StringUtils.isValidString(trackingUrl)) {
                k tracker = new k();
                tracker.c = trackingUrl;
                tracker.a = (String) trackingNode.b().get(StringDecoder.decode("", ""));
                tracker.b = (String) trackingNode.b().get(StringDecoder.decode("", ""));
                // An attribute value that matches none of the known events gives -1 here.
                tracker.e = a(tracker.a(), ctx);

                String offset = (String) trackingNode.b().get(StringDecoder.decode("", ""));
                if (StringUtils.isValidString(offset)) {
                    offset = offset.trim();
                    if (offset.contains(StringDecoder.decode("", ""))) {
                        // The last character is dropped and the rest is parsed as the percent, so
                        // d stays -1 and only progress triggers this tracker.
                        tracker.e = StringUtils.parseInt(offset.substring(0, offset.length() - 1));
                    } else if (offset.contains(StringDecoder.decode("", ""))) {
                        // Offset given as time parts, the last part being seconds
                        List<String> units = CollectionUtils.explode(offset, StringDecoder.decode("", ""));
                        int size = units.size();
                        if (size > 0) {
                            long totalSeconds = 0;
                            // Walking from the end makes each part's distance from the end pick
                            // its unit. Parts before the third from the end are ignored, and
                            // non-numeric parts add nothing. Example: parts [1, 2, 3] give 3 + 120
                            // + 3600 = 3723 seconds.
                            for (int i = size - 1; i >= 0; i--) {
                                String unit = units.get(i);
                                if (StringUtils.isNumeric(unit)) {
                                    int value = Integer.parseInt(unit);

                                    if (i == size - 1) {
                                        totalSeconds += value; // Already seconds
                                    } else if (i == size - 2) {
                                        totalSeconds += TimeUnit.MINUTES.toSeconds(value);
                                    } else if (i == size - 3) {
                                        totalSeconds += TimeUnit.HOURS.toSeconds(value);
                                    }
                                }
                            }

                            tracker.d = totalSeconds;
                            // A time offset replaces any percent derived from the event, so only
                            // seconds can trigger this tracker.
                            tracker.e = -1;
                        }
                    }
                }
                return tracker;
            }
            // Reached only when the node has no usable URL.
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
        }
        return null;
    }

    public String b() {
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof k)) return false;
        k that = (k) o;
        // c is compared without a null check because the factory never leaves it null.
        if (d != that.d) return false;
        if (e != that.e) return false;
        if (a != null ? !a.equals(that.a) : that.a != null)
            return false;
        if (b != null ? !b.equals(that.b) : that.b != null) return false;
        return c.equals(that.c);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal trackers land in the same HashSet bucket
        // and collapse.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + c.hashCode();
        // Folds the high and low halves of the long into one int.
        result = 31 * result + (int) (d ^ (d >>> 32));
        result = 31 * result + e;
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                StringDecoder.decode("", "") + c + '\'' +
                StringDecoder.decode("", "") + d +
                StringDecoder.decode("", "") + e + '}';
    }

    /**
     * Maps one of five event names, ignoring case, to a percent threshold: 0, 25, 50 or 75. The
     * fifth name takes ctx.h(), or 95 when ctx is null. Any other name, null included, gives -1.
     */
    private static int a(String event, e ctx) {
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            return 0;
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            return 25;
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            return 50;
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            return 75;
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            return ctx != null ? ctx.h() : 95;
        }
        return -1;
    }

    public String a() {
        return b;
    }

    /**
     * True once either threshold is reached, and a negative threshold never fires. Example: with d
     * = 30 and e = -1, 29 seconds gives false and 30 seconds gives true.
     */
    public boolean a(long currentSeconds, int currentPercent) {
        long offset = this.d;
        boolean secondsDue = offset >= 0 && currentSeconds >= offset;

        int pct = this.e;
        boolean percentDue = pct >= 0 && currentPercent >= pct;

        return secondsDue || percentDue;
    }
}
