/*
 * Returns a blurred copy of a bitmap through a lazily created singleton. On API 17 and above it
 * runs RenderScript's intrinsic blur into a new bitmap of the same size. On older versions it
 * returns a small solid-colour bitmap whose colour depends on orientation.
 */
package com.mbridge.msdk.video.dynview.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;

import unnamed.StringDecoder;

public class BlurHelper {
   private static volatile BlurHelper instance;

   /**
    * Double-checked locking; the volatile field lets other threads see a fully constructed
    * instance.
    */
   public static BlurHelper getInstance() {
      if(instance == null) {
         synchronized(BlurHelper.class) {
            if(instance == null) {
               instance = new BlurHelper();
            }
         }
      }

      return instance;
   }

   /**
    * Any Throwable, including one from a null source, makes this return null. The orientation
    * argument is used only below API 17.
    */
   public final Bitmap blur(Bitmap source, int orientation) {
      try {
         Bitmap result;
         if(Build.VERSION.SDK_INT >= 17) {
            // ARGB_8888 matches the U8_4 element the script uses. A source in another config would
            // not match, and the resulting exception yields null.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(AppInfoManager.getInstance().getContext());
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation input = Allocation.createFromBitmap(renderScript, source);
            Allocation output = Allocation.createFromBitmap(renderScript, result);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 18 is within range.
            blurScript.setRadius(18.0F);
            blurScript.setInput(input);
            blurScript.forEach(output);
            output.copyTo(result);
            renderScript.destroy();
         } else {
            result = createFallbackBitmap(orientation);
         }

         return result;
      } catch (Throwable e) {
         return null;
      }
   }

   // Solid-colour bitmap used where RenderScript blur is not available.
   private static Bitmap createFallbackBitmap(int orientation) {
      Bitmap bitmap = null;

      try {
         // 100 by 100 at ARGB_4444; if createBitmap fails, null is returned, and if the colour
         // fails to parse, the bitmap comes back unfilled.
         bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
         if(orientation == 1) {
            bitmap.eraseColor(Color.parseColor(StringDecoder.decode("", "")));
         } else {
            bitmap.eraseColor(Color.parseColor(StringDecoder.decode("", "")));
         }
      } catch (Exception e) {
         if(MBridgeConstans.DEBUG) {
            e.printStackTrace();
         }
      }

      return bitmap;
   }
}
