/*
 * Helpers for dynamically built views: rounded division and dp-to-px conversion that return
 * fallback values instead of throwing, and parsing of inflation attributes into a String map.
 * applyBindings reads a map of the same shape and subscribes the view on the SplashViewBinder
 * singleton once for each key it finds. parseBooleanFlags turns a separated flag string into a map
 * that holds true for each recognised token.
 */
package com.mbridge.msdk.dycreator.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.dycreator.binding.SplashViewBinder;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * 视图和属性处理工具类（包含属性解析、视图绑定、基础计算）
 */
public final class DyViewUtils {

    // ========== 基础计算工具 ==========
    /**
     * 安全除法：避免除0异常，使用BigDecimal确保精度
     */
    public static double safeDivide(double dividend, double divisor, int scale) {
        // A negative scale returns 1.0 without dividing at all.
        if (scale < 0) {
            return 1.0;
        }
        try {
            // Going through Double.toString keeps the decimal form, so 0.1 becomes exactly 0.1
            // instead of the long binary expansion that new BigDecimal(0.1) would give.
            BigDecimal dividendBig = new BigDecimal(Double.toString(dividend));
            BigDecimal divisorBig = new BigDecimal(Double.toString(divisor));
            // Rounds half up at the given scale, e.g. 2 / 3 at scale 2 gives 0.67. A zero divisor
            // throws ArithmeticException and NaN or infinity throws NumberFormatException; both
            // are caught below, so the method returns 1.0.
            return dividendBig.divide(divisorBig, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            return 1.0;
        }
    }

    /**
     * dp转px（安全处理上下文异常）
     */
    public static int dpToPx(final Context context, float dpValue) {
        // A null context, null resources or any failure while reading the metrics gives 0 instead
        // of a pixel size.
        if (context == null) {
            return 0;
        }
        final float scale;
        try {
            Resources res = context.getResources();
            if (res == null) {
                return 0;
            }
            scale = res.getDisplayMetrics().density;
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            return 0;
        }
        // Rounds positive input to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    // ========== 属性解析工具 ==========
    /**
     * 解析XML属性集合（提取视图绑定属性）
     */
    public static Map<String, String> getAttributeMap(Context context, AttributeSet attrs) {
        // Always returns a non-null map, empty when context or attrs is null; only attributes with
        // recognised names add entries.
        Map<String, String> attributes = new HashMap<>();
        if (context == null || attrs == null) {
            return attributes;
        }
        // The checks below are separate ifs rather than else-ifs, and a later attribute that
        // writes the same key overwrites the earlier entry.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attributeName = attrs.getAttributeName(i);
            if (TextUtils.isEmpty(attributeName)) {
                continue;
            }
            // 提取绑定属性
            if (attributeName.equals(StringDecoder.decode("", ""))) {
                String attributeValue = attrs.getAttributeValue(i);
                try {
                    String bindValue = BindKeyTable.keys.get(attributeValue.substring(StringDecoder.decode("", "").length()));
                    attributes.put(StringDecoder.decode("", ""), bindValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (attributeName.equals(StringDecoder.decode("", ""))) {
                String attributeValue = attrs.getAttributeValue(i);
                try {
                    String bindValue = BindKeyTable.keys.get(attributeValue.substring(StringDecoder.decode("", "").length()));
                    attributes.put(StringDecoder.decode("", ""), bindValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (attributeName.equals(StringDecoder.decode("", ""))) {
                String attributeValue = attrs.getAttributeValue(i);
                try {
                    String bindValue = BindKeyTable.keys.get(attributeValue.substring(StringDecoder.decode("", "").length()));
                    attributes.put(StringDecoder.decode("", ""), bindValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (attributeName.equals(StringDecoder.decode("", ""))) {
                String attributeValue = attrs.getAttributeValue(i);
                try {
                    String bindValue = BindKeyTable.keys.get(attributeValue.substring(StringDecoder.decode("", "").length()));
                    attributes.put(StringDecoder.decode("", ""), bindValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The last recognised attribute is stored raw, with no prefix removal and no table
            // lookup.
            if (attributeName.equals(StringDecoder.decode("", ""))) {
                String attributeValue = attrs.getAttributeValue(i);
                try {
                    attributes.put(StringDecoder.decode("", ""), attributeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return attributes;
    }

    // ========== 视图绑定工具 ==========
    /**
     * 应用视图绑定（根据属性Map设置绑定）
     */
    public static void applyBindings(Map<String, String> map, View v) {
        if (map == null || v == null) {
            return;
        }
        // Only the presence of a key matters here; the stored values, even null ones, are never
        // read, so one view can be subscribed for binding, click, effect and report at once.
        if (map.containsKey(StringDecoder.decode("", ""))) {
            SplashViewBinder.getInstance().subscribeBinding(v);
        }
        if (map.containsKey(StringDecoder.decode("", ""))) {
            SplashViewBinder.getInstance().subscribeClick(v);
        }
        if (map.containsKey(StringDecoder.decode("", ""))) {
            SplashViewBinder.getInstance().subscribeEffect(v);
        }
        if (map.containsKey(StringDecoder.decode("", ""))) {
            SplashViewBinder.getInstance().subscribeReport(v);
        }
    }

    /**
     * 解析布尔属性标记
     */
    public static Map<String, Boolean> parseBooleanFlags(String flagText) {
        Map<String, Boolean> map = new HashMap<>();
        if (TextUtils.isEmpty(flagText)) {
            return map;
        }
        // String.split treats the decoded separator as a regex. A text made only of separators
        // splits to an empty array, and then the else branch compares the whole text instead.
        String[] split = flagText.split(StringDecoder.decode("", ""));
        if (split != null && split.length > 0) {
            for (String s : split) {
                // Each token is checked against two decoded names. Matches store true, tokens that
                // match neither add nothing, and repeats overwrite the same entry, so the map
                // never holds false.
                if (s.equals(StringDecoder.decode("", ""))) {
                    map.put(StringDecoder.decode("", ""), true);
                }
                if (s.equals(StringDecoder.decode("", ""))) {
                    map.put(StringDecoder.decode("", ""), true);
                }
            }
        } else {
            if (flagText.equals(StringDecoder.decode("", ""))) {
                map.put(StringDecoder.decode("", ""), true);
            }
            if (flagText.equals(StringDecoder.decode("", ""))) {
                map.put(StringDecoder.decode("", ""), true);
            }
        }
        return map;
    }
}
