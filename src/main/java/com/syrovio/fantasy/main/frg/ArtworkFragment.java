/*
 * Shows the user's saved artworks on a two-tab screen: a staggered grid of artwork groups and a
 * grid of named folders, with an empty state and a subscription prompt for non-VIP users. Each
 * resume posts a delayed runnable that calls loadArtworks. That method reads folder names from
 * preferences and artworks from the database on an IO thread, deletes records whose media file is
 * gone, groups the rest, and replaces the shared galleryGroups and folderGroups lists only when
 * their content differs. refreshViews then gives both lists to the adapters and uses selectedTab
 * to choose the visible view. New folders come from a bottom sheet that is built once, and their
 * names are appended to the same preference string the loader reads.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.database.ArtworkDB;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.BottomDialogFolderBinding;
import com.syrovio.fantasy.databinding.FragmentMineArtworkBinding;
import com.syrovio.fantasy.gallery.GalleryFolderActivity;
import com.syrovio.fantasy.history.GalleryAdapter;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.FolderAdapter;
import com.syrovio.fantasy.main.bean.FolderGroup;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.preview.GalleryPreviewActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugLog2;
import unnamed.GalleryTaskItem;
import unnamed.LocaleHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class ArtworkFragment extends BaseVMFragment<FragmentMineArtworkBinding> {
    private GalleryAdapter galleryAdapter;
    /**
     * The sheet and its binding are created together on the first showCreateFolderDialog call.
     * createFolder and dismissFolderDialog are only reached from buttons inside that sheet, so
     * both are set by then.
     */
    private BottomDialogFolderBinding folderDialogBinding;
    private BottomSheetDialog folderDialog;
    private FolderAdapter folderAdapter;
    /**
     * Both lists stay null until the first load finishes or fails. From then on the background
     * task clears and refills them in place, and the adapters receive these same list objects.
     */
    private List<GalleryTaskItem> galleryGroups;
    private List<FolderGroup> folderGroups;
    /**
     * Counts database artworks after non-VIP trimming and after dropping records whose file is
     * missing. refreshViews shows it in the limit label.
     */
    private int artworkCount = 0;
    private int folderCount = 0;
    private int selectedTab = 0; // 0 for artworks, 1 for folders
    /**
     * Set while a background load is running, so a second onResume cannot start an overlapping
     * load. Both onSuccess and onFail reset it.
     */
    private boolean loading = false;

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static ArtworkFragment newInstance() {
        ArtworkFragment fragment = new ArtworkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the typed name and appends it to the stored folder list and to folderGroups. The new
     * folder shows at once, without waiting for the next load. An empty field leaves the dialog
     * open and changes nothing.
     */
    private void createFolder(View v) {
        if (folderDialogBinding.folderEditText.getText() == null || TextUtils.isEmpty(folderDialogBinding.folderEditText.getText().toString())) {
            return;
        }
        String newName = folderDialogBinding.folderEditText.getText().toString();
        // The separator joins folder names in the stored string, so a name that contains it would
        // split into several folders on the next load. Replacing it with a space keeps the name as
        // one entry.
        if (newName.contains(MainApp.folderSeparator)) {
            newName = newName.replace(MainApp.folderSeparator, " ");
        }
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        String dirList = SpHelper.getString(StringDecoder.decode("", ""), "");
        // Always adds a separator before the name. A stored "A" becomes "A" + separator + "B", and
        // an empty store becomes separator + "B". The loader skips the empty piece this leading
        // separator produces.
        dirList += MainApp.folderSeparator + newName;
        SpHelper.putString(StringDecoder.decode("", ""), dirList);

        folderGroups.add(new FolderGroup(newName));
        refreshViews();
        // The dismiss call is wrapped so that an exception from the dialog does not undo the
        // folder that was just saved.
        try {
            folderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissFolderDialog(View v) {
        try {
            folderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSubscription(View v) {
        // Opens the subscription screen with the yearly art plan preselected.
        FantasyProActivity.start(getContext(), FantasyProActivity.planIdArtYearly);
    }

    /**
     * Highlights the artwork tab and records it in selectedTab, so later refreshViews calls keep
     * showing the gallery grid.
     */
    private void showArtworkTab(View v) {
        selectedTab = 0;
        binding.artSelect.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.white_r7));
        binding.folderSelect.setBackground(null);
        if (galleryGroups == null || galleryGroups.size() == 0) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.GONE);
        } else {
            binding.galleryRecycler.setVisibility(View.VISIBLE);
            binding.folderRecycler.setVisibility(View.GONE);
            binding.emptyGroup.setVisibility(View.GONE);
        }
    }
    /**
     * The empty state is chosen from galleryGroups, not folderGroups, in the same way refreshViews
     * chooses it. With no artworks, the folder grid stays hidden even when folders exist.
     */
    private void showFolderTab(View v) {
        selectedTab = 1;
        binding.folderSelect.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.white_r7));
        binding.artSelect.setBackground(null);
        if (galleryGroups == null || galleryGroups.size() == 0) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.GONE);
        } else {
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.VISIBLE);
            binding.emptyGroup.setVisibility(View.GONE);
        }
    }

    private void openHome(View v) {
        // Starts the home screen with one string extra in its bundle.
        Intent it = new Intent(requireContext(), HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        it.putExtras(bundle); // 数据放进Intent
        startActivity(it);
    }

    private void onGalleryItemClick(int position, GalleryTaskItem selectGalleryGroup) {
        // Only items of kind 0 open the preview, and items of other kinds ignore the tap. The
        // chosen group goes through the static ArtworkDB.selectGalleryGroup field rather than the
        // intent, so it must be set before startActivity.
        if (selectGalleryGroup.getKind() == 0) {
            Intent it = new Intent(getContext(), GalleryPreviewActivity.class);
            ArtworkDB.selectGalleryGroup = selectGalleryGroup;
            it.putExtra(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
            startActivity(it);
        }
    }

    private void onFolderDialogDismissed(DialogInterface dialog) {
        // The soft keyboard may still be open from the folder name field when the sheet closes.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMineArtworkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 98 matches the startActivityForResult call in onFolderClick. Returning with
        // RESULT_OK switches back to the artwork tab. Only the tab highlight and the two recyclers
        // change; emptyGroup keeps its current visibility.
        if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            selectedTab = 0;
            binding.artSelect.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.white_r7));
            binding.folderSelect.setBackground(null);
            binding.galleryRecycler.setVisibility(View.VISIBLE);
            binding.folderRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // Two vertical columns of artwork groups in a staggered layout.
        StaggeredGridLayoutManager gridLayoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.galleryRecycler.setLayoutManager(gridLayoutManager);
        galleryAdapter = new GalleryAdapter((position, item) -> {
            onGalleryItemClick(position, item);
        });
        binding.galleryRecycler.setAdapter(galleryAdapter);

        // Folders use a regular two-column grid, so every cell in a row has the same height.
        GridLayoutManager folderManager = new GridLayoutManager(getContext(), 2);
        folderManager.setOrientation(RecyclerView.VERTICAL);
        binding.folderRecycler.setLayoutManager(folderManager);
        folderAdapter = new FolderAdapter(new FolderAdapter.FolderActionListener() {
            @Override
            public void onFolderClick(int position, FolderGroup item) {
                Intent it = new Intent(getContext(), GalleryFolderActivity.class);
                it.putExtra(StringDecoder.decode("", ""), item.getFolderName());
                startActivityForResult(it, 98);
            }

            @Override
            public void onNewFolderClick() {
                // Non-VIP users may have at most three folders. With three already listed, a tap
                // on "new folder" opens the gift bundle plan instead of the dialog. A null list,
                // before the first load, never blocks creation.
                if (!VipUtil.isVip() && folderGroups != null && folderGroups.size() >= 3) {
                    FantasyProActivity.start(getContext(), FantasyProActivity.planIdGiftBundle);
                } else {
                    showCreateFolderDialog();
                }
            }
        });
        binding.folderRecycler.setAdapter(folderAdapter);
        binding.emptyExplore.setOnClickListener(this::openHome);

        // For two specific languages the unlimited banner uses a localized image. Every other
        // language keeps the image set in the layout.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.getUnlimited.setImageResource(R.mipmap.get_unlimited_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.getUnlimited.setImageResource(R.mipmap.get_unlimited_ko);
        }

        binding.artSelect.setOnClickListener(this::showArtworkTab);
        binding.folderSelect.setOnClickListener(this::showFolderTab);
    }

    /**
     * Kept in a final field so that onPause can remove exactly the callback that onResume posted.
     */
    private final Runnable refreshRunnable = ()-> {
        loadArtworks();
    };

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a load that was posted but has not run yet, so none starts while the fragment is
        // paused.
        mainHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is posted 100 ms after resume instead of running inline. The VIP check below
        // runs on every resume because the subscription state can change while the user is on
        // another screen.
        mainHandler.postDelayed(refreshRunnable, 100);
        if (VipUtil.isVip()) {
            binding.limitGroup.setVisibility(View.GONE);
        } else {
            binding.limitGroup.setVisibility(View.VISIBLE);
            binding.galleryLimitBg.setOnClickListener(this::openSubscription);
        }
    }

    /**
     * Builds fresh groups on an IO thread and reports through a result code. 0 means the lists
     * were replaced and the views need a refresh, 1 means nothing changed, and 2 means an
     * exception was caught. onSuccess refreshes only for 0, and for 2 it only sets empty lists if
     * they were never loaded.
     */
    private void loadArtworks() {
        if (loading) {
            return;
        }
        loading = true;
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Integer>() {
            @Override
            public void onFail(Throwable t) {
                // If the task fails before any data exists, the lists become empty so the screen
                // can show its empty state. Lists that already hold data are kept.
                loading = false;
                if (galleryGroups == null || folderGroups == null) {
                    galleryGroups = new ArrayList<>();
                    folderGroups = new ArrayList<>();
                    refreshViews();
                }
            }

            @Override
            public Integer doInBackground() throws Throwable {

                try {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    List<GalleryTaskItem> newGalleryGroups = new ArrayList<>();
                    List<FolderGroup> newFolderGroups = new ArrayList<>();
                    // Folders listed in preferences come first, in stored order. Empty pieces of
                    // the split are skipped, which also drops folders with no artworks yet.
                    String dirList = SpHelper.getString(StringDecoder.decode("", ""), "");
                    String[] dirs = dirList.split(MainApp.folderSplitRegex);
                    for (String s : dirs) {
                        if (!TextUtils.isEmpty(s)) {
                            newFolderGroups.add(new FolderGroup(s));
                        }
                    }

                    List<UserGalleryArt> l = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork();
                    if (l != null) {
                        // non-VIP users keep only the last 20 entries
                        if (l.size()>20 && !VipUtil.isVip()) {
                            try {
                                for (int i = l.size()-1; i >= 0; i--) {
                                    if (i < l.size()-20) {
                                        l.remove(i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        artworkCount = l.size();
                        // Walks the list backwards so that removing the current entry does not
                        // shift the entries still to be visited.
                        for (int i=l.size()-1; i>=0; i--) {
                            UserGalleryArt art = l.get(i);

                            // A record whose media file no longer exists is removed from the list,
                            // deleted from the database, and left out of artworkCount.
                            if (!FileUtils.isFileExists(art.getMediaPath())) {
                                l.remove(art);
                                UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(art);
                                artworkCount--;
                                continue;
                            }

                            // Adds the artwork to the first existing group whose matchesArt
                            // accepts it. If none does, the artwork starts a new group, so groups
                            // appear in the order their first artwork is met.
                            boolean add = false;
                            for (GalleryTaskItem t : newGalleryGroups) {
                                if (t.matchesArt(art)) {
                                    t.getArts().add(art);
                                    add = true;
                                    break;
                                }
                            }

                            if (!add) {
                                GalleryTaskItem groupTask = new GalleryTaskItem(art);
                                newGalleryGroups.add(groupTask);
                            }

                            // Artworks with no folder value belong to no folder. A folder value
                            // that matches no known folder creates that folder and saves it back
                            // to preferences.
                            if (!TextUtils.isEmpty(art.getFolderList())) {
                                boolean addFolder = false;
                                for (FolderGroup t : newFolderGroups) {
                                    if (t.getFolderName().equals(art.getFolderList())) {
                                        t.addUserGalleryArt(art);
                                        addFolder = true;
                                        break;
                                    }
                                }

                                if (!addFolder) {
                                    FolderGroup folderGroup = new FolderGroup(art.getFolderList());
                                    folderGroup.addUserGalleryArt(art);
                                    newFolderGroups.add(folderGroup);

                                    // Rewrites the whole stored list from newFolderGroups, with
                                    // separators only between names. For folders A and B this
                                    // gives "A" + separator + "B", with no leading separator.
                                    String dirList1 = "";
                                    for (int j=0; j<newFolderGroups.size(); j++) {
                                        String s = newFolderGroups.get(j).getFolderName();
                                        if (j != newFolderGroups.size() - 1) {
                                            s += MainApp.folderSeparator;
                                        }
                                        dirList1 += s;
                                    }
                                    SpHelper.putString(StringDecoder.decode("", ""), dirList1);
                                }
                            }
                        }
                        folderCount = newFolderGroups.size();
                        // On the first load the lists are created outright. Later loads compare
                        // the new groups with the current ones first, so an unchanged gallery does
                        // not reset the adapters.
                        if (galleryGroups == null || folderGroups == null) {
                            galleryGroups = new ArrayList<>();
                            galleryGroups.addAll(newGalleryGroups);

                            folderGroups = new ArrayList<>();
                            folderGroups.addAll(newFolderGroups);
                        } else if (galleryGroupsChanged(newGalleryGroups) || folderGroupsChanged(newFolderGroups)) {
                            DebugLog2.logInfo(StringDecoder.decode("", ""));
                            galleryGroups.clear();
                            galleryGroups.addAll(newGalleryGroups);

                            folderGroups.clear();
                            folderGroups.addAll(newFolderGroups);
                        } else {
                            // Nothing changed, so onSuccess skips refreshViews.
                            return 1;
                        }
                    } else {
                        // A null query result gives empty gallery groups, but the folders read
                        // from preferences are still kept.
                        galleryGroups = new ArrayList<>();
                        galleryGroups.addAll(newGalleryGroups);

                        folderGroups = new ArrayList<>();
                        folderGroups.addAll(newFolderGroups);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any error during the build is caught here and returned as code 2, so onFail
                    // is not the path for these errors.
                    return 2;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                loading = false;
                if (result == 0) {
                    refreshViews();
                } else if (result == 2) {
                    if (galleryGroups == null || folderGroups == null) {
                        galleryGroups = new ArrayList<>();
                        folderGroups = new ArrayList<>();
                        refreshViews();
                    }
                }
            }
        });
    }

    /**
     * Compares groups pair by pair at the same index: art count, media path and model name. A
     * different order therefore counts as a change. A size difference, a null list or any
     * exception during the comparison also counts as a change.
     */
    private boolean galleryGroupsChanged(List<GalleryTaskItem> newGalleryGroups) {
        if (galleryGroups == null || newGalleryGroups == null) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }

        if (galleryGroups.size() != newGalleryGroups.size()) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }

        try {
            for (int i=0; i<galleryGroups.size(); i++) {
                GalleryTaskItem gt1 = galleryGroups.get(i);
                GalleryTaskItem gt2 = newGalleryGroups.get(i);

                if (gt1.getArtCount() != gt2.getArtCount()) {
                    return true;
                }

                if (!gt1.getMediaPath().equals(gt2.getMediaPath())
                        || !gt1.getModelName().equals(gt2.getModelName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Same comparison for folders, using size, name and thumbnail path at each index. An
     * exception, for example from a null name or thumbnail path, is treated as a change.
     */
    private boolean folderGroupsChanged(List<FolderGroup> newFolderGroups) {
        if (folderGroups == null || newFolderGroups == null) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }

        if (folderGroups.size() != newFolderGroups.size()) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }

        try {
            for (int i=0; i<folderGroups.size(); i++) {
                FolderGroup f1 = folderGroups.get(i);
                FolderGroup f2 = newFolderGroups.get(i);

                if (f1.getSize() != f2.getSize()) {
                    return true;
                }

                if (!f1.getFolderName().equals(f2.getFolderName())
                        || !f1.getFolderThumbPath().equals(f2.getFolderThumbPath())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private void refreshViews() {
        // The label shows artworkCount followed by a decoded suffix.
        binding.limitGalleryText.setText(artworkCount + StringDecoder.decode("", ""));

        if (galleryAdapter != null) {
            // The adapters are null only before initViews has run.
            galleryAdapter.setItems(galleryGroups);
        }
        if (folderAdapter != null) {
            folderAdapter.setFolders(folderGroups);
        }

        // With no artwork groups the empty state wins, whichever tab is selected. Otherwise
        // selectedTab decides which of the two grids is visible.
        if (galleryGroups == null || galleryGroups.size() == 0) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.GONE);
        } else {
            if (selectedTab == 0) {
                binding.galleryRecycler.setVisibility(View.VISIBLE);
                binding.folderRecycler.setVisibility(View.GONE);
            } else {
                binding.folderRecycler.setVisibility(View.VISIBLE);
                binding.galleryRecycler.setVisibility(View.GONE);
            }
            binding.emptyGroup.setVisibility(View.GONE);
        }
    }

    private void showCreateFolderDialog() {
        // A second tap while the sheet is open does nothing, so the sheet is never shown twice.
        if (folderDialog != null && folderDialog.isShowing()) {
            return;
        }
        // The sheet and its binding are built only once and then reused. Later calls only reset
        // the fields below.
        if (folderDialog == null) {
            folderDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
            folderDialogBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            folderDialog.setContentView(folderDialogBinding.getRoot());
            folderDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

            folderDialog.setOnDismissListener(this::onFolderDialogDismissed);
        }
        // Sets the sheet to its create-folder form: the name field shows, the folder list hides,
        // and the field is cleared of the previous entry.
        folderDialogBinding.newFolderText.setVisibility(View.VISIBLE);
        folderDialogBinding.folderEditText.setText("");
        folderDialogBinding.folderEditText.setVisibility(View.VISIBLE);
        folderDialogBinding.sheetText.setVisibility(View.GONE);
        folderDialogBinding.folderList.setVisibility(View.GONE);
        folderDialogBinding.saveBtn.setText(MainApp.getResString(R.string.create));
        folderDialogBinding.cancelBtn.setOnClickListener(this::dismissFolderDialog);
        folderDialogBinding.saveBtn.setOnClickListener(this::createFolder);
        folderDialog.setCanceledOnTouchOutside(true);
        folderDialog.show();
    }
}
