/*
 * Runs one bid request for a unit. Callers set the optional fields first (ad type, time window,
 * retry count, secondary flag, listener). startBid then builds the parameter map, adds keys chosen
 * by ad type, and sends a GET through BidParamsRequest with an anonymous BidResponseHandler. The
 * loading flag is set true at the start of a request and set false by the handler's callbacks or
 * setLoading. Outcomes reach the BidListennning listener through onSuccessed or onFailed, and
 * BidReporter is called on both. The static helpers give outside code access to private fields.
 */
package com.mbridge.msdk.mbbid.common.bidrequest;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.store.UnitAppIdStore;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.UserAgentTool;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.bidnet.BidParamsRequest;
import com.mbridge.msdk.mbbid.common.bidnet.BidResponseHandler;
import com.mbridge.msdk.mbbid.common.report.BidReporter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.lang.reflect.Method;

import unnamed.StringDecoder;

public final class BidLoader {

    private Context context;
    private BidListennning listener = null;
    /**
     * While true, any further startBid call fails at once through the listener.
     */
    private boolean loading = false;
    private String placementId;
    private String unitId;
    /**
     * Picks the branch in startBid: 296, 297 and 298 need a time window, and any other value sends
     * the isCrt flag instead.
     */
    private int adType;
    private int retryCount;
    private BidResponsedEx bidResponse;
    private String bidToken;
    /**
     * startTime and endTime must both be positive for ad types 296 to 298, otherwise the bid fails
     * before sending.
     */
    private long startTime;
    private long endTime;

    public final void setAdType(int adType) {
        this.adType = adType;
    }


    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    private boolean useSecondary;


