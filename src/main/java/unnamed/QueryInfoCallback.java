/*
 * Adapts the ads SDK's query-info callback to QueryCallback. Failures pass through unchanged, and
 * success forwards the stored ad unit id with the query string and the QueryInfo itself.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    public String adUnitId;
    public QueryCallback callback;

    public QueryInfoCallback(String adUnitId, QueryCallback callback) {
        super();
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
