/*
 * Shows a swipeable preview of every artwork in the gallery group held in the static
 * ArtworkDB.selectGalleryGroup, with a horizontal thumbnail strip kept in step with it, and lets
 * the user collect, rename, remix, file into folders, share, download or batch-delete artworks.
 * initData reads a start index and a source string from the intent, caches the current artwork's
 * fields and picks one of two toolbar layouts by source; onPageSelected then refreshes those
 * cached fields, the title and the prompt text whenever the page changes. The share and download
 * sheets store a pendingAction, request storage permission and ask the view model to save the
 * bitmap, and dispatchPendingAction acts on each path that the view model's saveResult emits.
 * Selection mode turns the bottom share and download buttons into delete and select-all, and a
 * deletion makes leaving the screen report RESULT_OK.
 */
package com.syrovio.fantasy.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.database.ArtworkDB;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityGalleryPreviewBinding;
import com.syrovio.fantasy.databinding.BottomDialogEditBinding;
import com.syrovio.fantasy.databinding.BottomDialogFolderBinding;
import com.syrovio.fantasy.gallery.adapter.FolderListAdapter;
import com.syrovio.fantasy.gallery.adapter.GalleryItemAdapter;
import com.syrovio.fantasy.gallery.adapter.GalleryPreviewAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryItemViewModel;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BitmapUtil;
import unnamed.DimensionUtils;
import unnamed.DialogUtil;
import unnamed.EventLogger;
import unnamed.SpHelper;
import unnamed.ShareUtil;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class GalleryPreviewActivity extends BaseVBActivity<ActivityGalleryPreviewBinding> {

    /**
     * Index into the group's art list that the pager opens on; initData reads it from the intent
     * and fills every cached artwork field from it, so it must be a valid index because get is
     * called with it directly.
     */
    public int startPosition = 0;
    /**
     * Intent string that is passed to every EventLogger call and, when it equals the constant
     * compared in initData and setSelectionMode, swaps the more menu and edit button for a plain
     * select button.
     */
    public String source;
    /**
     * showPrompt through folderList hold copies of the current page's artwork fields; initData
     * fills them for startPosition and onPageSelected overwrites them, so remix, edit and folder
     * actions read the page in view.
     */
    public String showPrompt;
    public String stylePrompt;
    public String negativePrompt;
    public String modelName;
    public String styleName;
    public String artName;
    /**
     * Image path used by the origin overlay and both sheets; it starts as the group's path, which
     * must be non-empty or initData closes the screen, and onPageSelected switches it to each
     * artwork's own path.
     */
    public String mediaPath;
    /**
     * Folder assigned to the current artwork; onFolderSelected compares against it to skip a
     * reassignment to the same folder.
     */
    public String folderList;

    /**
     * Artwork object that rename and folder changes are applied to before being written back
     * through the DAO.
     */
    public UserGalleryArt currentArt;

    /**
     * The share and download sheets are rebuilt on each opening, while the folder, create-folder
     * and edit sheets are built once and reused.
     */
    public BottomSheetDialog shareDialog;
    public BottomSheetDialog downloadDialog;
    public BottomSheetDialog folderDialog;
    public BottomSheetDialog createFolderDialog;
    public BottomSheetDialog editDialog;

    /**
     * Bindings of the reused sheets; folderBinding and createFolderBinding inflate the same layout
     * and each shows a different section of it.
     */
    public BottomDialogEditBinding editBinding;
    public BottomDialogFolderBinding folderBinding;
    public BottomDialogFolderBinding createFolderBinding;

    /**
     * Built together with folderDialog on its first showing, so it exists only once that sheet has
     * been opened.
     */
    public FolderListAdapter folderAdapter;

    /**
     * Step count of the current artwork, passed on to the home screen by the remix actions.
     */
    public int step;

    /**
     * Layout manager of the thumbnail strip; onPageSelected scrolls it to the selected page.
     */
    public MLinearLayoutManager layoutManager;
    public GalleryItemAdapter itemAdapter;
    /**
     * Pager adapter that also owns selection mode and the selected items used by delete and
     * select-all.
     */
    public GalleryPreviewAdapter previewAdapter;
    /**
     * Set when any artwork is taller than it is wide; it narrows the page, enlarges margins and
     * reveal widths, and is passed to the adapter, so adjustPreviewRatio must run before
     * setupPreviewPager.
     */
    public boolean isTall = false;
    /**
     * Which bitmap the sheets preview and hand on: 0 the framed copy, 1 the original image; shared
     * by both sheets and read by the share options when a button is tapped.
     */
    public int frameMode = 0;
    /**
     * Action dispatchPendingAction runs once the save finishes: 0 shows a toast only, 1, 2 and 3
     * pick one of three share helpers, and -1 means none.
     */
    public int pendingAction = -1;
    /**
     * Becomes true after a deletion so that leaving through back tells the caller the gallery
     * changed.
     */
    public boolean resultChanged = false;

    public GalleryItemViewModel viewModel;

    @Override
    public View createContentView() {
        // The binding is stored in the inherited field before the root is returned, so getTopView
        // and initData can reach its views.
        binding = ActivityGalleryPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.topView;
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: selection mode first, then the full-size original
        // overlay, and only after both are closed does the screen finish.
        if (previewAdapter != null && previewAdapter.isSelectionMode()) {
            setSelectionMode(false);
        } else {
            if (binding.originLayout.getVisibility() == View.VISIBLE) {
                binding.originLayout.setVisibility(View.GONE);
            } else {
                if (resultChanged) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.previewPager.onDestroy();
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(GalleryItemViewModel.class);
        // The group is a static field on ArtworkDB; with nothing to show the activity closes
        // before reading the intent or touching any view.
        if (ArtworkDB.selectGalleryGroup == null) {
            finish();
            return;
        }
        // An empty or missing source falls back to a default, so later source.equals calls never
        // run on null.
        source = getIntent().getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(source)) {
            source = StringDecoder.decode("");
        }
        startPosition = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        EventLogger.logPreviewShow(source);
        currentArt = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition);
        mediaPath = ArtworkDB.selectGalleryGroup.getMediaPath();
        artName = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getArtName();
        showPrompt = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getShowPrompt();
        modelName = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getModelName();
        styleName = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getStyleName();
        stylePrompt = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getStylePrompt();
        negativePrompt = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getNegativePrompt();
        step = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getStep();
        folderList = ArtworkDB.selectGalleryGroup.getArtList().get(startPosition).getFolderList();
        // Closing on an empty path happens before any view is filled, so the screen never shows a
        // preview without an image path.
        if (mediaPath == null || TextUtils.isEmpty(mediaPath)) {
            finish();
            return;
        }
        // Computes isTall first, since setupPreviewPager below passes it to the adapter and pager
        // settings.
        adjustPreviewRatio();
        binding.titleText.setText(artName);
        // Without a style name the prompt is formatted plainly; with one, the tail of the
        // formatted text is styled by a span.
        if (TextUtils.isEmpty(styleName)) {
            binding.promptText.setText(getResString(R.string.empty_holder, showPrompt));
        } else {
            String template = getResString(R.string.empty_holder_style, showPrompt, styleName);
            SpannableStringBuilder spanStr = new SpannableStringBuilder(template);
            // The span starts four characters past the prompt's length and runs to the end; for a
            // prompt "red fox" (length 7) it covers index 11 onward, drawn bold, black and without
            // underline.
            final int startIndex = showPrompt.length() + 4;
            // onClick is empty and the highlight colour is transparent, so the span only changes
            // how the text is drawn and shows no pressed tint.
            ClickableSpan can = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTypeface(MainApp.boldTypeface);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(can, startIndex, template.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.promptText.setHighlightColor(Color.TRANSPARENT);
            binding.promptText.setText(spanStr);
        }
        // ScrollingMovementMethod lets a long prompt scroll inside its TextView; a ClickableSpan
        // fires clicks only under LinkMovementMethod, so the span here is purely visual.
        binding.promptText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setupPreviewPager();
        binding.originImage.setOnClickListener(v -> hideTopBar(v));
        binding.promptSwitch.setOnClickListener(v -> toggleSidePanel(v));
        binding.backBtn.setOnClickListener(v -> onBackButtonClick(v));
        // Layout for the matching source: a select button, no more menu, and no edit button.
        if (source.equals(StringDecoder.decode(""))) {
            binding.selectBtn.setVisibility(View.VISIBLE);
            binding.selectBtn.setOnClickListener(v -> onSelectModeClicked(v));
            binding.moreBtn.setVisibility(View.GONE);
            binding.menuMask.setVisibility(View.GONE);
            binding.menuLayout.setVisibility(View.GONE);
            binding.remixBtn.setVisibility(View.VISIBLE);
            binding.remixIcon.setVisibility(View.VISIBLE);
            binding.remixText.setVisibility(View.VISIBLE);
            // The bottom share and download buttons stay invisible rather than gone so they keep
            // their space; setSelectionMode shows them relabelled as delete and select-all.
            binding.shareBtn.setVisibility(View.INVISIBLE);
            binding.downloadBtn.setVisibility(View.INVISIBLE);
            binding.editBtn.setVisibility(View.INVISIBLE);
        } else {
            // Layout for every other source: a more menu whose icon and text rows are each wired
            // to the same action, plus the edit button and a tappable title.
            binding.selectBtn.setVisibility(View.GONE);
            binding.moreBtn.setVisibility(View.VISIBLE);
            binding.moreBtn.setOnClickListener(v -> showNavOverlay(v));
            binding.menuMask.setVisibility(View.GONE);
            binding.menuLayout.setVisibility(View.GONE);
            binding.menuMask.setOnClickListener(v -> hideNavOverlay(v));
            binding.menuDownload.setOnClickListener(v -> onDownloadButton(v));
            binding.menuDownloadText.setOnClickListener(v -> onDownloadMenuItem(v));
            binding.menuShare.setOnClickListener(v -> onShareButtonClick(v));
            binding.menuShareText.setOnClickListener(v -> onShareAltClick(v));
            binding.menuFolder.setOnClickListener(v -> onFolderButtonClick(v));
            binding.menuFolderText.setOnClickListener(v -> onFolderAltClick(v));
            binding.menuSelect.setOnClickListener(v -> onEditButtonClick(v));
            binding.menuSelectText.setOnClickListener(v -> onEditAltButtonClick(v));
            binding.remixBtn.setVisibility(View.VISIBLE);
            binding.remixIcon.setVisibility(View.VISIBLE);
            binding.remixText.setVisibility(View.VISIBLE);
            binding.shareBtn.setVisibility(View.INVISIBLE);
            binding.downloadBtn.setVisibility(View.INVISIBLE);
            binding.editBtn.setVisibility(View.VISIBLE);
            binding.editBtn.setOnClickListener(v -> showEditDialogFromBar(v));
            binding.titleText.setOnClickListener(v -> showEditDialogFromMenu(v));
        }
        // These buttons are wired in both layouts; their handlers check selection mode to decide
        // what a tap means.
        binding.remixBtn.setOnClickListener(v -> openHomeWithPrompt(v));
        binding.shareBtn.setOnClickListener(v -> onSelectionShare(v));
        binding.downloadBtn.setOnClickListener(v -> onSelectionDownload(v));
        binding.cancelSelectBtn.setOnClickListener(v -> exitSelectionMode(v));
        // Subscribes to the view model's save results, which drive the pending share or save
        // action.
        observeItems();
    }

    /**
     * Finds the largest height-to-width ratio in the group, never below 1; for artworks of 512x512
     * (1.0) and 512x768 (1.5) it yields 1.5 and sets isTall, while all-square artworks keep 1 and
     * leave isTall false.
     */
    public final void adjustPreviewRatio() {
        // A one-element array lets the posted lambda capture a variable that the loop keeps
        // updating.
        final float[] maxRatio = {1f};
        List<UserGalleryArt> allData = ArtworkDB.selectGalleryGroup.getArtList();
        for (UserGalleryArt art : allData) {
            float ratio = (float) art.getHeight() / art.getWidth();
            if (ratio > maxRatio[0]) {
                maxRatio[0] = ratio;
            }
        }
        if (maxRatio[0] > 1f) {
            isTall = true;
        }
        // Posting defers the resize to a later turn of the main thread's message queue, after the
        // current setup code has run.
        binding.titleText.post(() -> applyPreviewRatio(maxRatio[0]));
    }

    /**
     * Sets an explicit pager height from the ratio; on a 1080 px screen at 3 px per dp a tall
     * group gets 1080 - 480 = 600 px width, so ratio 1.5 gives 900 px height.
     */
    private void applyPreviewRatio(float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.previewPager.getLayoutParams();
        int pageWidth = ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(isTall ? 160f : 80f);
        int height = (int) (ratio * pageWidth);
        // Clearing the constraint ratio lets the explicit height take effect instead of a ratio
        // the layout may declare.
        params.dimensionRatio = "";
        params.height = height;
        binding.previewPager.setLayoutParams(params);
    }

    public final void setupPreviewPager() {
        // The second argument tells the adapter whether the screen opened from the select-button
        // source.
        previewAdapter = new GalleryPreviewAdapter(isTall, source.equals(StringDecoder.decode("")), new GalleryPreviewAdapter.OnActionListener() {
            // Uncollecting is always allowed; collecting is unlimited for VIP users and otherwise
            // checked against the count of collected artworks in the database.
            @Override
            public void onCollect(int position, UserGalleryArt art) {
                EventLogger.logCollectClick(source);
                if (art.getIsCollect() == 1) {
                    art.setIsCollect(0);
                    UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                    // Each change is written to the database before the single page is redrawn.
                    previewAdapter.notifyItemRangeChanged(position, 1);
                } else if (VipUtil.isVip()) {
                    art.setIsCollect(1);
                    UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                    previewAdapter.notifyItemRangeChanged(position, 1);
                } else {
                    // With 19 collected artworks the next one is still accepted; at 20 or more the
                    // tip dialog appears instead and nothing is changed.
                    List<UserGalleryArt> list = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork();
                    // Non-VIP users may collect at most 20 artworks
                    if (list.size() >= 20) {
                        // Only the right button acts, opening the subscription screen from the
                        // collect entry point and closing the tip.
                        DialogUtil.showTipDialog(GalleryPreviewActivity.this, getLayoutInflater(), StringDecoder.decode(""), StringDecoder.decode(""), false, StringDecoder.decode(""), new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onLeftClick(AlertDialog dialog) {
                            }

                            @Override
                            public void onRightClick(AlertDialog dialog) {
                                FantasyProActivity.start(GalleryPreviewActivity.this, FantasyProActivity.FROM_COLLECT);
                                try {
                                    dialog.dismiss();
                                    hideLoading();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        art.setIsCollect(1);
                        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                        previewAdapter.notifyItemRangeChanged(position, 1);
                    }
                }
            }

            @Override
            public void onShare(int position, UserGalleryArt art) {
                EventLogger.logShareClick(source);
                // Opens the same share sheet as the menu and bottom button, built from mediaPath
                // rather than from the art argument.
                showShareDialog();
            }

            @Override
            public void onRemixPrompt(int position, UserGalleryArt art) {
                EventLogger.logPromptRemix(source);
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                bundle.putString(StringDecoder.decode(""), art.getShowPrompt());
                bundle.putString(StringDecoder.decode(""), art.getStylePrompt());
                bundle.putString(StringDecoder.decode(""), art.getNegativePrompt());
                bundle.putInt(StringDecoder.decode(""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onShowOrigin(int position, UserGalleryArt art) {
                binding.originLayout.setVisibility(View.VISIBLE);
                binding.originImage.setImageBitmap(BitmapUtil.loadBitmap(mediaPath));
            }

            @Override
            public void onRemixStyle(int position, UserGalleryArt art) {
                EventLogger.logStyleRemix(source);
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                bundle.putString(StringDecoder.decode(""), art.getShowPrompt());
                bundle.putString(StringDecoder.decode(""), art.getModelName());
                bundle.putString(StringDecoder.decode(""), art.getStyleName());
                bundle.putString(StringDecoder.decode(""), art.getNegativePrompt());
                bundle.putInt(StringDecoder.decode(""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        // The pager is configured without autoplay, looping or indicator, and tall groups get
        // doubled page margins and reveal widths.
        binding.previewPager.setAdapter(previewAdapter)
                .setAutoPlay(false)
                .setCanLoop(false)
                .setCanShowIndicator(false)
                .setPageMargin(DimensionUtils.dpToPx(isTall ? 32f : 16f))
                .setPageStyle(8, 0.8f)
                .setRevealWidth(DimensionUtils.dpToPx(isTall ? 48f : 24f), DimensionUtils.dpToPx(isTall ? 48f : 24f))
                .setIndicatorVisibility(8)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Both are null while the pager is still being created, since the
                        // thumbnail strip is set up only after create.
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position);
                        }
                        if (itemAdapter != null) {
                            itemAdapter.setSelectedPosition(position);
                        }
                        currentArt = ArtworkDB.selectGalleryGroup.getArtList().get(position);
                        binding.titleText.setText(ArtworkDB.selectGalleryGroup.getArtList().get(position).getArtName());
                        artName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getArtName();
                        showPrompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getShowPrompt();
                        modelName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getModelName();
                        styleName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStyleName();
                        stylePrompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStylePrompt();
                        negativePrompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getNegativePrompt();
                        step = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStep();
                        folderList = ArtworkDB.selectGalleryGroup.getArtList().get(position).getFolderList();
                        // Update prompt text for the selected item
                        String holderText;
                        // Rebuilds the prompt text exactly as initData does, so the same span rule
                        // applies to each page.
                        if (TextUtils.isEmpty(styleName)) {
                            holderText = getResString(R.string.empty_holder, showPrompt);
                            binding.promptText.setText(holderText);
                        } else {
                            holderText = getResString(R.string.empty_holder_style, showPrompt, styleName);
                            SpannableStringBuilder spanStr = new SpannableStringBuilder(holderText);
                            final int startIndex = showPrompt.length() + 4;
                            ClickableSpan can = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setTypeface(MainApp.boldTypeface);
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }
                            };
                            spanStr.setSpan(can, startIndex, holderText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.promptText.setHighlightColor(Color.TRANSPARENT);
                            binding.promptText.setText(spanStr);
                        }
                        // Updated last, after the fields that the sheets and overlay read
                        // alongside it.
                        mediaPath = ArtworkDB.selectGalleryGroup.getArtList().get(position).getMediaPath();
                    }
                })
                .create(ArtworkDB.selectGalleryGroup.getArtList());
        // Two-way sync: tapping a thumbnail scrolls the pager through scrollPreviewTo, and the
        // resulting page callback then marks that thumbnail as selected.
        layoutManager = new MLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.thumbList.setLayoutManager(layoutManager);
        itemAdapter = new GalleryItemAdapter(ArtworkDB.selectGalleryGroup.getArtList(), position -> scrollPreviewTo(position));
        binding.thumbList.setAdapter(itemAdapter);
        // Jumping to the start page after the strip exists lets onPageSelected sync the thumbnails
        // for it.
        binding.previewPager.setCurrentItem(startPosition);
    }

    public final void observeItems() {
        // Every emitted path runs dispatchPendingAction, which applies and then clears the action
        // chosen in a sheet.
        viewModel.saveResult.observe(this, path -> dispatchPendingAction(path));
    }

    private void handleSaveResult(Bitmap bitmap, boolean granted) {
        // With permission the loading indicator stays up until dispatchPendingAction hides it;
        // without permission only a toast is shown and no save starts.
        if (granted) {
            showLoading();
            viewModel.saveBitmap(bitmap, this, "", false);
        } else {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    // Runs the action chosen in the share or download sheet once the image is saved
    private void dispatchPendingAction(String path) {
        hideLoading();
        // A null or empty path skips the action but still falls through to clear it, so a failed
        // save never leaves an action for the next result.
        if (path != null && !TextUtils.isEmpty(path)) {
            if (pendingAction == 0) {
                ToastUtils.showShort(StringDecoder.decode(""));
            } else if (pendingAction == 1) {
                ShareUtil.shareToInstagram(this, Uri.parse(path));
            } else if (pendingAction == 2) {
                ShareUtil.shareToDiscord(this, Uri.parse(path));
            } else if (pendingAction == 3) {
                ShareUtil.shareToOthers(this, Uri.parse(path));
            }
        }
        // Cleared on every emission so a later save cannot repeat a share.
        pendingAction = -1;
    }

    private void scrollPreviewTo(int position) {
        // Smooth scrolling here triggers onPageSelected like a swipe does.
        binding.previewPager.setCurrentItem(position, true);
    }

    private void hideTopBar(View v) {
        // Tapping the full-size image closes the original overlay, the same as the middle step of
        // back.
        binding.originLayout.setVisibility(View.GONE);
    }

    private void toggleSidePanel(View v) {
        // Flips the prompt text's visibility and swaps the switch icon to match.
        if (binding.promptText.getVisibility() == View.VISIBLE) {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
            binding.promptText.setVisibility(View.GONE);
        } else {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            binding.promptText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each menu handler first closes the menu and its mask, then runs its action.
     */
    private void onFolderButtonClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        showFolderDialog();
    }

    private void onFolderAltClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        showFolderDialog();
    }

    /**
     * The menu's select rows enter selection mode and hide the more button, which
     * setSelectionMode(false) restores for this source.
     */
    private void onEditButtonClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        if (previewAdapter == null) return;
        binding.moreBtn.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    private void onEditAltButtonClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        if (previewAdapter == null) return;
        binding.moreBtn.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    /**
     * The edit button and a tap on the title both open the same edit sheet.
     */
    private void showEditDialogFromBar(View v) {
        showEditDialog();
    }

    private void showEditDialogFromMenu(View v) {
        showEditDialog();
    }

    private void openHomeWithPrompt(View v) {
        // Ignored in selection mode; otherwise hands the cached fields of the current page to the
        // home screen and finishes.
        if (previewAdapter.isSelectionMode()) return;
        EventLogger.logPromptRemix(source);
        Intent intent = new Intent(this, HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), showPrompt);
        bundle.putString(StringDecoder.decode(""), modelName);
        bundle.putString(StringDecoder.decode(""), stylePrompt);
        bundle.putString(StringDecoder.decode(""), negativePrompt);
        bundle.putInt(StringDecoder.decode(""), step);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void onSelectionShare(View v) {
        // In selection mode this button reads delete: with nothing selected it does nothing,
        // otherwise it asks for confirmation.
        if (previewAdapter.isSelectionMode()) {
            int selectedCount = previewAdapter.getSelectedItems().size();
            if (selectedCount == 0) return;
            confirmDelete();
        } else {
            EventLogger.logShareClick(source);
            showShareDialog();
        }
    }

    private void onSelectionDownload(View v) {
        // In selection mode this button reads select all; otherwise it opens the download sheet.
        if (previewAdapter.isSelectionMode()) {
            previewAdapter.selectAll();
        } else {
            EventLogger.logDownloadClick(source);
            showDownloadDialog();
        }
    }

    private void exitSelectionMode(View v) {
        // Guarded because the cancel button can be tapped before the pager adapter exists.
        if (previewAdapter == null) return;
        setSelectionMode(false);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onSelectModeClicked(View v) {
        // Hides the select button while selecting; setSelectionMode(false) shows it again for this
        // source.
        if (previewAdapter == null) return;
        binding.selectBtn.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    private void showNavOverlay(View v) {
        // The mask sits behind the menu and closes it when tapped.
        binding.menuMask.setVisibility(View.VISIBLE);
        binding.menuLayout.setVisibility(View.VISIBLE);
    }

    private void hideNavOverlay(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
    }

    private void onDownloadButton(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        EventLogger.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onDownloadMenuItem(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        EventLogger.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onShareButtonClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        EventLogger.logShareClick(source);
        showShareDialog();
    }

    private void onShareAltClick(View v) {
        binding.menuMask.setVisibility(View.GONE);
        binding.menuLayout.setVisibility(View.GONE);
        EventLogger.logShareClick(source);
        showShareDialog();
    }

    /**
     * Builds a fresh download sheet each time; when the image cannot be loaded it returns without
     * showing anything.
     */
    public final void showDownloadDialog() {
        final Bitmap src = BitmapUtil.loadBitmap(mediaPath);
        if (src == null) return;
        downloadDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        downloadDialog.setContentView(R.layout.bottom_dialog_download);
        downloadDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setOnDismissListener(dialog -> onDownloadDismissed(dialog));
        // The current title is burnt into the framed copy, with a fallback text when the title is
        // empty.
        String title = binding.titleText.getText() != null && !TextUtils.isEmpty(binding.titleText.getText().toString())
                ? binding.titleText.getText().toString() : StringDecoder.decode("");
        final Bitmap dst = ShareUtil.addFrame(src, title, "");
        ImageView previewImage = downloadDialog.findViewById(R.id.preview_image);
        View downloadButton = downloadDialog.findViewById(R.id.download_btn);
        CardView cardView = downloadDialog.findViewById(R.id.card_container);
        TextView shareLabel = downloadDialog.findViewById(R.id.sheet_text);
        TextView saveLabel = downloadDialog.findViewById(R.id.save_text);
        ImageView frameToggle = downloadDialog.findViewById(R.id.frame_switch);
        // The card's ratio is built from the framed bitmap's width and height, so the preview
        // keeps its proportions.
        if (cardView != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            params.dimensionRatio = dst.getWidth() + StringDecoder.decode("") + dst.getHeight();
            cardView.setLayoutParams(params);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (frameToggle != null) {
            // Starts on the original image only for VIP users whose stored preference is 1; anyone
            // else starts on the framed copy with frameMode 0.
            if (VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode(""), 0) == 1) {
                frameMode = 1;
                frameToggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
                if (previewImage != null) {
                    previewImage.setImageBitmap(src);
                }
            } else {
                frameMode = 0;
                frameToggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
                if (previewImage != null) {
                    previewImage.setImageBitmap(dst);
                }
            }
            // The toggle captures both bitmaps so switching does not reload or reframe the image.
            frameToggle.setOnClickListener(v -> toggleFramePreview(frameToggle, previewImage, src, cardView, dst, v));
        }
        if (downloadButton != null) {
            // The download button always uses action 0, saving whichever bitmap frameMode selects.
            downloadButton.setOnClickListener(v -> shareWithOption0(src, dst, v));
        }
        downloadDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();
    }

    /**
     * Same construction as showDownloadDialog, with four target buttons: three share buttons using
     * actions 1, 2 and 3 and a save button using action 0.
     */
    public final void showShareDialog() {
        final Bitmap src = BitmapUtil.loadBitmap(mediaPath);
        if (src == null) return;
        shareDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        shareDialog.setContentView(R.layout.bottom_dialog_share);
        shareDialog.setOnDismissListener(dialog -> onShareDismissed(dialog));
        String title = binding.titleText.getText() != null && !TextUtils.isEmpty(binding.titleText.getText().toString())
                ? binding.titleText.getText().toString() : StringDecoder.decode("");
        final Bitmap dst = ShareUtil.addFrame(src, title, "");
        ImageView previewImage = shareDialog.findViewById(R.id.preview_image);
        CardView cardView = shareDialog.findViewById(R.id.card_container);
        TextView shareLabel = shareDialog.findViewById(R.id.sheet_text);
        TextView saveLabel = shareDialog.findViewById(R.id.save_text);
        ImageView btnShareInstagram = shareDialog.findViewById(R.id.btn_share_ins);
        if (btnShareInstagram != null) {
            btnShareInstagram.setOnClickListener(v -> shareWithOption1(src, dst, v));
        }
        ImageView btnShareDiscord = shareDialog.findViewById(R.id.btn_share_dis);
        if (btnShareDiscord != null) {
            btnShareDiscord.setOnClickListener(v -> shareWithOption2(src, dst, v));
        }
        ImageView btnShareSave = shareDialog.findViewById(R.id.btn_share_save);
        if (btnShareSave != null) {
            btnShareSave.setOnClickListener(v -> shareWithOptionSave(src, dst, v));
        }
        ImageView btnShareMore = shareDialog.findViewById(R.id.btn_share_more);
        if (btnShareMore != null) {
            btnShareMore.setOnClickListener(v -> shareWithOption3(src, dst, v));
        }
        ImageView frameToggle = shareDialog.findViewById(R.id.frame_switch);
        if (cardView != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            params.dimensionRatio = dst.getWidth() + StringDecoder.decode("") + dst.getHeight();
            cardView.setLayoutParams(params);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (frameToggle != null) {
            if (VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode(""), 0) == 1) {
                frameMode = 1;
                frameToggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
                if (previewImage != null) {
                    previewImage.setImageBitmap(src);
                }
            } else {
                frameMode = 0;
                frameToggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
                if (previewImage != null) {
                    previewImage.setImageBitmap(dst);
                }
            }
            frameToggle.setOnClickListener(v -> toggleFramePreview(frameToggle, previewImage, src, cardView, dst, v));
        }
        shareDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Flips frameMode and swaps both the preview bitmap and the card ratio, so the card matches
     * the image now shown.
     */
    private void toggleFramePreview(ImageView toggle, ImageView previewImage, Bitmap src, CardView cardView, Bitmap dst, View v) {
        if (frameMode == 0) {
            frameMode = 1;
            toggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
            if (previewImage != null) {
                previewImage.setImageBitmap(src);
            }
            if (cardView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                params.dimensionRatio = src.getWidth() + StringDecoder.decode("") + src.getHeight();
                cardView.setLayoutParams(params);
            }
        } else {
            frameMode = 0;
            toggle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
            if (previewImage != null) {
                previewImage.setImageBitmap(dst);
            }
            if (cardView != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                params.dimensionRatio = dst.getWidth() + StringDecoder.decode("") + dst.getHeight();
                cardView.setLayoutParams(params);
            }
        }
    }

    private void shareWithOption1(Bitmap src, Bitmap framed, View view) {
        // Each option picks the bitmap for the current frameMode at tap time and passes its own
        // action code.
        Bitmap shareBitmap = frameMode == 1 ? src : framed;
        shareWithMode(shareBitmap, frameMode, 1);
    }

    private void shareWithOption2(Bitmap src, Bitmap framed, View view) {
        Bitmap shareBitmap = frameMode == 1 ? src : framed;
        shareWithMode(shareBitmap, frameMode, 2);
    }

    private void shareWithOption3(Bitmap src, Bitmap framed, View view) {
        Bitmap shareBitmap = frameMode == 1 ? src : framed;
        shareWithMode(shareBitmap, frameMode, 3);
    }

    private void shareWithOptionSave(Bitmap src, Bitmap framed, View view) {
        Bitmap saveBitmap = frameMode == 1 ? src : framed;
        shareWithMode(saveBitmap, frameMode, 0);
    }

    private void shareWithOption0(Bitmap src, Bitmap framed, View view) {
        Bitmap saveBitmap = frameMode == 1 ? src : framed;
        shareWithMode(saveBitmap, frameMode, 0);
    }

    /**
     * Records the action, closes whichever sheet is open, then saves: mode 0 is saved for anyone,
     * while mode 1 from a non-VIP user opens the subscription screen and saves nothing.
     */
    public final void shareWithMode(Bitmap bitmap, int mode, int action) {
        pendingAction = action;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        // Mode 1 (image without frame) is only available to VIP users
        if (mode == 1) {
            if (!VipUtil.isVip()) {
                FantasyProActivity.start(this, FantasyProActivity.FROM_FRAME);
            } else {
                // The chosen mode is recorded with SpHelper before the save starts.
                SpHelper.putInt(StringDecoder.decode(""), mode);
                if (bitmap != null) {
                    saveBitmapToFile(bitmap, true);
                }
            }
        } else {
            SpHelper.putInt(StringDecoder.decode(""), mode);
            if (bitmap != null) {
                saveBitmapToFile(bitmap, false);
            }
        }
    }

    private void onDownloadDismissed(DialogInterface dialog) {
        // Dismissing any sheet clears a loading indicator that may still be showing.
        hideLoading();
    }

    private void onShareDismissed(DialogInterface dialog) {
        hideLoading();
    }

    /**
     * The sheet is built once and reused; a second request while it is open is ignored.
     */
    public final void showEditDialog() {
        if (editDialog != null && editDialog.isShowing()) return;
        if (editDialog == null) {
            editDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            editBinding = BottomDialogEditBinding.inflate(getLayoutInflater());
            editDialog.setContentView(editBinding.getRoot());
            editDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            editDialog.setOnDismissListener(dialog -> onEditDismissed(dialog));
        }
        // Refilled from the cached fields each time, so it shows the current page and discards
        // unsaved typing.
        editBinding.nameEdit.setText(artName);
        editBinding.promptEdit.setText(showPrompt);
        editBinding.closeBtn.setOnClickListener(v -> dismissEditDialog(v));
        editBinding.saveBtn.setOnClickListener(v -> saveArtworkEdits(v));
        editDialog.setCanceledOnTouchOutside(true);
        editDialog.show();
    }

    private void onEditDismissed(DialogInterface dialog) {
        hideLoading();
    }

    private void dismissEditDialog(View v) {
        // Dismiss errors are caught and printed so a failure cannot skip the steps that follow.
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the sheet first, then applies the fields; an empty name or prompt keeps the previous
     * value.
     */
    private void saveArtworkEdits(View v) {
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editBinding.promptEdit.getText() != null && !TextUtils.isEmpty(editBinding.promptEdit.getText())) {
            showPrompt = editBinding.promptEdit.getText().toString();
            binding.titleText.setText(artName);
            // The prompt text is rebuilt with the same span rule as initData so the edited prompt
            // is styled the same way.
            String promptText;
            if (TextUtils.isEmpty(styleName)) {
                promptText = getResString(R.string.empty_holder, showPrompt);
                binding.promptText.setText(promptText);
            } else {
                promptText = getResString(R.string.empty_holder_style, showPrompt, styleName);
                SpannableStringBuilder spanStr = new SpannableStringBuilder(promptText);
                final int startIndex = showPrompt.length() + 4;
                ClickableSpan can = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTypeface(MainApp.boldTypeface);
                        ds.setColor(Color.BLACK);
                        ds.setUnderlineText(false);
                    }
                };
                spanStr.setSpan(can, startIndex, promptText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.promptText.setHighlightColor(Color.TRANSPARENT);
                binding.promptText.setText(spanStr);
            }
        }
        if (editBinding.nameEdit.getText() != null && !TextUtils.isEmpty(editBinding.nameEdit.getText())) {
            artName = editBinding.nameEdit.getText().toString();
            binding.titleText.setText(artName);
        }
        // Both fields are written to currentArt and persisted even when neither changed.
        currentArt.setArtName(artName);
        currentArt.setShowPrompt(showPrompt);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
    }

    public final void confirmDelete() {
        // The left button runs deleteSelected and the right one only cancels; both clear any
        // loading indicator.
        DialogUtil.showDeleteDialog(this, getLayoutInflater(), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onLeftClick(AlertDialog dialog) {
                deleteSelected();
                hideLoading();
            }

            @Override
            public void onRightClick(AlertDialog dialog) {
                hideLoading();
            }
        });
    }

    /**
     * Reads the stored folder names and shows them as a list, or opens the create sheet when
     * splitting yields no names.
     */
    public final void showFolderDialog() {
        if (folderDialog != null && folderDialog.isShowing()) return;
        final String savedFolders = SpHelper.getString(StringDecoder.decode(""), "");
        final String[] parsedFolders = savedFolders.split(MainApp.folderSplitRegex);
        if (folderDialog == null) {
            folderDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            folderBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            folderDialog.setContentView(folderBinding.getRoot());
            folderDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            folderDialog.setOnDismissListener(dialog -> onFolderDialogDismissed(dialog));
            // The adapter and its callback are built on the first showing only, so
            // onFolderSelected keeps receiving the array parsed then.
            folderAdapter = new FolderListAdapter(name -> onFolderSelected(parsedFolders, name));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            folderBinding.folderRecycler.setLayoutManager(layoutManager);
        }
        // The shared layout is switched to its list section, hiding the create section's fields
        // and buttons.
        folderBinding.listLayout.setVisibility(View.VISIBLE);
        folderBinding.folderRecycler.setVisibility(View.VISIBLE);
        folderBinding.createLayout.setVisibility(View.GONE);
        folderBinding.folderNameEdit.setVisibility(View.GONE);
        folderBinding.confirmBtn.setVisibility(View.GONE);
        folderBinding.cancelBtn.setVisibility(View.GONE);
        if (parsedFolders.length == 0) {
            showCreateFolderDialog();
        } else {
            ArrayList<String> folders = new ArrayList<>(Arrays.asList(parsedFolders));
            // The adapter gets the current artwork's folder together with all names.
            folderAdapter.setData(folderList, folders);
            folderBinding.folderRecycler.setAdapter(folderAdapter);
            folderDialog.setCanceledOnTouchOutside(true);
            folderDialog.show();
        }
    }

    private void onFolderSelected(String[] parsedFolders, String name) {
        // An empty name stands for the "create folder" entry
        if (TextUtils.isEmpty(name)) {
            try {
                folderDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Non-VIP users with three or more parsed entries are sent to the subscription screen
            // instead of creating another folder.
            if (!VipUtil.isVip() && parsedFolders.length >= 3) {
                FantasyProActivity.start(this, FantasyProActivity.FROM_FOLDER);
            } else {
                showCreateFolderDialog();
            }
            return;
        }
        // Picking the folder the artwork is already in leaves the sheet open and writes nothing.
        if (folderList.equals(name)) return;
        // Updates the object, the cached field and the database before confirming with a toast.
        currentArt.setFolderList(name);
        folderList = name;
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
        ToastUtils.showShort(StringDecoder.decode("") + name);
        try {
            folderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFolderDialogDismissed(DialogInterface dialog) {
        hideLoading();
    }

    public final void setSelectionMode(boolean enabled) {
        // Entering hides the header, remix and edit controls and turns the bottom download and
        // share buttons into select all and delete.
        if (enabled) {
            previewAdapter.setSelectionMode(true);
            binding.cancelSelectBtn.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.INVISIBLE);
            binding.remixBtn.setVisibility(View.INVISIBLE);
            binding.remixIcon.setVisibility(View.INVISIBLE);
            binding.remixText.setVisibility(View.INVISIBLE);
            binding.editBtn.setVisibility(View.INVISIBLE);
            binding.downloadBtn.setText(getResString(R.string.select_all));
            binding.shareBtn.setText(getResString(R.string.delete));
            binding.downloadBtn.setVisibility(View.VISIBLE);
            binding.shareBtn.setVisibility(View.VISIBLE);
        } else {
            previewAdapter.setSelectionMode(false);
            binding.cancelSelectBtn.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            // Leaving restores the controls of the layout initData chose for this source; only the
            // menu layout resets the two button labels.
            if (!source.equals(StringDecoder.decode(""))) {
                binding.moreBtn.setVisibility(View.VISIBLE);
                binding.editBtn.setVisibility(View.VISIBLE);
                binding.remixBtn.setVisibility(View.VISIBLE);
                binding.remixIcon.setVisibility(View.VISIBLE);
                binding.remixText.setVisibility(View.VISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
                binding.downloadBtn.setText(getResString(R.string.download));
                binding.shareBtn.setText(getResString(R.string.share));
            } else {
                binding.selectBtn.setVisibility(View.VISIBLE);
                binding.remixBtn.setVisibility(View.VISIBLE);
                binding.remixIcon.setVisibility(View.VISIBLE);
                binding.remixText.setVisibility(View.VISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reuses one sheet and shows only the create section of the folder layout.
     */
    public final void showCreateFolderDialog() {
        if (createFolderDialog != null && createFolderDialog.isShowing()) return;
        if (createFolderDialog == null) {
            createFolderDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            createFolderBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            createFolderDialog.setContentView(createFolderBinding.getRoot());
            createFolderDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            createFolderDialog.setOnDismissListener(dialog -> onCreateFolderDismissed(dialog));
        }
        createFolderBinding.createLayout.setVisibility(View.VISIBLE);
        createFolderBinding.folderNameEdit.setVisibility(View.VISIBLE);
        // Cleared on each showing so the previous name does not carry over.
        createFolderBinding.folderNameEdit.setText("");
        createFolderBinding.listLayout.setVisibility(View.GONE);
        createFolderBinding.folderRecycler.setVisibility(View.GONE);
        createFolderBinding.confirmBtn.setText(getResString(R.string.create));
        createFolderBinding.cancelBtn.setOnClickListener(v -> dismissCreateFolderDialog(v));
        createFolderBinding.confirmBtn.setOnClickListener(v -> createFolder(v));
        createFolderDialog.setCanceledOnTouchOutside(true);
        createFolderDialog.show();
    }

    private void onCreateFolderDismissed(DialogInterface dialog) {
        hideLoading();
    }

    private void createFolder(View v) {
        // An empty name is ignored and the sheet stays open.
        if (createFolderBinding.folderNameEdit.getText() == null || TextUtils.isEmpty(createFolderBinding.folderNameEdit.getText().toString())) {
            return;
        }
        String folderName = createFolderBinding.folderNameEdit.getText().toString();
        // The separator is reserved for joining the stored folder names
        if (folderName.contains(MainApp.folderSeparator)) {
            // A name like "a" + separator + "b" is stored as "a b", keeping the stored list
            // splittable.
            folderName = folderName.replace(MainApp.folderSeparator, " ");
        }
        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        String allFolders = SpHelper.getString(StringDecoder.decode(""), "");
        // Appends the new name after a separator, so appending to an empty store gives a value
        // that begins with the separator.
        String updatedFolders = allFolders + MainApp.folderSeparator + folderName;
        SpHelper.putString(StringDecoder.decode(""), updatedFolders);
        // The current artwork moves into the new folder straight away.
        folderList = folderName;
        currentArt.setFolderList(folderList);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
        ToastUtils.showShort(StringDecoder.decode("") + folderName);
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissCreateFolderDialog(View v) {
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteSelected() {
        // Removes the selected artworks from the database and from both adapters, then marks the
        // result as changed.
        List<UserGalleryArt> selectedItems = previewAdapter.getSelectedItems();
        for (UserGalleryArt art : selectedItems) {
            UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(art);
        }
        itemAdapter.removeItems(selectedItems);
        resultChanged = true;
        // When items remain, the pager returns to the first page and selection mode ends; when
        // none remain the screen finishes with RESULT_OK.
        boolean hasRemaining = previewAdapter.removeItems(selectedItems);
        if (hasRemaining) {
            binding.previewPager.setCurrentItem(0);
            setSelectionMode(false);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void saveBitmapToFile(Bitmap bitmap, boolean vipFrame) {
        // Only asks for storage permission; handleSaveResult then starts the save or shows a
        // toast.
        ShareUtil.requestStoragePermission(this, granted -> handleSaveResult(bitmap, granted));
    }
}
