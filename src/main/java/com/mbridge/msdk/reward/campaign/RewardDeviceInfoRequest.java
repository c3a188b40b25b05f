/*
 * Builds the parameter set for a reward device-info request by extending the base parameters with
 * OS, app, device, network, locale and screen fields. The base class adds its entries first. Fixed
 * values and values read from the device are then put under their keys. Shared helpers finally
 * append context, device id, consent and sign parameters, with the sign step last.
 */
package com.mbridge.msdk.reward.campaign;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceIdUtil;
import com.mbridge.msdk.foundation.tools.DeviceUtil;

import unnamed.StringDecoder;

public final class RewardDeviceInfoRequest extends BaseParams {
    public RewardDeviceInfoRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String str, RequestParams requestParams) {
        // The request string is passed to the base class unchanged and is not otherwise read here.
        super.addExtraParams(str, requestParams);
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getPackageName(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getAppVersionName(this.mContext));
        // Numeric values are turned into strings by concatenating an empty string before being
        // stored.
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getAppVersionCode(this.mContext) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getOrientation(this.mContext) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getModel());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getBrand());
        requestParams.put(StringDecoder.decode("", ""), "");
        requestParams.put(StringDecoder.decode("", ""), DeviceIdUtil.getDeviceId());
        // The network type is read once, so the numeric code and the name sent below come from the
        // same reading.
        int networkType = DeviceUtil.getNetworkType(this.mContext);
        requestParams.put(StringDecoder.decode("", ""), networkType + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getNetworkTypeName(this.mContext, networkType) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getLanguage(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getTimeZone());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getManufacturer());
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height are joined into one value with a separator string between them, width
        // first.
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getScreenWidth(this.mContext) + StringDecoder.decode("", "") + DeviceUtil.getScreenHeight(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // These helpers run only after every device field is in place, and the sign parameters are
        // appended last of all.
        CommonParams.appendContextParams(requestParams, this.mContext);
        CommonParams.appendDeviceIds(requestParams);
        CommonParams.appendConsentParams(requestParams);
        CommonParams.appendSignParams(requestParams);
    }
}
