/*
 * Generates Google Mobile Ads query-info signals. collectSignal picks a query id by ad type and
 * hands off to generate, which builds an AdRequest from the shared factory and calls
 * QueryInfo.generate for either the interstitial or the rewarded format. The result goes through a
 * QueryInfoCallbackAdapter tagged with the query id and into a BaseQueryCallback that wraps the
 * batch runner and listener.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoGenerator extends BaseSignalCollector {

    public AdLoaderFactory requestFactory;

    public QueryInfoGenerator(AdLoaderFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void collectSignal(Context context, boolean isInterstitial, BatchRunner batchRunner, SignalListener listener) {
        String ind;
        if (isInterstitial) {
            ind = StringDecoder.decode("", "");
        } else {
            ind = StringDecoder.decode("", "");
        }
        this.generate(context, ind, isInterstitial, batchRunner, listener);
    }

    @Override
    public void generate(Context context, String queryId, boolean isInterstitial, BatchRunner batchRunner, SignalListener listener) {
        AdRequest request = this.requestFactory.createRequest();
        QueryInfo.generate(
                context,
                isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
                request,
                new QueryInfoCallbackAdapter(queryId, new BaseQueryCallback<>(batchRunner, listener))
        );
    }
}
