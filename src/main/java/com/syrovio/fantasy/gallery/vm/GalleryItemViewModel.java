/*
 * Saves a bitmap to the device gallery and prepares preview images, and reports results to
 * observers through LiveData. saveBitmap writes the image on an IO thread and posts either
 * savedUriResult or errorMessage. When its guard flag is set and the last saved item still exists,
 * it reports that item again instead of writing a new one. The two upscale methods first read only
 * the image bounds. Images smaller than 1024 pixels on both sides go through the remote enhance
 * call, and larger ones are decoded and shown as they are, with currentImagePath set just before
 * each previewBitmap post.
 */
package com.syrovio.fantasy.gallery.vm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.MainApp;
import com.blankj.utilcode.util.ThreadUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.ApiManager;
import unnamed.ArtworkTaskClient;
import unnamed.DebugLog2;
import unnamed.ImageShareHelper;
import unnamed.ImageUploader;
import unnamed.StringDecoder;

public class GalleryItemViewModel extends ViewModel {

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<String> savedUriResult = new MutableLiveData<>();

    /** Path of the image last posted to previewBitmap. */
    public String currentImagePath = "";
    public MutableLiveData<Bitmap> previewBitmap = new MutableLiveData<>();

    /**
     * Content URI string of the last successful save. saveBitmap writes it on the IO thread, and
     * the reuse check and postSavedUri read it. It is set back to null when a save returns no URI.
     */
    public String savedUri = null;

    /**
     * The reuse check runs before the null check, so a null bitmap still gets the earlier result
     * when the guard passes. Otherwise a null bitmap returns with nothing posted, and observers
     * get neither a URI nor an error.
     */
    public void saveBitmap(Bitmap bitmap, FragmentActivity activity, String name, boolean useGuard) {
        // Reuse the previous save if it still exists
        if (useGuard && !TextUtils.isEmpty(savedUri)
                && ImageShareHelper.exists(MainApp.getInstance().getContentResolver(), savedUri)) {
            // Reports the earlier URI after a 300 ms delay on the main thread instead of at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                postSavedUri();
            }, 300L);
            return;
        }
        if (bitmap == null) return;

        String filename = name.replace(" ", StringDecoder.decode("", ""));

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                // The current time in milliseconds makes each display name distinct, so repeated
                // saves under the same name never share one.
                String display = StringDecoder.decode("", "") + filename + System.currentTimeMillis() + StringDecoder.decode("", "");
                Uri uri = ImageShareHelper.saveBitmapToGallery(display, bitmap, activity);
                // A null or empty URI counts as failure: savedUri is cleared and null is returned,
                // which onSuccess turns into the save-failed message, the same one onFail shows
                // for a thrown error.
                if (uri != null && !uri.toString().equals("")) {
                    savedUri = uri.toString();
                    DebugLog2.logInfo(StringDecoder.decode("", "") + uri.toString());
                    return uri.toString();
                } else {
                    savedUri = null;
                    return null;
                }
            }

            @Override
            public void onSuccess(String uri) {
                if (uri != null) {
                    savedUriResult.postValue(uri);
                } else {
                    errorMessage.postValue(MainApp.getResString(R.string.toast_save_failed));
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                errorMessage.postValue(MainApp.getResString(R.string.toast_save_failed));
            }
        });
    }

    private void postSavedUri() {
        savedUriResult.postValue(savedUri);
    }

    /**
     * Uses path for the size check and for direct display, and url for the enhance request. A
     * 800x600 file goes through enhance, and currentImagePath becomes the returned local path. A
     * 1024x500 file fails the both-sides test, so it is decoded from path and shown as it is.
     */
    public void upscaleUrlAndShow(String path, String url, boolean useUpscale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap, so a full decode happens only on the large-image branch.
        options.inJustDecodeBounds = true;
        Bitmap original = BitmapFactory.decodeFile(path, options);

        if (options.outWidth < 1024 && options.outHeight < 1024) {
            ApiManager.getInstance().enhance(url, useUpscale,
                    new ArtworkTaskClient.BitmapCallback() {
                        @Override
                        public void onSuccess(String localPath, Bitmap bitmap) {
                            currentImagePath = localPath;
                            previewBitmap.postValue(bitmap);
                        }
                        @Override
                        public void onError(String msg) {
                            errorMessage.postValue(msg);
                        }
                    });
        } else {
            currentImagePath = path;
            original = BitmapFactory.decodeFile(path);
            previewBitmap.postValue(original);
        }
    }

    /**
     * Starts from a local file: it uploads the file first, then sends a decoded prefix plus the
     * returned object key to enhance. A failed upload posts the upscale-failed message, and a
     * failed enhance posts the message it received.
     */
    public void upscaleAndShow(String imageKey, boolean useUpscale, UserGalleryArt artworkRecord) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap original = BitmapFactory.decodeFile(imageKey, options);
        if (options.outWidth < 1024 && options.outHeight < 1024) {
            ImageUploader.getInstance().uploadFile(imageKey, new ImageUploader.UploadListener() {
                @Override
                public void onUploadSuccess(String imageUrl, String objectKey) {
                    ApiManager.getInstance().enhance(StringDecoder.decode("", "") + objectKey, useUpscale,
                            new ArtworkTaskClient.BitmapCallback() {
                                @Override
                                public void onSuccess(String localPath, Bitmap bitmap) {
                                    // On success a given record gets both flags set to 1 and its
                                    // media path pointed at the enhanced file. It is then written
                                    // to the database before the preview is posted.
                                    if (artworkRecord != null) {
                                        artworkRecord.setFaceEnhance(1);
                                        artworkRecord.setOpenHd(1);
                                        artworkRecord.setMediaPath(localPath);
                                        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(artworkRecord);
                                    }
                                    currentImagePath = localPath;
                                    previewBitmap.postValue(bitmap);
                                }
                                @Override
                                public void onError(String msg) {
                                    errorMessage.postValue(msg);
                                }
                            });
                }

                @Override
                public void onUploadFailed(String errorMsg) {
                    errorMessage.postValue(MainApp.getResString(R.string.toast_upscale_failed));
                }
            });

        } else {
            // This branch sets the same two flags but keeps the record's media path, because the
            // original file is the one shown.
            if (artworkRecord != null) {
                artworkRecord.setFaceEnhance(1);
                artworkRecord.setOpenHd(1);
                UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(artworkRecord);
            }
            currentImagePath = imageKey;
            original = BitmapFactory.decodeFile(imageKey);
            previewBitmap.postValue(original);
        }
    }
}
