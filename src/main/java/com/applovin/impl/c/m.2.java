/*
 * Collects trackers of type k from nodes of type t and fires them. The parsing entry points call
 * k.a on each tracking node and add the results either to a set the caller passes in or to a map
 * keyed by event name, and HashSet removes duplicates through k.equals. a(Set, long, Uri, f, p)
 * fills placeholders in each tracker URL with the error code, offset, media URI, a random cache
 * buster and a timestamp, then passes a request for the result to sdk.al(). The error path
 * notifies the listener, gathers trackers from the context's nodes and fires them with the error
 * code.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class m {
    /**
     * One formatter serves every timestamp, and b() resets its time zone before each use.
     */
    private static final DateFormat a = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US);
    /**
     * Seeded once with the time at class load, and used only for cache busters.
     */
    private static final Random b = new Random(System.currentTimeMillis());

    /**
     * The listener hears of the failure before any tracker fires. A null ctx yields a null tracker
     * set, so nothing fires.
     */
    public static void a(e ctx,
                         AppLovinAdLoadListener listener,
                         f error,
                         int errorCode,
                         p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (listener != null) {
            listener.failedToReceiveAd(errorCode);
        }

        a(a(ctx, sdk), error, sdk);
    }

    /**
     * True only when the ad's tracking map holds at least one entry.
     */
    public static boolean b(a ad) {
        if (ad == null) return false;

        n trackingMap = ad.aO();
        if (trackingMap == null) return false;

        List<o> entries = trackingMap.a();
        return entries != null &&
                !entries.isEmpty();
    }


    /**
     * Companion tracking counts when its b() value is present or its c() string is valid.
     */
    public static boolean c(a ad) {
        if (ad == null) return false;

        d compAd = ad.aQ();
        if (compAd == null) return false;

        i companionTracking = compAd.b();
        return companionTracking != null &&
                (companionTracking.b() != null ||
                        StringUtils.isValidString(companionTracking.c()));
    }

    /**
     * Returns f.f as the error when the ad has neither kind of tracking, and null when it has
     * either.
     */
    public static f a(a ad) {
        if (!b(ad) && !c(ad)) {
            return f.f;
        }
        return null;
    }

    /**
     * Formats the current time in the device's default time zone.
     */
    private static String b() {
        DateFormat formatter = a;
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date());
    }

    /**
     * Throws on a null node, and is otherwise true when the named child exists.
     */
    public static boolean b(t node) {
        if (node == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        return node.c(StringDecoder.decode("", "")) != null;
    }

    /**
     * String.replace swaps every occurrence of each placeholder. An invalid URL, or any throw such
     * as a null errorCode, logs and returns null.
     */
    public static Uri a(String urlTemplate, long offsetSeconds, Uri mediaUri,
                        f errorCode, p sdk) {
        if (URLUtil.isValidUrl(urlTemplate)) {
            try {
                // The numeric error code fills two different placeholders.
                String errorStr = Integer.toString(errorCode.a());
                String url = urlTemplate.replace(StringDecoder.decode("", ""), errorStr);
                url = url.replace(StringDecoder.decode("", ""), errorStr);
                // The overloads that pass -1 leave this placeholder untouched, and an offset of 0
                // goes through a(long) to its fixed string.
                if (offsetSeconds >= 0) {
                    String offsetStr = a(offsetSeconds);
                    url = url.replace(StringDecoder.decode("", ""), offsetStr);
                }

                // A null media URI leaves its placeholder in place.
                if (mediaUri != null) {
                    url = url.replace(StringDecoder.decode("", ""), mediaUri.toString());
                }

                String cacheBuster = a();
                url = url.replace(StringDecoder.decode("", ""), cacheBuster);

                String timestamp = b();
                return Uri.parse(url.replace(StringDecoder.decode("", ""), timestamp));
            } catch (Throwable th) {
                sdk.L();
                if (y.a()) {
                    sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + urlTemplate, th);
                }
                return null;
            }
        }

        sdk.L();
        if (y.a()) {
            sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        return null;
    }

    /**
     * Splits the seconds into hours, minutes and seconds, so 3723 gives 1, 2 and 3. Hours are not
     * wrapped, and zero or negative input gives a fixed string.
     */
    private static String a(long seconds) {

        String offsetStr;
        if (seconds > 0) {
            long hours = TimeUnit.SECONDS.toHours(seconds);
            // The modulus is 60, so only the minutes left over after whole hours are kept.
            long minutes = TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.MINUTES.toSeconds(1);
            long secs = seconds % TimeUnit.MINUTES.toSeconds(1);
            offsetStr = String.format(Locale.US, StringDecoder.decode("", ""), hours, minutes, secs);
        } else {
            offsetStr = StringDecoder.decode("", "");
        }

        return offsetStr;
    }

    private static String a() {
        Random rng = b;
        // nextInt returns a value from 0 to 89999998, so the result always has eight digits, from
        // 10000000 to 99999998.
        return Integer.toString(rng.nextInt(89999999) + 10000000);
    }

    /**
     * Fires with error f.a and with no offset or media URI.
     */
    public static void a(Set<k> events, p sdk) {
        a(events, -1L, null, f.a, sdk);
    }

    public static void a(Set<k> trackers, f error, p sdk) {
        a(trackers, -1L, null, error, sdk);
    }

    /**
     * Throws on a null sdk and does nothing for a null or empty set. Trackers whose URL fails to
     * build are skipped, while the others are each handed to sdk.al() as a separate request.
     */
    public static void a(Set<k> trackers, long offsetSeconds, Uri mediaUri, f errorCode, p sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (trackers != null && !trackers.isEmpty()) {
            Iterator<k> eventIter = trackers.iterator();
            while (eventIter.hasNext()) {
                k tracker = eventIter.next();
                String trackingUrl = tracker.b();
                Uri trackingUri = a(trackingUrl, offsetSeconds, mediaUri, errorCode, sdk);
                if (trackingUri != null) {
                    String trackingUriStr = trackingUri.toString();
                    sdk.al().a(com.applovin.impl.sdk.network.j.o().c(trackingUriStr).a(false).a(), false);
                }
            }
        }
    }

    /**
     * Adds into the caller's map instead of returning one. A null node or map is logged and ends
     * the call. Tracking nodes without a valid event name are logged and skipped, and the rest are
     * grouped by that name.
     */
    public static void a(t parentNode,
                         Map<String, Set<k>> trackerMap,
                         e ctx,
                         p sdk) {
        // Validate parameters
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (parentNode == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        if (trackerMap == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        t containerNode = parentNode.b(StringDecoder.decode("", ""));
        if (containerNode != null) {
            List<t> trackingNodes = containerNode.a(StringDecoder.decode("", ""));
            if (trackingNodes != null) {
                Iterator<t> nodeIterator = trackingNodes.iterator();
                while (nodeIterator.hasNext()) {
                    t trackingNode = nodeIterator.next();
                    String eventName = (String) trackingNode.b().get(StringDecoder.decode("", ""));
                    if (StringUtils.isValidString(eventName)) {
                        k parsedTracker = k.a(trackingNode, ctx, sdk);
                        if (parsedTracker != null) {
                            // The first tracker for an event name creates its set, and later
                            // trackers equal to it by k.equals are dropped.
                            Set<k> trackerList = trackerMap.get(eventName);
                            if (trackerList != null) {
                                trackerList.add(parsedTracker);
                            } else {
                                Set<k> newTrackerList = new HashSet<>();
                                newTrackerList.add(parsedTracker);
                                trackerMap.put(eventName, newTrackerList);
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
     * Appends parsed trackers to the caller's set. A null list or set is logged and ends the call,
     * and nodes that k.a rejects are skipped.
     */
    public static void a(List<t> trackingNodes,
                         Set<k> eventTrackers,
                         e ctx,
                         p sdk) {
        // Validate parameters
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (trackingNodes == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        if (eventTrackers == null) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }

        Iterator<t> nodeIterator = trackingNodes.iterator();
        while (nodeIterator.hasNext()) {
            t trackingNode = nodeIterator.next();
            k parsedTracker = k.a(trackingNode, ctx, sdk);

            if (parsedTracker != null) {
                eventTrackers.add(parsedTracker);
            }
        }
    }

    /**
     * Throws on a null node, and is otherwise true when the named child exists.
     */
    public static boolean a(t node) {
        if (node == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        t childNode = node.c(StringDecoder.decode("", ""));
        return childNode != null;
    }

    /**
     * Reads only the last node in ctx.b(). Returns null when that list is empty or the child is
     * missing, and throws on a null ctx.
     */
    public static String a(e ctx) {

        if (ctx == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        List<t> nodes = ctx.b();
        int nodeCount = ctx.b().size();
        if (nodeCount > 0) {
            t lastNode = nodes.get(nodeCount - 1);
            t childNode = lastNode.c(StringDecoder.decode("", ""));
            if (childNode != null) {
                return childNode.c();
            }
        }

        return null;
    }

    /**
     * Falls back to defaultValue when the child is missing or its text is not a valid string.
     * parentNode must not be null.
     */
    public static String a(t parentNode, String tagName, String defaultValue) {
        t childNode = parentNode.b(tagName);
        if (childNode != null) {
            String value = childNode.c();
            if (StringUtils.isValidString(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * A null ctx gives null, which the firing method treats as nothing to fire. The set is sized
     * by the node count and gathers trackers from every node.
     */
    private static Set<k> a(e ctx, p sdk) {
        if (ctx == null) {
            return null;
        }

        List<t> nodes = ctx.b();

        Set<k> trackers = new HashSet<>(nodes.size());
        Iterator<t> iter = nodes.iterator();
        while (iter.hasNext()) {
            t node = iter.next();

            // Look the trackers up in one of two child nodes, else directly under the node
            t childNode = node.c(StringDecoder.decode("", ""));
            if (childNode == null) {
                childNode = node.c(StringDecoder.decode("", ""));
            }

            if (childNode != null) {
                // The helper returns the same set it was given, so reassigning trackers keeps a
                // single accumulating set.
                trackers = a(trackers,
                        childNode.a(StringDecoder.decode("", "")),
                        ctx, sdk);

            } else {
                trackers = a(trackers,
                        node.a(StringDecoder.decode("", "")),
                        ctx, sdk);
            }
        }

        sdk.L();
        if (y.a()) {
            sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + trackers.size()
                    + StringDecoder.decode("", "") + trackers);
        }

        return trackers;
    }

    /**
     * Mutates and returns the given set, and a null node list leaves it unchanged.
     */
    private static Set<k> a(Set<k> trackerList,
                            List<t> trackerNodes,
                            e ctx,
                            p sdk) {
        if (trackerNodes != null) {
            Iterator<t> nodeIter = trackerNodes.iterator();
            while (nodeIter.hasNext()) {
                t trackerNode = nodeIter.next();
                k tracker = k.a(trackerNode, ctx, sdk);
                if (tracker != null) {
                    trackerList.add(tracker);
                }
            }
        }

        return trackerList;
    }
}
