/*
 * A fixed-size target registered with a RequestManager. When a resource arrives and the request
 * has failed, it posts itself to a shared main-thread handler. The handler then removes the target
 * from the manager, so removal happens on the main thread after the callback returns.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResourceTarget<Z> extends SizedTarget<Z> {
  /**
   * One static handler on the main looper serves all instances. Messages with any other code
   * return false so they fall through.
   */
  public static final Handler HANDLER =
      new Handler(
          Looper.getMainLooper(),
          new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
              if (message.what == MSG_CLEAR) {
                ((ResourceTarget<?>) message.obj).untrack();
                return true;
              }

              return false;
            }
          });

  private static final int MSG_CLEAR = 1;
  public final RequestManager requestManager;

  public ResourceTarget(RequestManager requestManager, int w, int h) {
    super(w, h);
    this.requestManager = requestManager;
  }

  public static <Z> ResourceTarget<Z> of(RequestManager requestManager, int w, int h) {
    return new ResourceTarget<>(requestManager, w, h);
  }

  public void untrack() {
    requestManager.remove(this);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onResourceReady(
          @NonNull Z resource, @Nullable ResourceListener<? super Z> listener) {
    Request2 request = getRequest();
    // Returns early when there is no request or it has not failed, so only failed requests lead to
    // untracking.
    if (request == null || !request.isFailed()) {
      return;
    }
    // Untrack later on the main thread.
    HANDLER.obtainMessage(MSG_CLEAR, this).sendToTarget();
  }
}
