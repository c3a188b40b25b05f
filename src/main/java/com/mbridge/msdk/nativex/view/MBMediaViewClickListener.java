/*
 * Handles a click on an MBMediaView: each click passes the clicked view's context to the media
 * view, then sends AdEvent.CLICK through the a method of the object returned by k, if any.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.widget.a;

import unnamed.AdEvent;
import unnamed.StringDecoder;

final class MBMediaViewClickListener extends a {
   public final MBMediaView mediaView;

   public MBMediaViewClickListener(MBMediaView mediaView) {
      this.mediaView = mediaView;
   }

   @Override
   public final void a(View view) {
      try {
         MBMediaView.a(this.mediaView, view.getContext());
         if(MBMediaView.k(this.mediaView) != null) {
            MBMediaView.k(this.mediaView).a(AdEvent.CLICK);
            return;
         }
      } catch (Exception e) {
         // Any exception from the calls above is only logged by message, so a failed click never
         // reaches the caller.
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }
}
