/*
 * Reports the stats of a single ad through the posting flow of w. The stats come from the ad's
 * aI(). The request parameters get the ad's zone id, the integer from ae() and its cl code.
 * Success and failure only log, and failure first runs the parent's a(int).
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class v extends w {

	private final com.applovin.impl.sdk.ad.e a;

	public v(com.applovin.impl.sdk.ad.e ad, com.applovin.impl.sdk.p sdk) {
		super(StringDecoder.decode("", ""), sdk);
		this.a = ad;
	}

	@Override
	public String a() {
		return StringDecoder.decode("", "");
	}

	@Override
	public com.applovin.impl.sdk.b.c b() {
		return a.aI();
	}

	@Override
	public void c() {
		if (com.applovin.impl.sdk.y.a()) {
			h_3.e(g_3, StringDecoder.decode("", "") + a);
		}
	}

	@Override
	public void a(JSONObject params) {
		JsonUtils.putString(params, StringDecoder.decode("", ""), a.getAdZone().a());
		JsonUtils.putInt(params, StringDecoder.decode("", ""), a.ae());

		String clCode = a.getClCode();
		// An invalid or empty cl code is replaced by a fixed fallback, so the parameter is always
		// written.
		if (!StringUtils.isValidString(clCode)) {
			clCode = StringDecoder.decode("", "");
		}
		JsonUtils.putString(params, StringDecoder.decode("", ""), clCode);
	}

	@Override
	public void b(JSONObject ignored) {
		if (com.applovin.impl.sdk.y.a()) {
			h_3.b(g_3, StringDecoder.decode("", "") + a);
		}
	}

	@Override
	public void a(int statusCode) {
		super.a(statusCode);

		if (com.applovin.impl.sdk.y.a()) {
			h_3.e(g_3, StringDecoder.decode("", "") + a + StringDecoder.decode("", "") + statusCode);
		}
	}
}
