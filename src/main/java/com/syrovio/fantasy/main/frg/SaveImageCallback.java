/*
 * Handles the result of uploading one local input image for a CreateFragment. On success with a
 * non-empty url, it records the path and url in the local database and reloads the view model's
 * input images. It then replaces the path-bearing images in every home model with the view model's
 * images and writes the edited home data back to the view model. Last, it refreshes the fragment's
 * image adapter and selection. On failure it shows the error as a toast, and either outcome hides
 * the fragment's loading indicator.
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

import unnamed.DebugLog2;
import unnamed.ImageUploader;
import unnamed.StringDecoder;

/**
 * 输入图片上传结果的回调
 */
public class SaveImageCallback implements ImageUploader.UploadListener {
    public final CreateFragment fragment;

    /**
     * Local path of the uploaded file, stored with the returned url and the view model's
     * ratioLabel.
     */
    public final String  inputPath;

    public SaveImageCallback(CreateFragment fragment, String inputPath) {
        this.fragment = fragment;
        this.inputPath = inputPath;
    }

    @Override
    public void onUploadSuccess(String key, String url) {
        DebugLog2.logInfo(StringDecoder.decode("", "") + url);
        // Loading is hidden before the null check, so it also clears when homeData is missing or
        // the url is empty.
        fragment.hideHomeLoading();

        if (fragment.homeData == null){
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            // 添加到本地数据库
            UserInputImage userInputImage = new UserInputImage(inputPath, url,
                    fragment.viewModel.ratioLabel);
            InputImageDB.getInstance().inputImageDao().insertInputImage(userInputImage);

            //重新加载输入图片
            fragment.viewModel.loadInputImages();

            //将本地以前的数据清除掉
            for (EncryptHomeData.HomeModel model : fragment.homeData.getHome_model()) {
                if (model.getHomeInputImageData() != null) {
                    Iterator<ImageInput> iterator = model.getHomeInputImageData().getEnc_data().iterator();
                    // Iterator.remove drops entries with a non-empty path during the loop; null
                    // entries and entries with an empty path stay.
                    while (iterator.hasNext()) {
                        ImageInput imageInput = iterator.next();
                        if (imageInput != null && !TextUtils.isEmpty(imageInput.getPath())) {
                            iterator.remove();
                        }
                    }
                }
            }

            //将ViewModel中的数据再添加进入
            for (EncryptHomeData.HomeModel model : fragment.homeData.getHome_model()) {
                if (model.getHomeInputImageData() != null) {
                    // Inserts view model images at the front, in order, until the list holds 8;
                    // for example, 3 kept entries and 10 images give 5 inserts at indices 0 to 4.
                    for (int i = 0; i < fragment.viewModel.getInputImages().size()
                            && model.getHomeInputImageData().getEnc_data().size() < 8; i++) {
                        ImageInput input = fragment.viewModel.getInputImages().get(i);
                        model.getHomeInputImageData().getEnc_data().add(i, input);
                    }
                }
            }

            fragment.viewModel.setHomeData(fragment.homeData);
            //刷新图片列表数据
            List<ImageInput> images = new ArrayList<>();
            if (fragment.homeData != null && fragment.homeData.getHome_model() != null) {
                for (EncryptHomeData.HomeModel model : fragment.homeData.getHome_model()) {
                    if (model.getHomeInputImageData() != null) {
                        // The adapter shows the input list of the first model that has input data;
                        // if no model has any, it gets an empty list.
                        images = model.getHomeInputImageData().getEnc_data();
                        break;
                    }
                }
            }
            if(fragment.imageAdapter != null){
                fragment.imageAdapter.setImages(images);//刷新首页图片列表数据
                fragment.imageAdapter.setSelectedPosition(1);
            }
            fragment.setSelectedImage(0);
            fragment.showImageDialog();
        }
    }

    @Override
    public void onUploadFailed(String error) {
        DebugLog2.logInfo(StringDecoder.decode("", "") + error);
        ToastUtils.showShort(error);
        fragment.hideHomeLoading();
    }
}
