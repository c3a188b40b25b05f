/*
 * Parses one node into a g holding a required URL, an optional second URL, and a width and height
 * bounded by a maximum read from sdk settings. The factory returns null when the primary URL is
 * missing or invalid, and sizes the result so the longer side stays within the maximum while the
 * aspect ratio is kept. The static helper a(Uri, Context, p) builds a hidden, clickable ImageView
 * and loads the URL into it through Utils.setImageUrl.
 */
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
    private Uri c;

    private Uri d;

    private int e;
    private int f;

    public final Set<k> a = new HashSet<>();
    public final Set<k> b_3 = new HashSet<>();

    @Nullable
    public static g a(final t inputNode, final p sdk) {
        if (inputNode == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (sdk == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        // The first child node must hold a valid URL.
        final t primaryNode = inputNode.b(StringDecoder.decode("", ""));
        // A missing or invalid URL is logged as an error when y.a() is true and ends parsing with
        // null rather than an exception.
        if (primaryNode == null || !URLUtil.isValidUrl(primaryNode.c())) {
            sdk.L();
            if (y.a())
                sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return null;
        }

        final g parsed = new g();
        parsed.c = Uri.parse(primaryNode.c());

        // Optional second URL.
        final t secondaryNode = inputNode.c(StringDecoder.decode("", ""));
        // An invalid second URL is ignored instead of failing the parse, leaving d null.
        if (secondaryNode != null && URLUtil.isValidUrl(secondaryNode.c())) {
            parsed.d = Uri.parse(secondaryNode.c());
        }

        final String widthString = (String) inputNode.b().get(StringDecoder.decode("", ""));
        final String heightString = (String) inputNode.b().get(StringDecoder.decode("", ""));
        // Missing or non-positive values become 0, which sends the size to the fallback branch
        // below.
        final int width = (widthString != null && Integer.parseInt(widthString) > 0) ? Integer.parseInt(widthString) : 0;
        final int height = (heightString != null && Integer.parseInt(heightString) > 0) ? Integer.parseInt(heightString) : 0;

        // Get maximum size from settings.
        final int maxSize = sdk.a(com.applovin.impl.sdk.c.b.eQ).intValue();

        if (width > 0 && height > 0) {
            // We have sizes, bound by the maximum size and retain aspect ratio.
            final double aspectRatio = (float) width / (float) height;

            final int largestSide = Math.max(width, height);
            // With a maximum of 500, a 640 by 480 image has a ratio of about 1.333 and gets a
            // bound of 500; a smaller image keeps its own longest side.
            final int boundLength = Math.min(largestSide, maxSize);

            // Landscape
            if (width >= height) {
                parsed.e = boundLength;
                // Continuing the example, 500 / 1.333 truncates to 375, giving 500 by 375.
                parsed.f = (int) (parsed.e / aspectRatio);
            } else { // Portrait
                parsed.f = boundLength;
                // For 300 by 600 with a maximum of 1000 the ratio is 0.5, so the size stays 300 by
                // 600.
                parsed.e = (int) (boundLength * aspectRatio);
            }
        } else {
            // We don't have any sizes, set the size to the maximum.
            parsed.e = maxSize;
            parsed.f = maxSize;
        }

        return parsed;
    }

    @Nullable
    public Uri b() {
        return d;
    }

    /*
     * WIDTH/HEIGHT
     */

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
        return StringDecoder.decode("", "") + a() +
                StringDecoder.decode("", "") + b() +
                StringDecoder.decode("", "") + c() +
                StringDecoder.decode("", "") + d() +
                StringDecoder.decode("", "");
    }

    public static ImageView a(final Uri uri, final Context context, final p sdk) {
        final ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds regardless of aspect ratio; GONE keeps
        // the view out of layout until it is shown.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setVisibility(View.GONE);
        Utils.setImageUrl(uri.toString(), imageView, sdk);

        return imageView;
    }

    /*
     * URL
     */

    @NonNull
    public Uri a() {
        return c;
    }
}
