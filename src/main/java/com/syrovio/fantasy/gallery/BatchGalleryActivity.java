package com.syrovio.fantasy.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityBatchGalleryBinding;
import com.syrovio.fantasy.gallery.adapter.BatchGalleryAdapter;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BatchTaskItem;
import unnamed.DialogHelper;
import unnamed.PurchaseManager;
import unnamed.StringDecoder;

public class BatchGalleryActivity extends BaseVBActivity<ActivityBatchGalleryBinding> {
    public static BatchTaskItem sharedSession = null;
    public BatchGalleryAdapter adapter;
    public Dialog proDialog;
    public StableQueryBean.ImageData imageData;
    public BatchTaskEntity taskEntity;
    public BatchRequest batchRequest;
    public AlertDialog alertDialog = null;
    public boolean hasChanges = false;
    @Override
    public View getGalleryContainer() {
        return binding.galleryContainer;
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) setResult(-1);
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        taskEntity = sharedSession.getTaskEntity();
        batchRequest = sharedSession.getBatchRequest();
        imageData = sharedSession.getImageData();
    }
    @Override
    public void initViews() {
        if (sharedSession == null || sharedSession.getTaskEntity() == null || sharedSession.getTaskEntity().getState() != 1 || sharedSession.getBatchRequest() == null || sharedSession.getImageData() == null) {
            finish();
            return;
        }
        binding.btnBack.setOnClickListener(this::onBackClicked);

        taskEntity = sharedSession.getTaskEntity();
        batchRequest = sharedSession.getBatchRequest();
        imageData = sharedSession.getImageData();

        binding.tvTitle.setText(taskEntity.getModelString());
        MStaggeredGridLayoutManager layoutManager = new MStaggeredGridLayoutManager(2, MStaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new BatchGalleryAdapter(taskEntity.getModelString(), batchRequest, imageData, new BatchGalleryAdapter.CallBack() {
            @Override
            public void onClick(int position, String currentPrompt, String prompt, int height, int width, boolean isNsfw) {
                onItemClicked(position, currentPrompt, prompt, height, width, isNsfw);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.btnSelect.setOnClickListener(this::onSelectModeToggle);
        binding.btnCancel.setOnClickListener(this::onCancelSelect);
        binding.btnDelete.setOnClickListener(this::onDeleteClicked);
        binding.btnSelectAll.setOnClickListener(this::onSelectAllClicked);
    }

    @Override
    public View inflateContentView() {
        return (binding = ActivityBatchGalleryBinding.inflate(getLayoutInflater())).getRoot();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onItemClicked(int position, String currentPrompt, String prompt, int height, int width, boolean isNsfw) {
        if (isNsfw && adapter.isNsfwBlurred()) {
            if (!PurchaseManager.hasActiveSubscription()) {
                showProDialog();
            } else {
                showConfirmStartDialog(position, currentPrompt, prompt, height, width, isNsfw);
            }
        } else {
            launchGalleryItem(position, currentPrompt, prompt, height, width, isNsfw);
        }
    }

    public final void showProDialog() {
        proDialog = DialogHelper.createNsAlertDialog(this, getLayoutInflater(), new DialogHelper.DialogAction() {
            @Override
            public void onPrimary(final AlertDialog dialog) {
                try {
                    proDialog.dismiss();
                    hideSystemUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FantasyProActivity.launchActivity(BatchGalleryActivity.this, FantasyProActivity.featureProductIdC);

            }

            @Override
            public void onSecondary(final AlertDialog dialog) {
            }
        });
    }


    public final void showConfirmStartDialog(int position, String currentPrompt, String prompt, int height, int width, boolean isNsfw) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = DialogHelper.createNsAlertViewDialog(this, getLayoutInflater(), new DialogHelper.DialogAction() {
            @Override
            public void onPrimary(final AlertDialog dialog) {
                try {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    hideSystemUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    adapter.setNsfwBlurred(false);
                }
                launchGalleryItem(position, currentPrompt, prompt, height, width, isNsfw);
            }

            @Override
            public void onSecondary(final AlertDialog dialog) {
                try {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    hideSystemUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void onSelectModeToggle(View view) {
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSelectAll.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnSelect.setVisibility(View.VISIBLE);
        } else {
            adapter.setSelectMode(true);
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.btnSelectAll.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnSelect.setVisibility(View.GONE);
        }
    }

    private void onCancelSelect(View view) {
        adapter.setSelectMode(false);
        binding.btnDelete.setVisibility(View.GONE);
        binding.btnSelectAll.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        binding.btnSelect.setVisibility(View.VISIBLE);
    }

    private void onDeleteClicked(View view) {
        if (adapter.getSelectedPositions().size() == 0) {
            return;
        }
        showDeleteConfirmDialog();
    }

    private void onSelectAllClicked(View view) {
        adapter.selectAll();
    }

    public final void showDeleteConfirmDialog() {

        DialogHelper.createDeleteArtworkDialog(this, getLayoutInflater(), new DialogHelper.DialogAction() {
            @Override
            public void onPrimary(final AlertDialog dialog) {
                hideSystemUi();
            }

            @Override
            public void onSecondary(final AlertDialog dialog) {
                reloadData();
                hideSystemUi();
            }
        });
    }

    public final void reloadData() {
        try {
            // 1. 根据选中的位置删除本地数据
            List<Integer> selectedPositions = adapter.getSelectedPositions();

            int size = 0;
            StableQueryBean.ImageData newImageData = new Gson().fromJson(taskEntity.getResultData(), StableQueryBean.ImageData.class);
            if (newImageData.getUpscaleState() == null || newImageData.getUpscaleState().size() == 0) {
                ArrayList<Boolean> booleans = new ArrayList<>();
                for (int i = 0; i < newImageData.getImages().size(); i++) {
                    booleans.add(true);
                }
                newImageData.setUpscaleState(booleans);
            }

            if (newImageData.getHd_images() != null && newImageData.getHd_images().size() != 0) {
                size = newImageData.getHd_images().size() - 1;
                for (int i = size; i >= 0; i--) {
                    if (selectedPositions.contains(i)) {
                        try {
                            newImageData.getHd_images().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newImageData.getImages().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newImageData.getNsfws().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newImageData.getUpscaleState().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (newImageData.getImages() != null && newImageData.getImages().size() != 0) {
                size = newImageData.getImages().size() - 1;
                for (int i = size; i >= 0; i--) {
                    if (selectedPositions.contains(i)) {
                        try {
                            newImageData.getImages().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newImageData.getNsfws().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newImageData.getUpscaleState().remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                BatchTaskDB.getInstance().batchTaskDao().deleteBatchTask(taskEntity);
                setResult(-1);
                finish();
                return;
            }
            taskEntity.setResultData(new Gson().toJson(newImageData));
            // 2.再将TaskEntity的内容更新
            if ((newImageData.getHd_images() == null || newImageData.getHd_images().size() == 0) && (newImageData.getImages() == null || newImageData.getImages().size() == 0)) {
                BatchTaskDB.getInstance().batchTaskDao().deleteBatchTask(taskEntity);
            } else {
                BatchTaskDB.getInstance().batchTaskDao().updateBatchTask(taskEntity);
            }
            sharedSession.setImageData(newImageData);
            this.imageData = newImageData;
            adapter.updateImageData(newImageData);
            adapter.setSelectMode(false);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSelectAll.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnSelect.setVisibility(View.VISIBLE);
            if (this.imageData == null || ((this.imageData.getHd_images() == null || this.imageData.getHd_images().size() == 0) && (this.imageData.getImages() == null || this.imageData.getImages().size() == 0))) {
                setResult(-1);
                finish();
            }
            hasChanges = true;
        } catch (Exception e) {
            // 这里处理异常
            e.printStackTrace();
            setResult(-1);
            finish();
        }
    }

    public final void launchGalleryItem(int position, String currentPrompt, String prompt, int height, int width, boolean isNsfw) {
        ArrayList<String> prompts = new ArrayList<>();
        ArrayList<Float> whrsList = new ArrayList<>();
        if (batchRequest.getArgs().getPrompts() == null || batchRequest.getArgs().getPrompts().size() == 0) {
            float whr = 1.0f;
            try {
                whr = (float) batchRequest.getArgs().getHeight() / batchRequest.getArgs().getWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
            float[] whrs1 = new float[batchRequest.getArgs().getCount()];
            Arrays.fill(whrs1, whr);
            float[] whrs = whrs1;

            Intent intent = new Intent(this, GalleryItemActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), position);
            intent.putExtra(StringDecoder.decode("", ""), imageData.getDomain());

            // Handling upscale states
            boolean[] upscaleStates = new boolean[imageData.getImages().size()];
            int type = 0; // 0 = use images, 1 = use hd_images
            // 如果后台回传的upscaleTag不为空，那么就使用upscaleTag，否则使用hd_images
            if (imageData.getUpscaleState() != null && imageData.getUpscaleState().size() != 0) {
                for (int i = 0; i < imageData.getUpscaleState().size(); i++) {
                    upscaleStates[i] = imageData.getUpscaleState().get(i);
                }
            } else {
                if (imageData.getHd_images() != null && imageData.getHd_images().size() > 0) {
                    type = 1;
                    for (int i = 0; i < imageData.getImages().size(); i++) {
                        upscaleStates[i] = true;
                    }
                }
            }
            intent.putStringArrayListExtra(StringDecoder.decode("", ""), type == 0 ? imageData.getImages() : imageData.getHd_images());

            boolean[] nsfwFlags = new boolean[imageData.getImages().size()];
            if (imageData.getNsfws() == null) {
                for (int i = 0; i < imageData.getImages().size(); i++) {
                    nsfwFlags[i] = false;
                }
            } else {
                for (int i = 0; i < imageData.getNsfws().size(); i++) {
                    nsfwFlags[i] = imageData.getNsfws().get(i);
                }
            }
            intent.putExtra(StringDecoder.decode("", ""), nsfwFlags);
            intent.putExtra(StringDecoder.decode("", ""), upscaleStates);
            intent.putExtra(StringDecoder.decode("", ""), whrs);

            intent.putStringArrayListExtra(StringDecoder.decode("", ""), prompts);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getModelString());
            intent.putExtra(StringDecoder.decode("", ""), adapter != null ? adapter.isNsfwBlurred() : true);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getRequestBody());
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), currentPrompt);
            intent.putExtra(StringDecoder.decode("", ""), height);
            intent.putExtra(StringDecoder.decode("", ""), width);
            intent.putExtra(StringDecoder.decode("", ""), whr);
            startActivity(intent);
        } else {

            float whr = 1.0f;
            try {
                for (BatchRequest.BatchItemConfig item : batchRequest.getArgs().getPrompts()) {
                    int currentCount = item.getCount();

                    if (batchRequest.getArgs().getTags() != null && batchRequest.getArgs().getTags().equals(StringDecoder.decode("", ""))) {
                        List<String> newTestPropmt = item.getTestPrompts();
                        int newCount = 1;
                        for (int i = 0; i < newTestPropmt.size(); i++) {
                            newCount *= 2;
                        }
                        currentCount = newCount;
                    }
                    // The last config's size is what gets passed on
                    width = item.getWidth();
                    height = item.getHeight();
                    float currentWhr = (float) height / width;
                    if (currentWhr > whr) {
                        whr = currentWhr;
                    }
                    for (int i = 0; i < currentCount; i++) {
                        whrsList.add(currentWhr);
                    }
                    List<String> testPropmt = item.getTestPrompts();
                    String execPrompt = "";
                    for (int i = 0; i < testPropmt.size(); i++) {
                        String prompt1 = testPropmt.get(i);
                        if (i == testPropmt.size() - 1) {
                            execPrompt += prompt1;
                        } else {
                            execPrompt += prompt1 + StringDecoder.decode("", "");
                        }
                    }
                    prompts.add(execPrompt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            float[] whrs = new float[whrsList.size()];
            for (int i = 0; i < whrsList.size(); i++) {
                whrs[i] = whrsList.get(i);
            }
            Intent intent = new Intent(this, GalleryItemActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), position);
            intent.putExtra(StringDecoder.decode("", ""), imageData.getDomain());


            // Handling upscale states
            boolean[] upscaleStates = new boolean[imageData.getImages().size()];
            int type = 0; // 0 = use images, 1 = use hd_images
            // 如果后台回传的upscaleTag不为空，那么就使用upscaleTag，否则使用hd_images
            if (imageData.getUpscaleState() != null && imageData.getUpscaleState().size() != 0) {
                for (int i = 0; i < imageData.getUpscaleState().size(); i++) {
                    upscaleStates[i] = imageData.getUpscaleState().get(i);
                }
            } else {
                if (imageData.getHd_images() != null && imageData.getHd_images().size() > 0) {
                    type = 1;
                    for (int i = 0; i < imageData.getImages().size(); i++) {
                        upscaleStates[i] = true;
                    }
                }
            }
            intent.putStringArrayListExtra(StringDecoder.decode("", ""), type == 0 ? imageData.getImages() : imageData.getHd_images());

            boolean[] nsfwFlags = new boolean[imageData.getImages().size()];
            if (imageData.getNsfws() == null) {
                for (int i = 0; i < imageData.getImages().size(); i++) {
                    nsfwFlags[i] = false;
                }
            } else {
                for (int i = 0; i < imageData.getNsfws().size(); i++) {
                    nsfwFlags[i] = imageData.getNsfws().get(i);
                }
            }
            intent.putExtra(StringDecoder.decode("", ""), nsfwFlags);
            intent.putExtra(StringDecoder.decode("", ""), upscaleStates);
            intent.putExtra(StringDecoder.decode("", ""), whrs);
            intent.putStringArrayListExtra(StringDecoder.decode("", ""), prompts);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getModelString());
            intent.putExtra(StringDecoder.decode("", ""), adapter != null ? adapter.isNsfwBlurred() : true);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getRequestBody());
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), currentPrompt);
            intent.putExtra(StringDecoder.decode("", ""), height);
            intent.putExtra(StringDecoder.decode("", ""), width);
            intent.putExtra(StringDecoder.decode("", ""), whr);
            startActivity(intent);
        }


    }
}
