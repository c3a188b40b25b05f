/*
 * Shows avatar images from the intent's list in a paged banner, with a horizontal thumbnail strip
 * kept in step, a zoom overlay and a save action. initData reads the list and start position,
 * wires the buttons and observes the view model's error and saved-URI results. initPreview builds
 * the banner and thumbnails. A page change updates currentPosition, currentUrl and the thumbnail
 * selection, and a thumbnail tap scrolls the banner. Saving downloads the current image through
 * Glide, decodes it to a Bitmap, asks for permission, then hands it to the view model, whose
 * observers report the outcome.
 */
package com.syrovio.fantasy.avatar;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityAvatarItemBinding;
import com.syrovio.fantasy.gallery.adapter.GalleryItemAdapter2;
import com.syrovio.fantasy.gallery.adapter.GalleryPreviewAdapter2;
import com.syrovio.fantasy.gallery.vm.GalleryItemViewModel;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.DimensionUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ImageShareHelper;
import unnamed.StringDecoder;

public class AvatarItemActivity extends BaseVBActivity<ActivityAvatarItemBinding> {

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and kept across
     * configuration changes. The LiveData observed in initData belongs to it.
     */
    public GalleryItemViewModel viewModel;
    public ArrayList<String> avatars;
    /**
     * Always the URL of the page on screen. Saving and the zoom overlay both read it.
     */
    public String currentUrl;
    public int startPosition = 0;
    public GalleryItemAdapter2 thumbnailAdapter;
    public GalleryPreviewAdapter2 previewAdapter;
    /**
     * Written only by the banner's page callback.
     */
    public int currentPosition;
    public MLinearLayoutManager thumbnailLayoutManager;

