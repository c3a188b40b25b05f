/*
 * Runs one HTTP request through the injected HttpStack and turns the outcome into an HttpResponse2
 * or a NetErrorInfo carrying a numeric code. When the request has no RetryPolicy or its max
 * retries is zero or less, one attempt is made and every failure is thrown at once. Otherwise a
 * loop repeats attempts, handing each failure to attemptRetry, which either tells the
 * ResponseDelivery a retry is coming or throws. Status codes 200–399 count as success; any other
 * status is forced into the IOException handler so status and exception failures share one
 * classification.
 */
package com.mbridge.msdk.foundation.same.net.executor;

import android.os.SystemClock;

import com.mbridge.msdk.foundation.same.net.ResponseDelivery;
import com.mbridge.msdk.foundation.same.net.Network;
import com.mbridge.msdk.foundation.same.net.Request2;
import com.mbridge.msdk.foundation.same.net.RetryPolicy;
import com.mbridge.msdk.foundation.same.net.error.NetErrorInfo;
import com.mbridge.msdk.foundation.same.net.stack.HttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

import unnamed.StringDecoder;

/**
 * http network executor implement
 * inject with an HttpStack
 */
public class NetworkExecutor implements Network {
    
    /**
     * Performs the actual HTTP exchange for each attempt.
     */
    private final HttpStack httpStack;
    
    /**
     * Receives cancel and retry notifications and is also handed to downloadToFile while the body
     * is read.
     */
    private final ResponseDelivery delivery;
    
    private static final String EMPTY = "";
    
    public NetworkExecutor(HttpStack httpStack,ResponseDelivery delivery) {
        this.httpStack = httpStack;
        this.delivery = delivery;
    }
    
