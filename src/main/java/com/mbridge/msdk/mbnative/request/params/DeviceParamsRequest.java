/*
 * Extends the base request-parameter handler so that each addExtraParams call appends device, app
 * and network details. After the superclass adds its own entries, it adds the OS release, the app
 * and system user agents, the app version name and code, the orientation, the model, the Play
 * services version, the network type code and name, the language, the time zone, the advertising
 * ID and one value joining the mobile country and network codes. It then appends the shared
 * context, base and SDK parameter groups in that order.
 */
package com.mbridge.msdk.mbnative.request.params;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParamsHandler;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.SystemUtils;

import unnamed.StringDecoder;

public final class DeviceParamsRequest extends RequestParamsHandler {

	public DeviceParamsRequest(Context mContext) {
		super(mContext);
	}

	@Override
	public final void addExtraParams(String path, RequestParams requestParam) {
		// The superclass entries go in first, so every entry added here follows them in the
		// request.
		super.addExtraParams(path, requestParam);
		requestParam.add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		requestParam.add(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getUserAgent(mContext));
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getAppVersionName(mContext));
		requestParam.add(StringDecoder.decode("", ""), "" + DeviceInfo.getAppVersionCode(mContext));
		requestParam.add(StringDecoder.decode("", ""), "" + DeviceInfo.getOrientation(mContext));
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getModel());
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getPlayServicesVersion());
		requestParam.add(StringDecoder.decode("", ""), "");
		requestParam.add(StringDecoder.decode("", ""), SystemUtils.getSystemUserAgent());
		// The network type is read once so that the numeric code and the name derived from it
		// describe the same network.
		int nt = DeviceInfo.getNetworkType(mContext);
		requestParam.add(StringDecoder.decode("", ""), "" + nt);
		requestParam.add(StringDecoder.decode("", ""), "" + DeviceInfo.getNetworkTypeName(mContext, nt));
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getLanguage(mContext));
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getTimeZone());
		requestParam.add(StringDecoder.decode("", ""), DeviceInfo.getAdvertisingIdInfo());
		requestParam.add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		// Joins the mobile country code and the mobile network code with a separator to form a
		// single value.
		requestParam.add(StringDecoder.decode("", ""),
				DeviceInfo.getMobileCountryCode(mContext) + StringDecoder.decode("", "") + DeviceInfo.getMobileNetworkCode(mContext));
		// The shared parameter groups are added last, after all the device fields.
		CommonParams.addContextParams(requestParam, mContext);
		CommonParams.addBaseParams(requestParam);
		CommonParams.addSdkParams(requestParam);

	}
}
