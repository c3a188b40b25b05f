/*
 * Starts Google Mobile Ads query generation: generateQuery picks one of two fixed ad ids by the
 * interstitial flag and hands off to generateQueryFor. That method builds a request from the
 * stored factory and asks QueryInfo to generate for the interstitial or rewarded format.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryGenerator extends BaseQueryGenerator {

    public AdRequestFactory requestBuilder;

    public QueryGenerator(AdRequestFactory requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void generateQuery(Context context, boolean isInterstitial, TaskFinisher completion, Logger3 logger) {
        String adId = !isInterstitial ? StringDecoder.decode("",
                "") : StringDecoder.decode("",
                        "");
        this.generateQueryFor(context, adId, isInterstitial, completion, logger);
    }

    @Override
    public void generateQueryFor(Context context, String adId, boolean isInterstitial, TaskFinisher completion, Logger3 logger) {
        AdRequest adRequest = requestBuilder.buildRequest();
        // The result reaches completion and logger only through this adapter, which also keeps
        // adId, since QueryInfo.generate reports back asynchronously.
        QueryInfoCallbackAdapter callback = new QueryInfoCallbackAdapter(adId, new TrackingCallback<>(completion, logger));
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, callback);
    }
}
