/*
 * When run, cancels the wrapped future with interruption if it has neither finished nor been
 * cancelled, logs through the billing library helper, and then runs the optional onCancel
 * callback; otherwise it does nothing.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

/**
 * 异步任务取消监听执行
 */
public final class CancelRunnable implements Runnable {
   public final Future future;
   public final Runnable onCancel;

   public CancelRunnable(Future future, Runnable onCancel) {
      this.future = future;
      this.onCancel = onCancel;
   }

   @Override
   public final void run() {
      Future future = this.future;
      Runnable onCancel = this.onCancel;
      if (!future.isDone() && !future.isCancelled()) {
         future.cancel(true);
         zzb.zzj(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
         if (onCancel != null) {
            onCancel.run();
         }

      }
   }
}
