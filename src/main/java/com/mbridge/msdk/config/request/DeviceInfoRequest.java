/*
 * A request sender that adds device and app details to each request's parameters: the OS version,
 * package name, app version name and code, orientation, model, brand, advertising and Android ids,
 * network type and its name, language, time zone, user agent and screen size. The base class's
 * parameters go in first and the common parameters last.
 */
package com.mbridge.msdk.config.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.DeviceIdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

import unnamed.StringDecoder;

public final class DeviceInfoRequest extends RequestSender {
   public DeviceInfoRequest(Context context) {
      super(context);
   }

   @Override
   public final void addExtraParams(String url, RequestParams params) {
      // The base parameters are added before the device fields.
      super.addExtraParams(url, params);
      params.add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      params.add(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
      params.add(StringDecoder.decode("", ""), DeviceUtils.getPackageName(this.mContext));
      params.add(StringDecoder.decode("", ""), DeviceUtils.getAppVersionName(this.mContext));
      params.add(StringDecoder.decode("", ""), "" + DeviceUtils.getAppVersionCode(this.mContext));
      params.add(StringDecoder.decode("", ""), "" + DeviceUtils.getOrientation(this.mContext));
      params.add(StringDecoder.decode("", ""), DeviceUtils.getModel());
      params.add(StringDecoder.decode("", ""), DeviceUtils.getBrand());
      params.add(StringDecoder.decode("", ""), DeviceIdUtils.getAdvertisingId());
      params.add(StringDecoder.decode("", ""), DeviceIdUtils.getAndroidId());
      // The network type is read once, so the numeric code and its name describe the same network.
      int networkType = DeviceUtils.getNetworkType(this.mContext);
      params.add(StringDecoder.decode("", ""), "" + networkType);
      params.add(StringDecoder.decode("", ""), DeviceUtils.getNetworkTypeName(this.mContext, networkType));
      params.add(StringDecoder.decode("", ""), DeviceUtils.getLanguage(this.mContext));
      params.add(StringDecoder.decode("", ""), DeviceUtils.getTimeZone());
      params.add(StringDecoder.decode("", ""), DeviceUtils.getUserAgent());
      params.add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      // Width and height are joined into a single value with a separator between them.
      params.add(StringDecoder.decode("", ""), DeviceUtils.getScreenWidth(this.mContext) + StringDecoder.decode("", "") + DeviceUtils.getScreenHeight(this.mContext));
      // The shared common parameters are added after all the device fields.
      CommonParams.addCommonParams(params);
   }
}
