/*
 * Receives the single image picked and cropped through CreateViewModel.openGallery, sorts its crop
 * height-to-width ratio into a ratio label on the view model and publishes the crop path through
 * cutPathLiveData.
 */
package com.syrovio.fantasy.main.vm;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import unnamed.StringDecoder;

public class PickResultListener implements OnResultCallbackListener<LocalMedia> {
    public final CreateViewModel viewModel;


    public PickResultListener(CreateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first item is read, matching the single-selection mode set in openGallery.
        LocalMedia localMedia = result.get(0);
        // Height divided by width: a crop 400 wide and 704 high gives 1.76 and lands in the first
        // range, while a square crop gives 1.0 and lands in the fourth.
        float cropRatio = (float) localMedia.getCropImageHeight() / localMedia.getCropImageWidth();
        if (cropRatio >= 1.7f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 1.5f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 1.3f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 1.0f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 0.75f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 0.6f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        } else if (cropRatio >= 0.5f) {
            viewModel.ratioLabel = StringDecoder.decode("", "");
        }
        // Ratios below 0.5 match no branch and keep the previous label; setValue, unlike
        // postValue, has to run on the main thread.
        viewModel.cutPathLiveData.setValue(localMedia.getCutPath());
    }

    @Override
    public void onCancel() {

    }
}
