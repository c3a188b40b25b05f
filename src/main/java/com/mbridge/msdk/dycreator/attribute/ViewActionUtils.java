/*
 * Views implementing InterBase carry action descriptors that two of the methods split on a decoded
 * separator, acting only when the first piece starts with a decoded prefix and the second equals a
 * decoded literal. Another method resolves a named no-argument method reflectively, falling back
 * to the bound data of an AdEffectData. The last concatenates an int and decoded literals around
 * an optional base string. The descriptor checks and the reflection swallow exceptions and fall
 * back to defaults.
 */
package com.mbridge.msdk.dycreator.attribute;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.model.data.AdEffectData;

import java.lang.reflect.Method;

import unnamed.StringDecoder;

public final class ViewActionUtils {

    public static boolean isClickScreenEnabled(View view, AdEffectData adEffectData){
        // Defaults to true: a missing view, non-InterBase view, null data, empty or non-matching
        // descriptor, or an exception leaves click-screen enabled.
        boolean t_result = true;
        if (view==null)
            return t_result;
        try{
            if (!(view instanceof InterBase))
                return t_result;
            if (adEffectData==null)
                return t_result;
            String actionDes = ((InterBase) view).getActionDes();
            if (TextUtils.isEmpty(actionDes))
                return t_result;
            String[] split = actionDes.split(StringDecoder.decode("", ""));
            // Only the first two pieces are examined; any further pieces are ignored.
            if (split!=null&&split.length>=2){
                if (!TextUtils.isEmpty(split[0])&&split[0].startsWith(StringDecoder.decode("", ""))){
                    if (!TextUtils.isEmpty(split[1])&&split[1].equals(StringDecoder.decode("", ""))){
                        // A matching descriptor without effect data still falls through to true.
                        if (adEffectData.getEffectData() != null){
                            boolean tClickScreen = adEffectData.getEffectData().isClickScreen();
                            return tClickScreen;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return t_result;
    }

    public static void hideByAction(String hide,View view,boolean hideAll){
        if (view==null)
            return;
        if (!(view instanceof InterBase))
            return;
        if (TextUtils.isEmpty(hide))
            return;
        try {
            String[] split = hide.split(StringDecoder.decode("", ""));
            if (split!=null&&split.length>=2){
                if (!TextUtils.isEmpty(split[0])&&split[0].startsWith(StringDecoder.decode("", ""))){
                    if (!TextUtils.isEmpty(split[1])&&split[1].equals(StringDecoder.decode("", ""))){
                        // A matching descriptor hides the view only when hideAll is set; this
                        // method never makes a view visible again.
                        if (hideAll){
                            // GONE rather than INVISIBLE, so the view also stops taking layout
                            // space.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   public static Object invokeGetter(Object obj, String value){
      Method declaredMethod = null;
      try {
         try {
            // getMethod finds only public methods, inherited ones included; a method that exists
            // but fails on invoke skips the fallback and ends in the outer catch with null.
            declaredMethod = obj.getClass().getMethod(value);
            return declaredMethod.invoke(obj);
         } catch (NoSuchMethodException e) {
         }
         // 对象本身没有该方法时，从绑定数据上查找
         if (obj instanceof AdEffectData) {
            AdEffectData effectData = (AdEffectData) obj;
            // A null bind data raises NullPointerException, and a method missing on it
            // NoSuchMethodException; both end in the outer catch, returning null.
            Object bindData = effectData.getBindData();
            Method method = bindData.getClass().getMethod(value);
            declaredMethod = method;
         }
         // declaredMethod is non-null here only after the AdEffectData branch, because the failed
         // lookup above never assigned it, so the cast below only meets AdEffectData objects.
         if (declaredMethod != null) {
            AdEffectData adEffectData = (AdEffectData) obj;
            Object bindData = adEffectData.getBindData();
            Object invoke = declaredMethod.invoke(bindData);
            return invoke;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   public static String formatWithSuffix(boolean inverted, int forClick, String index, String suffix) {
      String origin = index;
      // Null or empty index becomes empty so the concatenation never inserts the text null.
      if (TextUtils.isEmpty(origin))
         origin = "";
      // When suffix contains the decoded marker, inverted decides whether the int follows or
      // precedes origin; e.g. index Ad, forClick 3, not inverted gives 3, a decoded literal, then
      // Ad.
      if (!TextUtils.isEmpty(suffix) && suffix.contains(StringDecoder.decode("", ""))) {
         if (inverted) {
            index = origin + forClick + StringDecoder.decode("", "");
         } else {
            index = forClick + StringDecoder.decode("", "") + origin;
         }
      } else {
         // Any other suffix, null or empty included, yields origin, a space, the int and a decoded
         // literal, so an empty index still leaves a leading space.
         index = origin + " " + forClick + StringDecoder.decode("", "");
      }
      return index;
   }
}
