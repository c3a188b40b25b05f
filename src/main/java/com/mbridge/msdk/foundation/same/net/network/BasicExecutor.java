/*
 * Runs one Request through an HttpStack and returns a ResponseBody2 or throws a NetworkResult that
 * carries a numeric code. When the request's retry policy is missing or allows no retries, execute
 * makes a single attempt. Otherwise it loops and hands each failure to attemptRetry, which either
 * rethrows the failure or reports the retry to the ResponseDelivery so that the loop runs again.
 * Every attempt calls prepare, performRequest and downloadBody, then checks the status. A
 * cancellation is reported through the delivery and ends in code -2.
 */
package com.mbridge.msdk.foundation.same.net.network;

import android.os.SystemClock;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.ResponseDelivery;
import com.mbridge.msdk.foundation.same.net.RetryPolicy;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.stack.HttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

import unnamed.StringDecoder;

public class BasicExecutor implements RequestExecutor {
    private static final String EMPTY = "";
    /**
     * Receives the cancel and retry callbacks and is passed to each request's downloadBody.
     */
    private final ResponseDelivery delivery;
    private final HttpStack httpStack;

    public BasicExecutor(HttpStack httpStack2, ResponseDelivery delivery2) {
        this.httpStack = httpStack2;
        this.delivery = delivery2;
    }

