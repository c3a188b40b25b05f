/*
 * Takes the picture selector's crop result and writes it into the shared CreateViewModel: the
 * first item's cropped height-to-width ratio picks a decoded ratio label, then its cut path is
 * posted to the view model's LiveData.
 */
package com.syrovio.fantasy.main.vm;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import unnamed.StringDecoder;

public class CropResultListener implements OnResultCallbackListener<LocalMedia> {


    private final CreateViewModel viewModel;

    public CropResultListener(CreateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first item is used; an empty list would throw here.
        LocalMedia localMedia = result.get(0);
        // Height-to-width ratio of the cropped image picks the ratio label
        float _proportion = (float) localMedia.getCropImageHeight() / localMedia.getCropImageWidth();
        // Thresholds run from highest down, so the first match wins; e.g. 1920 high by 1080 wide
        // gives 1.78 and takes this branch, while below 0.5 the earlier ratio is kept.
        if (_proportion >= 1.7f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 1.5f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 1.3f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 1.0f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 0.75f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 0.6f) {
            viewModel.ratio = StringDecoder.decode("", "");
        } else if (_proportion >= 0.5f) {
            viewModel.ratio = StringDecoder.decode("", "");
        }

        // Set after the ratio, so observers of the cut path read the updated ratio.
        viewModel.cutPathLiveData.setValue(localMedia.getCutPath());
    }

    /**
     * Cancelling leaves the view model unchanged.
     */
    @Override
    public void onCancel() {

    }
}
