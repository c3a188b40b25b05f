/*
 * Loads an ad from a URL derived from the request. A valid URL is fetched by a u task configured
 * with settings eO and eP. The parsed response is handed to a task built by r.a together with the
 * original request and listener. An invalid URL, or an exception while building or queuing the
 * fetch, is reported as -1. Fetch failures are reported with the code the u task received.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import unnamed.StringDecoder;

class x extends a {

	private final com.applovin.impl.c.e a;
	private final AppLovinAdLoadListener b_4;

	public x(com.applovin.impl.c.e request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
		super(StringDecoder.decode("", ""), sdk);
		this.b_4 = listener;
		this.a = request;
	}

	@Override
	public void run() {
		final String url = com.applovin.impl.c.m.a(a);
		// An invalid URL skips the network entirely and reports -1.
		if (StringUtils.isValidString(url)) {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.b(g_3,
						StringDecoder.decode("", "") + a.a() + StringDecoder.decode("", "") + url);
			}

			try {
				// Build the request for the resolved URL
				com.applovin.impl.sdk.network.c fetchRequest = com.applovin.impl.sdk.network.c.a(f_3)
						.a(url)
						.b(StringDecoder.decode("", ""))
						.a(com.applovin.impl.sdk.utils.t.a)
						.a(f_3.a(com.applovin.impl.sdk.c.b.eO).intValue())
						.b(f_3.a(com.applovin.impl.sdk.c.b.eP).intValue())
						.c(false)
						.a();

				// A successful response is handed on to a follow-up task
				u<com.applovin.impl.sdk.utils.t> fetchTask = new u<com.applovin.impl.sdk.utils.t>(fetchRequest, f_3) {
					@Override
					public void a(com.applovin.impl.sdk.utils.t response, int responseCode) {
						r loadTask = r.a(response,
								x.this.a,
								x.this.b_4,
								f_3);
						f_3.M().a(loadTask);
					}

					@Override
					public void a(int errorCode, String error, com.applovin.impl.sdk.utils.t errorResponse) {
						if (com.applovin.impl.sdk.y.a()) {
							h_3.e(g_3, StringDecoder.decode("", "") + errorCode);
						}

						x.this.a(errorCode);
					}
				};

				f_3.M().a(fetchTask);
			} catch (Throwable th) {
				if (com.applovin.impl.sdk.y.a()) {
					h_3.b(g_3, StringDecoder.decode("", ""), th);
				}

				a(-1);
			}
		} else {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.e(g_3,
						StringDecoder.decode("", ""));
			}

			a(-1);
		}
	}

	/**
	 * Maps a failure code to its report. Code -1009 only notifies the listener through
	 * failedToReceiveAd, and nothing happens if the listener is null. Code -1001 becomes f.g, and
	 * every other code becomes f.f. That value goes to m.a with the original code.
	 */
	private void a(int errorCode) {
		if (com.applovin.impl.sdk.y.a()) {
			h_3.e(g_3, StringDecoder.decode("", "") + errorCode);
		}

		if (errorCode == -1009) {
			// For this code only the listener is notified
			if (b_4 != null) {
				b_4.failedToReceiveAd(errorCode);
			}
		} else {
			com.applovin.impl.c.f error = errorCode == -1001 ?
					com.applovin.impl.c.f.g : com.applovin.impl.c.f.f;
			com.applovin.impl.c.m.a(a, b_4, error, errorCode, f_3);
		}
	}
}