    /**
     * The context is taken from AppInfoManager, not from the caller.
     */
    public BidLoader(String placementId, String unitId, String bidToken) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidToken = bidToken;
        context = AppInfoManager.getInstance().getContext();
    }

    /**
     * isCrt chooses between two decoded values for one key, and only for ad types other than 296,
     * 297 and 298.
     */
    public final void startBid(boolean isCrt) {
        try {
            // An overlapping call is rejected without touching the request already in progress.
            if (loading) {
                notifyFailed(StringDecoder.decode("", ""));
                return;
            }
            loading = true;
            if (context == null) {
                notifyFailed(StringDecoder.decode("", ""));
            }
            HttpRequestSender requester = new BidParamsRequest(context);
            RequestParams requestParams = new RequestParams();
            String advertisingId = AppInfoManager.getInstance().getAdvertisingId();
            requestParams.put(StringDecoder.decode("", ""), advertisingId);
            // The device parameter is an MD5 of the advertising ID joined with the device ID, not
            // either raw value.
            String deviceId = SameMD5.getMD5(advertisingId + AppInfoManager.getInstance().getDeviceId());
            requestParams.put(StringDecoder.decode("", ""), deviceId);
            requestParams.put(StringDecoder.decode("", ""), unitId);
            // The placement key is omitted entirely when the placement ID is null or empty.
            if (!TextUtils.isEmpty(placementId)) {
                requestParams.put(StringDecoder.decode("", ""), placementId);
            }
            requestParams.put(StringDecoder.decode("", ""), bidToken);
            requestParams.put(RequestParams.userAgent, UserAgentTool.getUserAgent(context, unitId));
            requestParams.put(RequestParams.appId, UnitAppIdStore.getAppId(unitId, ""));
            requestParams.put(StringDecoder.decode("", ""), useSecondary ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getOrientation(context) + "");
            // Ad types 296, 297 and 298 need a valid time window
            if (adType == 296) {
                if (startTime <= 0 || endTime <= 0) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }

                // The window is sent end first: end 2000 and start 1000 give "2000", a decoded
                // separator, then "1000".
                requestParams.put(StringDecoder.decode("", ""), endTime + StringDecoder.decode("", "") + startTime);
                try {
                    // Value looked up by reflection for this unit
                    Class<?> aClass = Class.forName(StringDecoder.decode("", ""));
                    Method method = aClass.getMethod(StringDecoder.decode("", ""), String.class);
                    Object invoke = method.invoke(null, unitId);
                    // Only a String result is sent, and any other return leaves the key out. An
                    // exception during lookup or invocation fails the whole bid.
                    if (invoke instanceof String) {
                        requestParams.put(StringDecoder.decode("", ""), method.invoke(null, unitId).toString());
                    }
                } catch (Exception e) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }
            } else if (adType == 297) {
                if (startTime <= 0 || endTime <= 0) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }

                requestParams.put(StringDecoder.decode("", ""), endTime + StringDecoder.decode("", "") + startTime);
                // Type 297 also sends the retry count from setRetryCount, which is 0 if it was
                // never set.
                requestParams.put(StringDecoder.decode("", ""), retryCount + "");
            } else if (adType == 298) {
                if (startTime <= 0 || endTime <= 0) {
                    notifyFailed(StringDecoder.decode("", ""));
                    return;
                }

                requestParams.put(StringDecoder.decode("", ""), endTime + StringDecoder.decode("", "") + startTime);
            } else {
                requestParams.put(StringDecoder.decode("", ""), isCrt ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            }

            // The anonymous handler writes back into this loader. Both callbacks clear loading.
            // Success stores the response, reports its bid ID and notifies the listener. Failure
            // reports the error message and notifies the listener.
            BidResponseHandler bidResponseHandler = new BidResponseHandler(placementId, unitId) {
                @Override
                public void onBidSuccess(BidResponsedEx responsed) {
                    BidLoader.this.loading = false;
                    BidLoader.this.bidResponse = responsed;
                    BidReporter.cacheOrSendBidReport(BidLoader.this.context, BidLoader.this.unitId, responsed.getBidId());
                    BidLoader.notifySuccess(BidLoader.this, responsed);
                }

                @Override
                public void onBidFailed(int status, String errorMsg) {
                    BidLoader.this.loading = false;
                    BidReporter.sendBidReport(context, unitId, errorMsg);
                    BidLoader.notifyFailure(BidLoader.this, errorMsg);
                }
            };

            bidResponseHandler.setUnitId(unitId);
            bidResponseHandler.setPlacementId(placementId);
            // The URL comes from DomainConfig, and the outcome reaches the listener only through
            // bidResponseHandler.
            requester.get(1, DomainConfig.getInstance().buildUrl(false, ""), requestParams, bidResponseHandler);

        } catch (Throwable e) {
            // Any throwable while building or sending is passed on as its message, which can be
            // null.
            notifyFailed(e.getMessage());
        }
    }

    public final void setUseSecondary(boolean useSecondary) {
        this.useSecondary = useSecondary;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, failures produce no callback.
     */
    private void notifyFailed(String reason) {
        if (this.listener != null) {
            this.listener.onFailed(reason);
        }
    }

    /**
     * Forwards the bid to the listener's onSuccessed, and does nothing when no listener is set.
     */
    public static void notifySuccess(BidLoader manager, BidResponsed bid) {
        if (manager.listener != null) {
            manager.listener.onSuccessed(bid);
        }
    }

    public static void notifyFailure(BidLoader manager, String reason) {
        manager.notifyFailed(reason);
    }

    public static Context getContext(BidLoader loader) {
        return loader.context;
    }

    public static String getUnitId(BidLoader loader) {
        return loader.unitId;
    }

    /**
     * Returns the value it stored, so a call can be used inside an expression.
     */
    public static BidResponsedEx setBidResponse(BidLoader loader, BidResponsedEx bidResponse) {
        loader.bidResponse = bidResponse;
        return bidResponse;
    }

    /**
     * Returns the flag it stored, so a call can be used inside an expression.
     */
    public static boolean setLoading(BidLoader loader, boolean loading) {
        loader.loading = loading;
        return loading;
    }
}
