/*
 * Implements the picture library's ImageEngine on top of Glide. The single shared instance is
 * created when the nested holder class is first used. Each load method returns early when
 * ActivityCompatHelper rejects the context. Otherwise it loads the URL with sizing suited to its
 * use: album covers as 300-pixel bitmaps with a half-size thumbnail, grid cells at 400 pixels, and
 * full images at natural or capped size. pauseRequests and resumeRequests skip a finishing or
 * destroyed Activity before calling Glide.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.alnoren.creator.nftartmaker.crypto.R;

public class GlideImageEngine implements ImageEngine {


    /**
     * The holder idiom means the Java class loader creates INSTANCE on the first getInstance call,
     * without explicit locking.
     */
    public static final class SingletonHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();

    }

    public static GlideImageEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {

        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes at 300 by 300, then center-crops and rounds the corners by 8 pixels.
        // thumbnail(0.5f) loads a half-size version in parallel, and the placeholder shows until
        // something arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(300, 300)
                .thumbnail(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.mipmap.new_ui_place_holder)
                .into(imageView);
    }


    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at 400 by 400 with the same crop, corners and placeholder as album
        // covers, but without a thumbnail and without forcing a bitmap.
        Glide.with(context)
                .load(url)
                .override(400, 400)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.mipmap.new_ui_place_holder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Glide.with rejects a destroyed Activity, so a finishing or destroyed Activity returns
        // before Glide is touched. Contexts that are not an Activity go straight through.
        if(context instanceof Activity){
            if(((Activity) context).isDestroyed()||((Activity) context).isFinishing()){
                return;
            }
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if(context instanceof Activity){
            if(((Activity) context).isDestroyed()||((Activity) context).isFinishing()){
                return;
            }
        }
        Glide.with(context).resumeRequests();
    }

    public GlideImageEngine() {
    }


    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override caps the decoded size at maxWidth by maxHeight, with no crop or placeholder.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }
}
