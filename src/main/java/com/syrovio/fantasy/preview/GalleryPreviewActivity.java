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
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.BitmapUtil;
import unnamed.DialogUtil;
import unnamed.DimenUtils;
import unnamed.DisplayUtil;
import unnamed.ImageShareUtil;
import unnamed.ProUtil;
import unnamed.RewardAdManager;
import unnamed.StringLookup;
import unnamed.ThinkingRecordUtil;

public class GalleryPreviewActivity extends BaseVBActivity<ActivityGalleryPreviewBinding> {

    public GalleryItemAdapter itemAdapter;
    public GalleryPreviewAdapter previewAdapter;
    public MLinearLayoutManager thumbLayoutManager;
    public String artName;
    public String showPrompt;
    public String modelName;
    public GalleryItemViewModel viewModel;
    public String mediaPath;
    public int step;
    public int upscaleLevel;
    public String styleName;
    public String style_prompt;
    public String negativePrompt;
    public String source;
    public UserGalleryArt currentArt;
    public int position = 0;
    public boolean tallPreview = false;
    public BottomSheetDialog downloadDialog;
    public BottomSheetDialog shareDialog;
    public int shareType = -1;
    public boolean hasDeleted = false;
    public BottomUpscaleImageBinding upscaleBinding;
    public BottomSheetDialog upscaleDialog;
    public BottomDialogEditBinding editBinding;
    public BottomSheetDialog editDialog;
    public BottomDialogFolderBinding createFolderBinding;
    public BottomSheetDialog createFolderDialog;
    public FolderListAdapter folderAdapter;
    public BottomDialogFolderBinding folderBinding;
    public BottomSheetDialog folderDialog;
    public String currentFolder;

    @Override
    public View getSnackbarAnchor() {
        return binding.anchorView;
    }

    public final void setSelectionMode(boolean selected) {
        if (selected) {
            previewAdapter.setSelectMode(true);
            binding.btnUpscale.setVisibility(View.GONE);
            binding.btnCancelSelect.setVisibility(View.VISIBLE);
            binding.titleBar.setVisibility(View.INVISIBLE);
            binding.btnRegenerate.setVisibility(View.INVISIBLE);
            binding.bottomDivider.setVisibility(View.INVISIBLE);
            binding.bottomBackground.setVisibility(View.INVISIBLE);
            binding.btnEdit.setVisibility(View.INVISIBLE);
            binding.btnDownload.setText(formatString(R.string.select_all));
            binding.btnShare.setText(formatString(R.string.delete));
            binding.btnDownload.setVisibility(View.VISIBLE);
            binding.btnShare.setVisibility(View.VISIBLE);
        } else {
            previewAdapter.setSelectMode(false);
            binding.btnCancelSelect.setVisibility(View.GONE);
            binding.titleBar.setVisibility(View.VISIBLE);
            if (source.equals(StringLookup.get("", ""))) {
                binding.btnUpscale.setVisibility(View.GONE);
                binding.btnSelect.setVisibility(View.VISIBLE);
                binding.btnRegenerate.setVisibility(View.VISIBLE);
                binding.bottomDivider.setVisibility(View.VISIBLE);
                binding.bottomBackground.setVisibility(View.VISIBLE);
                binding.btnDownload.setVisibility(View.INVISIBLE);
                binding.btnShare.setVisibility(View.INVISIBLE);
            } else {
                if (upscaleLevel > 0) {
                    binding.btnUpscale.setVisibility(View.GONE);
                } else {
                    binding.btnUpscale.setVisibility(View.VISIBLE);
                }
                binding.btnMore.setVisibility(View.VISIBLE);
                binding.btnEdit.setVisibility(View.VISIBLE);
                binding.btnRegenerate.setVisibility(View.VISIBLE);
                binding.bottomDivider.setVisibility(View.VISIBLE);
                binding.bottomBackground.setVisibility(View.VISIBLE);
                binding.btnDownload.setVisibility(View.INVISIBLE);
                binding.btnShare.setVisibility(View.INVISIBLE);
                binding.btnDownload.setText(formatString(R.string.download));
                binding.btnShare.setText(formatString(R.string.share));
            }
        }
    }

