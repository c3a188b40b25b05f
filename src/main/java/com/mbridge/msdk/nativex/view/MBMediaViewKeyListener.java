/*
 * Key listener for an MBMediaView that consumes the back key by calling A on the media view and
 * lets every other key pass through.
 */
package com.mbridge.msdk.nativex.view;

import android.view.KeyEvent;
import android.view.View;

import com.mbridge.msdk.foundation.tools.x;

import unnamed.StringDecoder;

final class MBMediaViewKeyListener implements View.OnKeyListener {
   public final MBMediaView mediaView;

   public MBMediaViewKeyListener(MBMediaView mediaView) {
      this.mediaView = mediaView;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      try {
         // 4 is KEYCODE_BACK
         if(event.getKeyCode() == 4) {
            // The key action is not checked, so both the down event and the up event of one back
            // press reach this call.
            MBMediaView.A(this.mediaView);
            return true;
         }
      } catch (Throwable e) {
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

      // Returning false for other keys, or after a Throwable is caught, leaves the event to the
      // rest of the view hierarchy.
      return false;
   }
}
