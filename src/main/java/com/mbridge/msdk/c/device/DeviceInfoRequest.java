/*
 * Extends the shared HTTP request sender so that each request it sends carries a snapshot of the
 * device and host app: OS release, locale, operator, screen size, user agent, IP address, memory
 * and storage figures, network type and carrier, time zone, CPU ABI, brand, and the app's name and
 * version. addExtraParams first lets the parent add its own fields, then puts these values under
 * decoded keys, and finally appends the common parameter set.
 */
package com.mbridge.msdk.c.device;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

import unnamed.StringDecoder;

public final class DeviceInfoRequest extends HttpRequestSender {
    public DeviceInfoRequest(Context context) {
        super(context);
    }

    @Override // com.mbridge.msdk.foundation.same.net.params.HttpRequestSender
    public final void addExtraParams(String url, RequestParams requestParams) {
        // The parent's parameters are added before any of the device fields below.
        super.addExtraParams(url, requestParams);
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getLocale(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getNetworkOperator(this.mContext));
        // Screen width and height are ints, turned into strings by concatenating them with the
        // literal "".
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getScreenWidth(this.mContext) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getScreenHeight(this.mContext) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getUserAgent());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getIpAddress());
        requestParams.put(StringDecoder.decode("", ""), SystemInfoUtils.getRamInfo());
        requestParams.put(StringDecoder.decode("", ""), SystemInfoUtils.getRomInfo());
        // The network type code is read once and reused, both as its own field and as input to
        // getCarrierName, so the two values describe the same network state.
        int networkTypeCode = DeviceUtils.getNetworkTypeCode(this.mContext);
        requestParams.put(StringDecoder.decode("", ""), networkTypeCode + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getCarrierName(this.mContext, networkTypeCode));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getTimezoneName(this.mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getCpuAbi());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getDeviceBrand());
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // App name and version are joined by a decoded separator into a single value.
        requestParams.put(StringDecoder.decode("", ""), DeviceUtils.getAppName(this.mContext) + StringDecoder.decode("", "") + DeviceUtils.getAppVersion(this.mContext));
        // Common parameters are added last, after every device field.
        CommonParams.addCommonParams(requestParams);
    }
}
