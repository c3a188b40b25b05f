/*
 * Runs a single bid request for a unit and reports the outcome to a BidListennning. Callers set
 * the bid type, timing, cache flag, ad count and listener through the setters, then call
 * requestBid. requestBid rejects overlapping calls through the requesting flag. It builds
 * RequestParams from ids, token, privacy settings, cache flag, network type and fields that depend
 * on the bid type, then sends a GET through BidDeviceInfoRequest. An anonymous BidResponseHandler
 * clears the flag, sends a report through BidReporter and forwards the result to the listener.
 */
package com.mbridge.msdk.mbbid.common.bidrequest;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.DeviceInfoUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.bidparams.BidDeviceInfoRequest;
import com.mbridge.msdk.mbbid.common.bidparams.BidResponseHandler;
import com.mbridge.msdk.mbbid.common.report.BidReporter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.lang.reflect.Method;

import unnamed.StringDecoder;

public final class BidRequest {
    private String unitId;
    private String placementId;
    /**
     * For bid types 296, 297 and 298, both bidTimestamp and bidDuration must be above zero, or the
     * request fails before anything is sent.
     */
    private long bidTimestamp;
    private long bidDuration;

    private boolean useCache;
    /**
     * The ad count is sent only for bid type 297.
     */
    private int adCount;
    private int bidType;

    private BidListennning listener;
    private BidResponsedEx bidResponsed;

    private Context context;
    /**
     * This flag is set once a request starts, and only the response handler's two callbacks clear
     * it.
     */
    private boolean requesting = false;
    private String bidToken;