    @Override
    public final ResponseBody2 execute(Request<?> request) throws NetworkResult {
        if (request == null) {
            return null;
        }
        // Start time of the whole call. The retry loop measures elapsed time from this point, so
        // the policy's time limit covers all attempts together rather than each attempt.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        RetryPolicy retryPolicy = request.getRetryPolicy();
        if ((retryPolicy != null ? retryPolicy.getRetryCount() : 0) <= 0) {
            // Single attempt: every failure is thrown right away.
            if (request.isCanceled()) {
                // If the request is canceled before its only attempt, the request is finished, the
                // delivery is notified and code -2 is thrown without any network call.
                request.finish(StringDecoder.decode("", ""));
                this.delivery.onCancel(request);
                throw new NetworkResult(-2, null);
            }
            HttpResponse httpResponse = null;
            byte[] data = null;
            try {
                request.prepare();
                httpResponse = this.httpStack.performRequest(request);
                int statusCode = httpResponse.getStatusCode();
                // The body is read before the status check, so error responses are downloaded too.
                // data stays null if downloadBody throws, and FileDownloadRequest returns null
                // here every time.
                data = request.downloadBody(httpResponse, this.delivery);
                SystemClock.elapsedRealtime();
                // A status outside 200 to 399 is turned into a plain IOException so that the
                // generic handler below classifies it. For example, a 404 becomes code 6 with the
                // body attached.
                if (statusCode < 200 || statusCode > 399) {
                    throw new IOException();
                }
                return new ResponseBody2(statusCode, data, httpResponse.getHeaders());
            } catch (SocketTimeoutException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(10, null);
            } catch (ConnectTimeoutException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(3, null);
            } catch (ConnectException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(12, null);
            } catch (SSLProtocolException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(11, null);
            } catch (MalformedURLException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(4, null);
            } catch (UnknownHostException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                throw new NetworkResult(9, null);
            } catch (IOException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("", "");
                e.getMessage();
                // A missing response gives code 14 and missing data gives code 15. Otherwise the
                // status chooses the code: 6 for 4xx, 7 for 5xx and 2 for anything else, such as
                // 600.
                if (httpResponse == null) {
                    throw new NetworkResult(14, null);
                }
                int statusCode = httpResponse.getStatusCode();
                if (data == null) {
                    throw new NetworkResult(15, null);
                }
                ResponseBody2 responseBody2 = new ResponseBody2(statusCode, data, httpResponse.getHeaders());
                if (statusCode >= 400 && statusCode <= 499) {
                    throw new NetworkResult(6, responseBody2);
                }
                if (statusCode >= 500 && statusCode <= 599) {
                    throw new NetworkResult(7, responseBody2);
                }
                throw new NetworkResult(2, responseBody2);
            }
        }
        // In the retry path, cancellation is checked before each attempt. Once the request is
        // canceled, the loop falls through to the cancel handling at the end.
        while (!request.isCanceled()) {
            HttpResponse httpResponse = null;
            byte[] data = null;
            try {
                request.prepare();
                httpResponse = this.httpStack.performRequest(request);
                int statusCode = httpResponse.getStatusCode();
                data = request.downloadBody(httpResponse, this.delivery);
                SystemClock.elapsedRealtime();
                if (statusCode < 200 || statusCode > 399) {
                    throw new IOException();
                }
                return new ResponseBody2(statusCode, data, httpResponse.getHeaders());
            } catch (SocketTimeoutException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                // attemptRetry either throws this result or returns after reporting a retry, which
                // lets the loop start another attempt.
                attemptRetry(request, new NetworkResult(10, null), elapsed);
            } catch (ConnectTimeoutException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                attemptRetry(request, new NetworkResult(3, null), elapsed);
            } catch (ConnectException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                attemptRetry(request, new NetworkResult(12, null), elapsed);
            } catch (SSLProtocolException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                attemptRetry(request, new NetworkResult(11, null), elapsed);
            } catch (MalformedURLException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                attemptRetry(request, new NetworkResult(4, null), elapsed);
            } catch (UnknownHostException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                attemptRetry(request, new NetworkResult(9, null), elapsed);
            } catch (IOException e) {
                long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decode("", "");
                e.getMessage();
                // Uses the same classification as the single-attempt path, but failures are
                // retried and carry no body. A 5xx status is the exception: it is thrown at once
                // with its body and is never retried.
                if (httpResponse == null) {
                    attemptRetry(request, new NetworkResult(14, null), elapsed);
                    // Without this continue, control would reach the status lookup with a null
                    // response.
                    continue;
                }
                int statusCode = httpResponse.getStatusCode();
                if (data != null) {
                    ResponseBody2 responseBody2 = new ResponseBody2(statusCode, data, httpResponse.getHeaders());
                    if (statusCode >= 400 && statusCode <= 499) {
                        attemptRetry(request, new NetworkResult(6, null), elapsed);
                        continue;
                    }
                    if (statusCode >= 500 && statusCode <= 599) {
                        throw new NetworkResult(7, responseBody2);
                    }
                    attemptRetry(request, new NetworkResult(2, null), elapsed);
                    continue;
                }
                attemptRetry(request, new NetworkResult(15, null), elapsed);
            }
        }
        // Reached only when the request has been canceled between attempts.
        request.finish(StringDecoder.decode("", ""));
        this.delivery.onCancel(request);
        throw new NetworkResult(-2, null);
    }

    /**
     * A failed attempt may be repeated only if the request has a policy whose canRetry accepts the
     * result and the elapsed time is still below the policy's time limit. For example, with a
     * 10000 ms limit, a failure at 12000 ms is rethrown even when canRetry agrees.
     */
    private void attemptRetry(Request<?> request, NetworkResult networkResult, long elapsed) throws NetworkResult {
        // Missing arguments are reported as code 4 instead of the actual failure.
        if (request == null || networkResult == null) {
            throw new NetworkResult(4, null);
        }
        int i = 0;
        try {
            RetryPolicy retryPolicy = request.getRetryPolicy();
            if (retryPolicy != null) {
                long timeLimit = retryPolicy.getTimeLimit();
                if (retryPolicy.canRetry(networkResult) && elapsed < timeLimit) {
                    i = 1;
                }
            }
        } catch (Exception unused) {
        }
        // An exception thrown by the policy leaves i at 0, so the failure is rethrown rather than
        // retried.
        if (i == 0) {
            throw networkResult;
        }
        // Only notifies the delivery; the caller's loop performs the actual retry.
        this.delivery.onRetry(request);
    }
}
