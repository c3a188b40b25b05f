/*
 * Handles the result of an image upload for CreateFragment. On success it saves the uploaded path
 * in the local input-image database under the key given at construction and reloads the view
 * model's images. It then rebuilds each home model's image list with the stored images in front,
 * passes the first such list to the image adapter and opens the image dialog. On failure it shows
 * the error as a toast, and both outcomes hide the home loading indicator.
 */
package com.syrovio.fantasy.main.frg;

import android.text.TextUtils;

import com.syrovio.database.InputImageDB;
import com.syrovio.database.UserInputImage;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.ImageInput;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DebugLog;
import unnamed.OssUploader;
import unnamed.StringDecoder;

public class ImageSaveCallback implements OssUploader.UploadCallback {
    public final CreateFragment fragment;
    public final String imageKey;

    public ImageSaveCallback(CreateFragment fragment, String key) {
        this.fragment = fragment;
        this.imageKey = key;
    }

    @Override
    public void onUploadSuccess(String objectKey, String uploadedPath) {
        DebugLog.log(StringDecoder.decode("", "") + uploadedPath);
        // Loading is hidden before the checks below, so it goes away even when the method returns
        // early because there is no home data or the path is empty.
        this.fragment.hideHomeLoading();
        if (this.fragment.homeData == null) {
            return;
        }
        if (TextUtils.isEmpty(uploadedPath)) {
            return;
        }
        UserInputImage userInputImage = new UserInputImage(this.imageKey, uploadedPath, this.fragment.viewModel.ratioLabel);
        InputImageDB.getInstance().inputImageDao().insertInputImage(userInputImage);
        this.fragment.viewModel.loadInputImages();
        // Drop every user image that was placed into the home models before
        for (EncryptHomeData.HomeModel homeModel : this.fragment.homeData.getHome_model()) {
            if (homeModel.getHomeInputImageData() != null) {
                Iterator<ImageInput> it = homeModel.getHomeInputImageData().getEnc_data().iterator();
                while (true) {
                    if (it.hasNext()) {
                        ImageInput input = it.next();
                        // Only entries with a non-null, non-empty path are removed, so null
                        // entries and entries with no path stay in place and count towards the cap
                        // below.
                        if (input != null && !TextUtils.isEmpty(input.getPath())) {
                            it.remove();
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Put the stored user images in front again, at most 8 entries per model
        Iterator<EncryptHomeData.HomeModel> modelIterator = this.fragment.homeData.getHome_model().iterator();
        while (true) {
            if (modelIterator.hasNext()) {
                EncryptHomeData.HomeModel model = modelIterator.next();
                if (model.getHomeInputImageData() != null) {
                    for (int i = 0; i < this.fragment.viewModel.getInputImages().size(); i++) {
                        if (model.getHomeInputImageData().getEnc_data().size() >= 8) {
                            break;
                        }
                        ImageInput inputImage = this.fragment.viewModel.getInputImages().get(i);
                        // Inserting at index i keeps the stored images in their own order ahead of
                        // the kept entries. For example, 5 kept entries and 6 stored images give
                        // inserts at 0, 1 and 2; the size then reaches 8 and the loop stops.
                        model.getHomeInputImageData().getEnc_data().add(i, inputImage);
                    }
                }
            } else {
                // Runs once, after every model has been rebuilt, and the method returns from here.
                this.fragment.viewModel.setHomeData(this.fragment.homeData);
                List<ImageInput> imageInputs = new ArrayList<>();
                if (!(this.fragment.homeData == null || this.fragment.homeData.getHome_model() == null)) {
                    Iterator<EncryptHomeData.HomeModel> imageModelIterator = this.fragment.homeData.getHome_model().iterator();
                    while (true) {
                        if (!imageModelIterator.hasNext()) {
                            break;
                        }
                        EncryptHomeData.HomeModel imageModel = imageModelIterator.next();
                        if (imageModel.getHomeInputImageData() != null) {
                            // Only the first model with image data feeds the adapter; if no model
                            // has any, the adapter gets an empty list.
                            imageInputs = imageModel.getHomeInputImageData().getEnc_data();
                            break;
                        }
                    }
                }
                if (this.fragment.imageAdapter != null) {
                    this.fragment.imageAdapter.setImages(imageInputs);
                    this.fragment.imageAdapter.setSelectedPosition(1);
                }
                this.fragment.setSelectedImage(0);
                this.fragment.showImageDialog();
                return;
            }
        }
    }

    @Override
    public void onUploadFailure(String errorMessage) {
        DebugLog.log(StringDecoder.decode("", "") + errorMessage);
        // The raw failure message is shown to the user, and nothing is written to the database.
        ToastUtils.showShort(errorMessage);
        this.fragment.hideHomeLoading();
    }
}
