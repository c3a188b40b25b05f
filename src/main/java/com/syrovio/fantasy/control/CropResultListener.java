/*
 * Ends the pick-and-crop flow by copying the first cropped image's size and path into the view
 * model.
 */
package com.syrovio.fantasy.control;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class CropResultListener implements OnResultCallbackListener<LocalMedia> {
    private final ControlNetViewModel viewModel;

    public CropResultListener(ControlNetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // The picker runs in single-selection mode, so only the first item is read; an empty list
        // would throw.
        LocalMedia media = result.get(0);
        viewModel.updateProportions(media.getCropImageWidth(), media.getCropImageHeight());
        viewModel.cutImagePath = media.getCutPath();
        // setValue must run on the main thread and notifies observers of the new crop.
        viewModel.cutPathLiveData.setValue(media.getCutPath());
    }

    @Override
    public void onCancel() {

    }
}