    public final void computePreviewRatio() {
        float ratio = 1;
        for (UserGalleryArt art : ArtworkDB.selectGalleryGroup.getArtList()) {
            if ((float) art.getHeight() / art.getWidth() > ratio) {
                ratio = (float) art.getHeight() / art.getWidth();
            }
        }
        if (ratio > 1) {
            this.tallPreview = true;
        }
        float finalRatio = ratio;
        binding.tvArtName.post(() -> setPreviewHeight(finalRatio));
    }

    @Override
    public void onBackPressed() {
        if (previewAdapter != null && previewAdapter.isSelectMode()) {
            setSelectionMode(false);
            return;
        }
        if (binding.fullImageLayout.getVisibility() == View.VISIBLE) {
            binding.fullImageLayout.setVisibility(View.GONE);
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
        binding.previewBanner.onDestroy();
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(GalleryItemViewModel.class);
        if (ArtworkDB.selectGalleryGroup == null) {
            finish();
            return;
        }
        source = getIntent().getStringExtra(StringLookup.get("", ""));
        if (TextUtils.isEmpty(source)) {
            source = StringLookup.get("", "");
        }
        int pos = getIntent().getIntExtra(StringLookup.get("", ""), 0);
        position = pos;
        ThinkingRecordUtil.logPreviewShow(source);
        currentArt = ArtworkDB.selectGalleryGroup.getArtList().get(position);
        mediaPath = ArtworkDB.selectGalleryGroup.getMediaPath();
        artName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getArtName();
        showPrompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getShowPrompt();
        modelName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getModelName();
        styleName = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStyleName();
        style_prompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStylePrompt();
        negativePrompt = ArtworkDB.selectGalleryGroup.getArtList().get(position).getNegativePrompt();
        step = ArtworkDB.selectGalleryGroup.getArtList().get(position).getStep();
        currentFolder = ArtworkDB.selectGalleryGroup.getArtList().get(position).getFolderList();
        upscaleLevel = ArtworkDB.selectGalleryGroup.getArtList().get(position).getOpenHd() == 1 ? 4 : 0;
        if (mediaPath != null && !TextUtils.isEmpty(mediaPath)) {
            if (upscaleLevel > 0 || source.equals(StringLookup.get("", ""))) {
                binding.btnUpscale.setVisibility(View.GONE);
            } else {
                binding.btnUpscale.setVisibility(View.VISIBLE);
            }
            computePreviewRatio();
            binding.tvArtName.setText(artName);
            if (TextUtils.isEmpty(styleName)) {
                binding.tvPrompt.setText(formatString(R.string.empty_holder, showPrompt));
            } else {
                String text = formatString(R.string.empty_holder_style, showPrompt, styleName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.setSpan(new PromptSpan(), showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvPrompt.setHighlightColor(Color.TRANSPARENT);
                binding.tvPrompt.setText(spannableStringBuilder);
            }
            binding.tvPrompt.setMovementMethod(ScrollingMovementMethod.getInstance());
            setupPager();
            binding.ivFullImage.setOnClickListener(this::hideHintView);
            binding.ivPromptSwitch.setOnClickListener(this::toggleInfoPanel);
            binding.btnUpscale.setOnClickListener(this::onUpscaleClick);
            binding.btnBack.setOnClickListener(this::onBackClick);
            if (source.equals(StringLookup.get("", ""))) {
                binding.btnSelect.setVisibility(View.VISIBLE);
                binding.btnSelect.setOnClickListener(this::onSelectClick);
                binding.btnMore.setVisibility(View.GONE);
                binding.moreMask.setVisibility(View.GONE);
                binding.moreMenu.setVisibility(View.GONE);
                binding.btnRegenerate.setVisibility(View.VISIBLE);
                binding.bottomDivider.setVisibility(View.VISIBLE);
                binding.bottomBackground.setVisibility(View.VISIBLE);
                binding.btnShare.setVisibility(View.INVISIBLE);
                binding.btnDownload.setVisibility(View.INVISIBLE);
                binding.btnEdit.setVisibility(View.INVISIBLE);
            } else {
                binding.btnSelect.setVisibility(View.GONE);
                binding.btnMore.setVisibility(View.VISIBLE);
                binding.btnMore.setOnClickListener(this::onShowOverlayClick);
                binding.moreMask.setVisibility(View.GONE);
                binding.moreMenu.setVisibility(View.GONE);
                binding.moreMask.setOnClickListener(this::onHideOverlayClick);

                binding.menuDownloadIcon.setOnClickListener(this::onDownloadOverlayClick);
                binding.menuDownloadText.setOnClickListener(this::onSaveClick);
                binding.menuShareIcon.setOnClickListener(this::onShareOverlayClick);
                binding.menuShareText.setOnClickListener(this::onShareAllClick);
                binding.menuFolderIcon.setOnClickListener(this::onFolderOverlayClick);
                binding.menuFolderText.setOnClickListener(this::onMoveToFolderClick);
                binding.menuSelectIcon.setOnClickListener(this::onSelectModeClick);
                binding.menuSelectText.setOnClickListener(this::onSelectAllClick);

                binding.btnRegenerate.setVisibility(View.VISIBLE);
                binding.bottomDivider.setVisibility(View.VISIBLE);
                binding.bottomBackground.setVisibility(View.VISIBLE);
                binding.btnShare.setVisibility(View.INVISIBLE);
                binding.btnDownload.setVisibility(View.INVISIBLE);
                binding.btnEdit.setVisibility(View.VISIBLE);
                binding.btnEdit.setOnClickListener(this::onEditClick);
                binding.tvArtName.setOnClickListener(this::onEditTextClick);
            }
            binding.btnRegenerate.setOnClickListener(this::onRegenerateClick);
            binding.btnShare.setOnClickListener(this::onShareClick);
            binding.btnDownload.setOnClickListener(this::onDownloadClick);
            binding.btnCancelSelect.setOnClickListener(this::onCancelSelectClick);
            observeViewModel();
        } else {
            finish();
        }
    }

    public final void deleteSelected() {
        List<UserGalleryArt> list = previewAdapter.getSelectedList();
        for (UserGalleryArt a : list) {
            UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(a);
        }
        int size = itemAdapter.removeItems(list);
        hasDeleted = true;
        if (previewAdapter.removeArtworks(list) && size >= 0) {
            binding.previewBanner.setCurrentItem(size);
            setSelectionMode(false);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public final void shareBitmap(Bitmap bitmap, int type, int shareType) {
        this.shareType = shareType;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (type == 1) {
            if (!ProUtil.isPro()) {
                FantasyProActivity.launch(GalleryPreviewActivity.this, FantasyProActivity.FROM_NO_FRAME);
            } else {
                AppPrefs.putInt(StringLookup.get("", ""), type);
                if (bitmap != null) {
                    saveBitmapWithPermission(bitmap, true);
                }
            }
        } else {
            AppPrefs.putInt(StringLookup.get("", ""), type);
            if (bitmap != null) {
                saveBitmapWithPermission(bitmap, false);
            }
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityGalleryPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void setPreviewHeight(float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.previewBanner.getLayoutParams();
        int maxHeight = DisplayUtil.getScreenWidth() - DimenUtils.dp2px(tallPreview ? 160f : 80f);
        int height = (int) (ratio * maxHeight);
        params.dimensionRatio = "";
        params.height = height;
        binding.previewBanner.setLayoutParams(params);
    }

    public final void setupPager() {
        //初始化的添加预览图
        previewAdapter = new GalleryPreviewAdapter(tallPreview, source.equals(StringLookup.get("", "")), new GalleryPreviewAdapter.OnActionListener() {
            @Override
            public void onCollectClick(int position, UserGalleryArt art) {
                if (position != binding.previewBanner.getCurrentItem()) {
                    binding.previewBanner.D(position, true);
                    return;
                }
                ThinkingRecordUtil.logCollectClick(source);
                if (art.getIsCollect() == 1) {
                    art.setIsCollect(0);
                    UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                    previewAdapter.notifyItemRangeChanged(position, 1);
                } else {
                    if (ProUtil.isPro()) {
                        art.setIsCollect(1);
                        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(art);
                        previewAdapter.notifyItemRangeChanged(position, 1);
                    } else {
                        List<UserGalleryArt> list = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork();
                        if (list.size() >= 20) {
                            DialogUtil.showTipDialog(GalleryPreviewActivity.this, getLayoutInflater(),
                                    formatString(R.string.gallery_limited), formatString(R.string.gallery_limited_desc), false, formatString(R.string.upgrade), new DialogUtil.Callback() {
                                        @Override
                                        public void onFirstButton(AlertDialog dialog) {
                                            FantasyProActivity.launch(GalleryPreviewActivity.this, FantasyProActivity.FROM_COLLECT_LIMIT);
                                            try {
                                                dialog.dismiss();
                                                onDialogDismissed();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onSecondButton(AlertDialog dialog) {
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
                if (position != binding.previewBanner.getCurrentItem()) {
                    binding.previewBanner.D(position, true);
                    return;
                }
                ThinkingRecordUtil.logShareClick(source);
                showShareDialog();
            }

            @Override
            public void onRegenerateClick(int position, UserGalleryArt art) {
                if (position != binding.previewBanner.getCurrentItem()) {
                    binding.previewBanner.D(position, true);
                    return;
                }
                ThinkingRecordUtil.logRegenerateClick(source);
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringLookup.get("", ""), StringLookup.get("", ""));
                bundle.putString(StringLookup.get("", ""), art.getShowPrompt());
                bundle.putString(StringLookup.get("", ""), art.getStylePrompt());
                bundle.putString(StringLookup.get("", ""), art.getNegativePrompt());
                bundle.putInt(StringLookup.get("", ""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onImageClick(int position, UserGalleryArt art) {
                if (position != binding.previewBanner.getCurrentItem()) {
                    binding.previewBanner.D(position, true);
                    return;
                }
                binding.fullImageLayout.setVisibility(View.VISIBLE);
                binding.ivFullImage.setImageBitmap(BitmapUtil.loadBitmap(mediaPath));
            }

            @Override
            public void onEditClick(int position, UserGalleryArt art) {
                //编辑
                if (position != binding.previewBanner.getCurrentItem()) {
                    binding.previewBanner.D(position, true);
                    return;
                }
                ThinkingRecordUtil.logEditClick(source);
                Intent intent = new Intent(GalleryPreviewActivity.this, HomeNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(StringLookup.get("", ""), StringLookup.get("", ""));
                bundle.putString(StringLookup.get("", ""), art.getShowPrompt());
                bundle.putString(StringLookup.get("", ""), art.getModelName());
                bundle.putString(StringLookup.get("", ""), art.getStyleName());
                bundle.putString(StringLookup.get("", ""), art.getNegativePrompt());
                bundle.putInt(StringLookup.get("", ""), art.getStep());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        binding.previewBanner.z(previewAdapter)
                .A(false)
                .B(false)
                .C(false)
                .N(DimenUtils.dp2px(tallPreview ? 32f : 16f))
                .O(8, 0.8f)
                .P(DimenUtils.dp2px(tallPreview ? 24f * 2 : 24f), DimenUtils.dp2px(!tallPreview ? 24f : 24f * 2))
                .K(8)
                .x(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        if (thumbLayoutManager != null) {
                            thumbLayoutManager.scrollToPosition(position);
                        }
                        if (itemAdapter != null) {
                            itemAdapter.setSelected(position);
                        }
                        if (position < 0 || position > ArtworkDB.selectGalleryGroup.getArtList().size()) {
                            return;
                        }
                        currentArt = ArtworkDB.selectGalleryGroup.getArtList().get(position);
                        binding.tvArtName.setText(currentArt.getArtName());
                        artName = currentArt.getArtName();
                        showPrompt = currentArt.getShowPrompt();
                        modelName = currentArt.getModelName();
                        styleName = currentArt.getStyleName();
                        style_prompt = currentArt.getStylePrompt();
                        negativePrompt = currentArt.getNegativePrompt();
                        step = currentArt.getStep();
                        currentFolder = currentArt.getFolderList();
                        upscaleLevel = currentArt.getOpenHd() == 1 ? 4 : 0;
                        if (upscaleLevel > 0 || source.equals(StringLookup.get("", ""))) {
                            binding.btnUpscale.setVisibility(View.GONE);
                        } else {
                            binding.btnUpscale.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(styleName)) {
                            binding.tvPrompt.setText(formatString(R.string.empty_holder, showPrompt));
                        } else {
                            String text = formatString(R.string.empty_holder_style, showPrompt, styleName);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setTypeface(MainApp.typeface);
                                    ds.setColor(0xff000000);
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {

                                }
                            }, showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvPrompt.setHighlightColor(Color.TRANSPARENT);
                            binding.tvPrompt.setText(spannableStringBuilder);
                        }
                        mediaPath = currentArt.getMediaPath();
                    }
                }).e(ArtworkDB.selectGalleryGroup.getArtList());

        //显示缩略图
        thumbLayoutManager = new MLinearLayoutManager(this);
        thumbLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.thumbList.setLayoutManager(thumbLayoutManager);
        itemAdapter = new GalleryItemAdapter(ArtworkDB.selectGalleryGroup.getArtList(), this::scrollPreviewTo);
        binding.thumbList.setAdapter(itemAdapter);
        binding.previewBanner.setCurrentItem(position);
    }

    private void scrollPreviewTo(int position) {
        binding.previewBanner.D(position, true);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void hideHintView(View v) {
        binding.fullImageLayout.setVisibility(View.GONE);
    }

    private void toggleInfoPanel(View v) {
        if (binding.tvPrompt.getVisibility() == View.VISIBLE) {
            binding.ivPromptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
            binding.tvPrompt.setVisibility(View.GONE);
        } else {
            binding.ivPromptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            binding.tvPrompt.setVisibility(View.VISIBLE);
        }
    }

    private void onUpscaleClick(View v) {
        if (upscaleLevel > 0) {
            return;
        }
        showUpscaleDialog();
    }

    public final void observeViewModel() {
        viewModel.savedPath.observe(this, this::onSaveResult);
        viewModel.errorMessage.observe(this, this::onErrorResult);
        viewModel.upscaledBitmap.observe(this, this::onUpscaleResult);
    }

    private void onSaveResult(String message) {
        hideLoading();
        if (message != null && !TextUtils.isEmpty(message)) {
            //保存成功
            if (shareType == 0) {
                ToastUtils.s(formatString(R.string.toast_save_success));
            } else if (shareType == 1) {
                ImageShareUtil.shareToInstagram(GalleryPreviewActivity.this, Uri.parse(message));
            } else if (shareType == 2) {
                ImageShareUtil.shareToDiscord(GalleryPreviewActivity.this, Uri.parse(message));
            } else if (shareType == 3) {
                ImageShareUtil.shareToMore(GalleryPreviewActivity.this, Uri.parse(message));
            }
        }
        shareType = -1;
    }

    private void onErrorResult(String message) {
        hideLoading();
        ToastUtils.s(message);
    }

    private void onUpscaleResult(Bitmap bitmap) {
        hideLoading();
        ToastUtils.s(formatString(R.string.toast_upscale_success));
        mediaPath = currentArt.getMediaPath();
        upscaleLevel = currentArt.getOpenHd() == 1 ? 4 : 0;
        binding.btnUpscale.setVisibility(View.GONE);
        previewAdapter.notifyItemRangeChanged(position, 1);
    }

    public final void saveBitmapWithPermission(Bitmap bitmap, boolean isOriginal) {
        ImageShareUtil.requestStoragePermission(GalleryPreviewActivity.this, granted -> {
            if (granted) {
                showLoading();
                viewModel.saveBitmap(bitmap, GalleryPreviewActivity.this, "", false);
            } else {
                ToastUtils.s(formatString(R.string.toast_permission_denied));
            }
        });
    }

    private void onDownloadClick(View view) {
        if (previewAdapter.isSelectMode()) {
            previewAdapter.selectAll();
        } else {
            ThinkingRecordUtil.logDownloadClick(source);
            showDownloadDialog();
        }
    }

    public final void showDownloadDialog() {
        Bitmap originBitmap = BitmapUtil.loadBitmap(mediaPath);
        if (originBitmap == null) {
            return;
        }
        downloadDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        downloadDialog.setContentView(R.layout.bottom_dialog_download);
        BottomSheetBehavior<FrameLayout> behavior = downloadDialog.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setOnDismissListener(this::onDownloadDismiss);
        Bitmap frameBitmap = ImageShareUtil.addFrame(originBitmap, binding.tvArtName.getText() != null && !TextUtils.isEmpty(binding.tvArtName.getText().toString()) ? binding.tvArtName.getText().toString() : StringLookup.get("", ""), "");
        ImageView previewImageView = downloadDialog.findViewById(R.id.preview_image);
        View downloadView = downloadDialog.findViewById(R.id.download_btn);
        CardView container = downloadDialog.findViewById(R.id.card_container);
        TextView text = downloadDialog.findViewById(R.id.sheet_text);
        TextView save = downloadDialog.findViewById(R.id.save_text);
        ImageView frameSwitch = downloadDialog.findViewById(R.id.frame_switch);
        if (container != null) {
            ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            containerParams.dimensionRatio = frameBitmap.getWidth() + StringLookup.get("", "") + frameBitmap.getHeight();
            container.setLayoutParams(containerParams);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //上一次存的相框图标指示 0加相框1原图
        if (frameSwitch != null) {
            if (ProUtil.isPro() && AppPrefs.getInt(StringLookup.get("", ""), 0) == 1) {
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
            frameSwitch.setOnClickListener(v -> toggleFrameDownload(frameSwitch, previewImageView, originBitmap, container, frameBitmap, v));
        }
        if (downloadView != null) {
            downloadView.setOnClickListener(v -> onDownloadSaveClick(originBitmap, frameBitmap, v));
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();
    }

    private void onAdResult(Boolean success) {
        if (success) {
            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            RewardAdManager.getInstance().reset();
            viewModel.upscale(mediaPath, modelName.contains(StringLookup.get("", "")), currentArt);
        } else {
            hideLoading();
            ToastUtils.s(formatString(R.string.toast_load_ad_failed));
        }
    }

    public final void startUpscale() {
        if (ProUtil.isPro()) {
            if (upscaleDialog != null) {
                try {
                    upscaleDialog.dismiss();
                    upscaleDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RewardAdManager.getInstance().reset();
            showProgress(false);
            viewModel.upscale(mediaPath, modelName.contains(StringLookup.get("", "")), currentArt);
        } else {
            showProgress(false);
            RewardAdManager.getInstance().showRewardAd(this::onAdResult);
        }
    }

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
        if (ProUtil.isPro()) {
            upscaleBinding.freeTipLayout.setVisibility(View.GONE);
            upscaleBinding.proTipLayout.setVisibility(View.VISIBLE);
        } else {
            upscaleBinding.freeTipLayout.setVisibility(View.VISIBLE);
            upscaleBinding.proTipLayout.setVisibility(View.GONE);
        }
        upscaleBinding.btnUpscaleFree.setOnClickListener(this::onUpscaleConfirmClick);
        upscaleBinding.btnUpscalePro.setOnClickListener(this::onUpscalePayClick);
        upscaleDialog.setCanceledOnTouchOutside(true);
        upscaleDialog.show();
    }

    private void onUpscaleDismiss(DialogInterface dialog) {
        onDialogDismissed();
    }

    private void onUpscaleConfirmClick(View v) {
        startUpscale();
    }

    private void onUpscalePayClick(View v) {
        //跳转至订阅界面
        if (!ProUtil.isPro()) {
            FantasyProActivity.launch(GalleryPreviewActivity.this, FantasyProActivity.FROM_UPSCALE);
        } else {
            //先关闭弹窗
            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            RewardAdManager.getInstance().reset();
            showProgress(false);
            viewModel.upscale(mediaPath, modelName.contains(StringLookup.get("", "")), currentArt);
        }
    }

    private void onDownloadDismiss(DialogInterface dialog) {
        onDialogDismissed();
    }

    private void onShareClick(View view) {
        if (previewAdapter.isSelectMode()) {
            if (previewAdapter.getSelectedList().size() == 0) {
                return;
            }
            confirmDelete();
        } else {
            ThinkingRecordUtil.logShareClick(source);
            showShareDialog();
        }
    }

    public final void showShareDialog() {
        //获取到目前的bitmap
        Bitmap originBitmap = BitmapUtil.loadBitmap(mediaPath);
        if (originBitmap == null) {
            return;
        }
        shareDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        shareDialog.setContentView(R.layout.bottom_dialog_share);
        shareDialog.setOnDismissListener(this::onShareDismiss);
        Bitmap frameBitmap = ImageShareUtil.addFrame(originBitmap, binding.tvArtName.getText() != null && !TextUtils.isEmpty(binding.tvArtName.getText().toString()) ? binding.tvArtName.getText().toString() : StringLookup.get("", ""), "");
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
            containerParams.dimensionRatio = frameBitmap.getWidth() + StringLookup.get("", "") + frameBitmap.getHeight();
            container.setLayoutParams(containerParams);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //上一次存的相框图标指示 0加相框1原图
        if (frameSwitch != null) {
            if (ProUtil.isPro() && AppPrefs.getInt(StringLookup.get("", ""), 0) == 1) {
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
                containerParams.dimensionRatio = originBitmap.getWidth() + StringLookup.get("", "") + originBitmap.getHeight();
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
                containerParams.dimensionRatio = frameBitmap.getWidth() + StringLookup.get("", "") + frameBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        }
    }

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
        onDialogDismissed();
    }

    private void onRegenerateClick(View view) {
        if (previewAdapter.isSelectMode()) {
            return;
        }
        ThinkingRecordUtil.logRegenerateClick(source);
        Intent intent = new Intent(this, HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringLookup.get("", ""), StringLookup.get("", ""));
        bundle.putString(StringLookup.get("", ""), showPrompt);
        bundle.putString(StringLookup.get("", ""), modelName);
        bundle.putString(StringLookup.get("", ""), style_prompt);
        bundle.putString(StringLookup.get("", ""), negativePrompt);
        bundle.putInt(StringLookup.get("", ""), step);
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
        editBinding.etName.setText(artName);
        editBinding.etPrompt.setText(showPrompt);
        editBinding.btnCancel.setOnClickListener(this::onEditCancelClick);
        editBinding.btnConfirm.setOnClickListener(this::onEditConfirmClick);
        editDialog.setCanceledOnTouchOutside(true);
        editDialog.show();
    }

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
                containerParams.dimensionRatio = originBitmap.getWidth() + StringLookup.get("", "") + originBitmap.getHeight();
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
                containerParams.dimensionRatio = frameBitmap.getWidth() + StringLookup.get("", "") + frameBitmap.getHeight();
                container.setLayoutParams(containerParams);
            }
        }
    }

    private void onEditDismiss(DialogInterface dialog) {
        onDialogDismissed();
    }

    private void onEditCancelClick(View v) {
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEditConfirmClick(View v) {
        //退出弹窗
        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editBinding.etPrompt.getText() != null && !TextUtils.isEmpty(editBinding.etPrompt.getText())) {
            //更新提示词
            showPrompt = editBinding.etPrompt.getText().toString();
            binding.tvArtName.setText(artName);
            if (TextUtils.isEmpty(styleName)) {
                binding.tvPrompt.setText(formatString(R.string.empty_holder, showPrompt));
            } else {
                String text = formatString(R.string.empty_holder_style, showPrompt, styleName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.setSpan(new PromptSpan(), showPrompt.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvPrompt.setHighlightColor(Color.TRANSPARENT);
                binding.tvPrompt.setText(spannableStringBuilder);
            }
        }
        if (editBinding.etName.getText() != null && !TextUtils.isEmpty(editBinding.etName.getText())) {
            //更新作品名
            artName = editBinding.etName.getText().toString();
            binding.tvArtName.setText(artName);
        }
        currentArt.setArtName(artName);
        currentArt.setShowPrompt(showPrompt);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
    }

    private void onCancelSelectClick(View v) {
        if (previewAdapter == null) return;
        setSelectionMode(false);
    }

    private void onSelectClick(View v) {
        if (previewAdapter == null) return;
        binding.btnSelect.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    private void onShowOverlayClick(View v) {
        binding.moreMask.setVisibility(View.VISIBLE);
        binding.moreMenu.setVisibility(View.VISIBLE);
    }

    private void onHideOverlayClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
    }

    private void onDownloadOverlayClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        ThinkingRecordUtil.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onSaveClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        ThinkingRecordUtil.logDownloadClick(source);
        showDownloadDialog();
    }

    private void onShareOverlayClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        ThinkingRecordUtil.logShareClick(source);
        showShareDialog();
    }

    private void onShareAllClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        ThinkingRecordUtil.logShareClick(source);
        showShareDialog();
    }

    private void onFolderOverlayClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        showFolderDialog();
    }

    private void onMoveToFolderClick(View v) {
        binding.moreMask.setVisibility(View.GONE);
        binding.moreMenu.setVisibility(View.GONE);
        showFolderDialog();
    }

    public final void showFolderDialog() {
        if (folderDialog != null && folderDialog.isShowing()) {
            return;
        }
        String[] folders = AppPrefs.getString(StringLookup.get("", ""), "").split(MainApp.folderSplitPattern);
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
                    if (!ProUtil.isPro() && folders.length >= 3) {
                        FantasyProActivity.launch(GalleryPreviewActivity.this, FantasyProActivity.FROM_FOLDER_LIMIT);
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
                    ToastUtils.s(formatString(R.string.moved_to) + item);
                    try {
                        folderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(GalleryPreviewActivity.this);
            folderBinding.rvFolders.setLayoutManager(layoutManager);
        }
        folderBinding.listTitle.setVisibility(View.VISIBLE);
        folderBinding.rvFolders.setVisibility(View.VISIBLE);
        folderBinding.inputLayout.setVisibility(View.GONE);
        folderBinding.etFolderName.setVisibility(View.GONE);
        folderBinding.btnCreate.setVisibility(View.GONE);
        folderBinding.btnClose.setVisibility(View.GONE);
        if (folders.length == 0) {
            //用户没有文件夹，跳转至新建
            showMoveDialog();
        } else {
            List<String> folderList = new ArrayList<>(Arrays.asList(folders));
            folderAdapter.setData(currentFolder, folderList);
            folderBinding.rvFolders.setAdapter(folderAdapter);
            folderDialog.setCanceledOnTouchOutside(true);
            folderDialog.show();
        }
    }

    private void onFolderDismiss(DialogInterface dialog) {
        onDialogDismissed();
    }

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
        createFolderBinding.inputLayout.setVisibility(View.VISIBLE);
        createFolderBinding.etFolderName.setVisibility(View.VISIBLE);
        createFolderBinding.etFolderName.setText("");
        createFolderBinding.listTitle.setVisibility(View.GONE);
        createFolderBinding.rvFolders.setVisibility(View.GONE);
        createFolderBinding.btnCreate.setText(formatString(R.string.create));
        createFolderBinding.btnClose.setOnClickListener(this::onMoveCancelClick);
        createFolderBinding.btnCreate.setOnClickListener(this::onMoveConfirmClick);
        createFolderDialog.setCanceledOnTouchOutside(true);
        createFolderDialog.show();
    }

    private void onMoveDismiss(DialogInterface dialogInterface){
        onDialogDismissed();
    }

    private void onMoveCancelClick(View v){
        //关闭
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMoveConfirmClick(View v){
        //完成
        if (createFolderBinding.etFolderName.getText() == null || TextUtils.isEmpty(createFolderBinding.etFolderName.getText().toString())) {
            return;
        }
        String folderName = createFolderBinding.etFolderName.getText().toString();
        if (folderName.contains(MainApp.folderSeparator)) {
            folderName = folderName.replace(MainApp.folderSeparator, " ");
        }
        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        String path = AppPrefs.getString(StringLookup.get("", ""), "") + MainApp.folderSeparator + folderName;
        //这里不管是否存在该文件夹都新建一个文件
        AppPrefs.putString(StringLookup.get("", ""), path);
        //完成移动
        currentFolder = folderName;
        currentArt.setFolderList(folderName);
        UserGalleryArtDB.getInstance().userGalleryArtDao().updateArtwork(currentArt);
        ToastUtils.s(formatString(R.string.moved_to) + folderName);
        try {
            createFolderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSelectAllClick(View v) {
        if (previewAdapter == null) return;
        binding.btnMore.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    private void onSelectModeClick(View v) {
        //多选模式
        if (previewAdapter == null) return;
        binding.btnMore.setVisibility(View.GONE);
        setSelectionMode(true);
    }

    public final void confirmDelete() {
        DialogUtil.showDeleteDialog(this, getLayoutInflater(), new DialogUtil.Callback() {
            @Override
            public void onFirstButton(AlertDialog dialog) {
                onDialogDismissed();
            }

            @Override
            public void onSecondButton(AlertDialog dialog) {
                deleteSelected();
                onDialogDismissed();
            }
        });
    }

}
