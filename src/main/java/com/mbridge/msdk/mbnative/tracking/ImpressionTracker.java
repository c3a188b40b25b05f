/*
 * Fires the impression trackers for one native campaign and notifies an optional logging listener.
 * trackImpression reads the sample rate from ConfigManager and, only the first time a campaign
 * object is seen (as marked by its report flag), sends its impression URL, its only-impression
 * URL, each entry of its ad URL JSON list and its pv URLs through TrackingSender. The listener is
 * reached from one of two places, chosen by whether the sample rate equals 1, and the campaign's
 * callback-impression flag keeps trackImpression from calling it again. All methods are static and
 * synchronized on the class, so concurrent calls run one after another.
 */
package com.mbridge.msdk.mbnative.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.click.retry.ClickManager;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.ImpressionDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.listener.LoggingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.StringDecoder;

public final class ImpressionTracker {

    public synchronized static void trackImpression(final CampaignEx campaign,
                                                    final Context context,
                                                    final String unitId,
                                                    final LoggingListener loggingListener) {
        if (campaign == null) {
            return;
        }
        SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
        boolean isSampled = true;
        if (config != null) {
            // Only a sample rate of exactly 1 counts as sampled; when no config exists, the
            // campaign is treated as sampled.
            isSampled = config.getSampleRate() == 1;
        }

        // The report flag is set before any send, so a repeated call for the same campaign object
        // skips every URL send, while the listener block below still runs.
        if (!campaign.isReport()) {
            campaign.setReport(true);
            reportImpressionUrls(campaign, context, unitId);
            reportOnlyImpressionUrl(campaign, context, unitId, loggingListener, isSampled);

            // parseAdUrlList never returns null; a malformed JSON string yields an empty or
            // partial list, and empty entries are skipped in the loop.
            List<String> adUrlList = parseAdUrlList(campaign);
            if (adUrlList != null && adUrlList.size() != 0) {
                for (int i = 0; i < adUrlList.size(); i++) {

                    String str = adUrlList.get(i);
                    if (!TextUtils.isEmpty(str)) {
                        // Ad list URLs are sent with both boolean flags false, while impression
                        // and pv URLs pass true as the second flag; what the flags mean is decided
                        // by TrackingSender.
                        TrackingSender.send(context, campaign, unitId, str, false, false);
                    }
                }
            }
            reportPvUrls(campaign, context, unitId);
        }
        if (loggingListener != null && !campaign.isCallBackImpression()) {
            // Unsampled impressions are reported here with campaign.getType(), while the sampled
            // path in reportOnlyImpressionUrl passes campaign.getAdType().
            if (!isSampled) {
                try {
                    loggingListener.onLoggingImpression(campaign.getType());
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""), e.getMessage());
                }
            }
            // The flag is set even when the sampled path skipped the call here, so this block
            // cannot call the listener later for the same campaign object.
            campaign.setCallBackImpression(true);
        }
    }

    private synchronized static void reportPvUrls(final CampaignEx campaign,
                                                  final Context context,
                                                  final String unitId) {
        // Sends each pv URL without an empty check; any Throwable, including a failed send, is
        // logged and ends the loop.
        try {
            if (campaign != null) {
                List<String> pvUrls = campaign.getPv_urls();
                if (pvUrls != null && pvUrls.size() > 0) {
                    for (String url : pvUrls) {
                        TrackingSender.send(context, campaign, unitId, url, false, true);
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.log(StringDecoder.decode("", ""), th.getMessage());
        }
    }


    private synchronized static void reportImpressionUrls(final CampaignEx campaign,
                                                          final Context context,
                                                          final String unitId) {

        // Stores the context in the SdkContextHolder singleton before any tracker is sent.
        SdkContextHolder.getInstance().setContext(context);

        if (!TextUtils.isEmpty(campaign.getImpressionURL())) {
            // The campaign id is recorded in the database on the default thread pool, so the
            // tracker send below does not wait for it; a database failure is only logged.
            ThreadPools.getDefaultPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImpressionDao.getInstance(AppDatabase.getInstance(context)).recordImpression(campaign.getId());
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
            });

            // TYPE_FIRST marks this send for ClickManager, while the only-impression URL is sent
            // as TYPE_SECOND.
            TrackingSender.send(context, campaign, unitId, campaign.getImpressionURL(),
                    false, true, ClickManager.TYPE_FIRST);
        }

        // The native video impression tracker is sent only when unitId is non-empty and the
        // campaign carries video tracking data.
        if (!TextUtils.isEmpty(unitId)) {
            if (campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getImpressionTracking() != null) {
                TrackingSender.send(context, campaign, unitId, campaign.getNativeVideoTracking().getImpressionTracking(), false, false);
            }
        }
    }

    private synchronized static void reportOnlyImpressionUrl(final CampaignEx campaign,
                                                             final Context context,
                                                             final String unitId,
                                                             final LoggingListener loggingListener,
                                                             final boolean isSampled) {
        // NativeController.impressionCache is keyed by URL, so two campaigns sharing an
        // only-impression URL fire it once. If the cache is null, nothing is sent and the sampled
        // listener call is skipped.
        if (!TextUtils.isEmpty(campaign.getOnlyImpressionURL())) {
            if (NativeController.impressionCache != null &&
                    !NativeController.impressionCache.containsKey(campaign.getOnlyImpressionURL())) {

                if (isSampled && loggingListener != null) {
                    try {
                        loggingListener.onLoggingImpression(campaign.getAdType());
                    } catch (Exception e) {
                        Log.e(StringDecoder.decode("", ""), e.getMessage());
                    }
                }

                // The URL is recorded with the current time before it is sent, so a repeat cannot
                // slip in even if the send takes time.
                NativeController.impressionCache.put(campaign.getOnlyImpressionURL(), System.currentTimeMillis());
                TrackingSender.send(context, campaign, unitId, campaign.getOnlyImpressionURL(),
                        false, true, ClickManager.TYPE_SECOND);
            }
        }
    }

    /**
     * Turns the campaign's ad URL JSON array into strings; on a JSONException it returns whatever
     * elements were read before the error.
     */
    private static List<String> parseAdUrlList(CampaignEx campaign) {
        List<String> adUrlList = new ArrayList<>();

        if (campaign == null) {
            return adUrlList;
        }
        String adUrlListStr = campaign.getAd_url_list();
        if (TextUtils.isEmpty(adUrlListStr)) {
            return adUrlList;
        }
        try {
            JSONArray urls = new JSONArray(adUrlListStr);
            for (int i = 0; i < urls.length(); i++) {
                String url = (String) urls.get(i);
                adUrlList.add(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adUrlList;
    }

}