    @Override
    public final HttpResponse2 performRequest(Request2<?> request)
            throws NetErrorInfo {
        // A null request returns null without touching the stack or the delivery.
        if (request == null) {
            return null;
        }
        // Taken once before any attempt, so the elapsed time given to attemptRetry is the total
        // across all attempts so far.
        long requestStart = SystemClock.elapsedRealtime();
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // Example: no policy or getMaxRetries() of 0 gives the single-attempt branch, while 3
        // enters the loop; the loop never counts against maxTimes and ends only by returning or by
        // a throw.
        int maxTimes = retryPolicy!=null?retryPolicy.getMaxRetries():0;
        if (maxTimes <= 0) {
            // A request cancelled before sending is finished, reported to the delivery as
            // cancelled, and fails with code -2.
            if (request.isCanceled()) {
                request.finish(StringDecoder.decode("", ""));
                delivery.postCanceled(request);
                throw new NetErrorInfo(-2, null);
            }
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            try {
                request.prepare();

                // 传递到下层实现，可能抛出异常
                httpResponse = httpStack.performRequest(request);

                // createResponse
                int statusCode = httpResponse.getStatusCode();
                // The body is read before the status check so that an error response still has its
                // contents for the error handler below.
                responseContents = request.downloadToFile(httpResponse,delivery);
                SystemClock.elapsedRealtime();

                // Example: 302 returns normally, while 404 or 500 throws a plain IOException that
                // skips the specific catches and reaches the general IOException handler.
                if (statusCode < 200 || statusCode > 399) {
                    // 跳前面的catch直接到后面的IOException捕获方法
                    throw new IOException();
                }
                return new HttpResponse2(
                        statusCode, responseContents,httpResponse.getHeaders());

            } catch (SocketTimeoutException e) {
                // Each specific catch maps one exception type to a fixed code with no response;
                // they come before the IOException catch because they are IOException subtypes and
                // would otherwise be unreachable.
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(10,null);

            } catch (ConnectTimeoutException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(3,null);

            } catch (ConnectException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(12,null);

            } catch (SSLProtocolException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(11, null);

            } catch (MalformedURLException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(4,null);

            } catch (UnknownHostException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();
                throw new NetErrorInfo(9,null);

            } catch (IOException e) {
                SystemClock.elapsedRealtime();
                StringDecoder.decode("","");
                e.getMessage();

                // No response object means prepare or the stack itself failed, reported as code
                // 14.
                if (httpResponse == null) {
                    throw new NetErrorInfo(14,null);
                }
                int statusCode = httpResponse.getStatusCode();
                // A response without contents means reading the body failed, reported as code 15.
                if (responseContents == null) {
                    throw new NetErrorInfo(15,null);
                }
                HttpResponse2 response = new HttpResponse2(
                        statusCode, responseContents,httpResponse.getHeaders());

                // Example: 404 gives code 6, 503 gives 7, and a status such as 100 or 600 gives 2;
                // each carries the built response.
                if (statusCode >= 400 && statusCode <= 499) {
                    throw new NetErrorInfo(6,response);

                } else if (statusCode >= 500 && statusCode <= 599) {
                    throw new NetErrorInfo(7,response);

                } else {
                    throw new NetErrorInfo(2,response);
                }
            }
        }

        // Cancellation is checked at the top of every pass, so a cancel between attempts stops
        // further retries.
        while (true) {
            if (request.isCanceled()) {
                request.finish(StringDecoder.decode("", ""));
                delivery.postCanceled(request);
                throw new NetErrorInfo(-2, null);
            }
            HttpResponse httpResponse = null;
            byte[] responseContents = null;

            try {
                request.prepare();

                // 传递到下层实现，可能抛出异常
                httpResponse = httpStack.performRequest(request);

                // createResponse
                int statusCode = httpResponse.getStatusCode();
                responseContents = request.downloadToFile(httpResponse,delivery);
                SystemClock.elapsedRealtime();

                if (statusCode < 200 || statusCode > 399) {
                    // 跳前面的catch直接到后面的IOException捕获方法
                    throw new IOException();
                }
                return new HttpResponse2(
                        statusCode, responseContents,httpResponse.getHeaders());

            } catch (SocketTimeoutException e) {
                // Example: started at 1000 ms and failing at 7500 ms gives 6500 ms, compared
                // against the policy timeout in attemptRetry.
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                // attemptRetry either returns after posting a retry, letting the loop try again,
                // or throws the given error.
                attemptRetry(request, new NetErrorInfo(10,null),
                        usedTimeSum);

            } catch (ConnectTimeoutException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                attemptRetry(request, new NetErrorInfo(3, null),
                        usedTimeSum);

            } catch (ConnectException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                attemptRetry(request, new NetErrorInfo(12,null),
                        usedTimeSum);

            } catch (SSLProtocolException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                attemptRetry(request, new NetErrorInfo(11,null),
                        usedTimeSum);

            } catch (MalformedURLException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                attemptRetry(request, new NetErrorInfo(4, null),
                        usedTimeSum);
            } catch (UnknownHostException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                attemptRetry(request, new NetErrorInfo(9, null),
                        usedTimeSum);
            } catch (IOException e) {
                long usedTimeSum = SystemClock.elapsedRealtime() - requestStart;
                StringDecoder.decode("","");
                e.getMessage();
                // The continue statements are needed because, after attemptRetry returns, falling
                // through would read a status from a missing response.
                if (httpResponse == null) {
                    attemptRetry(request, new NetErrorInfo(14,
                                   null), usedTimeSum);
                    continue;
                }
                int statusCode = httpResponse.getStatusCode();
                if (responseContents != null) {
                    HttpResponse2 response = new HttpResponse2(
                            statusCode, responseContents,httpResponse.getHeaders());

                    // Unlike the single-attempt branch, 4xx and other non-5xx statuses are retried
                    // without the response, while 5xx throws at once with the response and never
                    // consults the retry policy.
                    if (statusCode >= 400 && statusCode <= 499) {
                        attemptRetry(request, new NetErrorInfo(6,
                                        null), usedTimeSum);
                        continue;
                    } else if (statusCode >= 500 && statusCode <= 599) {
                        throw new NetErrorInfo(7,response);
                    } else {
                        attemptRetry(request, new NetErrorInfo(2, null),
                                usedTimeSum);
                        continue;
                    }
                } else {
                    // Response present but body unread: retried with code 15.
                    attemptRetry(request, new NetErrorInfo(15,null),
                            usedTimeSum);
                    continue;
                }
            }
        }
    }

    /**
     * @throws NetErrorInfo if there is no more retry,or the request not con't retry
     * @param request
     * @param error
     * @param usedTimeSum
     *            此次请求总共消耗的时间
     */
    private  void attemptRetry(Request2<?> request,NetErrorInfo error,
            long usedTimeSum) throws NetErrorInfo {
        // A missing request or error is turned into code 4 rather than consulted against a policy.
        if (request == null || error == null) {
            throw new NetErrorInfo(4,null);
        }
        // 先判断是否超过总的请求时间,如果没有设置重试或者超时，将不重试 
        boolean shouldRetry = false;
        // Any exception from the policy leaves shouldRetry false, so the original error is thrown.
        try {
            RetryPolicy policy = request.getRetryPolicy();
            if (policy!=null){
                long timeout = policy.getTimeout();
                // Strict comparison: with a timeout of 10000 ms, 9999 ms used is within it but
                // 10000 ms is not, and canRetry must also agree.
                boolean withinTimeout = usedTimeSum < timeout;
                shouldRetry = policy.canRetry(error) && withinTimeout;
            }
        } catch (Exception e) {
        }
        if (shouldRetry) {
            // Returning normally is what lets the caller's loop start another attempt.
            delivery.postRetry(request);
        } else {
            throw error;
        }
    }
}