    public BidRequest(String placementId, String unitId, String bidToken) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidToken = bidToken;
        // The application context is captured at construction, and requestBid uses it for the
        // device and privacy lookups.
        this.context = SdkContextHolder.getInstance().getAppContext();
    }

    public final void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public final void setBidTimestamp(long timestamp) {
        this.bidTimestamp = timestamp;
    }

    public final void setBidDuration(long duration) {
        this.bidDuration = duration;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public final void setListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * The auto flag matters only for bid types other than 296, 297 and 298, where it selects the
     * mode value.
     */
    public final void requestBid(boolean auto) {
        try {
            // A second call while one is in flight reports a failure to the listener and leaves
            // the pending request alone.
            if (requesting) {
                notifyFailed(StringDecoder.decode("", ""));
                return;
            }
            requesting = true;
            if (context == null) {
                notifyFailed(StringDecoder.decode("", ""));
            }

            // This sender also adds its device fields to the request when the GET below is issued.
            RequestSender requestSender = new BidDeviceInfoRequest(context);
            RequestParams params = new RequestParams();
            String deviceId = SdkContextHolder.getInstance().getDeviceId();
            params.addParam(StringDecoder.decode("", ""), deviceId);
            // The device id and the alternate id are concatenated and MD5-hashed, and the hash,
            // not the alternate id itself, is added here.
            String md5Source = deviceId + SdkContextHolder.getInstance().getAlternateId();
            String alternateId = SameMD5.getMD5(md5Source);
            params.addParam(StringDecoder.decode("", ""), alternateId);
            params.addParam(StringDecoder.decode("", ""), unitId);
            // The placement parameter is left out entirely when the placement id is null or empty.
            if (!TextUtils.isEmpty(placementId)) {
                params.addParam(StringDecoder.decode("", ""), placementId);
            }
            params.addParam(StringDecoder.decode("", ""), bidToken);
            String imeiEnable = StringUtils2.getImeiSetting(context, unitId);
            params.addParam(RequestParams.imeiKey, imeiEnable);
            String oaidEnable = com.mbridge.msdk.foundation.same.setting.OaidSettings.get(unitId, "");
            params.addParam(RequestParams.oaidKey, oaidEnable);
            String cacheKey = StringDecoder.decode("", "");
            String cacheValue;
            // The cache parameter always has the same key, and useCache only picks which of two
            // decoded values is sent.
            if (useCache) {
                cacheValue = StringDecoder.decode("", "");
            } else {
                cacheValue = StringDecoder.decode("", "");
            }
            params.addParam(cacheKey, cacheValue);
            params.addParam(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getNetworkType(context));
            // Each timed bid type checks its timing first and returns on failure before the
            // network call is made.
            if (bidType == 296) {
                if (bidTimestamp <= 0L || bidDuration <= 0L) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }
                // Duration and timestamp are joined by a decoded separator, so a duration of 30
                // and a timestamp of 1000 give 30, the separator, then 1000.
                params.addParam(StringDecoder.decode("", ""), bidDuration + StringDecoder.decode("", "") + bidTimestamp);
                try {
                    // value resolved reflectively for the unit
                    Class<?> aClass = Class.forName(StringDecoder.decode("", ""));
                    // A public method taking one String is looked up and invoked with a null
                    // receiver, so it must be static. Only a String result becomes a parameter,
                    // and any reflection error fails the whole request.
                    Method method = aClass.getMethod(StringDecoder.decode("", ""), String.class);
                    Object returnObj = method.invoke(null, unitId);
                    if (returnObj instanceof String) {
                        params.addParam(StringDecoder.decode("", ""), method.invoke(null, unitId).toString());
                    }
                } catch (Exception e) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }
            } else if (bidType == 297) {
                if (bidTimestamp <= 0L || bidDuration <= 0L) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }
                params.addParam(StringDecoder.decode("", ""), bidDuration + StringDecoder.decode("", "") + bidTimestamp);
                params.addParam(StringDecoder.decode("", ""), adCount + "");
            } else if (bidType == 298) {
                if (bidTimestamp <= 0L || bidDuration <= 0L) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }
                params.addParam(StringDecoder.decode("", ""), bidDuration + StringDecoder.decode("", "") + bidTimestamp);
            } else {
                String modeKey = StringDecoder.decode("", "");
                String modeValue;
                if (auto) {
                    modeValue = StringDecoder.decode("", "");
                } else {
                    modeValue = StringDecoder.decode("", "");
                }
                params.addParam(modeKey, modeValue);
            }

            BidResponseHandler callback = new BidResponseHandler(placementId, unitId) {
                @Override
                public final void onBidSuccess(BidResponsedEx responsed) {
                    // The flag is cleared before the listener runs, so the listener may start a
                    // new request from inside its callback.
                    BidRequest.this.setRequesting(false);
                    bidResponsed = responsed;
                    // The bid is kept in bidResponsed, and its id is reported before the listener
                    // hears of the success.
                    BidReporter.sendReportOrCache(getContext(BidRequest.this), getUnitId(BidRequest.this), responsed.getBidId());
                    BidRequest.this.notifySuccess(bidResponsed);
                }

                @Override
                public final void onBidFailed(int code, String message) {
                    BidRequest.this.setRequesting(false);
                    // The failure message is reported first and then passed to the listener
                    // unchanged.
                    BidReporter.sendReport(getContext(BidRequest.this), getUnitId(BidRequest.this), message);
                    BidRequest.this.failWith(message);
                }
            };
            callback.setUnitId(unitId);
            callback.setPlacementId(placementId);
            // The prepared params and the handler go to the sender, with a URL built by
            // DomainConfig.
            requestSender.get(1, DomainConfig.getInstance().buildUrl(false, ""), params, callback);

        } catch (Throwable e) {
            notifyFailed(e.getMessage());
        }
    }

    /**
     * Without a listener, outcomes are dropped silently.
     */
    private void notifySuccess(BidResponsed bid) {
        if (listener != null) {
            listener.onSuccessed(bid);
        }
    }

    private void notifyFailed(String reson) {
        if (listener != null) {
            listener.onFailed(reson);
        }
    }

    private boolean setRequesting(boolean requesting) {
        this.requesting = requesting;
        return requesting;
    }

    private void failWith(String reson) {
        notifyFailed(reson);
    }

    /**
     * These static accessors let the anonymous handler read this request's context and unit id.
     */
    private static Context getContext(BidRequest bid) {
        return bid.context;
    }

    private static String getUnitId(BidRequest bid) {
        return bid.unitId;
    }
}
