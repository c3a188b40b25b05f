/*
 * Receives either a request id, query string and typed result, or an error message.
 */
package unnamed;

public interface QueryCallback<T> {
    void onSuccess(String requestId, String query, T smartConfig);

    void onFailure(String error);
}
