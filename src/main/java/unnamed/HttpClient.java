/*
 * Sends HTTP requests with a byte body and returns the raw response bytes, retrying and following
 * redirects by hand. requestWithRetry drives the flow: it reads the network type, calls
 * sendRequest, which gets a connection from createConnection, sets headers and writes the body,
 * then checks the status and uses parseHeaders and readResponse on a 200 reply. A shared instance
 * comes from getInstance, and its responseHeaders holds the headers of the latest 200 reply.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HttpClient {
    /**
     * Created lazily by getInstance; the Context from the first call is kept for all later
     * callers.
     */
    public static HttpClient instance;
    public Context context;
    /**
     * Replaced only on a 200 reply, so after a failed call it still holds an earlier reply's
     * headers, or null if no 200 reply has come yet or that reply had no headers.
     */
    public Map<String, String> responseHeaders = null;

    public HttpClient(Context context) {
        this.context = null;
        this.context = context;
    }

    /**
     * Any failure, such as a malformed URL or a proxy port property that is absent or not a
     * number, is logged and turned into a null return.
     */
    public static HttpURLConnection createConnection(String networkType, String urlString) {
        try {
            URL url = new URL(urlString);
            // Some network types go through an HTTP proxy taken from system properties.
            HttpURLConnection httpURLConnection = (networkType == null || !networkType.toLowerCase(Locale.US).contains(StringDecoder.decode("", ""))) ? (HttpURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(System.getProperty(StringDecoder.decode("", "")), Integer.parseInt(System.getProperty(StringDecoder.decode("", ""))))));
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            httpURLConnection.setUseCaches(false);
            // Redirects are left to requestWithRetry, which counts them and switches the URL
            // itself.
            httpURLConnection.setInstanceFollowRedirects(false);
            return httpURLConnection;
        } catch (Throwable th) {
            if (!AppLog.warn(th)) {
                th.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns null for a null connection or any read failure; the stream is closed on both the
     * success and the failure path.
     */
    public static byte[] readResponse(HttpURLConnection httpURLConnection) {
        if (httpURLConnection == null) {
            return null;
        }
        BufferedInputStream bufferedInputStream = null;
        byte[] response;
        try {
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            response = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            try {
                if (!AppLog.warn(th)) {
                    th.printStackTrace();
                }
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Throwable closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
            return null;
        }
        try {
            bufferedInputStream.close();
        } catch (Throwable closeError) {
            closeError.printStackTrace();
        }
        return response;
    }

    /**
     * Keeps only the first value of each header and returns null, not an empty map, when the
     * connection reports no headers.
     */
    public static Map<String, String> parseHeaders(HttpURLConnection httpURLConnection) {
        HashMap hashMap = new HashMap();
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields != null && headerFields.size() != 0) {
            for (String str : headerFields.keySet()) {
                List<String> list = headerFields.get(str);
                if (list.size() > 0) {
                    hashMap.put(str, list.get(0));
                }
            }
            return hashMap;
        }
        return null;
    }

    /**
     * Adds a fixed header, the caller's headers, and two headers carrying the given network type
     * and a fresh lookup of the current one, then connects and writes the body. Returns the
     * connection without reading it, or null after logging on a null URL or any failure.
     */
    public final HttpURLConnection sendRequest(String url, byte[] body, String networkType, Map<String, String> headers) {
        if (url == null) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            return null;
        }
        HttpURLConnection connection = createConnection(networkType, url);
        if (connection == null) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            return null;
        }
        try {
            connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), URLEncoder.encode(entry.getValue(), StringDecoder.decode("", "")));
                }
            }
            // networkType must be non-null, as URLEncoder.encode throws on null; requestWithRetry
            // calls this only after its null check.
            connection.setRequestProperty(StringDecoder.decode("", ""), URLEncoder.encode(networkType, StringDecoder.decode("", "")));
            connection.setRequestProperty(StringDecoder.decode("", ""), URLEncoder.encode(SystemInfoUtils.getNetworkType(this.context), StringDecoder.decode("", "")));
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            // With no body, a single zero byte is still written, so the request body is never
            // empty.
            if (body == null) {
                outputStream.write(0);
            } else {
                outputStream.write(body);
            }
            return connection;
        } catch (Throwable th) {
            if (!AppLog.warn(th)) {
                th.printStackTrace();
            }
            AppLog.errorMessage(StringDecoder.decode("", ""));
            return null;
        }
    }

    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    // Tries up to three times and follows redirects manually.
    public final byte[] requestWithRetry(String url, byte[] body, RequestTask task, Map<String, String> headers) {
        if (url == null) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            return null;
        }
        // This size is reported through onBytesSent before each send; a null body counts as 0.
        long length = body == null ? 0L : (long) body.length;
        AppLog.debug(StringDecoder.decode("", ""), url, Long.valueOf(length), Integer.valueOf(android.os.Process.myPid()), Integer.valueOf(android.os.Process.myTid()));
        int attempt = 0;
        int redirectCount = 0;
        String currentUrl = url;
        boolean skipWait = false;
        while (true) {
            int nextAttempt = attempt + 1;
            // Stops after three tries or two redirects. Example: three replies of 500 leave
            // attempt at 3 and the loop returns null; a redirect resets attempt to 0 but
            // redirectCount keeps rising, so after the second redirect the loop ends without
            // requesting its target.
            if (attempt >= 3 || redirectCount >= 2) {
                return null;
            }
            // The 10-second pause comes before every retry except the pass right after a redirect;
            // the first try never waits.
            if (skipWait) {
                skipWait = false;
            } else if (nextAttempt > 1) {
                AppLog.debug(StringDecoder.decode("", "") + nextAttempt);
                SystemClock.sleep(10000L);
            }
            String networkType = SystemInfoUtils.getNetworkType(this.context);
            // No network counts as a used try without sending anything, and the next pass still
            // waits 10 s.
            if (networkType == null) {
                AppLog.warnMessage(StringDecoder.decode("", ""));
                attempt = nextAttempt;
                continue;
            }
            task.onBytesSent(length);
            HttpURLConnection connection = sendRequest(currentUrl, body, networkType, headers);
            if (connection != null) {
                try {
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        this.responseHeaders = parseHeaders(connection);
                        byte[] response = readResponse(connection);
                        task.onBytesReceived(response == null ? 0L : (long) response.length);
                        return response;
                    }
                    // Only 301, 302, 303 and 307 count as redirects; any other code, such as 308,
                    // is handled as a failure and retried.
                    if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                        skipWait = true;
                        String headerField = connection.getHeaderField(StringDecoder.decode("", ""));
                        // A redirect with no target header ends the whole request with null
                        // instead of retrying.
                        if (headerField == null) {
                            AppLog.errorMessage(StringDecoder.decode("", "") + responseCode + StringDecoder.decode("", ""));
                            return null;
                        }
                        redirectCount++;
                        AppLog.debug(StringDecoder.decode("", ""), Integer.valueOf(responseCode), headerField);
                        currentUrl = headerField;
                        // Resetting to 0 gives the new URL a fresh set of three tries.
                        nextAttempt = 0;
                    }
                    // Redirects fall through to here too, so they are logged and their content
                    // length is reported like a failure's.
                    AppLog.warnMessage(StringDecoder.decode("", "") + responseCode);
                    long contentLength = (long) connection.getContentLength();
                    // getContentLength returns -1 when the length is unknown, so it is clamped to
                    // 0 before being reported.
                    if (contentLength < 0) {
                        contentLength = 0;
                    }
                    task.onBytesReceived(contentLength);
                } catch (IOException e) {
                    if (!AppLog.warn(e)) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        connection.disconnect();
                    } catch (Throwable th) {
                        if (!AppLog.warn(th)) {
                            th.printStackTrace();
                        }
                    }
                }
            } else {
                AppLog.debug(StringDecoder.decode("", ""));
                task.onBytesReceived(0L);
            }
            attempt = nextAttempt;
        }
    }
}
