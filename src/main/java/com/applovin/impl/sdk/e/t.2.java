/*
 * Turns the request's list of nodes into one ad and hands it on. Each node's entry child is read
 * for a resource, two text values, two tracker sets, a section and primary or alternate items.
 * Each value is passed back into its own parser as the next node is read, so later nodes build on
 * what earlier ones produced. The finished ad is checked by m.a. A passing ad is scheduled as task
 * e at a priority chosen by its type. A failing ad is reported to the listener with code -6.
 */
package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

import unnamed.StringDecoder;

class t extends a {

	private final AppLovinAdLoadListener b_4;
	private final com.applovin.impl.c.e a_5;

	public t(com.applovin.impl.c.e request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
		super(StringDecoder.decode("", ""), sdk);
		this.b_4 = listener;
		this.a_5 = request;
	}

	@Override
	public void run() {
		if (com.applovin.impl.sdk.y.a()) {
			h_3.b(this.g_3, StringDecoder.decode("", ""));
		}

		// Both sets are sized to the node count, and because they are HashSets a tracker collected
		// from several nodes is kept once.
		int nodes = a_5.b().size();
		HashSet<com.applovin.impl.c.k> trackers = new HashSet<>(nodes);
		HashSet<com.applovin.impl.c.k> secondaryTrackers = new HashSet<>(nodes);

		// Values collected from all nodes; later nodes build on earlier ones
		com.applovin.impl.c.j resource = null;
		com.applovin.impl.c.n primaryItem = null;
		com.applovin.impl.c.d alternateItem = null;
		com.applovin.impl.c.c section = null;
		String firstText = "";
		String secondText = "";

		// Nodes are read in list order. A node without the expected entry child is logged and
		// skipped, and the values gathered so far are kept.
		for (com.applovin.impl.sdk.utils.t node : a_5.b()) {
			// The child to read depends on the kind of node
			com.applovin.impl.sdk.utils.t entryNode = com.applovin.impl.c.m.a(node) ? node.c(StringDecoder.decode("", "")) : node.c(StringDecoder.decode("", ""));
			if (entryNode != null) {
				com.applovin.impl.sdk.utils.t resourceNode = entryNode.c(StringDecoder.decode("", ""));
				if (resourceNode != null) {
					resource = com.applovin.impl.c.j.a(resourceNode, resource, f_3);
				}

				firstText = com.applovin.impl.c.m.a(entryNode, StringDecoder.decode("", ""), firstText);
				secondText = com.applovin.impl.c.m.a(entryNode, StringDecoder.decode("", ""), secondText);

				// Trackers read directly from the entry and those read from the nested group end
				// up in the same set.
				com.applovin.impl.c.m.a(entryNode.a(StringDecoder.decode("", "")), trackers, a_5, f_3);

				com.applovin.impl.sdk.utils.t trackerGroupNode = entryNode.b(StringDecoder.decode("", ""));
				if (trackerGroupNode != null) {
					com.applovin.impl.c.m.a(trackerGroupNode.a(StringDecoder.decode("", "")), trackers, a_5, f_3);
				}

				com.applovin.impl.sdk.utils.t sectionNode = entryNode.c(StringDecoder.decode("", ""));
				if (sectionNode != null) {
					section = com.applovin.impl.c.c.a(sectionNode, section, a_5, f_3);
				}

				com.applovin.impl.c.m.a(entryNode.a(StringDecoder.decode("", "")), secondaryTrackers, a_5, f_3);

				com.applovin.impl.sdk.utils.t itemsNode = entryNode.b(StringDecoder.decode("", ""));
				if (itemsNode != null) {
					for (com.applovin.impl.sdk.utils.t itemNode : itemsNode.d()) {
						// The primary child is checked first, so an item with both child kinds
						// only updates primaryItem. An alternate item counts only if it also has
						// the inner content child.
						com.applovin.impl.sdk.utils.t primaryNode = itemNode.b(StringDecoder.decode("", ""));
						if (primaryNode != null) {
							primaryItem = com.applovin.impl.c.n.a(primaryNode, primaryItem, a_5, f_3);
						} else {
							com.applovin.impl.sdk.utils.t alternateNode = itemNode.c(StringDecoder.decode("", ""));
							if (alternateNode != null) {
								com.applovin.impl.sdk.utils.t alternateContentNode = alternateNode.c(StringDecoder.decode("", ""));
								if (alternateContentNode != null) {
									alternateItem = com.applovin.impl.c.d.a(alternateContentNode, alternateItem, a_5, f_3);
								}
							} else if (com.applovin.impl.sdk.y.a()) {
								h_3.e(g_3, StringDecoder.decode("", "") + itemNode);
							}
						}
					}
				}
			} else if (com.applovin.impl.sdk.y.a()) {
				h_3.e(g_3, StringDecoder.decode("", "") + node);
			}
		}

		// Build the ad from the collected values
		com.applovin.impl.c.a ad = new com.applovin.impl.c.a.a_2()
				.a(f_3)
				.a(a_5.c())
				.b(a_5.d())
				.a(a_5.e())
				.a(a_5.f())
				.a(firstText)
				.b(secondText)
				.a(resource)
				.a(primaryItem)
				.a(alternateItem)
				.a(section)
				.a(trackers)
				.a(section)
				.b(secondaryTrackers).a();
		// A null result means the built ad passed the check. Any other value is the failure reason
		// passed on below.
		com.applovin.impl.c.f errorCode = com.applovin.impl.c.m.a(ad);

		if (errorCode == null) {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.b(g_3, StringDecoder.decode("", "") + ad);
			}
			ad.g().b();

			e nextTask = new e(ad, f_3, b_4);
			// Priority i is the default. Only when setting bv is on does the type choose: REGULAR
			// gets f, INCENTIVIZED gets g, NATIVE gets h, and other types keep i.
			o.a priority = o.a.i;
			if (f_3.a(com.applovin.impl.sdk.c.b.bv)) {
				if (ad.getType() == AppLovinAdType.REGULAR) {
					priority = o.a.f;
				} else if (ad.getType() == AppLovinAdType.INCENTIVIZED) {
					priority = o.a.g;
				} else if (ad.getType() == AppLovinAdType.NATIVE) {
					priority = o.a.h;
				}
			}
			f_3.M().a(nextTask, priority);
		} else {
			// The error code and the fixed code -6 go to the request and listener together.
			com.applovin.impl.c.m.a(a_5, b_4, errorCode, -6, f_3);
		}
	}
}
