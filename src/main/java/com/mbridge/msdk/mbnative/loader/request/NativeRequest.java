/*
 * Fills each native ad request with device, app, locale, screen and network fields on top of what
 * the parent handler adds. The parent's parameters go in first, then this class's entries, whose
 * keys are encoded constants. Numeric values are turned into strings before they are stored. The
 * shared CommonParams appenders run last, in context, common and extended order.
 */
package com.mbridge.msdk.mbnative.loader.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParamsHandler;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.EnvironmentUtil;

import unnamed.StringDecoder;

/**
 * Native请求的参数处理
 */
public final class NativeRequest extends RequestParamsHandler {

    public NativeRequest(Context context) {
        super(context);
    }

    /**
     * 添加额外的参数
     */
    @Override
    public final void addExtraParams(String userUnitId, RequestParams requestParams) {
        // The parent's parameters are put first, so these entries follow them in the same
        // RequestParams.
        super.addExtraParams(userUnitId, requestParams);
        // 基本参数
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getLanguage(mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getPackageName(mContext));
        // Integer values are turned into strings by concatenating an empty string.
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getVersionCode(mContext)+"");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getOrientation(mContext)+"");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getModel());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getBrand());
        requestParams.put(StringDecoder.decode("", ""), "");
        requestParams.put(StringDecoder.decode("", ""), EnvironmentUtil.getEnvironmentInfo());
        // The network type is read once and used for both the numeric value and its name, so the
        // two always match.
        int type = DeviceUtil.getNetworkType(mContext);
        requestParams.put(StringDecoder.decode("", ""), type + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getNetworkTypeName(mContext, type) + "");
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getVersionName(mContext));
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getTimeZone());
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getManufacturer());
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height are joined by a decoded separator; for example 1080 and 1920 give
        // "1080", then the separator, then "1920".
        requestParams.put(StringDecoder.decode("", ""), DeviceUtil.getScreenWidth(mContext) + StringDecoder.decode("", "") + DeviceUtil.getScreenHeight(mContext));

        // The shared appenders run after the native-specific fields, in context, common, extended
        // order.
        CommonParams.appendContextParams(requestParams, mContext);
        CommonParams.appendCommonParams(requestParams);
        CommonParams.appendExtendedParams(requestParams);
    }

}
