/*
 * Shows the images of one finished batch generation task in a two-column staggered grid, lets the
 * user multi-select and delete images, and opens a single image in GalleryItemActivity. All data
 * comes from the static sharedSession, which must be set before the activity starts; initData
 * closes the activity if the task's state is not 1 or the request or image data is missing. Taps
 * go from the adapter's listener to onItemClicked, which may gate NSFW items behind a subscription
 * or confirmation dialog before launchGalleryItem builds the intent. Deletion rewrites the task's
 * JSON result, saves or deletes the database row, and pushes the new data back into sharedSession,
 * the imageData field and the adapter.
 */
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

import unnamed.GalleryTaskItem;
import unnamed.AppDialogs;
import unnamed.PurchaseManager;
import unnamed.StringDecoder;

public class BatchGalleryActivity extends BaseVBActivity<ActivityBatchGalleryBinding> {
    /**
     * Shared between the caller and this activity; deleteSelected writes the trimmed image data
     * back into it, so later reads such as onRestart see the same list the adapter shows.
     */
    public static GalleryTaskItem sharedSession = null;
    public BatchGalleryAdapter adapter;
    public Dialog proDialog;
    public StableQueryBean.ImageData imageData;
    public BatchTaskEntity taskEntity;
    public BatchRequest batchRequest;
    /**
     * Kept so showConfirmStartDialog can refuse to open a second confirmation while one is still
     * showing.
     */
    public AlertDialog alertDialog = null;
    /**
     * Set after a successful deletion so that onBackPressed reports RESULT_OK and the caller knows
     * to reload.
     */
    public boolean hasChanges = false;
    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onBackPressed() {
        // Without changes no result is set, so the caller gets the default canceled result.
        if (hasChanges) setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads task, request and image data from sharedSession when returning to this
        // activity; unlike initData there are no null checks here, so sharedSession must still be
        // set.
        taskEntity = sharedSession.getTask();
        batchRequest = sharedSession.getRequest();
        imageData = sharedSession.getImageData();
    }
    @Override
    public void initData() {
        // Any missing piece, or a task state other than 1, finishes the activity before any
        // listener or adapter is bound, so the rest of the class can treat the three fields as
        // non-null.
        if (sharedSession == null || sharedSession.getTask() == null || sharedSession.getTask().getState() != 1 || sharedSession.getRequest() == null || sharedSession.getImageData() == null) {
            finish();
            return;
        }
        binding.backBtn.setOnClickListener(this::onBackClicked);

        taskEntity = sharedSession.getTask();
        batchRequest = sharedSession.getRequest();
        imageData = sharedSession.getImageData();

        binding.galleryTitle.setText(taskEntity.getModelString());
        MStaggeredGridLayoutManager layoutManager = new MStaggeredGridLayoutManager(2, MStaggeredGridLayoutManager.VERTICAL);
        binding.galleryRecycler.setLayoutManager(layoutManager);

        // The click callback forwards position, prompt, URL, size and NSFW flag unchanged to
        // onItemClicked.
        adapter = new BatchGalleryAdapter(taskEntity.getModelString(), batchRequest, imageData, new BatchGalleryAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String currentPrompt, String imageUrl, int height, int width, boolean isNsfw) {
                onItemClicked(position, currentPrompt, imageUrl, height, width, isNsfw);
            }
        });
        binding.galleryRecycler.setAdapter(adapter);
        binding.selectBtn.setOnClickListener(this::onSelectModeToggle);
        binding.textCancelDel.setOnClickListener(this::onCancelSelect);
        binding.deleteBtn.setOnClickListener(this::onDeleteClicked);
        binding.icDel.setOnClickListener(this::onSelectAllClicked);
    }

    @Override
    public View createContentView() {
        return (binding = ActivityBatchGalleryBinding.inflate(getLayoutInflater())).getRoot();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onItemClicked(int position, String currentPrompt, String imageUrl, int height, int width, boolean isNsfw) {
        // The gate applies only when the item is flagged NSFW and the adapter reports
        // isNsfwVisible true; non-subscribers get the pro dialog and the item is not opened,
        // subscribers must confirm first, and every other tap opens the item directly.
        if (isNsfw && adapter.isNsfwVisible()) {
            if (!PurchaseManager.hasActiveSubscription()) {
                showProDialog();
            } else {
                showConfirmStartDialog(position, currentPrompt, imageUrl, height, width, isNsfw);
            }
        } else {
            launchGalleryItem(position, currentPrompt, imageUrl, height, width, isNsfw);
        }
    }

    public final void showProDialog() {
        // The positive action dismisses the dialog and starts FantasyProActivity with
        // featureProductIdC; the dismiss is wrapped so a failure there does not stop the purchase
        // screen from starting. The negative action does nothing here.
        proDialog = AppDialogs.createNsAlertDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(final AlertDialog dialog) {
                try {
                    proDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FantasyProActivity.start(BatchGalleryActivity.this, FantasyProActivity.featureProductIdC);

            }

            @Override
            public void onNegative(final AlertDialog dialog) {
            }
        });
    }


    public final void showConfirmStartDialog(int position, String currentPrompt, String imageUrl, int height, int width, boolean isNsfw) {
        // Returns early while a previous confirmation is on screen, so repeated taps do not stack
        // dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = AppDialogs.createNsAlertDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(final AlertDialog dialog) {
                try {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    // Turning the adapter's NSFW visibility off before launching means the intent
                    // carries false for it, and later NSFW taps skip the gate because
                    // onItemClicked requires isNsfwVisible to be true.
                    adapter.setNsfwVisible(false);
                }
                launchGalleryItem(position, currentPrompt, imageUrl, height, width, isNsfw);
            }

            @Override
            public void onNegative(final AlertDialog dialog) {
                try {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Selection mode swaps the controls: delete, select-all icon and cancel text are shown and the
     * select button hidden; leaving the mode reverses all four.
     */
    private void onSelectModeToggle(View view) {
        if (adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            binding.deleteBtn.setVisibility(View.GONE);
            binding.icDel.setVisibility(View.GONE);
            binding.textCancelDel.setVisibility(View.GONE);
            binding.selectBtn.setVisibility(View.VISIBLE);
        } else {
            adapter.setSelectionMode(true);
            binding.deleteBtn.setVisibility(View.VISIBLE);
            binding.icDel.setVisibility(View.VISIBLE);
            binding.textCancelDel.setVisibility(View.VISIBLE);
            binding.selectBtn.setVisibility(View.GONE);
        }
    }

    private void onCancelSelect(View view) {
        adapter.setSelectionMode(false);
        binding.deleteBtn.setVisibility(View.GONE);
        binding.icDel.setVisibility(View.GONE);
        binding.textCancelDel.setVisibility(View.GONE);
        binding.selectBtn.setVisibility(View.VISIBLE);
    }

    private void onDeleteClicked(View view) {
        // With nothing selected no dialog opens.
        if (adapter.getSelectedPositions().size() == 0) {
            return;
        }
        showDeleteConfirmDialog();
    }

    private void onSelectAllClicked(View view) {
        adapter.selectAll();
    }

    public final void showDeleteConfirmDialog() {

        // As wired here, the positive action only closes the dialog and the negative action
        // performs the deletion; keep that mapping if the dialog's buttons change.
        AppDialogs.createDeleteArtworkDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(final AlertDialog dialog) {
                onDialogClosed();
            }

            @Override
            public void onNegative(final AlertDialog dialog) {
                deleteSelected();
                onDialogClosed();
            }
        });
    }

    public final void deleteSelected() {
        try {
            // 1. 根据选中的位置删除本地数据
            List<Integer> selectedPositions = adapter.getSelectedPositions();

            int size = 0;
            // Works on a fresh copy parsed from the stored result JSON, so the stored JSON, not
            // the imageData field, decides what is removed and saved.
            StableQueryBean.ImageData newImageData = new Gson().fromJson(taskEntity.getResultData(), StableQueryBean.ImageData.class);
            // Missing upscale states are filled with one true per image so this parallel list has
            // the same length and index-based removal stays aligned; for 3 images it becomes
            // [true, true, true].
            if (newImageData.getUpscaleState() == null || newImageData.getUpscaleState().size() == 0) {
                ArrayList<Boolean> booleans = new ArrayList<>();
                for (int i = 0; i < newImageData.getImages().size(); i++) {
                    booleans.add(true);
                }
                newImageData.setUpscaleState(booleans);
            }

            // When hd_images exist, their size sets the index range and entries at the same index
            // are removed from hd_images, images, nsfws and upscale states; otherwise images sets
            // the range and hd_images is left alone.
            if (newImageData.getHd_images() != null && newImageData.getHd_images().size() != 0) {
                size = newImageData.getHd_images().size() - 1;
                // Walking from the highest index down keeps unvisited indexes stable: with 4
                // images and {0, 2} selected, index 2 goes first, then 0, leaving the original
                // items 1 and 3; going upward would shift the original item 2 to index 1 after the
                // first removal.
                for (int i = size; i >= 0; i--) {
                    // contains boxes i and compares by value, while remove(i) with an int removes
                    // by index, not by object.
                    if (selectedPositions.contains(i)) {
                        // Each removal has its own try so a null or shorter parallel list does not
                        // stop removals from the other lists at the same index.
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
                // With no images at all the whole task row is deleted and the activity closes with
                // RESULT_OK.
                BatchTaskDB.getInstance().batchTaskDao().deleteBatchTask(taskEntity);
                setResult(RESULT_OK);
                finish();
                return;
            }
            // The trimmed JSON goes into the entity before either database call, so the update
            // stores the new list.
            taskEntity.setResultData(new Gson().toJson(newImageData));
            // 2.再将TaskEntity的内容更新
            if ((newImageData.getHd_images() == null || newImageData.getHd_images().size() == 0) && (newImageData.getImages() == null || newImageData.getImages().size() == 0)) {
                // If the deletion emptied both image lists the row is removed; otherwise it is
                // updated in place.
                BatchTaskDB.getInstance().batchTaskDao().deleteBatchTask(taskEntity);
            } else {
                BatchTaskDB.getInstance().batchTaskDao().updateBatchTask(taskEntity);
            }
            // The session, the field and the adapter all get the same new object so later reads
            // and the grid agree.
            sharedSession.setImageData(newImageData);
            this.imageData = newImageData;
            adapter.setImageData(newImageData);
            adapter.setSelectionMode(false);
            binding.deleteBtn.setVisibility(View.GONE);
            binding.icDel.setVisibility(View.GONE);
            binding.textCancelDel.setVisibility(View.GONE);
            binding.selectBtn.setVisibility(View.VISIBLE);
            // When no image is left the activity closes with RESULT_OK instead of showing an empty
            // grid.
            if (this.imageData == null || ((this.imageData.getHd_images() == null || this.imageData.getHd_images().size() == 0) && (this.imageData.getImages() == null || this.imageData.getImages().size() == 0))) {
                setResult(RESULT_OK);
                finish();
            }
            hasChanges = true;
        } catch (Exception e) {
            // 这里处理异常
            e.printStackTrace();
            // Any failure in parsing or database access also closes with RESULT_OK so the caller
            // reloads from storage.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds the per-image height-to-width ratios, the prompt list, the URL list and the per-image
     * flags, then starts GalleryItemActivity; the two branches differ only in how ratios, prompts
     * and size are derived.
     */
    public final void launchGalleryItem(int position, String currentPrompt, String imageUrl, int height, int width, boolean isNsfw) {
        ArrayList<String> prompts = new ArrayList<>();
        ArrayList<Float> whrsList = new ArrayList<>();
        // Without per-prompt configs, one ratio from the request's height and width is repeated
        // count times and the prompt list stays empty; height 1024, width 768 and count 4 give
        // four entries of about 1.333.
        if (batchRequest.getArgs().getPrompts() == null || batchRequest.getArgs().getPrompts().size() == 0) {
            float whr = 1.0f;
            try {
                whr = (float) batchRequest.getArgs().getHeight() / batchRequest.getArgs().getWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
            float[] whrs = new float[batchRequest.getArgs().getCount()];
            Arrays.fill(whrs, whr);

            Intent intent = new Intent(this, GalleryItemActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), position);
            intent.putExtra(StringDecoder.decode("", ""), imageData.getDomain());

            // Handling upscale states
            boolean[] upscaleStates = new boolean[imageData.getImages().size()];
            // Upscale states come from the stored list when it is non-empty and the plain images
            // list is sent; otherwise, if hd_images exist, every state is true and the hd list is
            // sent; otherwise all states stay false.
            int type = 0; // 0 = use images, 1 = use hd_images
            // 如果后台回传的upscaleTag不为空，那么就使用upscaleTag，否则使用hd_images
            if (imageData.getUpscaleState() != null && imageData.getUpscaleState().size() != 0) {
                // The stored upscale-state list is copied into an array sized by the images list,
                // so it must not be longer than that list.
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

            // NSFW flags default to false when the list is absent; when present, it is copied into
            // an array sized by the images list, so it must not be longer either.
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
            // Sends the adapter's current visibility, or true when there is no adapter.
            intent.putExtra(StringDecoder.decode("", ""), adapter != null ? adapter.isNsfwVisible() : true);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getRequestBody());
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // The tapped item's prompt, height and width are passed as given, together with the
            // single request ratio.
            intent.putExtra(StringDecoder.decode("", ""), currentPrompt);
            intent.putExtra(StringDecoder.decode("", ""), height);
            intent.putExtra(StringDecoder.decode("", ""), width);
            intent.putExtra(StringDecoder.decode("", ""), whr);
            startActivity(intent);
        } else {

            float whr = 1.0f;
            try {
                // Each config contributes its image count of identical ratio entries and exactly
                // one joined prompt string, so ratios are per image while prompts are per config.
                for (BatchRequest.BatchItemConfig item : batchRequest.getArgs().getPrompts()) {
                    int currentCount = item.getCount();

                    // When tags equal the decoded constant, the count becomes 2 to the power of
                    // the number of test prompts; three test prompts give 8 entries.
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
                    // whr keeps the largest ratio seen, starting from 1.0, so it is never below
                    // 1.0; ratios 0.75 and 1.5 give 1.5, while only 0.75 gives 1.0.
                    if (currentWhr > whr) {
                        whr = currentWhr;
                    }
                    for (int i = 0; i < currentCount; i++) {
                        whrsList.add(currentWhr);
                    }
                    List<String> testPropmt = item.getTestPrompts();
                    String execPrompt = "";
                    // Joins the test prompts with a decoded separator between them and none after
                    // the last, so [a, b, c] becomes a, sep, b, sep, c.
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
                // A failure partway leaves the ratios and prompts gathered so far, and the intent
                // is still sent with them.
                e.printStackTrace();
            }
            // Unboxes the collected ratios into the primitive array the intent extra needs.
            float[] whrs = new float[whrsList.size()];
            for (int i = 0; i < whrsList.size(); i++) {
                whrs[i] = whrsList.get(i);
            }
            Intent intent = new Intent(this, GalleryItemActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), position);
            intent.putExtra(StringDecoder.decode("", ""), imageData.getDomain());


            // Handling upscale states
            boolean[] upscaleStates = new boolean[imageData.getImages().size()];
            // The same upscale-state and URL-list selection as in the branch above.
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
            // Here the ratios come from the configs, one per generated image, rather than one
            // repeated request ratio.
            intent.putExtra(StringDecoder.decode("", ""), whrs);
            intent.putStringArrayListExtra(StringDecoder.decode("", ""), prompts);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getModelString());
            intent.putExtra(StringDecoder.decode("", ""), adapter != null ? adapter.isNsfwVisible() : true);
            intent.putExtra(StringDecoder.decode("", ""), taskEntity.getRequestBody());
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), currentPrompt);
            // Height and width are those of the last config processed, or the listener's values if
            // the config loop failed before its first item.
            intent.putExtra(StringDecoder.decode("", ""), height);
            intent.putExtra(StringDecoder.decode("", ""), width);
            intent.putExtra(StringDecoder.decode("", ""), whr);
            startActivity(intent);
        }


    }
}
