/*
 * Writes view geometry and metadata into JSON and compares two such JSON snapshots. Pixel values
 * are divided by the shared density to give dp before they are stored. init replaces the system
 * density with the context's density and keeps a WindowManager. computeScreenSize uses that
 * WindowManager for the real screen size on API 17 and later; on older devices it uses the
 * furthest right and bottom edges of the stored child rectangles. isSameData compares two
 * snapshots field by field and recurses into nested rectangle arrays through sameObjectArray. Most
 * writers log a JSONException instead of throwing it, so a failed put leaves that key absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJsonUtils2 {

    //屏幕密度,将px转换为dp
    public static float density;
    //用于获取屏幕物理宽高
    public static WindowManager windowManager;

    //比较两个json对象时需要对比数值的keys
    public static String[] keys = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};

    static {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static class ScreenSize{
        public final float width;
        public final float height;

        public ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 将px转换为dp
     * @param px 像素
     * @return dp
     */
    public static float toDp(final int px){
        // Uses float division: 300 px at density 2.0 gives 150.0 dp.
        return px / density;
    }

    /**
     * 创建json对象，用于表示一个区域
     * @param left 左上角x
     * @param top 左上角y
     * @param width 宽度
     * @param height 高度
     * @return JSONObject
     */
    public static JSONObject createRectJson(final int left, final int top, final int width, final int height){
        JSONObject rect=new JSONObject();
        try {
            // All four values go through toDp, so the stored rectangle is in dp, not pixels.
            rect.put(StringDecoder.decode("", ""),toDp(left));
            rect.put(StringDecoder.decode("", ""),toDp(top));
            rect.put(StringDecoder.decode("", ""),toDp(width));
            rect.put(StringDecoder.decode("", ""),toDp(height));
        } catch (final JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", ""), e);
        }
        return rect;
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public static void init(final Context context) {
        // A null context leaves both density and windowManager unchanged.
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        }
    }

    /**
     * 将屏幕宽高写入指定的json对象中
     * @param reuseInstance 传入的json对象
     */
    public static void putScreenSize(final JSONObject reuseInstance) {
        // The size is computed first because, on older APIs, it reads the child rectangle array
        // already stored in this same object.
        final ScreenSize screenSize = computeScreenSize(reuseInstance);
        try {
            reuseInstance.put(StringDecoder.decode("", ""), screenSize.width);
            reuseInstance.put(StringDecoder.decode("", ""), screenSize.height);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将view信息（id列表和遮挡信息）写入json对象中
     * @param obj json对象
     * @param viewInfo view信息
     */
    public static void putViewInfo(final JSONObject obj,final ViewCache.ViewInfo viewInfo) {
        final FriendlyObstruction findFriendlyObstruction = viewInfo.getFriendlyObstruction();

        // Ids are copied into a new array in the order getIds yields them.
        final JSONArray array = new JSONArray();
        for (final String str : viewInfo.getIds()) {
            array.put(str);
        }
        try {
            obj.put(StringDecoder.decode("", ""), array);
            obj.put(StringDecoder.decode("", ""), findFriendlyObstruction.getObstructionClass());
            obj.put(StringDecoder.decode("", ""), findFriendlyObstruction.getPurpose());
            obj.put(StringDecoder.decode("", ""), findFriendlyObstruction.getDetailedReason());
        } catch (JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * 计算屏幕大小
     * API 17及以上通过WindowManager获取屏幕真实大小（WindowManager为空时为0）,
     * 否则遍历json中的子区域取最大的右下边界
     * @return width表示屏幕宽度，height表示屏幕高度
     */
    public static ScreenSize computeScreenSize(final JSONObject reuseInstance) {
        // Both start at 0, so with no window manager or no rectangles the result is 0 x 0.
        float width=0;
        float height=0;
        if (Build.VERSION.SDK_INT >= 17) {
            if (windowManager != null) {
                final Point point = new Point(0, 0);
                // The real size includes areas such as system bars that the usable display size
                // leaves out. The pixels are then converted to dp.
                windowManager.getDefaultDisplay().getRealSize(point);
                width = toDp(point.x);
                height = toDp(point.y);
            }
        } else {
            final JSONArray allView = reuseInstance.optJSONArray(StringDecoder.decode("", ""));
            if (allView != null) {
                final int length = allView.length();
                for (int i = 0; i < length; i++) {
                    final JSONObject rectView=allView.optJSONObject(i);
                    if(rectView != null){
                        // optDouble gives NaN for a missing field, and Math.max with NaN returns
                        // NaN, so one incomplete rectangle turns that dimension into NaN.
                        final double left=rectView.optDouble(StringDecoder.decode("", ""));
                        final double top=rectView.optDouble(StringDecoder.decode("", ""));
                        final double viewWidth=rectView.optDouble(StringDecoder.decode("", ""));
                        final double viewHeight=rectView.optDouble(StringDecoder.decode("", ""));
                        // Example: rectangles (left 0, top 0, 100 by 50) and (left 20, top 40, 200
                        // by 30) give width max(100, 220) = 220 and height max(50, 70) = 70.
                        width=Math.max(width,(float)(left+viewWidth));
                        height=Math.max(height,(float)(top+viewHeight));
                    }
                }
            }

        }
        return new ScreenSize(width, height);
    }

    /**
     * 写入字符串
     *
     * @param eventObj 子json对象
     * @param value    要写入的数据
     */
    public static void putStringField(final JSONObject eventObj, final String value) {
        try {
            eventObj.put(StringDecoder.decode("", ""), value);
        } catch (final JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * 将bool值写入指定json中
     * @param eventObj json对象
     * @param value bool值
     */
    public static void putBooleanValue(final JSONObject eventObj, final Boolean value) {
        try {
            eventObj.put(StringDecoder.decode("", ""), value);
        } catch (final JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * 将字符串写入根json对象中
     * @param rootObj 根json对象
     * @param value 要写入的值
     */
    public static void putStringValue(final JSONObject rootObj, final String value) {
        try {
            rootObj.put(StringDecoder.decode("", ""), value);
        } catch (final JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * 将对象写入json对象中
     * @param eventObj 子json对象
     * @param key key
     * @param value value
     */
    public static void putValue(final JSONObject eventObj, final String key, final Object value) {
        try {
            // Both exception types are caught and logged with the key in the message, so a failed
            // put never reaches the caller.
            eventObj.put(key, value);
        } catch (final NullPointerException | JSONException e) {
            ErrorLogger.logError(StringDecoder.decode("", "") + key + StringDecoder.decode("", ""), e);
        }
    }

    /**
     * 将json对象放到json数组里面，并最终放进子json对象中
     * @param eventObj 子json对象
     * @param value json对象
     */
    public static void appendToArray(final JSONObject eventObj, final JSONObject value) {
        try {
            // An existing array under this key is reused; otherwise an empty one is attached
            // first, so repeated calls add to one array.
            JSONArray array = eventObj.optJSONArray(StringDecoder.decode("", ""));
            if (array == null) {
                array = new JSONArray();
                eventObj.put(StringDecoder.decode("", ""), array);
            }
            array.put(value);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断两个json数组是否是同样的长度
     * @param one 数组
     * @param two 另一个数组
     * @return 是否是同样的长度
     */
    public static boolean sameLength(final JSONArray one, final JSONArray two){
        // Two missing arrays count as equal length, while exactly one missing counts as different.
        if(one == null && two == null)return true;
        if(one == null || two == null)return false;
        return one.length() == two.length();
    }

    /**
     * 判断两个json对象是否相同
     * 依次比较数值、字符串、bool值、字符串数组和子对象数组
     *
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean isSameData(@NonNull final JSONObject one, @Nullable final JSONObject two) {
        if(one == null && two == null)return true;
        if(one == null || two == null)return false;
        // The && operators short-circuit, so the checks run in this order and stop at the first
        // difference. Through sameObjectArray the recursion compares nested rectangles to any
        // depth.
        return
                sameNumbers(one, two) &&
                        sameString(one, two) &&
                        sameBoolean(one, two) &&
                        sameStringArray(one, two) &&
                        sameObjectArray(one, two);
    }

    /**
     * 判断两个json对象的数字是否相同
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean sameNumbers(final JSONObject one, final JSONObject two) {
        for(final String item:keys){
            final double oneValue=one.optDouble(item);
            final double twoValue=two.optDouble(item);
            // Double.compare treats two NaNs as equal, so a field missing from both objects
            // matches, while 0.0 and -0.0 count as different.
            if(Double.compare(oneValue, twoValue)!=0)return false;
        }
        return true;
    }

    /**
     * 判断两个json对象的bool值是否相同
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean sameBoolean(final JSONObject one, final JSONObject two) {
        // A missing boolean reads as false, so a missing field on one side and false on the other
        // count as the same.
        final Boolean oneValue = one.optBoolean(StringDecoder.decode("", ""));
        final Boolean twoValue = two.optBoolean(StringDecoder.decode("", ""));
        return oneValue.equals(twoValue);
    }

    /**
     * 判断两个json对象的字符串是否相同
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean sameString(final JSONObject one, final JSONObject two) {
        // A missing string reads as empty and so matches an explicit empty string.
        final String oneValue = one.optString(StringDecoder.decode("", ""), "");
        final String twoValue = two.optString(StringDecoder.decode("", ""), "");
        return oneValue.equals(twoValue);
    }

    /**
     * 判断两个json对象的字符串数组是否相同
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean sameStringArray(final JSONObject one, final JSONObject two) {
        final JSONArray oneArray = one.optJSONArray(StringDecoder.decode("", ""));
        final JSONArray twoArray = two.optJSONArray(StringDecoder.decode("", ""));
        // After this check, sameLength rejects the case where only one array is missing, so the
        // loop below can index both arrays.
        if(oneArray == null && twoArray == null)return true;
        if(!sameLength(oneArray, twoArray))return false;
        // Elements are compared pairwise by index, so order matters: ["a","b"] and ["b","a"]
        // differ.
        for(int i=0;i<oneArray.length();i++){
            final String oneValue=oneArray.optString(i, "");
            final String twoValue=twoArray.optString(i, "");
            if(!oneValue.equals(twoValue))return false;
        }
        return true;
    }

    /**
     * 判断两个json对象数组是否相同
     * @param one 第一个json对象
     * @param two 第二个json对象
     * @return 是否相同
     */
    public static boolean sameObjectArray(final JSONObject one, final JSONObject two) {
        final JSONArray oneArray = one.optJSONArray(StringDecoder.decode("", ""));
        final JSONArray twoArray = two.optJSONArray(StringDecoder.decode("", ""));
        if(oneArray == null && twoArray == null)return true;
        if(!sameLength(oneArray, twoArray))return false;
        for(int i=0;i<oneArray.length();i++){
            final JSONObject oneRect=oneArray.optJSONObject(i);
            final JSONObject twoRect=twoArray.optJSONObject(i);
            // An element that isn't a JSONObject reads as null; two such elements at the same
            // index count as equal in isSameData.
            if(!isSameData(oneRect, twoRect))return false;
        }
        return true;
    }

}