    @Override
    public void onBackPressed() {
        // While the zoom overlay is open, back only closes it, so a second back is needed to
        // leave.
        if (binding.scaleImageContainer.getVisibility() == View.VISIBLE) {
            binding.scaleImageContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(GalleryItemViewModel.class);
        avatars = getIntent().getStringArrayListExtra(StringDecoder.decode("", ""));
        // Without the list the screen has nothing to show, so it finishes before any view is set
        // up.
        if (avatars == null) {
            finish();
            return;
        }

        // Index of the tapped item in avatars. currentUrl starts from it, so a save before any
        // page change targets that image.
        startPosition = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        currentUrl = avatars.get(startPosition);
        binding.backBtn.setOnClickListener(this::onBackClick);
        binding.scalePreviewImage.setOnClickListener(this::hideOverlay);
        initPreview();
        binding.shareBtn.setOnClickListener(this::onSaveClick);
        // These observers finish a save started in saveImage; each one hides the loading shown by
        // onSaveClick and shows a toast.
        viewModel.errorMessage.observe(this, this::onProcessFailed);
        viewModel.savedUriResult.observe(this, this::onSaveSuccess);
    }

    public final void initPreview() {
        // A tap on a banner page goes to showPreviewImage with that page's position.
        previewAdapter = new GalleryPreviewAdapter2("", null, false, null, position -> showPreviewImage(position));
        // Autoplay, looping and the indicator are all turned off, with 16dp between pages and 24dp
        // of each neighbour showing on both sides. create(avatars) comes last and supplies the
        // data once the settings are in place.
        binding.galleryBanner
                .setAdapter(previewAdapter)
                .setAutoPlay(false)
                .setCanLoop(false)
                .setCanShowIndicator(false)
                .setPageMargin(DimensionUtils.dpToPx(16f))
                .setPageStyle(8, 0.8f)
                .setRevealWidth(DimensionUtils.dpToPx(24f), DimensionUtils.dpToPx(24f))
                .setIndicatorVisibility(View.GONE)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        currentPosition = position;

                        // The thumbnail fields are assigned only after create(avatars) returns, so
                        // a page-selected callback during that call would find them null; these
                        // checks skip that case.
                        if (thumbnailLayoutManager != null) {
                            thumbnailLayoutManager.scrollToPosition(position);
                        }
                        if (thumbnailAdapter != null) {
                            thumbnailAdapter.setSelectedPosition(position);
                        }


                        // Keeps currentUrl matched to the visible page, so save and zoom act on
                        // what the user sees.
                        currentUrl = avatars.get(position);
                    }
                })
                .create(avatars);

        thumbnailLayoutManager = new MLinearLayoutManager(this);
        thumbnailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.galleryItem.setLayoutManager(thumbnailLayoutManager);

        // A thumbnail tap animates the banner, and the banner's page callback then moves the
        // thumbnail selection.
        thumbnailAdapter = new GalleryItemAdapter2("", avatars, null, position -> scrollPreviewTo(position));
        binding.galleryItem.setAdapter(thumbnailAdapter);

        // Runs after the thumbnail fields exist, so the page callback for the start position can
        // scroll and select its thumbnail. false jumps without animation.
        binding.galleryBanner.setCurrentItem(startPosition, false);
    }

    private void scrollPreviewTo(int index) {
        binding.galleryBanner.setCurrentItem(index, true);
    }

    /**
     * The view model's message is not shown; a fixed failure toast is used instead.
     */
    private void onProcessFailed(String message) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_process_failed));
    }

    private void onSaveSuccess(String uri) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_save_success));
    }

    private void onSaveClick(View view) {
        // The loading shown here is hidden by the failure branches in saveImage or by the view
        // model observers.
        showLoading();
        saveImage();
    }

    public final void saveImage() {
        String imageUrl;
        // When currentUrl contains the decoded marker, two replacements rewrite it before
        // download; otherwise the URL is downloaded as it is.
        if (currentUrl.contains(StringDecoder.decode("", ""))) {
            imageUrl = currentUrl.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            imageUrl = currentUrl;
        }

        // Uses the application context, so the download is not bound to this activity's lifecycle.
        // downloadOnly yields a cached File, submit starts the request without a view target, and
        // returning false from the listener methods leaves Glide's own handling in place.
        Glide.with(MainApp.getInstance().getApplicationContext()).downloadOnly().load(imageUrl).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                AvatarItemActivity.this.hideLoading();
                ToastUtils.showShort(AvatarItemActivity.this.getResString(R.string.toast_save_failed));

                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // A null file leads to none of the branches below.
                if (resource != null) {
                    try {
                        // ImageUtils.getBitmap decodes the downloaded file and returns null when
                        // it cannot, which is handled as a failed save.
                        Bitmap bitmap = ImageUtils.getBitmap(resource);
                        if (bitmap == null) {
                            AvatarItemActivity.this.hideLoading();
                            ToastUtils.showShort(AvatarItemActivity.this.getResString(R.string.toast_save_failed));
                        } else {
                            // Permission is requested only once a decoded bitmap exists. The
                            // callback reports whether it was granted.
                            ImageShareHelper.requestAppPermissions(AvatarItemActivity.this, granted -> {
                                saveIfAllowed(bitmap, granted);
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AvatarItemActivity.this.hideLoading();
                        ToastUtils.showShort(AvatarItemActivity.this.getResString(R.string.toast_save_failed));
                    }
                }

                return false;
            }

            private void saveIfAllowed(Bitmap bitmap, boolean granted) {
                if (granted) {
                    // The result comes back through savedUriResult or errorMessage, which the
                    // observers in initData handle.
                    viewModel.saveBitmap(bitmap, AvatarItemActivity.this, StringDecoder.decode("", ""), false);
                } else {
                    hideLoading();
                    ToastUtils.showShort(getResString(R.string.toast_permission_denied));
                }
            }
        }).submit();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void hideOverlay(View view) {
        binding.scaleImageContainer.setVisibility(View.GONE);
    }

    private void showPreviewImage(int adapterPosition) {
        // A tap on a page other than the current one scrolls to it. A tap on the current page
        // opens the zoom overlay.
        if (adapterPosition != binding.galleryBanner.getCurrentItem()) {
            binding.galleryBanner.setCurrentItem(adapterPosition, true);
        } else {
            binding.scaleImageContainer.setVisibility(View.VISIBLE);
            // Clears the previous image so it does not show while Glide loads the new one. Because
            // this page is the current item, currentUrl is its URL.
            binding.scalePreviewImage.setImageBitmap(null);

            Glide.with(this)
                    .load(currentUrl)
                    .into(binding.scalePreviewImage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner gets its own destroy call once the activity's onDestroy has run.
        binding.galleryBanner.onDestroy();
    }

    @Override
    public View createContentView() {
        binding = ActivityAvatarItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
