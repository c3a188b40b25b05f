/*
 * Static helpers for building dynamic views: decimal-exact division and dp-to-pixel conversion
 * with fallback results, plus a pass that turns an XML AttributeSet into a string map. Another
 * method uses such a map to decide which BindingManager hooks a view gets. Selected attribute
 * values are translated through ResourceHolder.valueMap before storage, while another is kept raw.
 * A separate parser turns a separator-delimited string into flags set to true.
 */
package com.mbridge.msdk.dycreator.attribute;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.dycreator.binding.BindingManager;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public final class ViewUtils {

   public static double safeDivide(double a, double b, int scale) {
      if (scale >= 0) {
         BigDecimal t_a = null;
         BigDecimal t_b = null;
         try {
            // Building from Double.toString keeps the decimal text the double prints as, so 0.1
            // divides as exactly 0.1 rather than its binary expansion.
            t_a = new BigDecimal(Double.toString(a));
            t_b = new BigDecimal(Double.toString(b));
            // Rounds half-up at scale places: 2 divided by 3 with scale 2 gives 0.67.
            double t_result = t_a.divide(t_b, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
            return t_result;
         } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
         }
         // Division by zero, or NaN or infinite inputs that BigDecimal cannot represent, throw,
         // are logged and yield 1, the same value a negative scale gets.
         return 1;
      } else {
         return 1;
      }
   }

   public static int dpToPx(Context context, float dpValue) {
      // A missing context, missing resources or any lookup failure gives 0 instead of throwing.
      if (context == null) return 0;
      try {
         Resources resources = context.getResources();
         if (resources == null) return 0;
         final float scale = resources.getDisplayMetrics().density;
         // Rounds to nearest for positive input: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
         return (int) (dpValue * scale + 0.5f);
      }catch (Exception e){
         LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
         return 0;
      }
   }

   public static Map<String, String> parseAttributes(Context context, AttributeSet attrs) {
      Map<String, String> t_map = new HashMap<>();
      if (context == null || attrs == null)
         return t_map;
      // Every attribute is visited, and only names equal to one of five decoded literals are
      // stored; separate ifs rather than else-if mean each name is tested against all five.
      int t_count = attrs.getAttributeCount();
      for (int i = 0; i < t_count; i++) {
         String t_attr_setter = attrs.getAttributeName(i);
         if (!TextUtils.isEmpty(t_attr_setter)) {
            if (t_attr_setter.equals(StringDecoder.decode("", ""))){
               String t_text = attrs.getAttributeValue(i);
               try {
                  // As many leading characters as the decoded prefix has are cut off and the rest
                  // is looked up in ResourceHolder.valueMap; an unknown key stores null, while a
                  // null or too-short value throws and that entry is skipped.
                  t_text = ResourceHolder.valueMap.get(t_text.substring(StringDecoder.decode("", "").length()));
                  t_map.put(StringDecoder.decode("", ""), t_text);
               }catch (Exception e){
                  e.printStackTrace();
               }
            }
            if (t_attr_setter.equals(StringDecoder.decode("", ""))){
               String t_text = attrs.getAttributeValue(i);
               try {
                  t_text = ResourceHolder.valueMap.get(t_text.substring(StringDecoder.decode("", "").length()));
                  t_map.put(StringDecoder.decode("", ""), t_text);
               }catch (Exception e){
                  e.printStackTrace();
               }
            }
            if (t_attr_setter.equals(StringDecoder.decode("", ""))){
               String t_text = attrs.getAttributeValue(i);
               try {
                  t_text = ResourceHolder.valueMap.get(t_text.substring(StringDecoder.decode("", "").length()));
                  t_map.put(StringDecoder.decode("", ""), t_text);
               }catch (Exception e){
                  e.printStackTrace();
               }
            }
            if (t_attr_setter.equals(StringDecoder.decode("", ""))){
               String t_text = attrs.getAttributeValue(i);
               try {
                  t_text = ResourceHolder.valueMap.get(t_text.substring(StringDecoder.decode("", "").length()));
                  t_map.put(StringDecoder.decode("", ""), t_text);
               }catch (Exception e){
                  e.printStackTrace();
               }
            }
            if (t_attr_setter.equals(StringDecoder.decode("", ""))){
               // This attribute's value is stored as written, with no lookup.
               String t_attr_value = attrs.getAttributeValue(i);
               try {
                  t_map.put(StringDecoder.decode("", ""), t_attr_value);
               }catch (Exception e){
                  e.printStackTrace();
               }
            }
         }
      }
      return t_map;
   }

   /**
    * 检查关键字并绑定事件
    * @param map
    * @param view
    */
   public static void applyBindings(Map<String, String> map,View view){
      // Either argument null means nothing is registered.
      if (map == null || view == null)
         return;

      /** 检查到有关键字 就注册对应的事件 */
      if (map.containsKey(StringDecoder.decode("", ""))){
         // Keys are tested independently, so one map can register a view for several hooks, always
         // in the order bind, attach, register, observe.
         BindingManager.getInstance().bindView(view);
      }
      if (map.containsKey(StringDecoder.decode("", ""))){
         BindingManager.getInstance().attachView(view);
      }
      if (map.containsKey(StringDecoder.decode("", ""))){
         BindingManager.getInstance().registerView(view);
      }
      if (map.containsKey(StringDecoder.decode("", ""))){
         BindingManager.getInstance().observeView(view);
      }
   }

   public static Map<String,Boolean> parseBooleanFlags(String value) {
      Map<String,Boolean> map = new HashMap<>();
      if (TextUtils.isEmpty(value)){
         return map;
      }
      // The separator is read as a regex, as split requires; each piece equal to either decoded
      // literal sets its decoded key to true, and repeats just set it again.
      String[] split = value.split(StringDecoder.decode("", ""));
      if (split!=null&&split.length>0) {
         for (String s : split) {
            if (s.equals(StringDecoder.decode("", ""))){
               map.put(StringDecoder.decode("", ""), true);
            }
            if (s.equals(StringDecoder.decode("", ""))){
               map.put(StringDecoder.decode("", ""), true);
            }
         }
      }else {
         // Reached only when split returns no pieces, which happens when value consists solely of
         // separator matches; the whole string is then compared instead.
         if (value.equals(StringDecoder.decode("", ""))){
            map.put(StringDecoder.decode("", ""), true);
         }
         if (value.equals(StringDecoder.decode("", ""))){
            map.put(StringDecoder.decode("", ""), true);
         }
      }
      // Flags never appear with false; an absent key means the flag was not set.
      return map;
   }
}
