/*
 * Walks every node from a_5.b(), reads click data, two click-through URLs, tracker and
 * error-tracker sets, an ad group, a companion ad and a non-video creative out of each, and folds
 * them into one ad built at the end. Each factory call is given the value built from earlier
 * nodes, so the result depends on node order. If com.applovin.impl.c.m.a(ad) returns null, the ad
 * goes into a new e task with the listener, queued through f_3.M(). Otherwise the returned state,
 * the listener and -6 are passed to com.applovin.impl.c.m.a.
 */
package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

import unnamed.StringDecoder;

class t extends a {
    /**
     * Listener handed either to the e task or to the failure call at the end of run.
     */
    private final AppLovinAdLoadListener b_4;
    /**
     * Response that supplies the nodes to walk and several fields copied into the built ad.
     */
    private final com.applovin.impl.c.e a_5;

    public t(com.applovin.impl.c.e response, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        this.b_4 = listener;
        this.a_5 = response;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

        // Used only as the starting capacity of the two sets; duplicate trackers collapse because
        // they are HashSets.
        int size = a_5.b().size();

        HashSet<com.applovin.impl.c.k> trackers = new HashSet<>(size);
        HashSet<com.applovin.impl.c.k> errorEventTrackers = new HashSet<>(size);
        // These start empty and are passed as the third argument to com.applovin.impl.c.m.a, which
        // receives the value kept so far for each node.
        String lastClickThroughUrlFromClickTracking = "";
        com.applovin.impl.c.j lastClickData = null;
        com.applovin.impl.c.n lastCompanionAd = null;
        com.applovin.impl.c.d lastNonVideoCreative = null;
        com.applovin.impl.c.c lastVastAdGroup = null;
        String lastClickThroughUrl = "";

        for (com.applovin.impl.sdk.utils.t node : a_5.b()) {
            String encoded;
            String key;
            // Which child is looked up under each node depends on whether
            // com.applovin.impl.c.m.a(node) is true for it.
            if (com.applovin.impl.c.m.a(node)) {
                encoded = "";
                key = "";
            } else {
                encoded = "";
                key = "";
            }
            com.applovin.impl.sdk.utils.t inLineResponseNode = node.c(StringDecoder.decode(encoded, key));
            // A node without this child adds nothing to the ad and is only logged in the else
            // branch.
            if (inLineResponseNode != null) {
                com.applovin.impl.sdk.utils.t vastClickNode = inLineResponseNode.c(StringDecoder.decode("", ""));
                if (vastClickNode != null) {
                    // The previous lastClickData goes back into the factory, so the click data of
                    // each node is built on top of the earlier result.
                    lastClickData = com.applovin.impl.c.j.a(vastClickNode, lastClickData, f_3);
                }

                lastClickThroughUrlFromClickTracking = com.applovin.impl.c.m.a(inLineResponseNode, StringDecoder.decode("", ""), lastClickThroughUrlFromClickTracking);
                lastClickThroughUrl = com.applovin.impl.c.m.a(inLineResponseNode, StringDecoder.decode("", ""), lastClickThroughUrl);

                // Trackers from this node and from creativeRootNode below go into the same set.
                com.applovin.impl.c.m.a(inLineResponseNode.a(StringDecoder.decode("", "")), trackers, a_5, f_3);

                com.applovin.impl.sdk.utils.t creativeRootNode = inLineResponseNode.b(StringDecoder.decode("", ""));
                if (creativeRootNode != null) {
                    com.applovin.impl.c.m.a(creativeRootNode.a(StringDecoder.decode("", "")), trackers, a_5, f_3);
                }

                com.applovin.impl.sdk.utils.t adGroupNode = inLineResponseNode.c(StringDecoder.decode("", ""));
                if (adGroupNode != null) {
                    lastVastAdGroup = com.applovin.impl.c.c.a(adGroupNode, lastVastAdGroup, a_5, f_3);
                }

                // Error trackers are kept in their own set, which reaches the builder through .b
                // rather than .a.
                com.applovin.impl.c.m.a(inLineResponseNode.a(StringDecoder.decode("", "")), errorEventTrackers, a_5, f_3);
                com.applovin.impl.sdk.utils.t companionAdsNode = inLineResponseNode.b(StringDecoder.decode("", ""));
                if (companionAdsNode != null) {
                    // For each child, a static resource is checked first; when one is found,
                    // continue skips the iframe lookup for that child.
                    for (com.applovin.impl.sdk.utils.t adNode : companionAdsNode.d()) {
                        com.applovin.impl.sdk.utils.t staticResourceNode = adNode.b(StringDecoder.decode("", ""));
                        if (staticResourceNode != null) {
                            lastCompanionAd = com.applovin.impl.c.n.a(staticResourceNode, lastCompanionAd, a_5, f_3);
                            continue;
                        }

                        // Reached only when the child has no static resource; if the iframe
                        // resource is missing as well, the child is logged and skipped.
                        com.applovin.impl.sdk.utils.t iframeResourceNode = adNode.c(StringDecoder.decode("", ""));
                        if (iframeResourceNode != null) {
                            com.applovin.impl.sdk.utils.t creativeNode = iframeResourceNode.c(StringDecoder.decode("", ""));
                            if (creativeNode != null) {
                                lastNonVideoCreative = com.applovin.impl.c.d.a(creativeNode, lastNonVideoCreative, a_5, f_3);
                            }
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.e(g_3, StringDecoder.decode("", "") + adNode);
                            }
                        }
                    }
                }
            } else {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + node);
                }
            }
        }

        // Combines fields copied from the response with the values gathered above; the final .a()
        // produces the ad.
        com.applovin.impl.c.a ad = new com.applovin.impl.c.a.a_2()
                .a(f_3)
                .a(a_5.c())
                .b(a_5.d())
                .a(a_5.e())
                .a(a_5.f())
                .a(lastClickThroughUrlFromClickTracking)
                .b(lastClickThroughUrl)
                .a(lastClickData)
                .a(lastCompanionAd)
                .a(lastNonVideoCreative)
                .a(lastVastAdGroup)
                .a(trackers)
                .a(lastVastAdGroup)
                .b(errorEventTrackers)
                .a();

        // A null result means the ad can be displayed
        com.applovin.impl.c.f adStateResult = com.applovin.impl.c.m.a(ad);
        if (adStateResult == null) {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", "") + ad);

            ad.g().b();

            e displayTask = new e(ad, f_3, b_4);
            // o.a.i is the default and is replaced only when setting bv is true and the type is
            // REGULAR, INCENTIVIZED or NATIVE.
            o.a priority = o.a.i;

            // Optionally pick the queue by ad type
            if (f_3.a(com.applovin.impl.sdk.c.b.bv).booleanValue()) {
                if (ad.getType() == AppLovinAdType.REGULAR) {
                    priority = o.a.f;
                } else if (ad.getType() == AppLovinAdType.INCENTIVIZED) {
                    priority = o.a.g;
                } else if (ad.getType() == AppLovinAdType.NATIVE) {
                    priority = o.a.h;
                }
            }

            f_3.M().a(displayTask, priority);
        } else {
            // The non-null state from the check and the code -6 go to the failure path together
            // with the listener.
            com.applovin.impl.c.m.a(a_5, b_4, adStateResult, -6, f_3);
        }
    }
}
