/*
 * Sends a postback request and reports the result to an optional listener. run() rejects an
 * invalid URL string with code -900. A request with r() true first goes through one of two senders
 * chosen by setting fQ and falls back to a() if that fails; any other request goes straight to
 * a(). a() wraps the request in a u task with priority c and hands it to M().
 */
package com.applovin.impl.sdk.task;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinPostbackListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class g extends a
{
	private final com.applovin.impl.sdk.network.l a;
	private final AppLovinPostbackListener b_4;
	private final o.a c;

	/**
	 * Static accessors that let the anonymous task below reach this instance's fields and methods.
	 */
	public static AppLovinPostbackListener a(final g task) { return task.b_4; }
	public static com.applovin.impl.sdk.network.l b(final g task) { return task.a; }
	public static void c(final g task) { task.a(); }

	public g(final com.applovin.impl.sdk.network.l request, final o.a priority, final com.applovin.impl.sdk.p sdk, final AppLovinPostbackListener listener)
	{
		super(StringDecoder.decode("", ""), sdk);
		// A null request is rejected at construction, so run() can read its URL without a null
		// check.
		if ( request == null ) {
			throw new IllegalArgumentException(StringDecoder.decode("", ""));
		}
		this.a = request;
		this.b_4 = listener;
		this.c = priority;
	}

	@Override
	public void run()
	{
		// skip if requested url is not a valid string
		if ( !StringUtils.isValidString(a.a()) )
		{
			if ( com.applovin.impl.sdk.y.a() ) {
				h_3.c(g_3, StringDecoder.decode("", ""));
			}

			if (b_4 != null) {
				b_4.onPostbackFailure(a.a(), -900);
			}

			return;
		}

		if ( a.r() )
		{
			final AppLovinPostbackListener gidFetcherListener = new AppLovinPostbackListener()
			{
				@Override
				public void onPostbackSuccess(final String url) {
					if (b_4 != null) {
						// On success the listener gets the request's own URL, not the url
						// argument.
						b_4.onPostbackSuccess(a.a());
					}
				}

				@Override
				public void onPostbackFailure(final String url, final int statusCode) {
					// On failure the request is resent through a(), so the listener hears only the
					// outcome of that resend.
					a();
				}
			};

			if ( d().a( com.applovin.impl.sdk.c.b.fQ ) ) {
				d().aa().a( a, gidFetcherListener );
			} else {
				com.applovin.impl.adview.d.a( a, d(), gidFetcherListener );
			}
		}
		else
		{
			a();
		}
	}

	private void a() {

		final u<Object> task = new u<Object>(a, d())
		{
			public final String a = g.b(g.this).a();

			@Override
			public void a(Object response, int responseCode)
			{
				// Responses to URLs with a configured prefix are parsed as JSON
				if (response instanceof String) {
					// Parsing stops at the first prefix whose JSON parses. A parse error is
					// ignored, later prefixes are still tried, and the listener is notified either
					// way.
					for (String prefix : f_3.b(com.applovin.impl.sdk.c.b.bb))
					{
						if (a.startsWith(prefix)) {
							final String json = (String) response;
							if (!TextUtils.isEmpty(json)) {
								try {
									final JSONObject jsonObject = new JSONObject(json);

									com.applovin.impl.sdk.utils.i.d(jsonObject, f_3);
									com.applovin.impl.sdk.utils.i.c(jsonObject, f_3);
									com.applovin.impl.sdk.utils.i.e(jsonObject, f_3);
									break;
								} catch (JSONException jsonException) {
								}
							}
						}
					}
				}
				if (g.a(g.this) != null) {
					g.a(g.this).onPostbackSuccess(a);
				}
				// When p() is true the response is also recorded through ab(), flagged as a
				// success.
				if (g.b(g.this).p()) {
					f_3.ab().a(g.b(g.this).q(), a, responseCode, response, null, true);
				}
			}

			@Override
			public void a(int responseCode, final String responseString, Object response)
			{
				if ( com.applovin.impl.sdk.y.a() )
				{
					h_3.e(g_3, StringDecoder.decode("", "") + responseCode + StringDecoder.decode("", "") + a);
				}

				if (g.a(g.this) != null) {
					g.a(g.this).onPostbackFailure(a, responseCode);
				}

				if ( g.b(g.this).p() ) {
					f_3.ab().a(g.b(g.this).q(), a, responseCode, response, responseString, false);
				}
			}
		};
		// The priority is set before the task is handed to M().
		task.a(c);
		d().M().a(task);
	}
}
