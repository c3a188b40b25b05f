/*
 * Shows the artworks of the group held in ArtworkDB.selectGalleryGroup as a swipeable pager with a
 * synced thumbnail strip. From there the user can like, rename, re-prompt, move to a folder,
 * upscale, save, share or delete them. initData reads the source and start position from the
 * intent, caches the current art's fields, sizes the pager through computePreviewRatio and then
 * builds both adapters in setupPager; onPageSelected keeps those cached fields in step with the
 * visible page. Save, share and upscale go through GalleryItemViewModel, whose LiveData results
 * come back to onSaveResult, onErrorResult and onUpscaleResult. The bottom sheets share the
 * frameMode and shareType fields, which decide which bitmap is written and what happens with the
 * saved Uri.
 */
package com.syrovio.fantasy.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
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
import com.syrovio.fantasy.databinding.BottomUpscaleImageBinding;
import com.syrovio.fantasy.gallery.adapter.FolderListAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryItemViewModel;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.preview.adapter.GalleryItemAdapter;
import com.syrovio.fantasy.preview.adapter.GalleryPreviewAdapter;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SpHelper;
import unnamed.AppDialogs;
import unnamed.DimensionUtils;
import unnamed.ImageShareHelper;
import unnamed.VipUtil;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.AnalyticsTracker;

public class GalleryPreviewActivity extends BaseVBActivity<ActivityGalleryPreviewBinding> {

