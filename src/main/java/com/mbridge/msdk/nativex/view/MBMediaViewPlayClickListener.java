/*
 * Handles a tap on an MBMediaView's play control by reading the media view's state through its
 * static accessors and choosing one action per tap. It calls d unless c is true and shows the
 * sound indicator and progress view on e's player. Then it takes the first branch that matches, so
 * at most one of h, i or the click path runs.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.widget.a;

import unnamed.AdEvent;
import unnamed.StringDecoder;

final class MBMediaViewPlayClickListener extends a {
   public final MBMediaView mediaView;

   public MBMediaViewPlayClickListener(MBMediaView mediaView) {
      this.mediaView = mediaView;
   }

   @Override
   public final void a(View view) {
      try {
         if(!MBMediaView.c(this.mediaView)) {
            MBMediaView.d(this.mediaView);
         }

         MBMediaView.e(this.mediaView).showSoundIndicator(true);
         MBMediaView.e(this.mediaView).showProgressView(true);
         if(MBMediaView.f(this.mediaView) && !MBMediaView.c(this.mediaView) && (MBMediaView.g(this.mediaView) == null || MBMediaView.g(this.mediaView).getParent() == null)) {
            // The f branch acts only when the player is already playing with its half-loading view
            // hidden. Otherwise it just logs and returns, so the tap never reaches the click path
            // below.
            if(!MBMediaView.e(this.mediaView).halfLoadingViewisVisible() && MBMediaView.e(this.mediaView).isPlaying()) {
               MBMediaView.h(this.mediaView);
               return;
            }

            x.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
         }

         if(MBMediaView.c(this.mediaView)) {
            x.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            MBMediaView.i(this.mediaView);
            return;
         }

         if(MBMediaView.j(this.mediaView) != null) {
            MBMediaView.a(this.mediaView, MBMediaView.j(this.mediaView));
         } else {
            MBMediaView.a(this.mediaView, view.getContext());
         }

         if(MBMediaView.k(this.mediaView) != null) {
            MBMediaView.k(this.mediaView).a(AdEvent.CLICK);
            return;
         }
      } catch (Throwable e) {
         x.b(StringDecoder.decode("", ""), e.getMessage(), e);
      }

   }
}
