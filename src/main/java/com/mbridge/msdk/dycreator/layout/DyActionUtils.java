/*
 * Hides a view when its action description matches and the click-screen effect is on, calls
 * no-argument methods by reflection, and builds text from a number plus unit suffixes. Both effect
 * methods read the description the same way: they split it by a decoded separator and need at
 * least two parts. The first part must start with one decoded marker and the second must equal
 * another. applyActionVisibility takes the click-screen flag as a parameter instead of reading it
 * from an AdTarget itself.
 */
package com.mbridge.msdk.dycreator.layout;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.data.model.AdTarget;

import java.lang.reflect.Method;

import unnamed.StringDecoder;

/**
 * 交互效果工具类（专注：交互效果、时间更新）
 */
public final class DyActionUtils {

    /**
     * 判断是否支持点击效果（视图自身）
     */
    public static boolean isClickScreenEnabled(View view, AdTarget adTarget) {
        // Defaults to true, so the click effect stays on in every other case: a null or
        // non-InterBase view, a null target, an empty or non-matching description, missing effect
        // data, or any exception.
        boolean isClickScreen = true;
        if (view == null) {
            return isClickScreen;
        }
        try {
            if (view instanceof InterBase && adTarget != null) {
                String actionDes = ((InterBase) view).getActionDes();
                if (TextUtils.isEmpty(actionDes)) {
                    return isClickScreen;
                }
                String[] split = actionDes.split(StringDecoder.decode("", ""));
                // Indexes 0 and 1 are read only after the length check, so a description without
                // the separator falls through to true.
                if (split != null && split.length >= 2) {
                    if (!TextUtils.isEmpty(split[0]) && split[0].startsWith(StringDecoder.decode("", ""))) {
                        if (!TextUtils.isEmpty(split[1]) && split[1].equals(StringDecoder.decode("", ""))) {
                            if (adTarget.getEffectData() != null) {
                                isClickScreen = adTarget.getEffectData().isClickScreen();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isClickScreen;
    }

    /**
     * 应用交互效果可见性
     */
    public static void applyActionVisibility(String actionDes, View view, boolean isClickScreenEnable) {
        if (view == null || !(view instanceof InterBase) || TextUtils.isEmpty(actionDes)) {
            return;
        }
        try {
            String[] split = actionDes.split(StringDecoder.decode("", ""));
            if (split != null && split.length >= 2) {
                if (!TextUtils.isEmpty(split[0]) && split[0].startsWith(StringDecoder.decode("", ""))) {
                    if (!TextUtils.isEmpty(split[1]) && split[1].equals(StringDecoder.decode("", ""))) {
                        // Only a matching description with the flag set hides the view; a false
                        // flag leaves the visibility as it is rather than making the view visible.
                        if (isClickScreenEnable) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射调用无参方法
     */
    public static Object invokeNoArgMethod(Object obj, String methodName) {
        // getMethod finds only public methods, inherited ones included; a null obj throws
        // NullPointerException, which the last catch logs before null is returned.
        try {
            Method method = obj.getClass().getMethod(methodName);
            if (method == null) {
                return null;
            }
            // The getter's result is returned as is; a void method yields null.
            return method.invoke(obj);
        } catch (NoSuchMethodException e) {
            // 对象自身没有该方法时，改为在其绑定数据上调用
            try {
                // Only an AdTarget gets the fallback onto its bound data; any other object that
                // lacks the method yields null.
                if (obj instanceof AdTarget) {
                    Method method = ((AdTarget) obj).getBindData().getClass().getMethod(methodName);
                    if (method != null) {
                        return method.invoke(((AdTarget) obj).getBindData());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拼接单位到已有文本
     */
    public static String appendUnitValue(boolean needPrefix, int time, String text, String unit) {
        // Null text is replaced with an empty string, so the result never contains the word null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Without a unit holding the decoded marker, a space, the number and a decoded suffix are
        // appended, e.g. text "a" and time 5 give "a 5" followed by the suffix.
        if (TextUtils.isEmpty(unit) || !unit.contains(StringDecoder.decode("", ""))) {
            text = text + " " + time + StringDecoder.decode("", "");
        } else {
            // needPrefix puts the number after the existing text; otherwise the number and its
            // suffix go in front of it.
            if (needPrefix) {
                text = text + time + StringDecoder.decode("", "");
            } else {
                text = time + StringDecoder.decode("", "") + text;
            }
        }
        return text;
    }
}