    /**
     * Thumbnail strip adapter; its item clicks call scrollPreviewTo, and onPageSelected moves its
     * highlight.
     */
    public GalleryItemAdapter itemAdapter;
    /**
     * Pager adapter for the large previews; it also holds the multi-select state that
     * setSelectionMode, deleteSelected and the bottom buttons consult.
     */
    public GalleryPreviewAdapter previewAdapter;
    /**
     * Horizontal layout manager for the thumbnail strip, scrolled to the pager's page in
     * onPageSelected.
     */
    public MLinearLayoutManager thumbLayoutManager;
    /**
     * Cached copies of the current art's fields. initData sets them, onPageSelected replaces them
     * and the edit dialog updates them; regenerate, edit and upscale read them.
     */
    public String artName;
    public String showPrompt;
    public String modelName;
    public GalleryItemViewModel viewModel;
    /**
     * File path of the current image; the download and share sheets, the zoom view and upscaling
     * all load from it. It starts as the group's path, then follows each selected page's own art.
     */
    public String mediaPath;
    public int step;
    /**
     * Set to 4 when the current art's openHd flag is 1, otherwise 0; any value above zero hides
     * the upscale icon and makes onUpscaleClick do nothing.
     */
    public int upscaleLevel;
    public String styleName;
    public String style_prompt;
    public String negativePrompt;
    /**
     * Where the screen was opened from, read from the intent. One particular value switches to a
     * reduced mode that offers only select-and-delete plus regenerate, with no tool overlay, edit
     * or upscale.
     */
    public String source;
    /**
     * The art on the current page; edits, folder moves and upscales write back through this
     * object.
     */
    public UserGalleryArt currentArt;
    /**
     * Start index read from the intent and applied to the pager after setup; page swipes do not
     * change it.
     */
    public int position = 0;
    /**
     * Set by computePreviewRatio when any art is taller than wide. setupPager reads it for the
     * adapter, page margin and reveal width, so computePreviewRatio must run first.
     */
    public boolean tallPreview = false;
    /**
     * The download and share sheets are rebuilt on every open; shareBitmap dismisses both before
     * saving.
     */
    public BottomSheetDialog downloadDialog;
    public BottomSheetDialog shareDialog;
    /**
     * Follow-up to run once the save finishes: 0 toast, 1 share to any app, 2 share to a package,
     * 3 generic share. A value of -1 means nothing is pending, and onSaveResult resets it to that.
     */
    public int shareType = -1;
    /**
     * Set by deleteSelected so that onBackPressed finishes with RESULT_OK.
     */
    public boolean hasDeleted = false;
    public BottomUpscaleImageBinding upscaleBinding;
    /**
     * The upscale, edit, folder and create-folder sheets are built once and reused. The upscale
     * sheet is set to null when an upscale starts, so it is rebuilt on the next open.
     */
    public BottomSheetDialog upscaleDialog;
    public BottomDialogEditBinding editBinding;
    public BottomSheetDialog editDialog;
    public BottomDialogFolderBinding createFolderBinding;
    public BottomSheetDialog createFolderDialog;
    /**
     * Folder picker adapter, created with the folder sheet on first open; its callback treats an
     * empty item as the request to create a new folder.
     */
    public FolderListAdapter folderAdapter;
    public BottomDialogFolderBinding folderBinding;
    public BottomSheetDialog folderDialog;
    /**
     * Folder of the current art, used to mark it in the picker and to skip a move to the same
     * folder.
     */
    public String currentFolder;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * Switches between the multi-select and normal layouts. In select mode the two bottom buttons
     * are relabelled select all and delete, and onDownloadClick and onShareClick check
     * isSelectionMode to act on that. Leaving select mode restores the layout for the current
     * source. The reduced source gets its delete icon back; the others get the tool button, the
     * edit icon and the upscale icon, unless the art is already upscaled.
     */
    public final void setSelectionMode(boolean selected) {
        if (selected) {
            previewAdapter.setSelectionMode(true);
            binding.icUpscale.setVisibility(View.GONE);
            binding.textCancelDel.setVisibility(View.VISIBLE);
            binding.toolBar.setVisibility(View.INVISIBLE);
            binding.batchBtn.setVisibility(View.INVISIBLE);
            binding.icBatchBtn.setVisibility(View.INVISIBLE);
            binding.batchBtnText.setVisibility(View.INVISIBLE);
            binding.editIcon.setVisibility(View.INVISIBLE);
            binding.downloadBtn.setText(getResString(R.string.select_all));
            binding.shareBtn.setText(getResString(R.string.delete));
            binding.downloadBtn.setVisibility(View.VISIBLE);
            binding.shareBtn.setVisibility(View.VISIBLE);
        } else {
            previewAdapter.setSelectionMode(false);
            binding.textCancelDel.setVisibility(View.GONE);
            binding.toolBar.setVisibility(View.VISIBLE);
            if (source.equals(StringDecoder.get("", ""))) {
                binding.icUpscale.setVisibility(View.GONE);
                binding.icDel.setVisibility(View.VISIBLE);
                binding.batchBtn.setVisibility(View.VISIBLE);
                binding.icBatchBtn.setVisibility(View.VISIBLE);
                binding.batchBtnText.setVisibility(View.VISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
            } else {
                if (upscaleLevel > 0) {
                    binding.icUpscale.setVisibility(View.GONE);
                } else {
                    binding.icUpscale.setVisibility(View.VISIBLE);
                }
                binding.galleryTool.setVisibility(View.VISIBLE);
                binding.editIcon.setVisibility(View.VISIBLE);
                binding.batchBtn.setVisibility(View.VISIBLE);
                binding.icBatchBtn.setVisibility(View.VISIBLE);
                binding.batchBtnText.setVisibility(View.VISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
                binding.downloadBtn.setText(getResString(R.string.download));
                binding.shareBtn.setText(getResString(R.string.share));
            }
        }
    }

    /**
     * Scans every art in the group for the largest height-to-width ratio, starting from 1 so that
     * wide images never shrink the pager below square. For example, arts of 1024x1024 and 512x768
     * give 768/512 = 1.5, which marks the preview as tall. The sizing is posted to nameEdit so it
     * runs on a later pass of the UI thread.
     */
    public final void computePreviewRatio() {
        float ratio = 1;
        for (UserGalleryArt art : ArtworkDB.selectGalleryGroup.getArts()) {
            if ((float) art.getHeight() / art.getWidth() > ratio) {
                ratio = (float) art.getHeight() / art.getWidth();
            }
        }
        if (ratio > 1) {
            this.tallPreview = true;
        }
        float finalRatio = ratio;
        // Copied into an effectively final local because the lambda cannot capture the reassigned
        // ratio.
        binding.nameEdit.post(() -> setPreviewHeight(finalRatio));
    }

    /**
     * Back unwinds one layer at a time: it first leaves select mode, then closes the zoomed image,
     * and only then finishes, reporting RESULT_OK if anything was deleted.
     */
    @Override
    public void onBackPressed() {
        if (previewAdapter != null && previewAdapter.isSelectionMode()) {
            setSelectionMode(false);
            return;
        }
        if (binding.scaleImageContainer.getVisibility() == View.VISIBLE) {
            binding.scaleImageContainer.setVisibility(View.GONE);
            return;
        }
        if (hasDeleted) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.galleryBanner.onDestroy();
    }

    /**
     * Finishes at once when no group is selected or the group's media path is empty. Otherwise it
     * caches the start art's fields, sizes and builds the pager, wires the buttons for the current
     * source and starts observing the view model.
     */
    @Override
    public void initData() {
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // provider keeps one instance for this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(GalleryItemViewModel.class);
        if (ArtworkDB.selectGalleryGroup == null) {
            finish();
            return;
        }
        source = getIntent().getStringExtra(StringDecoder.get("", ""));
        // A missing extra falls back to a default source, so the later equals calls on source
        // never see null.
        if (TextUtils.isEmpty(source)) {
            source = StringDecoder.get("", "");
        }
        position = getIntent().getIntExtra(StringDecoder.get("", ""), 0);
        AnalyticsTracker.logPreviewShow(source);
        // position is not range-checked, so the caller must pass an index inside the group's art
        // list.
        currentArt = ArtworkDB.selectGalleryGroup.getArts().get(position);
        mediaPath = ArtworkDB.selectGalleryGroup.getMediaPath();
        artName = ArtworkDB.selectGalleryGroup.getArts().get(position).getArtName();
        showPrompt = ArtworkDB.selectGalleryGroup.getArts().get(position).getShowPrompt();
        modelName = ArtworkDB.selectGalleryGroup.getArts().get(position).getModelName();
        styleName = ArtworkDB.selectGalleryGroup.getArts().get(position).getStyleName();
        style_prompt = ArtworkDB.selectGalleryGroup.getArts().get(position).getStylePrompt();
        negativePrompt = ArtworkDB.selectGalleryGroup.getArts().get(position).getNegativePrompt();
        step = ArtworkDB.selectGalleryGroup.getArts().get(position).getStep();
        currentFolder = ArtworkDB.selectGalleryGroup.getArts().get(position).getFolderList();
        // An openHd value of 1 maps to level 4; any other value counts as not upscaled.
        upscaleLevel = ArtworkDB.selectGalleryGroup.getArts().get(position).getOpenHd() == 1 ? 4 : 0;
        if (mediaPath != null && !TextUtils.isEmpty(mediaPath)) {
            // Upscaling is offered only for arts that are not yet upscaled, and never in the
            // reduced source mode.
            if (upscaleLevel > 0 || source.equals(StringDecoder.get("", ""))) {
                binding.icUpscale.setVisibility(View.GONE);
            } else {
                binding.icUpscale.setVisibility(View.VISIBLE);
            }
            // Must come before setupPager, which reads the tallPreview value set here.
            computePreviewRatio();
            binding.nameEdit.setText(artName);
            if (TextUtils.isEmpty(styleName)) {
                binding.promptText.setText(getResString(R.string.empty_holder, showPrompt));
            } else {
                String text = getResString(R.string.empty_holder_style, showPrompt, styleName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // The bold style-name span starts four characters past the prompt's length and
                // runs to the end of the formatted text. For example, a 5-character prompt starts
                // the span at index 9. onPageSelected and onEditConfirmClick repeat the same span
                // setup.
                spannableStringBuilder.setSpan(new PromptSpan(), showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight hides the tap flash the clickable span would otherwise
                // show.
                binding.promptText.setHighlightColor(Color.TRANSPARENT);
                binding.promptText.setText(spannableStringBuilder);
            }
            // Lets a long prompt scroll inside the text view.
            binding.promptText.setMovementMethod(ScrollingMovementMethod.getInstance());
            setupPager();
            binding.scalePreviewImage.setOnClickListener(this::hideScaledImage);
            binding.promptSwitch.setOnClickListener(this::toggleInfoPanel);
            binding.icUpscale.setOnClickListener(this::onUpscaleClick);
            binding.backBtn.setOnClickListener(this::onBackClick);
            // Reduced mode: the delete icon enters select mode, and the tool overlay and edit icon
            // stay hidden.
            if (source.equals(StringDecoder.get("", ""))) {
                binding.icDel.setVisibility(View.VISIBLE);
                binding.icDel.setOnClickListener(this::onSelectClick);
                binding.galleryTool.setVisibility(View.GONE);
                binding.selectorShadow.setVisibility(View.GONE);
                binding.toolContainer.setVisibility(View.GONE);
                binding.batchBtn.setVisibility(View.VISIBLE);
                binding.icBatchBtn.setVisibility(View.VISIBLE);
                binding.batchBtnText.setVisibility(View.VISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.editIcon.setVisibility(View.INVISIBLE);
            } else {
                binding.icDel.setVisibility(View.GONE);
                binding.galleryTool.setVisibility(View.VISIBLE);
                // The tool button opens a shaded overlay with download, share, move and delete;
                // tapping the shade closes it.
                binding.galleryTool.setOnClickListener(this::onShowOverlayClick);
                binding.selectorShadow.setVisibility(View.GONE);
                binding.toolContainer.setVisibility(View.GONE);
                binding.selectorShadow.setOnClickListener(this::onHideOverlayClick);

                // Each tool has an icon and a label, wired to handlers that do the same thing.
                binding.toolDownload.setOnClickListener(this::onDownloadOverlayClick);
                binding.toolDownloadText.setOnClickListener(this::onSaveClick);
                binding.toolShare.setOnClickListener(this::onShareOverlayClick);
                binding.toolShareText.setOnClickListener(this::onShareTextClick);
                binding.toolMove.setOnClickListener(this::onFolderOverlayClick);
                binding.toolMoveText.setOnClickListener(this::onMoveToFolderClick);
                binding.toolDelete.setOnClickListener(this::onSelectModeClick);
                binding.toolDeleteText.setOnClickListener(this::onDeleteTextClick);

                binding.batchBtn.setVisibility(View.VISIBLE);
                binding.icBatchBtn.setVisibility(View.VISIBLE);
                binding.batchBtnText.setVisibility(View.VISIBLE);
                binding.shareBtn.setVisibility(View.INVISIBLE);
                binding.downloadBtn.setVisibility(View.INVISIBLE);
                binding.editIcon.setVisibility(View.VISIBLE);
                binding.editIcon.setOnClickListener(this::onEditClick);
                binding.nameEdit.setOnClickListener(this::onEditTextClick);
            }
            // These four listeners apply in both modes; in select mode the download and share
            // buttons act as select all and delete.
            binding.batchBtn.setOnClickListener(this::onRegenerateClick);
            binding.shareBtn.setOnClickListener(this::onShareClick);
            binding.downloadBtn.setOnClickListener(this::onDownloadClick);
            binding.textCancelDel.setOnClickListener(this::onCancelSelectClick);
            observeViewModel();
        } else {
            finish();
        }
    }

    /**
     * Deletes the selected arts from the database, then from the thumbnail adapter, whose returned
     * index is the page shown next, and then from the preview adapter. When the preview adapter
     * reports true and that index is valid, the pager jumps there and select mode ends. Otherwise
     * the screen closes with RESULT_OK.
     */
    public final void deleteSelected() {
        List<UserGalleryArt> list = previewAdapter.getSelectedItems();
        for (UserGalleryArt a : list) {
            UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(a);
        }
        int newPosition = itemAdapter.removeItems(list);
        hasDeleted = true;
        if (previewAdapter.removeItems(list) && newPosition >= 0) {
            binding.galleryBanner.setCurrentItem(newPosition);
            setSelectionMode(false);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Common path for every save and share button. type is the frame choice (0 framed poster, 1
     * original) and shareType is the follow-up that onSaveResult runs once the file is written.
     * Saving the original needs Pro; free users are sent to the subscription screen and nothing is
     * saved. The frame choice is stored in preferences, where the next download or share sheet
     * reads it.
     */
    public final void shareBitmap(Bitmap bitmap, int type, int shareType) {
        // Stored before the save starts because the result arrives later through the view model.
        this.shareType = shareType;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (type == 1) {
            if (!VipUtil.isPro()) {
                FantasyProActivity.start(GalleryPreviewActivity.this, FantasyProActivity.FROM_NO_FRAME);
            } else {
                SpHelper.putInt(StringDecoder.get("", ""), type);
                if (bitmap != null) {
                    saveBitmapWithPermission(bitmap, true);
                }
            }
        } else {
            SpHelper.putInt(StringDecoder.get("", ""), type);
            if (bitmap != null) {
                saveBitmapWithPermission(bitmap, false);
            }
        }
    }

    /**
     * Inflates the view binding, keeps it in the binding field and returns its root as the content
     * view.
     */
    @Override
    public View createContentView() {
        binding = ActivityGalleryPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Sets an explicit pager height of ratio times the screen width minus a margin (160dp when
     * tall, 80dp otherwise) and clears the layout's dimension ratio so the fixed height applies.
     * For example, on a 1080px screen where 160dp is 480px, a ratio of 1.5 gives 600 * 1.5 =
     * 900px.
     */
    private void setPreviewHeight(float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.galleryBanner.getLayoutParams();
        int maxHeight = ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(tallPreview ? 160f : 80f);
        int height = (int) (ratio * maxHeight);
        params.dimensionRatio = "";
        params.height = height;
        binding.galleryBanner.setLayoutParams(params);
    }

    /**
     * Builds the large-preview pager and the thumbnail strip over the group's arts and links them:
     * swiping the pager scrolls and highlights the strip, and tapping a thumbnail moves the pager.
     * The adapter gets an empty list and the arts go to the banner's create call. Each listener
     * action first checks the tapped page: a tap on a neighbouring, partly visible page only
     * scrolls there.
     */
    public final void setupPager() {
        //初始化的添加预览图
        previewAdapter = new GalleryPreviewAdapter(tallPreview, new ArrayList<>(), source.equals(StringDecoder.get("", "")), new GalleryPreviewAdapter.GalleryActionListener() {
            @Override
            public void onLikeClick(int position, UserGalleryArt art) {
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }
                AnalyticsTracker.logCollectClick(source);
                // Unliking is always allowed. Liking is free for Pro users and capped for others
                // at 20 liked arts in total: with 19 liked the like is saved, with 20 a limit
                // dialog offers the upgrade.
                if (art.getIsCollect() == 1) {
                    art.setIsCollect(0);
                    UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                    // Only the tapped page is rebound after the database write.
                    previewAdapter.notifyItemRangeChanged(position, 1);
                } else {
                    if (VipUtil.isPro()) {
                        art.setIsCollect(1);
                        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                        previewAdapter.notifyItemRangeChanged(position, 1);
                    } else {
                        List<UserGalleryArt> list = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork();
                        if (list.size() >= 20) {
                            AppDialogs.createAlertTipsDialog(GalleryPreviewActivity.this, getLayoutInflater(),
                                    getResString(R.string.gallery_limited), getResString(R.string.gallery_limited_desc), false, getResString(R.string.upgrade), new AppDialogs.DialogActionListener() {
                                        @Override
                                        public void onPositive(AlertDialog dialog) {
                                            FantasyProActivity.start(GalleryPreviewActivity.this, FantasyProActivity.FROM_COLLECT_LIMIT);
                                            try {
                                                dialog.dismiss();
                                                onDialogClosed();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onNegative(AlertDialog dialog) {
                                        }
                                    });
                        } else {
                            art.setIsCollect(1);
                            UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                            previewAdapter.notifyItemRangeChanged(position, 1);
                        }
                    }
                }
            }

            @Override
            public void onShareClick(int position, UserGalleryArt art) {
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }
                AnalyticsTracker.logShareClick(source);
                showShareDialog();
            }

            @Override
            public void onCreateClick(int position, UserGalleryArt art) {
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }
                AnalyticsTracker.logRegenerateClick(source);
                // Opens the generator with this art's prompt, style prompt, negative prompt and
                // step, then finishes this screen.
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.get("", ""), StringDecoder.get("", ""));
                bundle.putString(StringDecoder.get("", ""), art.getShowPrompt());
                bundle.putString(StringDecoder.get("", ""), art.getStylePrompt());
                bundle.putString(StringDecoder.get("", ""), art.getNegativePrompt());
                bundle.putInt(StringDecoder.get("", ""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onImageClick(int position, UserGalleryArt art, boolean showNsfw) {
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }
                binding.scaleImageContainer.setVisibility(View.VISIBLE);
                // Opens the full-screen zoom view with the bitmap decoded from mediaPath; back or
                // a tap on it hides it again.
                binding.scalePreviewImage.setImageBitmap(ImageUtils.getBitmap(mediaPath));
            }

            @Override
            public void onBatchClick(int position, UserGalleryArt art) {
                //编辑
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }
                AnalyticsTracker.logEditClick(source);
                // Edit passes the model name and style name instead of the style prompt, along
                // with the prompt, negative prompt and step.
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.get("", ""), StringDecoder.get("", ""));
                bundle.putString(StringDecoder.get("", ""), art.getShowPrompt());
                bundle.putString(StringDecoder.get("", ""), art.getModelName());
                bundle.putString(StringDecoder.get("", ""), art.getStyleName());
                bundle.putString(StringDecoder.get("", ""), art.getNegativePrompt());
                bundle.putInt(StringDecoder.get("", ""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        // The banner is a manual pager with no auto-play, loop or indicator; tall previews get
        // double the page margin (32dp) and reveal width (48dp).
        binding.galleryBanner.setAdapter(previewAdapter)
                .setAutoPlay(false)
                .setCanLoop(false)
                .setCanShowIndicator(false)
                .setPageMargin(DimensionUtils.dpToPx(tallPreview ? 32f : 16f))
                .setPageStyle(8, 0.8f)
                .setRevealWidth(DimensionUtils.dpToPx(tallPreview ? 24f * 2 : 24f), DimensionUtils.dpToPx(!tallPreview ? 24f : 24f * 2))
                .setIndicatorVisibility(View.GONE)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        if (thumbLayoutManager != null) {
                            thumbLayoutManager.scrollToPosition(position);
                        }
                        if (itemAdapter != null) {
                            itemAdapter.setSelectedPosition(position);
                        }
                        if (position < 0 || position > ArtworkDB.selectGalleryGroup.getArts().size()) {
                            return;
                        }
                        currentArt = ArtworkDB.selectGalleryGroup.getArts().get(position);
                        binding.nameEdit.setText(currentArt.getArtName());
                        artName = currentArt.getArtName();
                        showPrompt = currentArt.getShowPrompt();
                        modelName = currentArt.getModelName();
                        styleName = currentArt.getStyleName();
                        style_prompt = currentArt.getStylePrompt();
                        negativePrompt = currentArt.getNegativePrompt();
                        step = currentArt.getStep();
                        currentFolder = currentArt.getFolderList();
                        upscaleLevel = currentArt.getOpenHd() == 1 ? 4 : 0;
                        if (upscaleLevel > 0 || source.equals(StringDecoder.get("", ""))) {
                            binding.icUpscale.setVisibility(View.GONE);
                        } else {
                            binding.icUpscale.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(styleName)) {
                            binding.promptText.setText(getResString(R.string.empty_holder, showPrompt));
                        } else {
                            String text = getResString(R.string.empty_holder_style, showPrompt, styleName);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                            // Same styling as PromptSpan, built inline.
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setTypeface(MainApp.boldTypeface);
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {

                                }
                            }, showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.promptText.setHighlightColor(Color.TRANSPARENT);
                            binding.promptText.setText(spannableStringBuilder);
                        }
                        mediaPath = currentArt.getMediaPath();
                    }
                }).create(ArtworkDB.selectGalleryGroup.getArts());

        //显示缩略图
        thumbLayoutManager = new MLinearLayoutManager(this);
        thumbLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.galleryItem.setLayoutManager(thumbLayoutManager);
        itemAdapter = new GalleryItemAdapter(ArtworkDB.selectGalleryGroup.getArts(), this::scrollPreviewTo);
        binding.galleryItem.setAdapter(itemAdapter);
        // Shows the start index once both adapters exist.
        binding.galleryBanner.setCurrentItem(position);
    }

    /**
     * Thumbnail click target; it animates the pager to that page, and onPageSelected then syncs
     * the strip back.
     */
    private void scrollPreviewTo(int position) {
        binding.galleryBanner.setCurrentItem(position, true);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void hideScaledImage(View v) {
        binding.scaleImageContainer.setVisibility(View.GONE);
    }

    /**
     * Toggles the prompt text and swaps the switch icon to match.
     */
    private void toggleInfoPanel(View v) {
        if (binding.promptText.getVisibility() == View.VISIBLE) {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
            binding.promptText.setVisibility(View.GONE);
        } else {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            binding.promptText.setVisibility(View.VISIBLE);
        }
    }

    private void onUpscaleClick(View v) {
        if (upscaleLevel > 0) {
            return;
        }
        showUpscaleDialog();
    }

    /**
     * The observers are bound to this activity's lifecycle, so results are delivered only while it
     * is at least started.
     */
    public final void observeViewModel() {
        viewModel.savedUriResult.observe(this, this::onSaveResult);
        viewModel.errorMessage.observe(this, this::onErrorResult);
        viewModel.previewBitmap.observe(this, this::onUpscaleResult);
    }

    /**
     * A null or empty Uri string means nothing was saved, so only the loading state clears.
     * Otherwise shareType picks the follow-up; for example, 3 passes the parsed Uri to the generic
     * share sheet. It is reset to -1 in every case.
     */
    private void onSaveResult(String message) {
        hideLoading();
        if (message != null && !TextUtils.isEmpty(message)) {
            //保存成功
            if (shareType == 0) {
                ToastUtils.showShort(getResString(R.string.toast_save_success));
            } else if (shareType == 1) {
                ImageShareHelper.shareToAvailableApp(GalleryPreviewActivity.this, Uri.parse(message));
            } else if (shareType == 2) {
                ImageShareHelper.shareToPackage(GalleryPreviewActivity.this, Uri.parse(message));
            } else if (shareType == 3) {
                ImageShareHelper.shareImage(GalleryPreviewActivity.this, Uri.parse(message));
            }
        }
        shareType = -1;
    }

    private void onErrorResult(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }

    /**
     * Reloads mediaPath and the upscale level from currentArt, which was handed to upscaleAndShow,
     * then hides the upscale icon and rebinds one page.
     */
    private void onUpscaleResult(Bitmap bitmap) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_upscale_success));
        mediaPath = currentArt.getMediaPath();
        upscaleLevel = currentArt.getOpenHd() == 1 ? 4 : 0;
        binding.icUpscale.setVisibility(View.GONE);
        previewAdapter.notifyItemRangeChanged(position, 1);
    }

    /**
     * Asks for the app's permissions first. Only if they are granted does it show loading and hand
     * the bitmap to the view model, whose result arrives in onSaveResult or onErrorResult.
     */
    public final void saveBitmapWithPermission(Bitmap bitmap, boolean isOriginal) {
        ImageShareHelper.requestAppPermissions(GalleryPreviewActivity.this, granted -> {
            if (granted) {
                showLoading();
                viewModel.saveBitmap(bitmap, GalleryPreviewActivity.this, "", false);
            } else {
                ToastUtils.showShort(getResString(R.string.toast_permission_denied));
            }
        });
    }

    /**
     * In select mode this button selects all; otherwise it opens the download sheet.
     */
    private void onDownloadClick(View view) {
        if (previewAdapter.isSelectionMode()) {
            previewAdapter.selectAll();
        } else {
            AnalyticsTracker.logDownloadClick(source);
            showDownloadDialog();
        }
    }

    /**
     * Builds a fresh download sheet each time, and returns quietly if the current image cannot be
     * decoded. It renders a framed poster titled with the shown name, or a fallback when that is
     * empty, and previews whichever version frameMode selects. The card's aspect ratio comes from
     * the poster's width and height so the preview fits it.
     */
    public final void showDownloadDialog() {
        Bitmap originBitmap = ImageUtils.getBitmap(mediaPath);
        if (originBitmap == null) {
            return;
        }
        downloadDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        downloadDialog.setContentView(R.layout.bottom_dialog_download);
        BottomSheetBehavior<FrameLayout> behavior = downloadDialog.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setOnDismissListener(this::onDownloadDismiss);
        Bitmap frameBitmap = ImageShareHelper.createPosterBitmap(originBitmap, binding.nameEdit.getText() != null && !TextUtils.isEmpty(binding.nameEdit.getText().toString()) ? binding.nameEdit.getText().toString() : StringDecoder.get("", ""), "");
        ImageView previewImageView = downloadDialog.findViewById(R.id.preview_image);
        View downloadView = downloadDialog.findViewById(R.id.download_btn);
        CardView container = downloadDialog.findViewById(R.id.card_container);
        TextView text = downloadDialog.findViewById(R.id.sheet_text);
        TextView save = downloadDialog.findViewById(R.id.save_text);
        ImageView frameSwitch = downloadDialog.findViewById(R.id.frame_switch);
        if (container != null) {
            ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            containerParams.dimensionRatio = frameBitmap.getWidth() + StringDecoder.get("", "") + frameBitmap.getHeight();
            container.setLayoutParams(containerParams);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //上一次存的相框图标指示 0加相框1原图
        if (frameSwitch != null) {
            // Opens on the original only for Pro users whose last save chose it; everyone else
            // starts on the frame.
            if (VipUtil.isPro() && SpHelper.getInt(StringDecoder.get("", ""), 0) == 1) {
                frameMode = 1;
                frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
                if (previewImageView != null) {
                    previewImageView.setImageBitmap(originBitmap);
                }
            } else {
                frameMode = 0;
                frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
                if (previewImageView != null) {
                    previewImageView.setImageBitmap(frameBitmap);
                }
            }
            // Toggling swaps the preview and resizes the card for the chosen bitmap.
            frameSwitch.setOnClickListener(v -> toggleFrameDownload(frameSwitch, previewImageView, originBitmap, container, frameBitmap, v));
        }
        if (downloadView != null) {
            // Download saves with shareType 0, which ends with a success toast.
            downloadView.setOnClickListener(v -> onDownloadSaveClick(originBitmap, frameBitmap, v));
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();
    }

    /**
     * Rewarded ad callback. On success it closes the upscale sheet and starts the upscale; on
     * failure it clears loading and reports the failed ad. The dismiss is wrapped because the
     * sheet may already be null.
     */
    private void onAdResult(Boolean success) {
        if (success) {
            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            RewardedAdManager.getInstance().cancelPendingShow();
            viewModel.upscaleAndShow(mediaPath, modelName.contains(StringDecoder.get("", "")), currentArt);
        } else {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.toast_load_ad_failed));
        }
    }

    /**
     * Pro users upscale at once; others must first watch a rewarded ad, whose outcome comes back
     * to onAdResult. Loading is shown on both paths and later cleared by the upscale result, an
     * error or a failed ad.
     */
    public final void startUpscale() {
        if (VipUtil.isPro()) {
            if (upscaleDialog != null) {
                try {
                    upscaleDialog.dismiss();
                    upscaleDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RewardedAdManager.getInstance().cancelPendingShow();
            showLoading(false);
            viewModel.upscaleAndShow(mediaPath, modelName.contains(StringDecoder.get("", "")), currentArt);
        } else {
            showLoading(false);
            RewardedAdManager.getInstance().showAd(this::onAdResult);
        }
    }

    /**
     * Reuses one sheet, built on first use or after an upscale cleared it, and returns early if it
     * is already showing. Pro users see the unlimited note; others see the watch-ad option.
     */
    public final void showUpscaleDialog() {
        if (upscaleDialog != null && upscaleDialog.isShowing()) {
            return;
        }
        if (upscaleDialog == null) {
            upscaleDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            upscaleBinding = BottomUpscaleImageBinding.inflate(getLayoutInflater());
            upscaleDialog.setContentView(upscaleBinding.getRoot());
            upscaleDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            upscaleDialog.setOnDismissListener(this::onUpscaleDismiss);
        }
        if (VipUtil.isPro()) {
            upscaleBinding.groupAd.setVisibility(View.GONE);
            upscaleBinding.upscaleUnlimitedText.setVisibility(View.VISIBLE);
        } else {
            upscaleBinding.groupAd.setVisibility(View.VISIBLE);
            upscaleBinding.upscaleUnlimitedText.setVisibility(View.GONE);
        }
        upscaleBinding.upscaleAd.setOnClickListener(this::onUpscaleConfirmClick);
        upscaleBinding.upscalePro.setOnClickListener(this::onUpscalePayClick);
        upscaleDialog.setCanceledOnTouchOutside(true);
        upscaleDialog.show();
    }

    private void onUpscaleDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    private void onUpscaleConfirmClick(View v) {
        startUpscale();
    }

    /**
     * Non-Pro users go to the subscription screen. Pro users get the sheet closed and an immediate
     * upscale, the same as startUpscale's Pro branch.
     */
    private void onUpscalePayClick(View v) {
        //跳转至订阅界面
        if (!VipUtil.isPro()) {
            FantasyProActivity.start(GalleryPreviewActivity.this, FantasyProActivity.FROM_UPSCALE);
        } else {
            //先关闭弹窗
            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            RewardedAdManager.getInstance().cancelPendingShow();
            showLoading(false);
            viewModel.upscaleAndShow(mediaPath, modelName.contains(StringDecoder.get("", "")), currentArt);
        }
    }

    private void onDownloadDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * In select mode this button deletes and does nothing when nothing is selected; otherwise it
     * opens the share sheet.
     */
    private void onShareClick(View view) {
        if (previewAdapter.isSelectionMode()) {
            if (previewAdapter.getSelectedItems().size() == 0) {
                return;
            }
            confirmDelete();
        } else {
            AnalyticsTracker.logShareClick(source);
            showShareDialog();
        }
    }

    /**
     * Mirrors showDownloadDialog but with four action buttons, each passing a different shareType
     * to shareBitmap. All four use the same frameMode toggle, so the version shown in the preview
     * is the one sent.
     */
    public final void showShareDialog() {
        //获取到目前的bitmap
        Bitmap originBitmap = ImageUtils.getBitmap(mediaPath);
        if (originBitmap == null) {
            return;
        }
        shareDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        shareDialog.setContentView(R.layout.bottom_dialog_share);
        shareDialog.setOnDismissListener(this::onShareDismiss);
        Bitmap frameBitmap = ImageShareHelper.createPosterBitmap(originBitmap, binding.nameEdit.getText() != null && !TextUtils.isEmpty(binding.nameEdit.getText().toString()) ? binding.nameEdit.getText().toString() : StringDecoder.get("", ""), "");
        ImageView previewImageView = shareDialog.findViewById(R.id.preview_image);
        CardView container = shareDialog.findViewById(R.id.card_container);
        TextView text = shareDialog.findViewById(R.id.sheet_text);
        TextView save = shareDialog.findViewById(R.id.save_text);
        ImageView btnInstagram = shareDialog.findViewById(R.id.btn_share_ins);
        if (btnInstagram != null) {
            btnInstagram.setOnClickListener(v -> onShareInsClick(originBitmap, frameBitmap, v));
        }
        ImageView btnDiscord = shareDialog.findViewById(R.id.btn_share_dis);
        if (btnDiscord != null) {
            btnDiscord.setOnClickListener(v -> onShareDisClick(originBitmap, frameBitmap, v));
        }
        ImageView btnSave = shareDialog.findViewById(R.id.btn_share_save);
        if (btnSave != null) {
            btnSave.setOnClickListener(v -> onShareSaveClick(originBitmap, frameBitmap, v));
        }
        ImageView btnMore = shareDialog.findViewById(R.id.btn_share_more);
        if (btnMore != null) {
            btnMore.setOnClickListener(v -> onShareMoreClick(originBitmap, frameBitmap, v));
        }
        ImageView frameSwitch = shareDialog.findViewById(R.id.frame_switch);

        if (container != null) {
            ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            containerParams.dimensionRatio = frameBitmap.getWidth() + StringDecoder.get("", "") + frameBitmap.getHeight();
            container.setLayoutParams(containerParams);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //上一次存的相框图标指示 0加相框1原图
        if (frameSwitch != null) {
            if (VipUtil.isPro() && SpHelper.getInt(StringDecoder.get("", ""), 0) == 1) {
                frameMode = 1;
                frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
                if (previewImageView != null) {
                    previewImageView.setImageBitmap(originBitmap);
                }
            } else {
                frameMode = 0;
                frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
                if (previewImageView != null) {
                    previewImageView.setImageBitmap(frameBitmap);
                }
            }
            frameSwitch.setOnClickListener(v -> toggleFrameShare(frameSwitch, previewImageView, originBitmap, container, frameBitmap, v));
        }
        shareDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    //上一次存的相框图标指示 0加相框1原图
    public int frameMode = 0;

    /**
     * Flips frameMode and updates the preview image and the card's aspect ratio for the newly
     * chosen bitmap; for example, a 1024x1536 original sets the ratio from 1024 and 1536.
     */
    private void toggleFrameShare(ImageView frameSwitch, ImageView previewImageView, Bitmap originBitmap, CardView container,
                                  Bitmap frameBitmap, View v) {
        if (frameMode == 0) {
            //当前加相框状态切换到无相框状态
            frameMode = 1;
            frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
            if (previewImageView != null) {
                previewImageView.setImageBitmap(originBitmap);
            }
            if (container != null) {
                ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                containerParams.dimensionRatio = originBitmap.getWidth() + StringDecoder.get("", "") + originBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        } else {
            //当前无相框状态切换到加相框状态
            frameMode = 0;
            frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
            if (previewImageView != null) {
                previewImageView.setImageBitmap(frameBitmap);
            }
            if (container != null) {
                ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                containerParams.dimensionRatio = frameBitmap.getWidth() + StringDecoder.get("", "") + frameBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        }
    }

    /**
     * Sends the original when frameMode is 1 and the poster otherwise; frameMode also goes along
     * as the type that triggers the Pro check.
     */
    private void onDownloadSaveClick(Bitmap originBitmap, Bitmap frameBitmap, View v) {
        shareBitmap(frameMode == 1 ? originBitmap : frameBitmap, frameMode, 0);
    }

    private void onShareInsClick(Bitmap originBitmap, Bitmap frameBitmap, View v) {
        shareBitmap(frameMode == 1 ? originBitmap : frameBitmap, frameMode, 1);
    }

    private void onShareDisClick(Bitmap originBitmap, Bitmap frameBitmap, View v) {
        shareBitmap(frameMode == 1 ? originBitmap : frameBitmap, frameMode, 2);
    }

    private void onShareSaveClick(Bitmap originBitmap, Bitmap frameBitmap, View v) {
        shareBitmap(frameMode == 1 ? originBitmap : frameBitmap, frameMode, 0);
    }

    private void onShareMoreClick(Bitmap originBitmap, Bitmap frameBitmap, View v) {
        shareBitmap(frameMode == 1 ? originBitmap : frameBitmap, frameMode, 3);
    }

    private void onShareDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * Does nothing in select mode. Otherwise it sends the current art's cached fields, including
     * the style prompt, to the generator and closes this screen.
     */
    private void onRegenerateClick(View view) {
        if (previewAdapter.isSelectionMode()) {
            return;
        }
        AnalyticsTracker.logRegenerateClick(source);
        Intent intent = new Intent(this, HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.get("", ""), StringDecoder.get("", ""));
        bundle.putString(StringDecoder.get("", ""), showPrompt);
        bundle.putString(StringDecoder.get("", ""), modelName);
        bundle.putString(StringDecoder.get("", ""), style_prompt);
        bundle.putString(StringDecoder.get("", ""), negativePrompt);
        bundle.putInt(StringDecoder.get("", ""), step);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void onEditClick(View view) {
        showEditDialog();
    }

    private void onEditTextClick(View view) {
        showEditDialog();
    }

    /**
     * Reused sheet, refilled on each open with the cached name and prompt so it shows the current
     * page's art.
     */
    public final void showEditDialog() {
        if (editDialog != null && editDialog.isShowing()) {
            return;
        }
        if (editDialog == null) {
            editDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            editBinding = BottomDialogEditBinding.inflate(getLayoutInflater());
            editDialog.setContentView(editBinding.getRoot());
            BottomSheetBehavior<FrameLayout> behavior = editDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            editDialog.setOnDismissListener(this::onEditDismiss);
        }
        editBinding.nameEditText.setText(artName);
        editBinding.promptEditText.setText(showPrompt);
        editBinding.cancelBtn.setOnClickListener(this::onEditCancelClick);
        editBinding.saveBtn.setOnClickListener(this::onEditConfirmClick);
        editDialog.setCanceledOnTouchOutside(true);
        editDialog.show();
    }

    /**
     * Same logic as toggleFrameShare, for the download sheet.
     */
    private void toggleFrameDownload(ImageView frameSwitch, ImageView previewImageView, Bitmap originBitmap,
                                     CardView container, Bitmap frameBitmap, View v) {
        if (frameMode == 0) {
            //当前加相框状态切换到无相框状态
            frameMode = 1;
            frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_origin_select));
            if (previewImageView != null) {
                previewImageView.setImageBitmap(originBitmap);
            }
            if (container != null) {
                ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                containerParams.dimensionRatio = originBitmap.getWidth() + StringDecoder.get("", "") + originBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        } else {
            //当前无相框状态切换到加相框状态
            frameMode = 0;
            frameSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_frame_select));
            if (previewImageView != null) {
                previewImageView.setImageBitmap(frameBitmap);
            }
            if (container != null) {
                ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                containerParams.dimensionRatio = frameBitmap.getWidth() + StringDecoder.get("", "") + frameBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        }
    }

    private void onEditDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    private void onEditCancelClick(View v) {
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty field keeps its previous value; for example, clearing only the name still saves a
     * new prompt. Both cached values are then written onto currentArt and saved, even if neither
     * changed.
     */
    private void onEditConfirmClick(View v) {
        //退出弹窗
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editBinding.promptEditText.getText() != null && !TextUtils.isEmpty(editBinding.promptEditText.getText())) {
            //更新提示词
            showPrompt = editBinding.promptEditText.getText().toString();
            binding.nameEdit.setText(artName);
            if (TextUtils.isEmpty(styleName)) {
                binding.promptText.setText(getResString(R.string.empty_holder, showPrompt));
            } else {
                String text = getResString(R.string.empty_holder_style, showPrompt, styleName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.setSpan(new PromptSpan(), showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.promptText.setHighlightColor(Color.TRANSPARENT);
                binding.promptText.setText(spannableStringBuilder);
            }
        }
        if (editBinding.nameEditText.getText() != null && !TextUtils.isEmpty(editBinding.nameEditText.getText())) {
            //更新作品名
            artName = editBinding.nameEditText.getText().toString();
            binding.nameEdit.setText(artName);
        }
        currentArt.setArtName(artName);
        currentArt.setShowPrompt(showPrompt);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
    }

    private void onCancelSelectClick(View v) {
        if (previewAdapter == null) return;
        setSelectionMode(false);
    }

    /**
     * Hides the delete icon while selecting; setSelectionMode(false) shows it again in reduced
     * mode.
     */
    private void onSelectClick(View v) {
        if (previewAdapter == null) return;
        binding.icDel.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    /**
     * Opens the tool overlay; the shade behind it closes the overlay on tap.
     */
    private void onShowOverlayClick(View v) {
        binding.selectorShadow.setVisibility(View.VISIBLE);
        binding.toolContainer.setVisibility(View.VISIBLE);
    }

    private void onHideOverlayClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
    }

    private void onDownloadOverlayClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        AnalyticsTracker.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onSaveClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        AnalyticsTracker.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onShareOverlayClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        AnalyticsTracker.logShareClick(source);
        showShareDialog();
    }

    private void onShareTextClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        AnalyticsTracker.logShareClick(source);
        showShareDialog();
    }

    private void onFolderOverlayClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showFolderDialog();
    }

    private void onMoveToFolderClick(View v) {
        binding.selectorShadow.setVisibility(View.GONE);
        binding.toolContainer.setVisibility(View.GONE);
        showFolderDialog();
    }

    /**
     * Reads the folder names stored in one preference string, split by MainApp.folderSplitRegex.
     * The sheet and its adapter are built once. Picking a folder moves the current art there in
     * the database, and picking the new-folder entry hands off to showMoveDialog. The folder
     * layout is shown with its create-folder controls hidden.
     */
    public final void showFolderDialog() {
        if (folderDialog != null && folderDialog.isShowing()) {
            return;
        }
        String[] folders = SpHelper.getString(StringDecoder.get("", ""), "").split(MainApp.folderSplitRegex);
        if (folderDialog == null) {
            folderDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            folderBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            folderDialog.setContentView(folderBinding.getRoot());
            BottomSheetBehavior<FrameLayout> behavior = folderDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            folderDialog.setOnDismissListener(this::onFolderDismiss);

            folderAdapter = new FolderListAdapter((item) -> {
                //完成选择
                if (TextUtils.isEmpty(item)) {
                    //新建
                    try {
                        folderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Free users with 3 or more stored folders are sent to the subscription screen
                    // instead.
                    if (!VipUtil.isPro() && folders.length >= 3) {
                        FantasyProActivity.start(GalleryPreviewActivity.this, FantasyProActivity.FROM_FOLDER_LIMIT);
                    } else {
                        showMoveDialog();
                    }
                } else {
                    //移动至更新数据库中数据
                    if (currentFolder.equals(item)) {
                        return;
                    }
                    currentArt.setFolderList(item);
                    currentFolder = item;
                    UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
                    ToastUtils.showShort(getResString(R.string.moved_to) + item);
                    try {
                        folderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(GalleryPreviewActivity.this);
            folderBinding.folderList.setLayoutManager(layoutManager);
        }
        folderBinding.sheetText.setVisibility(View.VISIBLE);
        folderBinding.folderList.setVisibility(View.VISIBLE);
        folderBinding.newFolderText.setVisibility(View.GONE);
        folderBinding.folderEditText.setVisibility(View.GONE);
        folderBinding.saveBtn.setVisibility(View.GONE);
        folderBinding.cancelBtn.setVisibility(View.GONE);
        // With no stored folders the picker is skipped and the create sheet opens directly.
        if (folders.length == 0) {
            //用户没有文件夹，跳转至新建
            showMoveDialog();
        } else {
            List<String> folderList = new ArrayList<>(Arrays.asList(folders));
            // The adapter gets the current folder list on every open; the sheet itself is shown
            // only on this path.
            folderAdapter.updateFolders(currentFolder, folderList);
            folderBinding.folderList.setAdapter(folderAdapter);
            folderDialog.setCanceledOnTouchOutside(true);
            folderDialog.show();
        }
    }

    private void onFolderDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * Create-folder sheet, built once from the same folder layout with the list hidden and the
     * name field shown; the field is cleared on each open.
     */
    public final void showMoveDialog() {
        if (createFolderDialog != null && createFolderDialog.isShowing()) {
            return;
        }
        if (createFolderDialog == null) {
            createFolderDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            createFolderBinding = BottomDialogFolderBinding.inflate(getLayoutInflater());
            createFolderDialog.setContentView(createFolderBinding.getRoot());
            BottomSheetBehavior<FrameLayout> behavior = createFolderDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            createFolderDialog.setOnDismissListener(this::onMoveDismiss);
        }
        createFolderBinding.newFolderText.setVisibility(View.VISIBLE);
        createFolderBinding.folderEditText.setVisibility(View.VISIBLE);
        createFolderBinding.folderEditText.setText("");
        createFolderBinding.sheetText.setVisibility(View.GONE);
        createFolderBinding.folderList.setVisibility(View.GONE);
        createFolderBinding.saveBtn.setText(getResString(R.string.create));
        createFolderBinding.cancelBtn.setOnClickListener(this::onMoveCancelClick);
        createFolderBinding.saveBtn.setOnClickListener(this::onMoveConfirmClick);
        createFolderDialog.setCanceledOnTouchOutside(true);
        createFolderDialog.show();
    }

    private void onMoveDismiss(DialogInterface dialogInterface){
        onDialogClosed();
    }

    private void onMoveCancelClick(View v){
        //关闭
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creating a folder also moves the current art into it. The separator is replaced with a space
     * so that the name stays one entry when the stored string is split again.
     */
    private void onMoveConfirmClick(View v){
        //完成
        if (createFolderBinding.folderEditText.getText() == null || TextUtils.isEmpty(createFolderBinding.folderEditText.getText().toString())) {
            return;
        }
        String folderName = createFolderBinding.folderEditText.getText().toString();
        if (folderName.contains(MainApp.folderSeparator)) {
            folderName = folderName.replace(MainApp.folderSeparator, " ");
        }
        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        // The new name is appended to the stored list with the separator in front.
        String path = SpHelper.getString(StringDecoder.get("", ""), "") + MainApp.folderSeparator + folderName;
        //这里不管是否存在该文件夹都新建一个文件
        SpHelper.putString(StringDecoder.get("", ""), path);
        //完成移动
        currentFolder = folderName;
        currentArt.setFolderList(folderName);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
        ToastUtils.showShort(getResString(R.string.moved_to) + folderName);
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both delete entries hide the tool button and enter select mode; the actual delete happens
     * through the bottom button and confirmDelete.
     */
    private void onDeleteTextClick(View v) {
        if (previewAdapter == null) return;
        binding.galleryTool.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    private void onSelectModeClick(View v) {
        //多选模式
        if (previewAdapter == null) return;
        binding.galleryTool.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    /**
     * Asks for confirmation first: the dialog's negative callback runs deleteSelected, and the
     * positive one only closes it.
     */
    public final void confirmDelete() {
        AppDialogs.createDeleteArtworkDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                onDialogClosed();
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                deleteSelected();
                onDialogClosed();
            }
        });
    }

}
