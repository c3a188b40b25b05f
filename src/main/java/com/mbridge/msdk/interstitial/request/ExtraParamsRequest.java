/*
 * Fills the parameter set of a request with device and app values. It first lets the parent
 * builder add its own entries, then puts OS, package, version, orientation, model, brand,
 * operator, network, language, time zone, user agent and screen values under fixed keys. It ends
 * with four CommonParams helpers that add further groups to the same set.
 */
package com.mbridge.msdk.interstitial.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParamsBuilder;
import com.mbridge.msdk.foundation.tools.CommonUtils;
import com.mbridge.msdk.foundation.tools.DeviceInfoUtils;

import unnamed.StringDecoder;

/**
 * Adds the device and app parameters sent with interstitial requests.
 */
public final class ExtraParamsRequest extends RequestParamsBuilder {

    /**
     * The parent builder keeps this context as mContext, which every device lookup below reads.
     */
    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String path, RequestParams p) {
        // The parent's parameters go in first, before the entries added here.
        super.addExtraParams(path, p);
        p.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        p.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getPackageName(mContext));
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getVersionName(mContext));
        // Numeric values become strings through concatenation before they are stored.
        p.put(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getVersionCode(mContext));
        p.put(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getOrientation(mContext));
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getModel());
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getBrand());
        p.put(StringDecoder.decode("", ""), "");
        p.put(StringDecoder.decode("", ""), CommonUtils.getOperatorInfo());
        // The network type is read once and used twice: as its number, and as the input for
        // looking up its name.
        int networkType = DeviceInfoUtils.getNetworkType(mContext);
        p.put(StringDecoder.decode("", ""), "" + networkType);
        p.put(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getNetworkTypeName(mContext, networkType));
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getLanguage(mContext));
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getTimeZone());
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getUserAgent());
        p.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height share one value, joined by a decoded separator.
        p.put(StringDecoder.decode("", ""), DeviceInfoUtils.getScreenWidth(mContext) + StringDecoder.decode("", "") + DeviceInfoUtils.getScreenHeight(mContext));

        // The CommonParams helpers run last, in the order context, app, device, settings.
        CommonParams.addContextParams(p, mContext);
        CommonParams.addAppParams(p);
        CommonParams.addDeviceParams(p);
        CommonParams.addSettingParams(p);
    }


}
