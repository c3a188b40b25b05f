package com.applovin.impl.c;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.t;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public class g {
    public final Set<k> a = new HashSet<>();

    public final Set<k> b_3 = new HashSet<>();

    private Uri c;

    private Uri d;

    private int e;

    private int f;

    /**
     * Parses the given node into an instance, or returns {@code null} if the node has no child with a valid URL.
     * The size is scaled to fit the configured maximum while keeping the aspect ratio; without a size both sides take that maximum.
     *
     * @param staticResourceNode node to parse.
     * @return the parsed instance, or {@code null}.
     */
    @Nullable

    public static g a(t staticResourceNode, p sdk) {

        if (staticResourceNode == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (sdk == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));


        t resourceNode = staticResourceNode.b(StringDecoder.decode("", ""));

        if (resourceNode != null && URLUtil.isValidUrl(resourceNode.c())) {

            g media = new g();

            media.c = Uri.parse(resourceNode.c());



            t clickThroughNode = staticResourceNode.c(StringDecoder.decode("", ""));

            if (clickThroughNode != null && URLUtil.isValidUrl(clickThroughNode.c()))

                media.d = Uri.parse(clickThroughNode.c());



            int width = 0;

            int height = 0;



            String widthString = (String) staticResourceNode.b().get(StringDecoder.decode("", ""));

            if (widthString != null && Integer.parseInt(widthString) > 0) {

                width = Integer.parseInt(widthString);

            }



            String heightString = (String) staticResourceNode.b().get(StringDecoder.decode("", ""));

            if (heightString != null && Integer.parseInt(heightString) > 0) {

                height = Integer.parseInt(heightString);

            }


            int sizeCapPixels = sdk.a(com.applovin.impl.sdk.c.b.eQ).intValue();


            if (width > 0 && height > 0) {

                double aspectRatio = (float) width / height;

                int largestDimension = Math.min(Math.max(width, height), sizeCapPixels);

                if (width >= height) {

                    media.e = largestDimension;

                    media.f = (int) (largestDimension / aspectRatio);

                }  else {

                    media.f = largestDimension;

                    media.e = (int) (largestDimension * aspectRatio);

                }

            }  else {

                media.f = sizeCapPixels;

                media.e = sizeCapPixels;

            }



            return media;

        }  else {


            sdk.L();

            if (y.a()) {


                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));}


            return null;

        }

    }

    @Nullable
    public Uri b() {

        return d;

    }

    public int c() {

        return e;

    }

    public int d() {

        return f;

    }

    @NonNull
    public Set<k> e() {

        return a;

    }

    @NonNull
    public Set<k> f() {

        return b_3;

    }

    @Override
    @NonNull
    public String toString() {

        return (StringDecoder.decode("", "") + a() + StringDecoder.decode("", "")

                + b() + StringDecoder.decode("", "")

                + c() + StringDecoder.decode("", "")

                + d()

                + StringDecoder.decode("", ""));

    }

    /**
     * Returns a hidden, clickable {@code ImageView} that loads the given URI.
     *
     * @param imageUri URI of the image to load.
     * @param context    Context
     * @param sdk  SDK instance used to load the image.
     * @return {@code ImageView} object created with the supplied URI.
     */

    public static ImageView a(Uri imageUri, Context context, p sdk) {

        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setClickable(true);

        imageView.setVisibility(View.GONE);

        Utils.setImageUrl(imageUri.toString(), imageView, sdk);

        return imageView;

    }

    @NonNull
    public Uri a() {

        return c;

    }

}
