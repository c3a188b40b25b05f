/*
 * Base for tasks that post a stats object. run() asks the subclass for stats through b(), and a
 * null result is logged and passed to c() with no request. Otherwise the body is built from i(),
 * the stats string and an optional nested map, then sent. Success goes to b(JSONObject), and
 * failure goes to a(int) with the status code. h() returns the value of setting bI.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class w extends y {

	public w(String tag, com.applovin.impl.sdk.p sdk) {
		super(tag, sdk);
	}

	@Override
	public int h() {
		return f_3.a(com.applovin.impl.sdk.c.b.bI).intValue();
	}

	public abstract com.applovin.impl.sdk.b.c b();

	public abstract void b(JSONObject response);

	public abstract void c();

	// Builds the request body from the given stats
	private JSONObject a(com.applovin.impl.sdk.b.c stats) {
		// The body starts from the shared parameters returned by i(), and the stats fields are
		// added to it.
		JSONObject params = i();
		JsonUtils.putString(params, StringDecoder.decode("", ""), stats.b());

		Map<String, String> bodyParameters = stats.a();
		// When the map is null, the nested object is left out of the body.
		if (bodyParameters != null) {
			JSONObject formBody = new JSONObject(bodyParameters);
			JsonUtils.putJSONObject(params, StringDecoder.decode("", ""), formBody);
		}

		return params;
	}

	@Override
	public void run() {
		final com.applovin.impl.sdk.b.c adStats = b();
		if (adStats != null) {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.b(g_3,
						StringDecoder.decode("", "") + adStats + StringDecoder.decode("", ""));
			}

			a(a(adStats), new com.applovin.impl.sdk.network.b.c<JSONObject>() {
				@Override
				public void a(JSONObject response, int statusCode) {
					w.this.b(response);
				}

				@Override
				public void a(int statusCode, String error, JSONObject errorResponse) {
					w.this.a(statusCode);
				}
			});
		} else {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.e(g_3, StringDecoder.decode("", ""));
			}
			c();
		}
	}
}
