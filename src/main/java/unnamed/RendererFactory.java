/*
 * Creates VolumeObserver2 instances, passing the handler, context, scale calculator and progress
 * listener straight to its constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class RendererFactory {
    public VolumeObserver2 createRenderer(Handler handler, Context context, ScaleCalculator scaleCalculator, ProgressListener progressListener) {
        return new VolumeObserver2(handler, context, scaleCalculator, progressListener);
    }
}
