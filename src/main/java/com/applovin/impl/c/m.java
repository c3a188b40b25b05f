/*
 * Helpers for trackers: they parse tracker nodes into k values through k.parse, then group or
 * collect them into sets. They fire each tracker by expanding placeholders in its URL and passing
 * a request built from the result to sdk.al(). Collection comes first, either keyed by an event
 * attribute in collectTrackers or flat in collectTrackersInto and collectAllTrackers. The
 * resulting sets feed fireTrackersAt, which the shorter fire methods and notifyLoadFailed call. A
 * few predicates check ad content or child nodes, and one shared formatter and one shared random
 * source serve every URL built.
 */
package com.applovin.impl.c;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class m {
    private final static DateFormat timestampFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US);
    /**
     * Seeded once from the clock and shared by every cache-buster value.
     */
    private final static Random random = new Random(System.currentTimeMillis());

    /**
     * The listener, when present, hears of the failure before any tracker fires; trackers gathered
     * from the whole context are then fired with errorType. A null context yields no trackers, so
     * nothing fires.
     */
    public static void notifyLoadFailed(e context, AppLovinAdLoadListener adLoadListener, final f errorType, int errorCode, p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        // Report error to application
        if (adLoadListener != null) {
            adLoadListener.failedToReceiveAd(errorCode);
        }

        // Fire all collected trackers with the error
        fireTrackersForState(collectAllTrackers(context, sdk), errorType, sdk);
    }

    /**
     * True only when the ad and its tracker group both exist and the group's list is non-empty.
     */
    public static boolean hasEventTrackers(final a ad) {
        if (ad == null) return false;

        n itemGroup = ad.aO();
        if (itemGroup != null) {
            List<o> eventTrackers = itemGroup.a();

            return (!(eventTrackers == null || eventTrackers.isEmpty()));
        }

        return false;
    }

    /**
     * True when info.b() is non-null or info.c() is a valid string; a missing ad, creative or info
     * gives false.
     */
    public static boolean hasCompanionResource(final a ad) {
        if (ad == null) return false;

        d vastCreative = ad.aQ();
        if (vastCreative != null) {
            i info = vastCreative.b();
            if (info == null) return false;

            return (info.b() != null || StringUtils.isValidString(info.c()));
        }

        return false;
    }

    /**
     * Returns f.f only for an ad with neither event trackers nor a companion resource, and null
     * otherwise; a null ad counts as having neither.
     */
    public static f resolveFallbackState(final a ad) {
        final boolean isFallbackAd = (!hasEventTrackers(ad) && !hasCompanionResource(ad));

        return isFallbackAd ? f.f : null;
    }

    private static String currentTimestamp() {
        final DateFormat dateFormat = timestampFormat;
        // The time zone is reset on every call, so the shared formatter follows changes to the
        // default zone.
        dateFormat.setTimeZone(TimeZone.getDefault());

        return dateFormat.format(new Date());
    }

    public static boolean hasVastChild(t root) {
        if (root == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        return root.c(StringDecoder.decode("", "")) != null;
    }

    /**
     * Returns null, after logging, when baseUrl is not a valid URL or when any substitution
     * throws, and a null error is one such case.
     */
    public static Uri buildTrackingUri(String baseUrl, long playheadPositionSeconds, Uri videoResourceUri, f error, p sdk) {
        if (!URLUtil.isValidUrl(baseUrl)) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // NOTE: May be null without throwing an error
            return null;
        }

        try {
            // The code text is computed once and used for both placeholders replaced next.
            String errorCodeText = Integer.toString(error.a());

            // Insert the error code into the tracker URL if present
            String url = baseUrl
                    .replace(StringDecoder.decode("", ""), errorCodeText)
                    .replace(StringDecoder.decode("", ""), errorCodeText);

            // Insert the playhead position only when it is known
            if (playheadPositionSeconds >= 0) {
                // A position of zero gets the fixed default text from formatDuration rather than a
                // formatted time; negative positions skip substitution.
                String formattedDuration = formatDuration(playheadPositionSeconds);
                url = url.replace(StringDecoder.decode("", ""), formattedDuration);
            }

            if (videoResourceUri != null) {
                url = url.replace(StringDecoder.decode("", ""), videoResourceUri.toString());
            }

            // The cache buster and the timestamp are filled in last, so every built URI gets a
            // fresh random value and the current time.
            return Uri.parse(url
                    .replace(StringDecoder.decode("", ""), randomCacheBuster())
                    .replace(StringDecoder.decode("", ""), currentTimestamp()));
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + baseUrl, th);
            }
        }

        return null;
    }

    /**
     * Splits positive seconds into hours, minutes within the hour and seconds within the minute,
     * using MINUTES.toSeconds(1), which is 60, as the modulus. For example, 3725 gives 1, 2 and 5
     * for the format string. Zero or negative input returns the default text unchanged.
     */
    private static String formatDuration(long playheadPositionSeconds) {
        String formattedDuration = StringDecoder.decode("", "");

        if (playheadPositionSeconds > 0) {
            long hours = TimeUnit.SECONDS.toHours(playheadPositionSeconds);
            long minutes = TimeUnit.SECONDS.toMinutes(playheadPositionSeconds) % TimeUnit.MINUTES.toSeconds(1);
            long seconds = playheadPositionSeconds % TimeUnit.MINUTES.toSeconds(1);

            formattedDuration = String.format(Locale.US, StringDecoder.decode("", ""), hours, minutes, seconds);
        }

        return formattedDuration;
    }

    /**
     * nextInt returns 0 to 89999998, so the result runs from 10000000 to 99999998.
     */
    private static String randomCacheBuster() {
        // Generate random 8-digit number
        return Integer.toString(random.nextInt(89999999) + 10000000);
    }

    public static void fireTrackers(Set<k> trackers, p sdk) {
        // Passes -1 as the playhead, so no position is substituted; it also passes no video URI
        // and uses error state f.a.
        fireTrackersAt(trackers, -1, null, f.a, sdk);
    }

    public static void fireTrackersForState(Set<k> trackers, f errorType, p sdk) {
        // Same as fireTrackers but uses the caller's error state.
        fireTrackersAt(trackers, -1, null, errorType, sdk);
    }

    /**
     * A null or empty set is a no-op. Each tracker whose URL cannot be built is skipped, and the
     * rest still fire.
     */
    public static void fireTrackersAt(Set<k> trackers, long playheadPosition, Uri videoResourceUri, f errorType, p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (trackers != null && !trackers.isEmpty()) {
            for (k tracker : trackers) {
                final Uri trackingUri = buildTrackingUri(tracker.getUrl(), playheadPosition, videoResourceUri, errorType, sdk);

                if (trackingUri != null) {
                    sdk.al().a(com.applovin.impl.sdk.network.j.o().c(trackingUri.toString()).a(false).a(), false);
                }
            }
        }
    }

    /**
     * Groups the trackers found under root into allTrackers by each node's event attribute,
     * creating each set on first use. The sets are HashSets, so trackers that are equal under
     * k.equals collapse into one. A null root or a null map is logged and left alone.
     */
    public static void collectTrackers(t root, Map<String, Set<k>> allTrackers, e context, p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (root == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        if (allTrackers == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        t trackingEventsNode = root.b(StringDecoder.decode("", ""));

        if (trackingEventsNode != null) {
            List<t> trackingNodes = trackingEventsNode.a(StringDecoder.decode("", ""));

            if (trackingNodes != null) {
                for (t trackingNode : trackingNodes) {
                    // ignore nodes missing the key attribute
                    String eventType = trackingNode.b().get(StringDecoder.decode("", ""));

                    if (StringUtils.isValidString(eventType)) {
                        // Nodes that fail k.parse are dropped without adding an empty set for
                        // their event.
                        k tracker = k.parse(trackingNode, context, sdk);
                        if (tracker != null) {
                            Set<k> ofType = allTrackers.get(eventType);

                            if (ofType != null) {
                                ofType.add(tracker);
                            } else {
                                ofType = new HashSet<>();
                                ofType.add(tracker);
                                allTrackers.put(eventType, ofType);
                            }
                        }
                    } else {
                        sdk.L();
                        if (y.a()) {
                            sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + trackingNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the tracker from every parsable node to trackers in place; a null list or a null set
     * only logs.
     */
    public static void collectTrackersInto(List<t> nodes, Set<k> trackers, e context, p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (nodes == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        if (trackers == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        for (t node : nodes) {
            k lastTracker = k.parse(node, context, sdk);
            if (lastTracker != null) {
                trackers.add(lastTracker);
            }
        }
    }

    /**
     * Same shape as hasVastChild: it throws for a null node and otherwise tests for one named
     * child.
     */
    public static boolean hasVastNode(t vastNode) {
        if (vastNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        return vastNode.c(StringDecoder.decode("", "")) != null;
    }

    /**
     * Reads the named child of the last node in context.b() and returns its text, or null when the
     * list is empty or that child is missing.
     */
    public static String getLastNodeChildText(e context) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        List<t> nodes = context.b();
        int limit = context.b().size();

        if (limit > 0) {
            t childNode = nodes.get(limit - 1).c(StringDecoder.decode("", ""));
            if (childNode != null) {
                return childNode.c();
            }
        }

        return null;
    }

    /**
     * Returns defaultValue unless the tag child exists and its text is a valid string.
     */
    public static String getChildText(t parentNode, String tag, String defaultValue) {
        final t node = parentNode.b(tag);
        if (node != null) {
            final String text = node.c();
            if (StringUtils.isValidString(text)) {
                return text;
            }
        }

        return defaultValue;
    }

    /**
     * For each node, trackers come from the first container found, trying one child and then
     * another, or from the node itself when neither exists. Results merge into one HashSet, so
     * repeats across nodes collapse. A null context returns null, which fireTrackersAt treats as
     * nothing to fire.
     */
    private static Set<k> collectAllTrackers(e context, p sdk) {
        if (context == null) return null;

        List<t> nodes = context.b();
        Set<k> allTrackers = new HashSet<>(nodes.size());

        for (t vastNode : nodes) {
            // Look for the first container node, then the alternative one
            t containerNode = vastNode.c(StringDecoder.decode("", ""));
            if (containerNode == null) {
                containerNode = vastNode.c(StringDecoder.decode("", ""));
            }

            if (containerNode != null) {
                allTrackers = addTrackers(allTrackers, containerNode.a(StringDecoder.decode("", "")), context, sdk);
            } else {
                allTrackers = addTrackers(allTrackers, vastNode.a(StringDecoder.decode("", "")), context, sdk);
            }
        }

        sdk.L();
        if (y.a()) {
            sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + allTrackers.size() + StringDecoder.decode("", "") + allTrackers);
        }

        return allTrackers;
    }

    /**
     * Mutates the given set and returns that same set; a null node list leaves it as is.
     */
    private static Set<k> addTrackers(Set<k> trackers, List<t> nodes, e context, p sdk) {
        if (nodes != null) {
            for (t node : nodes) {
                k lastTracker = k.parse(node, context, sdk);
                if (lastTracker != null) {
                    trackers.add(lastTracker);
                }
            }
        }

        return trackers;
    }
}
