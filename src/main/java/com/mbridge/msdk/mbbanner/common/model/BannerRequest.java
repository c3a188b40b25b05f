/*
 * Builds the RequestParams for a banner ad request in one static call that keeps no state between
 * calls. It gathers the advertising id, an MD5 of the advertising id joined to the device id, the
 * user agent, a per-unit app id and the unit's close ids, then passes each to
 * HeaderUtils.addHeaderIfValid together with the caller's user id, request count and values from
 * LoadParams.
 */
package com.mbridge.msdk.mbbanner.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.helper.HeaderUtils;
import com.mbridge.msdk.foundation.same.store.UnitValueStore;
import com.mbridge.msdk.foundation.tools.RequestTools;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;

import unnamed.StringDecoder;

/**
 * 横幅广告请求参数的构建工具类
 * Utility class for building banner ad request parameters
 */
public class BannerRequest {
    private static final String empty = "";

    /**
     * 构建包含广告相关信息的请求参数，用于广告服务请求
     * Builds request parameters including ad-related information, used for ad service requests
     */
    public static RequestParams buildRequest(
            boolean isVCN,
            Context context,
            String adUnitId,
            String userId,
            int requestCount,
            LoadParams loadParams
    ) {
        String gaid = AppInfoManager.getInstance().getAdvertisingId();
        // The advertising id and device id are joined with no separator, advertising id first,
        // before hashing.
        String gaidPlusDid = SameMD5.getMD5(AppInfoManager.getInstance().getAdvertisingId()
                + AppInfoManager.getInstance().getDeviceId());
        String userAgent = RequestTools.getUserAgent(context, adUnitId);

        // The app id is looked up per ad unit in UnitValueStore rather than taken from a global
        // setting.
        String appIdStr = UnitValueStore.get(adUnitId, StringDecoder.decode("", ""));

        String closeIds = BannerUtils.getCloseIds(adUnitId);

        RequestParams requestParams = new RequestParams();

        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), gaid);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), adUnitId);
        // loadParams must not be null, because its getters are called here and below with no
        // check; the placement id is added only when non-empty.
        if(!TextUtils.isEmpty(loadParams.getPlacementId())){
            HeaderUtils.addHeaderIfValid(requestParams, MBridgeConstans.PLACEMENT_ID, loadParams.getPlacementId());
        }
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), gaidPlusDid);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));



        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.userAgent, userAgent);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The caller's userId is sent under the RequestParams.deviceId key, separately from the
        // hashed value above.
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.deviceId, userId);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The count goes out as its decimal text, e.g. 3 becomes "3".
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), "" + requestCount);
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.appId, appIdStr);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), closeIds);

        // The request type and refresh interval are always added as decimal text, even an interval
        // of 0, while extra data below is added only when non-empty.
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), "" + loadParams.getRequestType());
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), "" + loadParams.getRefreshInterval());

        if (!TextUtils.isEmpty(loadParams.getExtraData())) {
            HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode("", ""), "" + loadParams.getExtraData());
        }


        return requestParams;
    }
}
