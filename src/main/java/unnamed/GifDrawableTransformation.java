/*
 * Applies a Bitmap transformation to an animated GIF by transforming only its first frame and
 * registering the wrapped transformation on the GifDrawable for the other frames. transform wraps
 * the first frame in a pooled BitmapResource, runs the wrapped transformation and passes the
 * transformed frame to setFrameTransformation. It returns the same GIF resource object it was
 * given. Digest, equals and hashCode all defer to the wrapped transformation, so two wrappers
 * match exactly when their inner transformations do.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public class GifDrawableTransformation implements Transformation2<GifDrawable>
{

    public final Transformation2<Bitmap> frameTransformation;

    public GifDrawableTransformation(Transformation2<Bitmap> wrapped)
    {
        frameTransformation = Preconditions2.checkNotNull(wrapped);
    }

    @NonNull
    @Override
    public Resource2<GifDrawable> transform(@NonNull Context context, @NonNull Resource2<GifDrawable> resource, int outWidth, int outHeight)
    {
        GifDrawable gifDrawable = resource.get();
        BitmapPool2 bitmapPool2 = Glide.get(context).getBitmapPool();
        Resource2<Bitmap> firstFrame = new BitmapResource(gifDrawable.getFirstFrame(),bitmapPool2);

        Resource2<Bitmap> transformed = frameTransformation.transform(context, firstFrame, outWidth, outHeight);
        // firstFrame was created here, so it is recycled only when the transformation returned a
        // different resource; if they are equal, transformed.get() below still reads it.
        if(!firstFrame.equals(transformed))
            firstFrame.recycle();

        Bitmap bitmap = transformed.get();
        gifDrawable.setFrameTransformation(frameTransformation,bitmap);

        return resource;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest)
    {
        frameTransformation.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o)
    {
        if(o instanceof GifDrawableTransformation)
        {
            GifDrawableTransformation other = (GifDrawableTransformation)o;
            return frameTransformation.equals(other.frameTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
