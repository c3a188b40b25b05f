/*
 * Shows the artworks of one gallery folder in a two-column staggered grid and lets the user rename
 * or delete that folder. initData reads the folder name from the launching intent, wires the
 * views, asks GalleryListViewModel to load the folder and observes its artworkList, which
 * renderArtworks turns into either the grid or the empty state. Tapping an item copies the tapped
 * group into the static ArtworkDB.selectGalleryGroup and starts GalleryPreviewActivity with
 * request code 99, and a result for that code reloads the folder. The tool overlay leads to a
 * confirmation dialog for deletion or to a reused bottom sheet for renaming, and folderName is the
 * state both actions share.
 */
package com.syrovio.fantasy.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.database.ArtworkDB;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityGalleryFolderBinding;
import com.syrovio.fantasy.databinding.BottomDialogFolderBinding;
import com.syrovio.fantasy.gallery.adapter.GalleryFolderAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryListViewModel;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.preview.GalleryPreviewActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.List;

import unnamed.AppDialogs;
import unnamed.GalleryTaskItem;
import unnamed.StringDecoder;

public class GalleryFolderActivity extends BaseVBActivity<ActivityGalleryFolderBinding> {

    public GalleryListViewModel viewModel;
    public GalleryFolderAdapter adapter;
    /**
     * Name of the folder on screen, taken from the intent, replaced after a rename and passed to
     * every load, rename and delete call on the view model.
     */
    public String folderName;

    /**
     * Created on the first rename and reused afterwards, together with bottomDialogBinding, which
     * holds its inflated layout.
     */
    public BottomSheetDialog bottomSheetDialog;
    public BottomDialogFolderBinding bottomDialogBinding;

    @Override
    public View createContentView() {
        // Inflates the layout, stores it in the inherited binding field and returns its root view.
        return (binding = ActivityGalleryFolderBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // provider keeps one instance for this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(GalleryListViewModel.class);

        // Get folder name from intent
        folderName = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Without a folder name nothing can be loaded, so the activity closes, and the return
        // skips the rest of the setup.
        if (TextUtils.isEmpty(folderName)) {
            finish();
            return;
        }

        // Setup RecyclerView
        MStaggeredGridLayoutManager layoutManager = new MStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        binding.galleryRecycler.setLayoutManager(layoutManager);
        binding.galleryTitle.setText(folderName);
        // The adapter calls back with the tapped position and the whole group list, and
        // openPreview turns them into a preview session.
        adapter = new GalleryFolderAdapter((position, groupList) -> openPreview(position, groupList));
        binding.galleryRecycler.setAdapter(adapter);

        binding.backBtn.setOnClickListener(view -> onBackClicked(view));

        // Loading starts here, and its results arrive through the observer registered in
        // observeArtworks below.
        viewModel.loadFolderArtworks(folderName);
        // The explore button in the empty state returns RESULT_OK to the caller and closes this
        // screen.
        binding.emptyExplore.setOnClickListener(view -> onDoneClicked(view));

        binding.galleryTool.setOnClickListener(view -> showOverlay(view));
        binding.selectorShadow.setOnClickListener(view -> hideOverlay(view));
        // The text and the icon of each tool entry both close the overlay and open the same
        // dialog.
        binding.toolEditNameText.setOnClickListener(view -> onRenameMenuClicked(view));
        binding.toolEditName.setOnClickListener(view -> onRenameItemClicked(view));
        binding.toolDelete.setOnClickListener(view -> onDeleteMenuClicked(view));
        binding.toolDeleteText.setOnClickListener(view -> onDeleteItemClicked(view));

        observeArtworks();
    }

    public final void observeArtworks() {
        viewModel.artworkList.observe(this, this::renderArtworks);
    }

    private void renderArtworks(List<UserGalleryArt> list) {
        // A null list is handled like an empty one: the empty group is shown, the grid is hidden
        // and the adapter keeps its previous items.
        if (list != null && !list.isEmpty()) {
            binding.emptyGroup.setVisibility(View.GONE);
            binding.galleryRecycler.setVisibility(View.VISIBLE);
            adapter.updateImages(list);
        } else {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
        }
    }

    private void openPreview(int position, List<UserGalleryArt> list) {
        if (list.isEmpty()) {
            return;
        }
        // The first artwork builds the GalleryTaskItem, and artworks from index 1 onward are added
        // to its getArts() list in their original order, so position still points into the same
        // sequence.
        GalleryTaskItem groupItem = new GalleryTaskItem(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            groupItem.getArts().add(list.get(i));
        }
        Intent intent = new Intent(GalleryFolderActivity.this, GalleryPreviewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), position);
        // The group reaches the preview through this static field rather than through the intent,
        // so it must be set before the preview starts, and every later preview overwrites it.
        ArtworkDB.selectGalleryGroup = groupItem;
        // Request code 99 is matched in onActivityResult so the folder reloads once the preview
        // returns.
        loggedStartActivityForResult(this, intent, 99);
    }

