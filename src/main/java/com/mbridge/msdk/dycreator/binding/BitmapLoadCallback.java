/*
 * Receives the result of an image load started by SplashViewBinder.bindData and puts the bitmap on
 * a splash view. On failure, or when the bitmap is null or recycled, the view gets a gray
 * background instead. On success two facts pick the layout: whether the bitmap is wider than tall,
 * and the orientation from the ad's effect data, or from the device configuration when that value
 * is 1. The target view's type then decides whether it shows the bitmap with a chosen scale type,
 * gets a blurred copy as a backdrop, is hidden, or has action visibility applied to its parent.
 */
package com.mbridge.msdk.dycreator.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.baseview.MBSplashImageBgView;
import com.mbridge.msdk.dycreator.baseview.MBSplashPortView;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.layout.DyActionUtils;
import com.mbridge.msdk.dycreator.model.data.AdTarget;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;
import com.mbridge.msdk.foundation.tools.BitmapTools;
import com.mbridge.msdk.foundation.tools.LogTool;

import unnamed.StringDecoder;

/**
 * Holds the ad and view captured when the load was requested, so the callback can style that view
 * once the loader calls back.
 */
final class BitmapLoadCallback implements ImageLoadListener {
   public final AdTarget adTarget;
   public final SplashViewBinder binder;
   public final View targetView;

   public BitmapLoadCallback(SplashViewBinder binder, AdTarget adTarget, View targetView) {
      this.binder = binder;
      this.adTarget = adTarget;
      this.targetView = targetView;
   }

   @Override
   public final void onFailedLoad(String url, String message) {
      // A null view means there is nothing to mark; any other view is cast to ImageView here.
      if (this.targetView != null) {
         // gray placeholder
         ((ImageView)this.targetView).setBackgroundColor(-7829368);
      }

   }

   @Override
   public final void onSuccessLoad(Bitmap bitmap, String url) {
      try {
         if (bitmap != null && !bitmap.isRecycled()) {
            boolean isLandscape;
            // Only a strictly wider bitmap counts as landscape: 1920x1080 is landscape, while
            // 1080x1920 or a square 500x500 is not.
            if (bitmap.getWidth() > bitmap.getHeight()) {
               isLandscape = true;
            } else {
               isLandscape = false;
            }

            // an effect orientation of 1 defers to the current device orientation
            int orientation = this.adTarget.getEffectData().getOrientation();
            if (orientation == 1) {
               orientation = this.targetView.getResources().getConfiguration().orientation;
            } else {
               orientation = this.adTarget.getEffectData().getOrientation();
            }

            String effectDes;
            ViewGroup parent;
            Bitmap background;
            // After the step above this is true only when the effect orientation is 1 and the
            // device configuration also reports 1 (portrait). Any other effect value, say 2, stays
            // 2 and reaches the branches below, which then look only at the bitmap's shape.
            if (orientation == 1) {
               if (isLandscape) {
                  // Portrait screen with a landscape bitmap: the portrait image slot is not used,
                  // so its whole parent container is set GONE and the method returns before the
                  // final setImageBitmap.
                  if (this.targetView instanceof MBSplashPortView) {
                     if (this.targetView.getParent() != null) {
                        ((ViewGroup)this.targetView.getParent()).setVisibility(8);
                     }

                     return;
                  }

                  if (this.targetView instanceof MBSplashImageBgView) {
                     this.targetView.setVisibility(0);
                     // The backdrop view gets a blurred copy, center-cropped so the wide image
                     // fills its frame.
                     background = BitmapTools.blur(bitmap);
                     ((MBSplashImageBgView)this.targetView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                     ((MBSplashImageBgView)this.targetView).setImageBitmap(background);
                     return;
                  }
               } else {
                  // Portrait screen with a portrait bitmap: the portrait view shows the whole
                  // bitmap scaled to fit, and the backdrop view is set GONE.
                  if (this.targetView instanceof MBSplashPortView) {
                     this.targetView.setVisibility(0);
                     ((MBSplashPortView)this.targetView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                     ((MBSplashPortView)this.targetView).setImageBitmap(bitmap);
                     return;
                  }

                  if (this.targetView instanceof MBSplashImageBgView) {
                     this.targetView.setVisibility(8);
                     return;
                  }

                  // Other dynamic views do not return early: their parent gets action visibility
                  // from the effect descriptor, and the bitmap is still set at the end of the
                  // method.
                  if (this.targetView instanceof InterBase) {
                     effectDes = ((InterBase)this.targetView).getEffectDes();
                     parent = (ViewGroup)this.targetView.getParent();
                     if (parent != null) {
                        DyActionUtils.applyActionVisibility(effectDes, parent, true);
                     }
                  }
               }
            } else if (isLandscape) {
               // Non-portrait orientation with a landscape bitmap: the portrait view stretches it
               // with FIT_XY to fill its bounds.
               if (this.targetView instanceof MBSplashPortView) {
                  this.targetView.setVisibility(0);
                  ((MBSplashPortView)this.targetView).setScaleType(ImageView.ScaleType.FIT_XY);
                  ((ImageView)this.targetView).setImageBitmap(bitmap);
                  return;
               }

               // The backdrop is set GONE here, yet a blurred copy is still assigned to it.
               if (this.targetView instanceof MBSplashImageBgView) {
                  this.targetView.setVisibility(8);
                  background = BitmapTools.blur(bitmap);
                  ((MBSplashImageBgView)this.targetView).setImageBitmap(background);
                  return;
               }

               if (this.targetView instanceof InterBase) {
                  effectDes = ((InterBase)this.targetView).getEffectDes();
                  parent = (ViewGroup)this.targetView.getParent();
                  if (parent != null) {
                     DyActionUtils.applyActionVisibility(effectDes, parent, true);
                  }
               }
            } else {
               // Remaining case, non-portrait orientation with a bitmap that is not wider than
               // tall: the portrait view keeps its current scale type, and the backdrop becomes
               // visible with a blurred, center-cropped copy.
               if (this.targetView instanceof MBSplashPortView) {
                  this.targetView.setVisibility(0);
                  ((MBSplashPortView)this.targetView).setImageBitmap(bitmap);
                  return;
               }

               if (this.targetView instanceof MBSplashImageBgView) {
                  this.targetView.setVisibility(0);
                  background = BitmapTools.blur(bitmap);
                  ((MBSplashImageBgView)this.targetView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                  ((MBSplashImageBgView)this.targetView).setImageBitmap(background);
                  return;
               }

               if (this.targetView instanceof InterBase) {
                  effectDes = ((InterBase)this.targetView).getEffectDes();
                  parent = (ViewGroup)this.targetView.getParent();
                  if (parent != null) {
                     DyActionUtils.applyActionVisibility(effectDes, parent, true);
                  }
               }
            }

            ((ImageView)this.targetView).setImageBitmap(bitmap);
         } else {
            ((ImageView)this.targetView).setBackgroundColor(-7829368);
         }
      } catch (Exception e) {
         // Any exception, including a failed ImageView cast, is logged and not rethrown, so none
         // escapes to the loader that invoked this callback.
         LogTool.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }
}
