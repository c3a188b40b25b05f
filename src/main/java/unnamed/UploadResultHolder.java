/*
 * Bundles the outcome of an upload (a session reference, URL, response data and error message) and
 * exposes them through plain getters, with no setters or validation.
 */
package unnamed;

public class UploadResultHolder {
    public ViewWeakReference2 session;
    public String url;
    public ResponseData response;
    public String errorMessage;

    public ViewWeakReference2 getSession() {
        return session;
    }

    public String getUrl() {
        return url;
    }

    public ResponseData getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