    /**
     * Show dialog to confirm folder deletion
     */
    public final void showDeleteDialog() {
        // Both buttons dismiss the dialog and call onDialogClosed, and only the positive button
        // deletes the folder.
        AppDialogs.createGenericDialog(this, getLayoutInflater(),
                getResString(R.string.delete_folder), getResString(R.string.sure_delete_folder_hint),
                getResString(R.string.cancel), getResString(R.string.delete),
                false, new AppDialogs.DialogActionListener() {
                    @Override
                    public void onNegative(AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            onDialogClosed();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onPositive(AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                            onDialogClosed();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Loading is shown and the folder is removed, then the activity finishes
                        // after 300 ms on the inherited handler, or at once when there is no
                        // handler.
                        showLoading(false);
                        viewModel.removeFolder(folderName);
                        if (handler == null) {
                            finish();
                            return;
                        }

                        handler.postDelayed(this::finishActivity, 300);
                    }

                    private void finishActivity() {
                        // Finish Activity
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onDoneClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 99 reloads the folder, including a cancelled preview.
        if (requestCode == 99) {
            viewModel.loadFolderArtworks(folderName);
        }
    }

    private void showOverlay(View view) {
        // The shadow and the tool container are shown and hidden together, and a tap on the shadow
        // hides both.
        binding.selectorShadow.setVisibility(View.VISIBLE);
        binding.toolContainer.setVisibility(View.VISIBLE);
    }

    private void hideOverlay(View view) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
    }

    private void onRenameMenuClicked(View view) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showRenameDialog();
    }

    private void onRenameItemClicked(View view) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showRenameDialog();
    }

    private void onDeleteMenuClicked(View view) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showDeleteDialog();
    }

    private void onDeleteItemClicked(View view) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showDeleteDialog();
    }

    /**
     * Show bottom sheet dialog for renaming folder
     */
    public final void showRenameDialog() {
        // Only show if not already showing
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // This stops a second tap from showing the sheet again while it is already open.
            return;
        }

        // Initialize Dialog
        if (bottomSheetDialog == null) {
            // Built only once, so the style, the expanded state and the dismiss listener set here
            // stay for every later rename.
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            bottomDialogBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            bottomSheetDialog.setContentView(bottomDialogBinding.getRoot());
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.setOnDismissListener(this::onRenameDismissed);
        }

        // Configure dialog for rename mode
        bottomDialogBinding.newFolderText.setVisibility(View.VISIBLE);
        // The fields are reset on every show because the sheet is reused, and the edit box starts
        // with the current folder name.
        bottomDialogBinding.newFolderText.setText(getResString(R.string.rename_folder));
        bottomDialogBinding.folderEditText.setVisibility(View.VISIBLE);
        bottomDialogBinding.folderEditText.setText(folderName); // Set current name
        bottomDialogBinding.sheetText.setVisibility(View.GONE);
        bottomDialogBinding.folderList.setVisibility(View.GONE);
        bottomDialogBinding.saveBtn.setText(getResString(R.string.rename));

        // The listeners are assigned again on each show, and each assignment replaces the previous
        // one.
        bottomDialogBinding.cancelBtn.setOnClickListener(view -> onRenameCancelled(view));
        bottomDialogBinding.saveBtn.setOnClickListener(view -> onRenameConfirmed(view));

        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    private void onRenameCancelled(View view) {
        try {
            bottomSheetDialog.dismiss(); // Close Dialog
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onRenameConfirmed(View view) {
        // Validate input
        if (bottomDialogBinding.folderEditText.getText() == null ||
                TextUtils.isEmpty(bottomDialogBinding.folderEditText.getText().toString())) {
            // A null or empty field does nothing and leaves the sheet open.
            return;
        }

        String newName = bottomDialogBinding.folderEditText.getText().toString();

        // Replace the reserved separator with spaces
        if (newName.contains(MainApp.folderSeparator)) {
            // MainApp.folderSeparator is reserved, so each occurrence in the new name becomes a
            // space.
            newName = newName.replace(MainApp.folderSeparator, " ");
        }
        if (TextUtils.isEmpty(newName)) {
            return;
        }

        // Ignore an unchanged name
        if (newName.equals(folderName)) {
            // An unchanged name does nothing, and the sheet stays open.
            return;
        }

        // Execute rename
        try {
            bottomSheetDialog.dismiss(); // Close Dialog
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        showLoading(false);

        // Call ViewModel method
        viewModel.renameFolder(folderName, newName);

        // Update local state
        binding.galleryTitle.setText(newName);
        // The title and folderName change right after the rename call without waiting for its
        // outcome, so a later delete or reload uses the new name.
        folderName = newName;
        // Loading is hidden after 500 ms on the handler, or right away on the UI thread when there
        // is no handler.
        if (handler == null) {
            runOnUiThread(this::hideLoading);
            return;
        }

        handler.postDelayed(this::hideLoading, 500);
    }

    private void onRenameDismissed(DialogInterface dialogInterface) {
        // Every dismissal, whether by cancel, by save or by a tap outside, reaches onDialogClosed
        // through this listener.
        onDialogClosed();
    }

    // Logs the call before starting the activity for a result
    public static void loggedStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        // The call is logged first, and a null intent is only logged, so nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
