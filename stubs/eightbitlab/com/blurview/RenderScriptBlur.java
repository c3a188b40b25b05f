// Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView library, not served).
// RenderScript is not used here: the bitmap is handed back unblurred.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return bitmap;
    }

    @Override
    public void destroy() {
    }
}
