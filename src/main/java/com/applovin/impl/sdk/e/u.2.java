/*
 * Sends one network request through the SDK's network service and retries failures before
 * subclasses see the outcome. The constructor wraps the subclass callbacks in b_4. Success resets
 * the request's retry count. A failure either reschedules this same task with a delay or, once
 * retries run out, writes a settings key and forwards the failure. Setting keys and the queue must
 * be set through the setters before run(), because the retry path reads them.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public abstract class u<T> extends a implements com.applovin.impl.sdk.network.b.c<T> {

	private final com.applovin.impl.sdk.network.c<T> a_5;
	/**
	 * Queue used when this task reschedules itself for a retry; it stays c unless a(o.a) is
	 * called.
	 */
	private o.a c_3 = o.a.c;
	public com.applovin.impl.sdk.network.b.a e;
	private com.applovin.impl.sdk.c.b<String> d = null;
	private com.applovin.impl.sdk.c.b<String> i_3 = null;
	private final com.applovin.impl.sdk.network.b.c<T> b_4;

	public u(com.applovin.impl.sdk.network.c<T> request, com.applovin.impl.sdk.p sdk) {
		this(request, sdk, false);
	}

	public u(com.applovin.impl.sdk.network.c<T> request, com.applovin.impl.sdk.p sdk, boolean shouldRetry) {
		super(StringDecoder.decode("", ""), sdk, shouldRetry);

		// A null request is rejected at construction, so every later use of a_5 may assume it is
		// present.
		if (request == null) {
			throw new IllegalArgumentException(StringDecoder.decode("", ""));
		}

		this.a_5 = request;
		this.e = new com.applovin.impl.sdk.network.b.a();

		// Wrap the callback so that failed requests can be retried
		this.b_4 = new com.applovin.impl.sdk.network.b.c<T>() {
			@Override
			public void a(T response, int statusCode) {
				a_5.a(0);
				u.this.a(response, statusCode);
			}

			@Override
			public void a(int statusCode, String error, T response) {
				// Code -1009 is never retried. Otherwise a retry happens for codes outside
				// 200–499, for 429, or when the request's m() is true; for example, 503 retries
				// but 404 does not unless m() holds.
				boolean shouldRetry = statusCode != -1009;

				if (shouldRetry) {
					boolean isSuccessOrClientError = statusCode >= 200 && statusCode < 500;
					shouldRetry = !isSuccessOrClientError || statusCode == 429 || a_5.m();
				}

				if (shouldRetry) {
					// Check if we have any more retry attempts remaining
					String backupUrl = a_5.f();

					if (a_5.h() > 0) {
						if (com.applovin.impl.sdk.y.a()) {
							h_3.d(g_3,
									StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + a_5.h() +
											StringDecoder.decode("", "") +
											TimeUnit.MILLISECONDS.toSeconds(a_5.k()) + StringDecoder.decode("", ""));
						}

						// Decrement times left to retry
						int numTimesLeftToRetry = a_5.h() - 1;
						// Example: with h() equal to 1 the count drops to 0, so this attempt is
						// the one that may switch to the backup URL.
						a_5.a(numTimesLeftToRetry);

						// Once no retries remain, switch to the backup URL if there is one
						boolean shouldUseBackup = false;
						if (numTimesLeftToRetry == 0) {
							c(d);
							// The backup must pass the same rule run() applies to URLs: a valid
							// string of at least 4 characters.
							if (StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4) {
								if (com.applovin.impl.sdk.y.a()) {
									h_3.c(g_3, StringDecoder.decode("", "") + backupUrl);
								}

								// Update URL and override original retry delay
								a_5.a(backupUrl);
								shouldUseBackup = true;
							}
						}

						long delay;
						// The delay is zero only when setting dt is on and the backup was just
						// taken. Otherwise it is 2^i() seconds when l() holds, e.g. i() of 3 gives
						// 8000 ms, or else k() milliseconds.
						if (sdk.a(com.applovin.impl.sdk.c.b.dt) && shouldUseBackup) {
							delay = 0;
						} else {
							delay = a_5.l() ? TimeUnit.SECONDS.toMillis((long) Math.pow(2, a_5.i())) : a_5.k();
						}

						// Try again
						sdk.M().a(u.this, c_3, delay);
					} else {
						// Persist the setting matching the URL that was last used
						if (backupUrl != null && backupUrl.equals(a_5.a())) {
							c(i_3);
						} else {
							c(d);
						}

						// All retry attempts failed
						u.this.a(statusCode, error, response);
					}
				} else {
					u.this.a(statusCode, error, response);
				}
			}
		};
	}

	@Override
	public void run() {
		com.applovin.impl.sdk.network.b networkService = d().O();

		// When both checks on the SDK fail, the request is never sent and code -22 goes straight
		// to the subclass.
		if (!d().c() && !d().d()) {
			com.applovin.impl.sdk.y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

			a(-22, null, null);
			return;
		}

		// Ensure valid URL
		if (!StringUtils.isValidString(a_5.a()) || a_5.a().length() < 4) {
			if (com.applovin.impl.sdk.y.a()) {
				h_3.e(g_3, StringDecoder.decode("", ""));
			}

			a(-900, null, null);
			return;
		}

		// Fill in a default value if the request has none
		if (TextUtils.isEmpty(a_5.b())) {
			// The default chosen depends on whether the request's e() value is non-null.
			String defaultValue = a_5.e() != null ?
					StringDecoder.decode("", "") : StringDecoder.decode("", "");
			a_5.b(defaultValue);
		}

		networkService.a(a_5, e, b_4);
	}

	/**
	 * A null key means no setter was called, and nothing is written.
	 */
	private <ST> void c(com.applovin.impl.sdk.c.b<ST> targetKey) {
		if (targetKey != null) {
			d().N().a(targetKey, targetKey.b());
		}
	}

	public void b(com.applovin.impl.sdk.c.b<String> fallbackUrlKey) {
		this.i_3 = fallbackUrlKey;
	}

	public void a(o.a adTaskQueue) {
		this.c_3 = adTaskQueue;
	}

	public void a(com.applovin.impl.sdk.c.b<String> targetUrlKey) {
		this.d = targetUrlKey;
	}

	@Override
	public abstract void a(int statusCode, String description, T response);

	@Override
	public abstract void a(T response, int statusCode);
}
