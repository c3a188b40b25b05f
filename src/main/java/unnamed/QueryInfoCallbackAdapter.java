/*
 * Adapts the Google Mobile Ads query-info generation callback to a QueryCallback, tagging each
 * success with the request id given at construction.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {
    public QueryCallback listener;
    public String requestId;

    public QueryInfoCallbackAdapter(String requestId, QueryCallback listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String s) {
        this.listener.onFailure(s);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Forwards both the query string and the whole QueryInfo. The raw QueryCallback type
        // leaves the result type unchecked.
        this.listener.onSuccess(this.requestId, queryInfo.getQuery(), queryInfo);
    }
}
