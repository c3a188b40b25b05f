/*
 * Fills the query parameters of a bid request. It first runs the parent's extra parameters and
 * makes sure unit settings exist. Then it adds OS, app, device, network, locale and screen values.
 * Last, the CommonParams groups append their device, app, privacy and SDK sets. BidLoader creates
 * one per bid and sends its request through it, and the only state used is the context inherited
 * from ExtraParams.
 */
package com.mbridge.msdk.mbbid.common.bidnet;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.ExtraParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.SdkInfo;

import unnamed.StringDecoder;

public final class BidParamsRequest extends ExtraParams {

    public BidParamsRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String requestUrl, RequestParams requestParams) {
        super.addExtraParams(requestUrl, requestParams);
        // Settings are looked up by the advertising ID, and defaults are created when none are
        // cached, before any parameter is added.
        if (ConfigCache.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId()) == null) {
            ConfigCache.getInstance().createDefaultSettings();
        }
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getPackageName(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getVersionName(this.mContext));
        // Numeric values such as the version code are turned into text with + "", as are the
        // network values below.
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getVersionCode(this.mContext) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getModel());
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getBrand());
        requestParams.put(StringDecoder.decode("", ""), "");
        requestParams.put(StringDecoder.decode("", ""), SdkInfo.getSdkVersion());
        // The network type is read once and reused, because the subtype lookup takes it as input.
        int networkType = DeviceInfo.getNetworkType(this.mContext);
        requestParams.put(StringDecoder.decode("", ""), networkType + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getNetworkSubtype(this.mContext, networkType) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getLanguage(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getTimeZone());
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getCountryCode());
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height go out as one value joined by a decoded separator: 1080 and 2340 give
        // "1080", the separator, then "2340".
        requestParams.put(StringDecoder.decode("", ""), DeviceInfo.getScreenWidth(this.mContext) + StringDecoder.decode("", "") + DeviceInfo.getScreenHeight(this.mContext));
        // The shared CommonParams groups come after all bid-specific keys.
        CommonParams.appendDeviceParams(requestParams, this.mContext);
        CommonParams.appendAppParams(requestParams);
        CommonParams.appendPrivacyParams(requestParams);
        CommonParams.appendSdkParams(requestParams);
    }
}
