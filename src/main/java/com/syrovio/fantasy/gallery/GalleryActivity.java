/*
 * Shows saved gallery tasks in a two-column staggered grid and lets the user select and delete
 * them. initData creates GalleryViewModel, wires the buttons and asks for a first load; a result
 * for request code 99 with RESULT_OK asks for another load. Edit mode is kept by the adapter:
 * entering it swaps the edit button for cancel and delete, and back, cancel and a finished delete
 * restore the normal buttons. A confirmed delete removes every artwork row of each selected task
 * from UserGalleryArtDB, then drops those tasks from the adapter.
 */
package com.syrovio.fantasy.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityGalleryBinding;
import com.syrovio.fantasy.gallery.adapter.GalleryAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryViewModel;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;

import java.util.List;

import unnamed.AppDialogs;
import unnamed.TaskItem;

@Deprecated
public class GalleryActivity extends BaseVBActivity<ActivityGalleryBinding> {
    public GalleryViewModel viewModel;
    public GalleryAdapter adapter;

    @Override
    public View createContentView() {
        // The binding is stored in the inherited field so that getTopView, initData and the click
        // handlers can reach its views.
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.topView;
    }

    @Override
    public void initData() {
        // The model is scoped to this activity and built through its no-argument constructor, so
        // it outlives configuration changes along with its loaded list.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(GalleryViewModel.class);
        //设置网格布局管理器，设置展示2列
        final RecyclerView.LayoutManager layoutManager = new MStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.backButton.setOnClickListener(this::onBackClicked);
        // Passing false loads the list without resuming pending tasks.
        viewModel.loadData(false);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.editButton.setOnClickListener(this::enterEditMode);
        binding.cancelButton.setOnClickListener(this::exitEditMode);
        binding.deleteButton.setOnClickListener(this::onDeleteClicked);

        observeResult();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the screen opened with request code 99 reporting success causes a reload; any other
        // result leaves the list as it is.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            viewModel.loadData(false);
        }
    }

    public final void observeResult() {
        // The observer is bound to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.loadResult.observe(this, GalleryActivity::onResultChanged);
    }

    private void onCloseClicked(View v) {
        // Closing hands RESULT_OK to the caller, unlike back, which goes through the default
        // handling.
        setResult(Activity.RESULT_OK);
        finish();
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and resets the buttons; a second back then
        // closes the screen.
        if (adapter != null && adapter.isEditMode()) {
            adapter.setEditMode(false);
            binding.editButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }



    private void enterEditMode(View view) {
        // Before the adapter exists there is nothing to edit, so the buttons stay as they are.
        if (adapter == null)
            return;
        adapter.setEditMode(true);
        binding.editButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.deleteButton.setVisibility(View.VISIBLE);
    }

    private void exitEditMode(View view) {
        if (adapter == null)
            return;
        adapter.setEditMode(false);
        binding.editButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.GONE);
    }

    private void onDeleteClicked(View view) {
        List<TaskItem> selectList = adapter.getSelectedItems();
        // The confirmation dialog appears only when at least one item is selected.
        if (selectList.size() == 0)
            return;
        showDeleteDialog();
    }

    public final void showDeleteDialog() {
        AppDialogs.createDeleteArtworkDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onNegative(AlertDialog dialog) {
                // The negative action is the one that deletes; the positive action does nothing
                // here.
                deleteAllArtworks();
            }

            @Override
            public void onPositive(AlertDialog dialog) {

            }
        });
    }

    public final void deleteAllArtworks() {
        // The selection is read again at confirmation time, so it reflects any change made while
        // the dialog was open.
        List<TaskItem> selectList = adapter.getSelectedItems();
        for (TaskItem taskItem : selectList) {
            List<UserGalleryArt> artworks = taskItem.getArtworks();
            for (UserGalleryArt artwork : artworks) {
                UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(artwork);
            }
        }
        // Database rows go first, and the tasks leave the adapter only after every artwork of
        // every selected task has been deleted.
        adapter.removeItems(selectList);
        binding.editButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.GONE);
    }

    public static void onResultChanged(Integer result) {
    }
}
