/*
 * Adds a fixed list of device and app fields to a request: OS release, package name, app version
 * name and code, screen orientation, language, user agent, platform state, network type and
 * subtype, screen size, advertising ID, Android ID, screen width and height joined into one value,
 * and a few constant values. After those it appends the shared device, pre-bid, MRAID and hybrid
 * groups from CommonParams.
 */
package com.mbridge.msdk.reward.campaign;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseRequestParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemUtils;

import unnamed.StringDecoder;

public final class DeviceInfoParams extends BaseRequestParams {
    public DeviceInfoParams(Context context) {
        super(context);
    }

    @Override // com.mbridge.msdk.foundation.same.net.params.BaseRequestParams
    public final void addExtraParams(String str, RequestParams requestParams) {
        // Base parameters go in first, so every field below follows them.
        super.addExtraParams(str, requestParams);
        requestParams.addParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.addParam(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getPackageName(this.mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getAppVersionName(this.mContext));
        // Concatenating with an empty string turns the int results into text.
        requestParams.addParam(StringDecoder.decode("", ""), "" + DeviceUtils.getAppVersionCode(this.mContext));
        requestParams.addParam(StringDecoder.decode("", ""), "" + DeviceUtils.getOrientation(this.mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getLanguage());
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getUserAgent());
        requestParams.addParam(StringDecoder.decode("", ""), "");
        requestParams.addParam(StringDecoder.decode("", ""), SystemUtils.getPlatformState());
        // The network type is read once and reused, since the subtype lookup takes it as input.
        int o = DeviceUtils.getNetworkType(this.mContext);
        requestParams.addParam(StringDecoder.decode("", ""), "" + o);
        requestParams.addParam(StringDecoder.decode("", ""), "" + DeviceUtils.getNetworkSubType(this.mContext, o));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getScreenSize(this.mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getAdvertisingId());
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getAndroidId());
        requestParams.addParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height are joined by a constant separator into a single value.
        requestParams.addParam(StringDecoder.decode("", ""), DeviceUtils.getScreenWidth(this.mContext) + StringDecoder.decode("", "") + DeviceUtils.getScreenHeight(this.mContext));
        requestParams.addParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The shared groups come last, after every field added here.
        CommonParams.addDeviceInfo(requestParams, this.mContext);
        CommonParams.addSharedPreBidInfo(requestParams);
        CommonParams.addMraidInfo(requestParams);
        CommonParams.addHybridInfo(requestParams);
    }
}
