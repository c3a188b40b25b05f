/*
 * Produces a blurred copy of a bitmap through one lazily created shared instance. On API level 17
 * (JELLY_BEAN_MR1) and above it runs RenderScript's intrinsic blur at radius 18 into a new
 * ARGB_8888 bitmap of the same size. Below that level it ignores the input and returns a 100×100
 * bitmap filled with one of two decoded colors, chosen by the type argument. Any failure makes
 * blur return null rather than throw.
 */
package com.mbridge.msdk.video.dynview.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.a;

import unnamed.StringDecoder;

public class BlurHelper {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BlurHelper instance;

    public static BlurHelper getInstance(){
        if(instance==null)
            synchronized (BlurHelper.class){
                // The second check inside the lock stops two threads that both saw null outside it
                // from creating two instances.
                if(instance==null)
                    instance=new BlurHelper();
            }
        return instance;
    }


    /**
     * On the RenderScript path type is never read and the input's width and height set the output
     * size; callers must handle a null result, because every Throwable is swallowed.
     */
    public final Bitmap blur(Bitmap bitmap, int type) {
        try {
            Bitmap finalBitMap;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                finalBitMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                // RenderScript.create needs a Context, which is taken from a.d().f().
                RenderScript rs = RenderScript.create(a.d().f());
                // U8_4 describes four 8-bit channels per pixel, matching both the ARGB_8888 output
                // and the allocations built from the bitmaps.
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
                Allocation allOut = Allocation.createFromBitmap(rs, finalBitMap);

                //Set the blur radius
                blurScript.setRadius(18);
                // Radius 18 sits inside the library's allowed range of above 0 up to 25.
                blurScript.setInput(allIn);

                //Start the script with allOut as the output
                blurScript.forEach(allOut);

                //Copy script result into bitmap
                allOut.copyTo(finalBitMap);

                //After finishing everything, we destroy the Renderscript.
                rs.destroy();
            }else {
                finalBitMap = createSolidBitmap(type);
            }
            return finalBitMap;
        } catch (Throwable uee) {
        }
        return null;
    }

    private static Bitmap createSolidBitmap(int type) {
        Bitmap mBitmap = null;
        try{
            // The size is fixed at 100×100 whatever the caller needs; a type of 1 selects the
            // first color and any other value selects the second.
            mBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
            if(type==1){
                mBitmap.eraseColor(Color.parseColor(StringDecoder.decode("", "")));
            }else{
                mBitmap.eraseColor(Color.parseColor(StringDecoder.decode("", "")));
            }
        }catch(Exception e){
            if(MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return mBitmap;
    }

}
