/*
 * Builds the device-describing query parameters for a bid request. It first runs the parent's
 * parameters and makes sure a setting exists for the current device id. It then appends OS
 * release, language, time zone, screen density, model, brand, running task count, orientation and
 * orientation mode, package name, CPU ABI, manufacturer and screen size. Finally it passes the
 * same RequestParams through the shared context, base, SDK and privacy helpers, and each parameter
 * key comes from StringDecoder rather than a literal.
 */
package com.mbridge.msdk.mbbid.common.bidparams;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.ExtraParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfoUtils;
import com.mbridge.msdk.foundation.tools.TaskUtils;

import unnamed.StringDecoder;

public final class BidDeviceInfoRequest extends ExtraParams {
    public BidDeviceInfoRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String unitId, RequestParams requestParams) {
        super.addExtraParams(unitId, requestParams);
        // When no setting is registered for the current device id, a default one is created before
        // any parameter is added, so later lookups always find a setting.
        if (ConfigManager.getInstance().getSetting(SdkContextHolder.getInstance().getDeviceId()) == null) {
            ConfigManager.getInstance().createDefaultSetting();
        }
        requestParams.addParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.addParam(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getLanguage(mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getTimeZone(mContext));
        requestParams.addParam(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getScreenDensity(mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getModel());
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getBrand());
        requestParams.addParam(StringDecoder.decode("", ""), "");
        // The running task count is read once into a local and added as its string value.
        String runningTaskNum = TaskUtils.getRunningTaskNum();
        requestParams.addParam(StringDecoder.decode("", ""), runningTaskNum);
        // Orientation is read once and fed into getOrientationMode, so both parameters describe
        // the same reading.
        int defaultOrientation = DeviceInfoUtils.getOrientation(mContext);
        requestParams.addParam(StringDecoder.decode("", ""), defaultOrientation + "");
        requestParams.addParam(StringDecoder.decode("", ""), "" + DeviceInfoUtils.getOrientationMode(mContext, defaultOrientation));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getPackageName(mContext));
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getCpuAbi());
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getManufacturer());
        requestParams.addParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Width and height are joined by a decoded separator into one value, such as 1080, the
        // separator, then 1920.
        requestParams.addParam(StringDecoder.decode("", ""), DeviceInfoUtils.getScreenWidth(mContext) + StringDecoder.decode("", "")
                +DeviceInfoUtils.getScreenHeight(mContext));
        // The shared helpers run last and add to the same params object after the device fields.
        CommonParams.addContextParams(requestParams, mContext);
        CommonParams.addBaseParams(requestParams);
        CommonParams.addSdkParams(requestParams);
        CommonParams.addPrivacyParams(requestParams);
    }
}
