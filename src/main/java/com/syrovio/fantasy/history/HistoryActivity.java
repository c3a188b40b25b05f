/*
 * Lists saved artworks from HistoryViewModel in a two-column staggered grid and lets the user
 * delete selected groups. initData builds the view model and adapter, starts a load and observes
 * the LiveData; each emitted list shows either the grid or the empty state. Tapping a card stores
 * the group in ArtworkDB.selectGalleryGroup and opens the preview for a result, and an OK result
 * triggers a reload. Selection mode is mirrored by three header views: icDel shows outside the
 * mode, textCancelDel and delete show inside it, and each path that enters or leaves the mode sets
 * all three.
 */
package com.syrovio.fantasy.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.database.ArtworkDB;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityHistoryBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.preview.GalleryPreviewActivity;
import com.safedk.android.utils.Logger;

import java.util.List;

import unnamed.AppDialogs;
import unnamed.GalleryTaskItem;
import unnamed.StringDecoder;

public class HistoryActivity extends BaseVBActivity<ActivityHistoryBinding> {

    public GalleryAdapter adapter;
    public HistoryViewModel viewModel;

    /**
     * A null or empty list shows the empty group and hides the grid and delete icon; only
     * non-empty lists are handed to the adapter.
     */
    private void showGallery(List<GalleryTaskItem> items) {
        if (items == null || items.isEmpty()) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.icDel.setVisibility(View.GONE);
        } else {
            binding.emptyGroup.setVisibility(View.GONE);
            binding.galleryRecycler.setVisibility(View.VISIBLE);
            binding.icDel.setVisibility(View.VISIBLE);
            adapter.setItems(items);
        }
    }

    /**
     * The group is passed through the static selectGalleryGroup field rather than the intent;
     * request code 99 is matched in onActivityResult.
     */
    private void openPreview(int position, GalleryTaskItem taskItem) {
        Intent intent = new Intent(this, GalleryPreviewActivity.class);

        ArtworkDB.selectGalleryGroup = taskItem;

        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        safeStartActivityForResult(this, intent, 99);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Opens the home screen with one string extra and finishes this screen, so back from home does
     * not return here.
     */
    private void onHomeClicked(View v) {
        Intent intent = new Intent(this, HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtras(bundle);
        safeStartActivity(this, intent);
        finish();
    }

    private void onEnterSelectionMode(View v) {
        if (adapter == null) return;
        adapter.setSelectionMode(true);

        binding.icDel.setVisibility(View.GONE);
        binding.textCancelDel.setVisibility(View.VISIBLE);
        binding.delete.setVisibility(View.VISIBLE);
    }

    private void onExitSelectionMode(View v) {
        if (adapter == null) return;
        adapter.setSelectionMode(false);

        binding.icDel.setVisibility(View.VISIBLE);
        binding.textCancelDel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.GONE);
    }

    /**
     * The confirmation dialog only opens when at least one card is selected.
     */
    private void onDeleteClicked(View v) {
        List<GalleryTaskItem> selectedItems = adapter.getSelectedItems();
        if (selectedItems.size() == 0) return;

        showDeleteConfirm();
    }

    /**
     * Reads the selected groups before adapter.deleteSelected clears the positions. It then
     * deletes every artwork row of each group through the DAO on the calling thread, removes the
     * cards, and restores the header to its non-selection state.
     */
    public final void deleteSelectedArtworks() {
        List<GalleryTaskItem> selectedItems = adapter.getSelectedItems();
        for (GalleryTaskItem item : selectedItems) {
            List<UserGalleryArt> arts = item.getArts();
            for (UserGalleryArt art : arts) {
                UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(art);
            }
        }
        adapter.deleteSelected();
        binding.icDel.setVisibility(View.VISIBLE);
        binding.textCancelDel.setVisibility(View.GONE);
        binding.delete.setVisibility(View.GONE);
    }

    public final void observeViewModel() {
        viewModel.artworks.observe(this, this::showGallery);
    }

    public final void showDeleteConfirm() {
        // The negative callback runs the deletion and the positive one does not; onDialogClosed is
        // called in both.
        AppDialogs.createDeleteArtworkDialog(
                        this,
                        getLayoutInflater(),
                        new AppDialogs.DialogActionListener() {
                            @Override
                            public void onPositive(AlertDialog dialog) {
                                onDialogClosed();
                            }

                            @Override
                            public void onNegative(AlertDialog dialog) {
                                deleteSelectedArtworks();
                                onDialogClosed();
                            }
                        });
    }

    @Override
    public View createContentView() {
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload after the preview returns OK rebuilds the whole list through the LiveData
        // observer.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            viewModel.loadArtworks();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and only closes the screen when not selecting.
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            binding.icDel.setVisibility(View.VISIBLE);
            binding.textCancelDel.setVisibility(View.GONE);
            binding.delete.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds HistoryViewModel through its no-argument constructor, and the
        // provider keeps the same instance across configuration changes of this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HistoryViewModel.class);


        MStaggeredGridLayoutManager layoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        binding.galleryRecycler.setLayoutManager(layoutManager);

        adapter = new GalleryAdapter(this::openPreview);

        binding.galleryRecycler.setAdapter(adapter);

        binding.backBtn.setOnClickListener(this::onBackClicked);

        // Starting the load before observeViewModel still works, because LiveData delivers its
        // latest value to a newly active observer.
        viewModel.loadArtworks();

        binding.emptyExplore.setOnClickListener(this::onHomeClicked);
        binding.icDel.setOnClickListener(this::onEnterSelectionMode);
        binding.textCancelDel.setOnClickListener(this::onExitSelectionMode);
        binding.delete.setOnClickListener(this::onDeleteClicked);

        observeViewModel();
    }

    /**
     * Logs the call, then starts the activity unless the intent is null.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
