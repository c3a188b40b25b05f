// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView library, not served): the blur step a BlurView uses.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();
}
