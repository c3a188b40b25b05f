/*
 * Front end that feeds events and user-property operations into a ThinkingAnalyticsSDK under a
 * TDConfig. track checks the properties, picks a calibrated time, builds a new properties object
 * and hands a TrackTask to the SDK. The user* methods each pass a different `a` constant, along
 * with properties and time, to user_operations. track, userSetNumber and userUnset return at once
 * when the SDK is disabled; the other user* methods forward without that check.
 */
package unnamed;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import cn.thinkingdata.android.utils.TDLog;
import cn.thinkingdata.android.utils.a;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingTracker {

    public final ThinkingAnalyticsSDK sdk;
    public final TDConfig config;

    public ThinkingTracker(ThinkingAnalyticsSDK sdk, TDConfig config) {
        this.sdk = sdk;
        this.config = config;
    }


    /**
     * 添加事件
     *
     * @param type       事件类型
     * @param properties 事件属性
     * @param time       自定义时间，如果为null，则使用当前校准时间
     */
    public void track(a type, JSONObject properties, Date time) {

        if (sdk.hasDisabled()) return;

        // Invalid properties only log a warning unless the config asks for exceptions. With the
        // throw, the event is dropped; without it, tracking goes on with the same properties.
        if (!PropertyChecker.isValid(properties)) {
            String prompt = StringDecoder.decodeGifVarName("", "")
                    + properties.toString();
            TDLog.w(StringDecoder.decodeGifVarName("", ""), prompt);
            if (config.shouldThrowException()) {
                throw new WrappedException(StringDecoder.decodeGifVarName("", ""));
            }
        }

        try {
            CalibratedTime calibratedTime;
            // With no custom time the CalibratedTime comes from a(); a given Date goes through
            // b(time, null).
            if (time == null) {
                // 表示不设置自定义时间
                calibratedTime = sdk.mCalibratedTimeManager.a();
            } else {
                calibratedTime = sdk.mCalibratedTimeManager.b(time, null);
            }
            // Filled from properties through JsonUtils2.copyProperties with the config's default
            // time zone. Null properties leave it empty.
            JSONObject finalProperties = new JSONObject();
            if (properties != null)
                JsonUtils2.copyProperties(properties, finalProperties, config.getDefaultTimeZone());
            sdk.trackInternal(new TrackTask(sdk, type, finalProperties, calibratedTime));
        } catch (Exception e) {
            TDLog.w(StringDecoder.decodeGifVarName("", ""), e.getMessage());
        }
    }

    /**
     * 设置数字类型的用户属性
     *
     * @param property 自定义属性名称
     * @param value    自定义属性值，不能为 null
     */
    public void userSetNumber(String property, Number value) {
        if (sdk.hasDisabled()) return;
        try {
            if (null == value) {
                // 属性值不能为 null
                TDLog.d(StringDecoder.decodeGifVarName("", ""),
                        StringDecoder.decodeGifVarName("", ""));
                // Nothing is sent for a null value. The throw happens only when the config asks
                // for exceptions.
                if (config.shouldThrowException()) {
                    throw new WrappedException(StringDecoder.decodeGifVarName("", ""));
                }

            } else {
                JSONObject properties = new JSONObject();
                // Wraps the single pair, so ("level", 5) becomes {"level":5}, and sends it through
                // userSet with no custom time.
                properties.put(property, value);
                userSet(properties, null);
            }
        } catch (JSONException e) {
            // A put failure, such as a NaN value, is printed and rethrown wrapped only when the
            // config asks for exceptions.
            e.printStackTrace();
            if (config.shouldThrowException()) {
                throw new WrappedException(e);
            }
        }
    }

    public void userDelete(Date time) {
        // Passes null properties; there is no disabled check here.
        sdk.user_operations(a.j, null, time);
    }


    /**
     * 将给定的属性名以 0 值提交
     *
     * @param properties 属性名称
     */
    public void userUnset(String... properties) {
        if (sdk.hasDisabled()) return;
        if (properties == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (String property : properties) {
            try {
                // Each name maps to 0. If a put fails, that name is skipped and the loop goes on.
                jsonObject.put(property, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty array, or one where every put failed, sends nothing. Otherwise the batch goes
        // through userAdd with no custom time.
        if (jsonObject.length() > 0) {
            userAdd(jsonObject, null);
        }
    }

    /**
     * 向集合类型的用户属性中追加数据
     *
     * @param properties 属性
     * @param time       自定义时间
     */
    public void userAppend(JSONObject properties, Date time) {
        sdk.user_operations(a.i, properties, time);
    }

    public void userSet(JSONObject properties, Date time) {
        sdk.user_operations(a.e, properties, time);
    }


    /**
     * 设置一次性的用户属性
     *
     * @param properties 属性
     * @param time       自定义时间
     */
    public void userSetOnce(JSONObject properties, Date time) {
        sdk.user_operations(a.f, properties, time);
    }

    /**
     * 用户属性，增量计算
     *
     * @param properties 属性
     * @param time       自定义时间
     */
    public void userIncrement(JSONObject properties, Date time) {
        sdk.user_operations(a.g, properties, time);
    }

    /**
     * 向集合类型的用户属性中去重追加数据
     *
     * @param properties 属性
     * @param time       自定义时间
     */
    public void userUniqAppend(JSONObject properties, Date time) {
        sdk.user_operations(a.k, properties, time);
    }


    /**
     * 添加数字类型的用户属性
     *
     * @param properties 属性
     * @param time       自定义时间
     */
    public void userAdd(JSONObject properties, Date time) {
        sdk.user_operations(a.h, properties, time);
    }

}
