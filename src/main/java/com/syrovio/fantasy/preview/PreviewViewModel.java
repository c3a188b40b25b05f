/*
 * Holds the state for one generated artwork: generating it, saving it to the gallery, marking it
 * collected and upscaling it. createArtwork picks the dimensions, builds the prompt and submits a
 * request; its listener times each phase, publishes the result through LiveData and inserts a
 * database row unless the result is flagged NSFW. upscale sends pendingPath from that result and,
 * on success, rewrites the row through updateHdArtwork. saveImage caches the saved gallery URI in
 * originalPath or hdPath, and a repeat save republishes that URI; createArtwork and upscale clear
 * both caches so the next save writes a new file.
 */
package com.syrovio.fantasy.preview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.client.bean.FantasySingleRequest;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ThreadUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.ApiManager;
import unnamed.ArtworkTaskClient;
import unnamed.AnalyticsTracker;
import unnamed.DialogListener;
import unnamed.DebugLog2;
import unnamed.ImageShareHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class PreviewViewModel extends ViewModel {

    public MutableLiveData<String> messageData = new MutableLiveData<>();
    public MutableLiveData<String> errorData = new MutableLiveData<>();
    public MutableLiveData<String> progressText = new MutableLiveData<>();
    public MutableLiveData<String> savedPath = new MutableLiveData<>();
    /**
     * Gallery URI of the last saved non-HD image; it is null whenever the current image has not
     * been saved yet.
     */
    public String originalPath = null;
    public String hdPath = null;
    /**
     * The handler and its thread are only released in onCleared; this class never assigns them
     * itself.
     */
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * The database row for the current result. It is set to null on every new result and filled
     * only by insertArtwork2, so setCollected and updateHdArtwork do nothing for NSFW or
     * bitmap-less results.
     */
    public UserGalleryArt artwork;
    public MutableLiveData<Bitmap> previewBitmap = new MutableLiveData<>();
    public MutableLiveData<Bitmap> resultBitmap = new MutableLiveData<>();
    public MutableLiveData<Bitmap> upscaledBitmap = new MutableLiveData<>();

    /**
     * Every listener callback resets startTime, so each duration covers one phase. Example: start
     * at 1000, setMessage at 4000 gives elapsedMs 3000, show at 9000 gives totalMs 5000, and
     * showDialog at 9500 reports 500.
     */
    public long elapsedMs; // 耗时
    public long startTime; // 任务开始时间
    public long totalMs; // 总耗时

    /**
     * Path of the image now on screen; a successful upscale replaces it with the upscaled path.
     */
    public String resultPath = "";//高清或原图、
    /**
     * Source path for upscale, cleared once an upscale succeeds.
     */
    public String pendingPath = "";//未升级前的路径、
    public MutableLiveData<Boolean> nsfwDetected = new MutableLiveData<>();
    public boolean nsfwResult = false;
    public boolean isSpecialStyle = false;
    /**
     * Reset to 0 by each new result and set to 4 after a successful upscale; any value above 0
     * blocks further upscales.
     */
    public int upscaleLevel = 0;
    /**
     * Set true when createArtwork starts and overwritten by setCancelable; upscale holds it false
     * while its request is pending.
     */
    public boolean generating = false;

    // 取消生图任务
    public void cancelTask() {
        // Delegates to the shared client and leaves generating and the other fields untouched.
        ApiManager.getClient().cancel();
    }

    public void setCollected(boolean collected) {
        if (artwork == null) return;
        // The flag is stored as 1 or 0 and the whole row is written back.
        artwork.setIsCollect(collected ? 1 : 0);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(artwork);
    }

    public boolean isCollected(){
        if (artwork == null) return false;
        return artwork.getIsCollect() == 1;
    }


    /**
     * 一个入口，根据“主题 + 风格 + 质量 + 尺寸 + 特殊负向词”生成作品
     */
    public void createArtwork(
            String modelName,
            String mode,
            int entryType,
            String artName,
            String description,
            String styleName,
            String stylePrompt,
            String negativePrompt,
            String inputImageUrl,
            float strength,
            int steps,
            String sampler,
            int sizeType,
            boolean safetyChecker,
            boolean faceEnhance,
            boolean openHd,
            List<String> tids,
            String title
    ) {
        DebugLog2.logInfo(StringDecoder.decode("", "") + inputImageUrl);
        DebugLog2.logInfo(StringDecoder.decode("", "") + styleName);

        startTime = System.currentTimeMillis();
        // Saved so that upscale can later pass it to submitUpscale.
        isSpecialStyle = mode.equals(StringDecoder.decode("", "")) || mode.equals(StringDecoder.decode("", ""));
        generating = true;

        ArtworkTaskClient artworkTaskClient = ApiManager.getClient();
        // Falls back to 512x512 when sizeType is 0 or unlisted. 1 and 2 give 400x704 and 704x400,
        // 3 and 4 give 464x624 and 624x464, and 5 and 6 give 400x600 and 600x400.
        int width = 512;
        int height = 512;

        if (sizeType == 2) {
            width = 704;
            height = 400;
        } else if (sizeType == 1) {
            width = 400;
            height = 704;
        } else if (sizeType == 3) {
            width = 464;
            height = 624;
        } else if (sizeType == 4) {
            width = 624;
            height = 464;
        } else if (sizeType == 5) {
            width = 400;
            height = 600;
        } else if (sizeType == 6) {
            width = 600;
            height = 400;
        }

        // Clearing both cached URIs makes saveImage write the new image instead of republishing
        // the old one.
        hdPath = null;
        originalPath = null;
        String prompt = description;
        // The style prompt is appended after a decoded separator only when it is non-empty;
        // otherwise the description is sent alone.
        if (!TextUtils.isEmpty(stylePrompt)) {
            prompt = description + StringDecoder.decode("", "") + stylePrompt;
        }
        // Non-positive steps are replaced with ControlFlags.getDefaultSeed().
        if (steps <= 0) {
            steps = ControlFlags.getDefaultSeed();
        }

        // steps is reassigned above, so the listener needs this effectively final copy for the
        // database row.
        int finalSteps = steps;
        // Every callback publishes through postValue, so the client may call it off the main
        // thread.
        DialogListener dialogListener = new DialogListener() {

            @Override
            public void setTitle(String title) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + title);
                messageData.postValue(title);
            }

            @Override
            public void setMessage(String progress) {
                // 以计算时长
                progressText.postValue(MainApp.getResString(R.string.just_moment));
                long currentTimeMillis = System.currentTimeMillis();

                elapsedMs = currentTimeMillis - startTime;
                startTime = currentTimeMillis;
                DebugLog2.logInfo(StringDecoder.decode("", ""));
            }

            @Override
            public void showDialog(String taskId, String path, String imagePath, Bitmap bitmap, boolean nsfw) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));

                long currentTimeMillis = System.currentTimeMillis();
                long elapsedMsOfImpact = currentTimeMillis - startTime;
                // Entry type 3 records the untagged snapshot; every other type also attaches the
                // title.
                if (entryType == 3) {
                    AnalyticsTracker.trackSessionSnapshot(faceEnhance, openHd, nsfw, elapsedMs, totalMs, elapsedMsOfImpact);
                } else {
                    AnalyticsTracker.trackSessionSnapshotTagged(faceEnhance, openHd, nsfw, elapsedMs, totalMs, elapsedMsOfImpact, title);
                }

                PreviewViewModel.this.nsfwResult = nsfw;
                upscaleLevel = 0;
                resultPath = imagePath;
                PreviewViewModel.this.pendingPath = path;
                resultBitmap.postValue(bitmap);
                // Cleared first so that later collect or HD updates cannot touch the previous
                // result's row.
                artwork = null;
                // NSFW results and null bitmaps are never stored, so artwork stays null for them.
                if (!nsfw) {
                    if (bitmap != null) {
                        //保存至数据库
                        insertArtwork2(imagePath, modelName, artName, description, bitmap.getWidth(), bitmap.getHeight(),
                                styleName, stylePrompt, negativePrompt, inputImageUrl, strength, finalSteps, PreviewViewModel.this.nsfwResult);
                    }
                }
            }

            @Override
            public void dismiss() {
                // Reports an NSFW detection to observers by posting true.
                nsfwDetected.postValue(true);
            }

            @Override
            public void setCancelable(boolean cancelable) {
                generating = cancelable;
            }

            @Override
            public void show() {
                progressText.postValue(MainApp.getResString(R.string.create_success));
                long currentTimeMillis = System.currentTimeMillis();
                totalMs = currentTimeMillis - startTime;
                startTime = currentTimeMillis;
            }
        };


        // setValue, unlike the postValue calls elsewhere, must run on the main thread, so
        // createArtwork has to be called there.
        progressText.setValue(MainApp.getResString(R.string.task_create));
        artworkTaskClient.submitFantasyRequest(entryType,
                new FantasySingleRequest(UserAccountManager.getInstance().getIdToken(),
                        AnalyticsTracker.getDeviceId(), mode, prompt,
                        negativePrompt, width, height,
                        steps, sampler, inputImageUrl, strength,
                        safetyChecker, VipUtil.isVip(), "", tids), dialogListener);
    }

    public void updateHdArtwork(String fileName) {
        // Marks both the HD and face-enhance flags and points the media path at the upscaled file.
        if (artwork == null) return;
        //修改数据库、
        artwork.setOpenHd(1);
        artwork.setFaceEnhance(1);
        artwork.setMediaPath(fileName);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(artwork);
    }

    //保存至数据库
    public void insertArtwork2(String path, String modelName, String artName, String description, int width, int height, String styleName,
                               String stylePrompt, String negativePrompt, String inputImageUrl, float strength, int steps, boolean nsfw) {

        // The fixed numeric and empty-string arguments are stored as given; nsfw is stored as 1 or
        // 0.
        artwork = new UserGalleryArt(path,//封面
                modelName,//modelName
                artName,//引用
                description,//描述
                width,
                height,
                -1,
                styleName,
                stylePrompt,
                negativePrompt,
                inputImageUrl,
                strength,
                steps,
                0,
                0,
                "",
                0,
                nsfw ? 1 : 0);
        // The generated id is copied back so that later updateArtwork calls target this same row.
        long artId = UserGalleryArtDB.getInstance().userGalleryArtDao().insertArtwork(artwork);
        artwork.setArtId(artId);
    }


    /**
     * isHdStyle selects which cached URI to check. If that URI still exists on the device, it is
     * republished after 300 ms on the main looper and nothing is written.
     */
    public void saveImage(String theme, String type, Bitmap bitmap, FragmentActivity fragmentActivity, boolean retry, boolean faceEnhance, boolean openHd, boolean isHdStyle) {
        if (isHdStyle) {
            if (!TextUtils.isEmpty(hdPath) && ImageShareHelper.exists(MainApp.getInstance().getContentResolver(), hdPath)) {
                new Handler(Looper.getMainLooper()).postDelayed(this::publishHdPath, 300);
                return;
            }
        } else {
            if (!TextUtils.isEmpty(originalPath) && ImageShareHelper.exists(MainApp.getInstance().getContentResolver(), originalPath)) {
                new Handler(Looper.getMainLooper()).postDelayed(this::publishOriginalPath, 300);
                return;
            }
        }
        // With no cache hit and no bitmap, the method returns without posting any message.
        if (bitmap == null) {
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public void onFail(Throwable throwable) {
                messageData.postValue(MainApp.getResString(R.string.toast_save_failed));
            }

            @Override
            public String doInBackground() throws Throwable {
                //保存至系统
                Uri uri = ImageShareHelper.saveBitmapToGallery(StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", ""), bitmap, fragmentActivity);
                // A null or empty URI counts as a failure; null is returned and onSuccess posts
                // the failure message.
                if (uri != null && !uri.toString().equals("")) {
                    // Analytics are sent only when retry is true, and type picks one of three
                    // events.
                    if (retry) {
                        if (type.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackSaveEvent(faceEnhance, openHd, isHdStyle);
                        } else if (type.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackFlagsEvent(faceEnhance, openHd, isHdStyle);
                        } else {
                            AnalyticsTracker.trackFlagsEventC(faceEnhance, openHd, isHdStyle);
                        }
                    }
                    // The URI is cached in the slot matching isHdStyle for the next save.
                    if (isHdStyle) {
                        PreviewViewModel.this.hdPath = uri.toString();
                    } else {
                        PreviewViewModel.this.originalPath = uri.toString();
                    }
                    DebugLog2.logInfo(StringDecoder.decode("", "") + uri.toString());
                    return uri.toString();
                } else {
                    return null; // 保存失败
                }
            }

            @Override
            public void onSuccess(String path) {
                if (path != null) {
                    PreviewViewModel.this.savedPath.postValue(path);
                } else {
                    messageData.postValue(MainApp.getResString(R.string.toast_save_failed));
                }
            }
        });

    }
    /**
     * Separate methods so they can be posted as method references.
     */
    private void publishOriginalPath() {
        savedPath.postValue(originalPath);
    }
    private void publishHdPath() {
        savedPath.postValue(hdPath);
    }

    // 高清
    public void upscale() {
        // Only one upscale per result; showDialog resets the level to 0.
        if (upscaleLevel > 0) {
            return;
        }
        if (TextUtils.isEmpty(pendingPath)) {
            return;
        }

        // Both caches are cleared because the upscaled image must be saved as a new file.
        generating = false;
        hdPath = null;
        originalPath = null;
        progressText.postValue(MainApp.getResString(R.string.upscale_image_loading));
        ApiManager.getClient().submitUpscale(pendingPath, isSpecialStyle, new ArtworkTaskClient.BitmapCallback() {
            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                generating = true;
                pendingPath = "";
                // When artwork is null, only the database update is skipped; the bitmap is still
                // posted.
                updateHdArtwork(path);
                upscaleLevel = 4;
                resultPath = path;
                upscaledBitmap.postValue(bitmap);
            }

            @Override
            public void onError(String msg) {
                // pendingPath and upscaleLevel are left unchanged, so upscale can be retried.
                generating = true;
                errorData.postValue(msg);
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (handler != null) {
            // Pending callbacks are removed before the thread quits, so none of them run after the
            // ViewModel is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }
}
