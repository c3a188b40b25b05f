/*
 * QueryCallback that logs each result, stores successful values by ad unit id when a cache was
 * given, and calls the TaskFinisher after either outcome.
 */
package unnamed;

public class TrackingCallback<T> implements QueryCallback<T> {

    public TaskFinisher finisher;
    public ObjectCache<T> successCallback;
    public Logger3 logger;

    /**
     * Without a cache, successes are only logged.
     */
    public TrackingCallback(TaskFinisher taskFinisher, Logger3 logger) {
        this(taskFinisher, null, logger);
    }

    public TrackingCallback(TaskFinisher taskFinisher, ObjectCache<T> queryAdInfoSuccessCallback, Logger3 logger) {
        this.finisher = taskFinisher;
        this.successCallback = queryAdInfoSuccessCallback;
        this.logger = logger;
    }

    @Override
    public void onSuccess(String adUnitId, String queryInfo, T adFormat) {
        logger.logSuccess(adUnitId, queryInfo);
        if (successCallback != null) {
            successCallback.put(adUnitId, adFormat);
        }
        finisher.finish();
    }

    @Override
    public void onFailure(String error) {
        logger.logFailure(error);
        finisher.finish();
    }
}
