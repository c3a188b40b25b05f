/*
 * Adapts the Google Mobile Ads query-info callback to a QueryCallback and adds the ad unit id
 * given at construction.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoForwarder
        extends QueryInfoGenerationCallback {

    public String adUnitId;
    public QueryCallback listener;

    public QueryInfoForwarder(String adUnitId, QueryCallback queryAdInfoCallback) {
        this.adUnitId = adUnitId;
        listener = queryAdInfoCallback;
    }

    @Override
    public void onFailure(String str) {
        listener.onFailure(str);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Forwards the id, the query string read from the QueryInfo, and the QueryInfo object
        // itself.
        listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }

}
