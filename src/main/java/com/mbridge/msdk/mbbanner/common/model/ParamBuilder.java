/*
 * Collects optional string fields and a count through chained setters, then build joins them into
 * one string in a fixed order. Each non-empty field is written between an opening and a closing
 * marker from StringDecoder. Empty fields and a zero count are left out, and the debug segment is
 * added only when includeDebug is true. A context value from DeviceTools is appended on every
 * call, followed by the suffix when one is set. The constructor is private, so instances come only
 * from create.
 */
package com.mbridge.msdk.mbbanner.common.model;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.DeviceTools;

import unnamed.StringDecoder;

/**
 * 构建请求参数字符串的工具类，采用Builder模式
 * Utility class for building a request parameter string, using the Builder pattern
 */
public final class ParamBuilder {

    /**
     * Written last, after the DeviceTools segment, with only a leading marker and no closing one.
     */
    private String suffix;
    private String adUnit;
    private String category;
    private String deviceInfo;
    private String userAgent;
    private String bundleId;
    private String channel;
    // 默认值为0 / Defaults to 0
    private int count;
    /**
     * False by default, which leaves the debug segment out of the built string.
     */
    private boolean includeDebug;

    private ParamBuilder() {

    }

    public final ParamBuilder setIncludeDebug(boolean includeDebug) {
        this.includeDebug = includeDebug;
        return this;
    }

    /**
     * 设置广告单元/位置标识符 / Sets the ad unit/placement identifier
     */
    public final ParamBuilder setAdUnit(String adUnit) {
        this.adUnit = adUnit;
        return this;
    }

    /**
     * 设置分类标识符 / Sets the category identifier
     */
    public final ParamBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * 设置设备信息字符串 / Sets the device information string
     */
    public final ParamBuilder setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    /**
     * 设置用户代理字符串 / Sets the user agent string
     */
    public final ParamBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 设置包ID / Sets the bundle ID
     */
    public final ParamBuilder setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    /**
     * 设置渠道信息 / Sets the channel information
     */
    public final ParamBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Each call returns a fresh builder with null strings, a zero count and debug off, so builders
     * share no state.
     */
    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    /**
     * 根据设置的参数构建参数字符串 / Builds the parameter string from the configured values
     */
    public final String build() {
        // The order of appends is fixed (adUnit, category, userAgent, deviceInfo, bundleId,
        // channel, count, debug, context value, suffix), so the order of setter calls does not
        // matter.
        StringBuilder params = new StringBuilder();

        // TextUtils.isEmpty treats null and "" the same, so a field that was never set and one set
        // to "" are both skipped.
        if (!TextUtils.isEmpty(adUnit)) {
            params.append(StringDecoder.decode("", ""));
            params.append(adUnit);
            params.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(category)) {
            params.append(StringDecoder.decode("", ""));
            params.append(category);
            params.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(userAgent)) {
            params.append(StringDecoder.decode("", ""));
            params.append(userAgent);
            params.append(StringDecoder.decode("", ""));
        }
        
        if (!TextUtils.isEmpty(deviceInfo)) {
            params.append(StringDecoder.decode("", ""));
            params.append(deviceInfo);
            params.append(StringDecoder.decode("", ""));
        }
        if (!TextUtils.isEmpty(bundleId)) {
            params.append(StringDecoder.decode("", ""));
            params.append(bundleId);
            params.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(channel)) {
            params.append(StringDecoder.decode("", ""));
            params.append(channel);
            params.append(StringDecoder.decode("", ""));
        }

        // 封装count参数，count为0时不会进入
        if (this.count != 0) {
            params.append(StringDecoder.decode("", ""));
            // Any non-zero count, negative ones included, is written as decimal digits, e.g. 12
            // appends "12" and -1 appends "-1".
            params.append(this.count);
            params.append(StringDecoder.decode("", ""));
        }

        // The two debug pieces are fixed and carry no value of their own.
        if (includeDebug) {
            params.append(StringDecoder.decode("", ""));
            params.append(StringDecoder.decode("", ""));

        }

        // This segment is written on every build regardless of the other fields, and its value is
        // read from the app context at build time, not when the setters run.
        params.append(StringDecoder.decode("", ""));
        params.append(DeviceTools.getContextValue(AppInfoManager.getInstance().getContext()));
        params.append(StringDecoder.decode("", ""));

        if (!TextUtils.isEmpty(suffix)) {
            params.append(StringDecoder.decode("", ""));
            params.append(suffix);
        }

        return params.toString();
    }

    /**
     * 设置后缀 / Sets the suffix
     */
    public final ParamBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /**
     * 设置请求次数 / Sets the request count
     */
    public final ParamBuilder setCount(int count) {
        // No range check is made here; any int is stored, and only 0 is left out by build.
        this.count = count;
        return this;
    }
}
