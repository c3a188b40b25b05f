/*
 * Tracking listener that ties an MBMediaView to a campaign's redirection lifecycle. Start calls n
 * and o, then passes the campaign and URL to a. Finish calls p and q, then passes them to c;
 * failure does the same but passes them to b. Download and loading callbacks do nothing, and each
 * active handler only logs an exception's message.
 */
package com.mbridge.msdk.nativex.view;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import unnamed.StringDecoder;

final class MBMediaViewRedirectListener implements NativeListener.NativeTrackingListener {
   public final MBMediaView mediaView;

   public MBMediaViewRedirectListener(MBMediaView mediaView) {
      this.mediaView = mediaView;
   }

   @Override
   public final void onDismissLoading(Campaign campaign) {
   }

   @Override
   public final void onDownloadFinish(Campaign campaign) {
   }

   @Override
   public final void onDownloadProgress(int progress) {
   }

   @Override
   public final void onDownloadStart(Campaign campaign) {
   }

   @Override
   public final void onFinishRedirection(Campaign campaign, String url) {
      try {
         MBMediaView.p(this.mediaView);
         MBMediaView.q(this.mediaView);
         MBMediaView.c(this.mediaView, campaign, url);
      } catch (Exception e) {
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }

   @Override
   public final boolean onInterceptDefaultLoadingDialog() {
      // Returns a constant true and, unlike the active callbacks, never touches the media view.
      return true;
   }

   @Override
   public final void onRedirectionFailed(Campaign campaign, String url) {
      try {
         // Failure runs the same p then q steps as success, so they happen whatever the redirect's
         // outcome; only the final call differs.
         MBMediaView.p(this.mediaView);
         MBMediaView.q(this.mediaView);
         MBMediaView.b(this.mediaView, campaign, url);
      } catch (Exception e) {
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }

   @Override
   public final void onShowLoading(Campaign campaign) {
   }

   @Override
   public final void onStartRedirection(Campaign campaign, String url) {
      try {
         MBMediaView.n(this.mediaView);
         MBMediaView.o(this.mediaView);
         MBMediaView.a(this.mediaView, campaign, url);
      } catch (Exception e) {
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }
}
