/*
 * Sends each query outcome to the reporter, and on success also to the result listener if one is
 * set. It then releases the batch runner, on success and on failure alike.
 */
package unnamed;

public class BaseQueryCallback<T> implements QueryCallback<T> {
    public BatchRunner loader;
    public ResultListener<T> listener;
    public SignalListener reporter;

    public BaseQueryCallback(BatchRunner loader, SignalListener reporter) {
        // With this form the listener is null, so onSuccess reports to the reporter but delivers
        // no result.
        this(loader,null,reporter);
    }

    @Override
    public void onSuccess(String requestId, String query, T result) {
        this.reporter.onSuccess(requestId,query);
        if(listener != null) {
            this.listener.onResult(requestId,result);
        }
        // Called on both outcome paths, so every onSuccess or onFailure call releases the runner
        // once.
        loader.release();
    }

    public BaseQueryCallback(BatchRunner loader, ResultListener<T> listener, SignalListener reporter) {
        this.loader = loader;
        this.listener = listener;
        this.reporter = reporter;
    }

    @Override
    public void onFailure(String s) {
        this.reporter.onFailure(s);
        loader.release();
    }
}
