/*
 * Turns one tracker node into a value object holding a URL, event name, event id and a firing
 * offset, given either in seconds or as a percentage of the video, and then decides whether that
 * tracker is due. parse takes the URL from the node text and the other fields from the node's
 * attributes. It seeds the percentage from the event id, and an explicit offset attribute can
 * override that value. shouldFire compares the stored offsets with playback progress, and equals
 * and hashCode cover all five fields, so sets of trackers drop duplicates.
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
    private String eventName;
    private String eventId;
    private String url;
    /**
     * Minus one in either offset field means that offset is unset, and shouldFire ignores an unset
     * offset.
     */
    private long offsetSeconds = -1;
    private int offsetPercent = -1;

    /**
     * Instances come only from parse, so url is always a valid string and equals can dereference
     * it without a null check.
     */
    private k() {
    }

    /**
     * Throws for a null node or a null SDK. Returns null, after logging, when the node text is not
     * a valid URL or when any later step throws.
     */
    public static k parse(t trackerNode, e context, p sdk) {
        if (trackerNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        try {
            String url = trackerNode.c();
            if (StringUtils.isValidString(url)) {
                k tracker = new k();
                tracker.url = url;
                tracker.eventName = trackerNode.b().get(StringDecoder.decode("", ""));
                tracker.eventId = trackerNode.b().get(StringDecoder.decode("", ""));
                // The percentage is seeded from the event id; an offset attribute read below
                // replaces it.
                tracker.offsetPercent = resolvePercent(tracker.getEventId(), context);

                String offset = trackerNode.b().get(StringDecoder.decode("", ""));
                if (StringUtils.isValidString(offset)) {
                    offset = offset.trim();
                    if (offset.contains(StringDecoder.decode("", ""))) {
                        // In percentage form, the final character is dropped and the rest is
                        // parsed as an integer.
                        tracker.offsetPercent = StringUtils.parseInt(offset.substring(0, offset.length() - 1));
                    } else if (offset.contains(StringDecoder.decode("", ""))) {
                        List<String> offsetParts = CollectionUtils.explode(offset, StringDecoder.decode("", ""));
                        int size = offsetParts.size();
                        if (size > 0) {
                            long offsetSeconds = 0;
                            int lastIdx = size - 1;
                            // Walks the parts from the end, so the last part counts as seconds,
                            // the one before as minutes and the one before that as hours; earlier
                            // parts and non-numeric parts add nothing. Parts 1, 2 and 3 give 3 +
                            // 120 + 3600 = 3723 seconds.
                            for (int idx = lastIdx; idx >= 0; idx--) {
                                String part = offsetParts.get(idx);
                                if (StringUtils.isNumeric(part)) {
                                    int partInt = Integer.parseInt(part);
                                    if (idx == lastIdx) {
                                        offsetSeconds += partInt;
                                    } else if (idx == size - 2) {
                                        offsetSeconds += TimeUnit.MINUTES.toSeconds(partInt);
                                    } else if (idx == size - 3) {
                                        offsetSeconds += TimeUnit.HOURS.toSeconds(partInt);
                                    }
                                }
                            }

                            tracker.offsetSeconds = offsetSeconds;
                            // A time offset clears the percentage, so only the seconds test in
                            // shouldFire can fire this tracker.
                            tracker.offsetPercent = -1;
                        }
                    }
                }

                return tracker;
            } else {
                sdk.L();
                if (y.a()) {
                    sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }

        return null;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof k)) return false;

        k adTracker = (k) o;

        if (offsetSeconds != adTracker.offsetSeconds) return false;
        if (offsetPercent != adTracker.offsetPercent) return false;
        if (eventName != null ? !eventName.equals(adTracker.eventName) : adTracker.eventName != null)
            return false;
        if (eventId != null ? !eventId.equals(adTracker.eventId) : adTracker.eventId != null)
            return false;
        return url.equals(adTracker.url);
    }

    @Override
    public int hashCode() {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + url.hashCode();
        // Folds the 64-bit offset into an int by xoring its two halves, which keeps the hash
        // consistent with the fields compared in equals.
        result = 31 * result + (int) (offsetSeconds ^ (offsetSeconds >>> 32));
        result = 31 * result + offsetPercent;
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + eventName + '\'' +
                StringDecoder.decode("", "") + eventId + '\'' +
                StringDecoder.decode("", "") + url + '\'' +
                StringDecoder.decode("", "") + offsetSeconds +
                StringDecoder.decode("", "") + offsetPercent +
                '}';
    }

    /**
     * Maps four event ids to the fixed percentages 0, 25, 50 and 75. A fifth id takes its
     * percentage from context, or 95 when context is null. Any other id, including null, gives -1,
     * meaning no percentage.
     */
    private static int resolvePercent(String event, e context) {
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) return 0;
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) return 25;
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) return 50;
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) return 75;
        if (StringDecoder.decode("", "").equalsIgnoreCase(event)) {
            // Percentage supplied by the context, 95 when there is none
            return context != null ? context.h() : 95;
        }

        return -1;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Fires once either set offset has been reached. With offsetSeconds 10 and offsetPercent -1, a
     * playhead of 12 returns true and a playhead of 8 returns false, whatever the percent viewed.
     */
    public boolean shouldFire(long playheadPosition, int videoPercentViewed) {
        final boolean hasSecondsOffset = offsetSeconds >= 0;
        final boolean isSecondsOffsetValid = playheadPosition >= offsetSeconds;
        final boolean hasPercentOffset = offsetPercent >= 0;
        final boolean isPercentOffsetValid = videoPercentViewed >= offsetPercent;

        return (hasSecondsOffset && isSecondsOffsetValid) || (hasPercentOffset && isPercentOffsetValid);
    }
}
