/*
 * Plain mutable holder for one request's URL, timing, size, status and error fields.
 */
package unnamed;

public final class RequestRecord {
    public long elapsedMillis;
    public String contentType;
    public String url;
    public long timestamp;
    public long sizeBytes;
    public int statusCode;
    public String errorMessage;
}
