/*
 * Request sender for the settings calls that appends device and app details to each request's
 * parameters. Its addExtraParams lets the parent class add its fields first, then adds the OS
 * release, package name, app version name and code, orientation, model, brand, an identifier,
 * network type and its name, language, time zone, user agent and screen size, and finally calls
 * CommonParams.append to add more.
 */
package com.mbridge.msdk.videocommon.cache;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.IdentifierUtils;

import unnamed.StringDecoder;

public final class DeviceInfoRequest extends RequestSender {
    public DeviceInfoRequest(Context context) {
		super(context);
	}
    @Override
    public final void addExtraParams(String str, RequestParams requestParams) {
        try {
            // Parent parameters are added first, so these fields follow them in the parameter
            // list.
            super.addExtraParams(str, requestParams);

            requestParams.add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            requestParams.add(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getPackageName(mContext));
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getAppVersionName(mContext));
            // Numeric values are turned into strings by appending an empty string.
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getAppVersionCode(mContext) + "");
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getOrientation(mContext) + "");
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getModel());
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getBrand());
            requestParams.add(StringDecoder.decode("", ""), IdentifierUtils.getIdentifier());
            // The network type is read once and reused to derive its name, so the two fields
            // describe the same reading.
            int networkType = DeviceUtils.getNetworkType(mContext);
            requestParams.add(StringDecoder.decode("", ""), networkType + "");
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getNetworkTypeName(mContext, networkType) + "");
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getLanguage(mContext));
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getTimeZone());
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getUserAgent());
            requestParams.add(StringDecoder.decode("", ""),  StringDecoder.decode("", ""));
            // Screen size is sent as one value: the width and height joined by a fixed separator.
            requestParams.add(StringDecoder.decode("", ""), DeviceUtils.getScreenWidth(mContext) + StringDecoder.decode("", "") + DeviceUtils.getScreenHeight(mContext));
            CommonParams.append(requestParams);
            
        } catch (Exception e) {
            // Any exception stops the remaining fields from being added, but it is only printed
            // and not rethrown to the caller.
            e.printStackTrace();
        }
    }
}
