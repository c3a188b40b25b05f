/*
 * Shows the result of one image-generation request and drives everything the user can do with it:
 * regenerate, upscale, collect, unlock, download and share. initData reads the request from the
 * intent and asks PreviewViewModel to generate. observeViewModel then routes each LiveData result
 * into handlers that switch the loading views, rebuild the gallery banner and open dialogs. Shared
 * fields such as uiState, saved, retry, selectedImage, resultBitmap, frameMode and pendingAction
 * carry state between click handlers, bottom sheets and view-model callbacks; pendingAction must
 * be set by downloadImage before the save result reaches onSaveComplete. Most paths branch on
 * VipUtil.isVip and ControlFlags switches, which send other users to rewarded ads, paywall screens
 * or limit dialogs.
 */
package com.syrovio.fantasy.preview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityPreviewBinding;
import com.syrovio.fantasy.databinding.BottomDialogEditBinding;
import com.syrovio.fantasy.databinding.BottomUpscaleImageBinding;
import com.syrovio.fantasy.databinding.DialogLimitProBinding;
import com.syrovio.fantasy.databinding.DialogProLimitCountBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.HomeRatioAdapter;
import com.syrovio.fantasy.main.character.CharacterListActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.preview.adapter.PreviewBannerAdapter;
import com.syrovio.fantasy.preview.adapter.PreviewImageAdapter;
import com.syrovio.fantasy.setting.ReportActivity;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.subs.FantasyVisionActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.BitmapHolder;
import unnamed.DateUtils;
import unnamed.DimensionUtils;
import unnamed.ImageShareHelper;
import unnamed.AdManager;
import unnamed.SpHelper;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

/**
 * Relies on the base class for binding, handler, getResString, showLoading, hideLoading and
 * onDialogClosed. Every delayed step checks handler for null before calling postDelayed, and
 * several paths either finish at once or skip the delayed work when it is null.
 */
public class PreviewActivity extends BaseVBActivity<ActivityPreviewBinding> {

    /**
     * Action codes stored in pendingAction by downloadImage and read by onSaveComplete to pick
     * what follows a successful save; -1 means no action is pending.
     */
    private static final int SAVE_AND_RETURN = 0;
    private static final int SHARE_INSTAGRAM = 1;
    private static final int SHARE_DISCORD = 2;
    private static final int SHARE_OTHER = 3;

    /**
     * uiState is STATE_LOADING while a generation or upscale runs and STATE_DONE once a result,
     * failure or cancellation has returned. It stays STATE_IDLE only before the first request,
     * which is the one case where initData starts generating.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 3;
    private static final int STATE_IDLE = 0;

    /**
     * Plan passed to showNsfwUnlockDialog; it only picks which FantasyProActivity source constant
     * is opened when the user chooses to upgrade.
     */
    private static final int PLAN_REGULAR = 0;
    private static final int PLAN_PRO = 1;

    public PreviewViewModel viewModel;
    /**
     * Restored in onCreate from the saved bundle, so after recreation it can hold STATE_LOADING or
     * STATE_DONE and initData will not start a second request.
     */
    public int uiState = STATE_IDLE;
    /**
     * Aspect-ratio index of the displayed result. It is copied from ratioSelection only when a new
     * image arrives, so setupImageList sizes the extra preview item to the image on screen, not to
     * a pending choice in the edit sheet.
     */
    public int sizeType = 0;
    /**
     * Holder for the generated image; setupImageList always puts it at index 0 of previewItems,
     * and onImageGenerated replaces it on each new result.
     */
    public BitmapHolder currentImage;
    /**
     * Latest full-size result. Generation and upscale both overwrite it, and share and unlock use
     * it rather than the holder's bitmap.
     */
    public Bitmap resultBitmap;
    public Vibrator vibrator;
    /**
     * Backing list for galleryBanner. Index 0 is currentImage and index 1, when present, is the
     * extra preview item; the page-change callback reads from this list by position.
     */
    public final List<BitmapHolder> previewItems = new ArrayList<>();
    public PreviewImageAdapter imageAdapter;
    public PreviewBannerAdapter bannerAdapter;

    public String prompt;
    /**
     * Text being edited in the sheet, updated on every keystroke. prompt is only replaced by it
     * when a new image arrives, so a failed regeneration leaves prompt matching the image on
     * screen.
     */
    public String inputText;
    public String modelName;
    public String mode;
    public String styleName;
    public String negativePrompt;
    public String stylePrompt;
    public String tags;
    public String inputImageUrl;
    /**
     * Defaults when the intent lacks them: strength 0.5 and steps -1.
     */
    public float strength;
    public int steps;

    /**
     * Set by computeOrientation: 1 for taller than wide, 0 for square, -1 for wider than tall.
     * Banner margins, reveal widths and the height margin in applyImageRatio depend on it.
     */
    public int orientation = 0;
    /**
     * Set only by the banner's page-change callback, so it stays null until a page is reported and
     * the download and upscale icons do nothing before then.
     */
    public BitmapHolder selectedImage;
    /**
     * downloadDialog, shareDialog and editDialog are created once and reused. upscaleDialog is set
     * back to null when an upscale starts, so the next showUpscaleDialog builds a fresh sheet.
     */
    public BottomSheetDialog downloadDialog;
    public BottomUpscaleImageBinding upscaleBinding;
    public BottomDialogEditBinding editBinding;
    public BottomSheetDialog upscaleDialog;
    public BottomSheetDialog editDialog;
    public BottomSheetDialog shareDialog;

    public MLinearLayoutManager layoutManager;
    public HomeRatioAdapter ratioAdapter;

    /**
     * True after a save completes and reset to false by each new result or upscale. Together with
     * viewModel.isCollected it decides whether back and recreate ask for confirmation first.
     */
    public boolean saved = false;
    /**
     * Ratio chosen in the edit sheet; onRatioSelected rejects indices above 2 for non-VIP users
     * and any change while an input image URL is set.
     */
    public int ratioSelection = 0;

    /**
     * 0 means the framed poster bitmap is shown and saved, 1 means the plain bitmap. downloadImage
     * only saves with 1 for VIP users and stores the chosen value as a preference.
     */
    public int frameMode = 0;

    /**
     * True when the running or last request came from a regeneration. A failed or cancelled retry
     * returns to the previous result instead of closing the screen.
     */
    public boolean retry = false;
    /**
     * Read from the intent with default 1. Value 1 marks a first creation, and value 3 takes the
     * credit-based path in generateImage and logs recreate analytics in requestGeneration.
     */
    public int entryType;
    /**
     * Holds one of the action codes above between downloadImage and onSaveComplete, which resets
     * it to -1 after handling.
     */
    public int pendingAction = -1;
    public String sampler;
    /**
     * When true, leaving the screen through back or discard also starts HomeNewActivity, and
     * requestGeneration sends a different creator string.
     */
    public boolean openHome = false;

    /**
     * pendingDialog is the unlock dialog left open while the paywall runs; awaitingDialog tells
     * onResume to dismiss it and apply the unlock if the user became VIP.
     */
    public Dialog pendingDialog;
    public boolean awaitingDialog = false;

    public AlertDialog limitProDialog;

    /**
     * reviewInfo is filled asynchronously by requestReviewInfo; launchReview does nothing until
     * both it and reviewManager are set.
     */
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    public AlertDialog recreateDialog;
    public AlertDialog proLimitCountDialog;
    public AlertDialog proDialog;
    /**
     * Checked by showArtworkUnlockDialog so a second tap does not stack another unlock dialog on a
     * visible one.
     */
    public AlertDialog limitDialog = null;

    /**
     * Purchase callback passed to VipUtil.purchase from the pro limit-count dialog.
     */
    public VipUtil.PaymentCallback subsListener = new VipUtil.PaymentCallback() {
        @Override
        public void onPurchaseSuccess(String productId, String orderToken, String orderNo, String orderType, double realAmount, String currencyCode, String payway, long openTime) {
            // Track analytics event
            AnalyticsTracker.logPurchase(StringDecoder.decode("", ""), productId, orderToken, realAmount, orderType, StringDecoder.decode("", ""));
            // Only productIds[7], the product bought from onProLimitPurchaseClick, is reported
            // through buyProduct; the result then arrives in finishPurchaseOnUi.
            if (productId.equals(MainApp.productIds[7])) {
                // Process payment result
                UserAccountManager.getInstance().buyProduct(productId, 0, orderToken, orderNo, StringDecoder.decode("", ""),
                        orderType, realAmount, (success, errorCode) -> finishPurchaseOnUi(success, errorCode));
            } else {
                // Any other product needs no further work here, so only the loading indicator is
                // removed.
                hideLoading();
            }

        }

        // runOnUiThread moves the buyProduct result onto the main thread before toasts and dialogs
        // are touched.
        private void finishPurchaseOnUi(boolean success, int errorCode) {
            runOnUiThread(() -> finishPurchase(success));
        }

        private void finishPurchase(boolean success) {
            // Hide loading dialog
            hideLoading();

            // Show success toast
            if (success) {
                // Resets the daily record through saveDayFlag(false); generateImage consults
                // UnlockRecordManager.isDayMarked before letting a VIP user regenerate.
                UnlockRecordManager.getInstance().saveDayFlag(false);
                Toast.makeText(PreviewActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                // The limit dialog is closed only if it is still open, so a purchase finishing
                // after the user closed it does nothing more.
                if (proLimitCountDialog != null && proLimitCountDialog.isShowing()) {
                    try {
                        proLimitCountDialog.dismiss();
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Show failure toast
                Toast.makeText(PreviewActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        }

        // Loading is shown and hidden by the activity itself around the purchase, so these hooks
        // stay empty.
        @Override
        public void onShowLoading() {

        }

        @Override
        public void onHideLoading() {
        }

        // Loading is hidden first so the screen is usable again whether or not an error text or
        // token came back.
        @Override
        public void onPurchaseFailed(String errorMsg, String orderToken) {

            hideLoading();
            // Track analytics with error message if available
            if (orderToken != null) {
                AnalyticsTracker.logPurchaseFailed(orderToken);
            }

            // Show error toast
            if (errorMsg != null) {
                Toast.makeText(PreviewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public PreviewActivity() {
        new VipUtil.PaymentCallback() {

            @Override
            public void onPurchaseFailed(String errorMsg, String productId) {

                if (productId != null && productId.equalsIgnoreCase(StringDecoder.decode("", "")) && VipUtil.isVip()) {
                    Toast.makeText(PreviewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    try {
                        if (proDialog != null) {
                            proDialog.dismiss();
                        }

                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                if (errorMsg != null) {
                    Toast.makeText(PreviewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onShowLoading() {
            }

            @Override
            public void onHideLoading() {

            }

            @Override
            public void onPurchaseSuccess(String productId, String orderToken, String orderId, String sourceParams, double price, String currency, String source, long subscriptionExpiry) {
                Toast.makeText(PreviewActivity.this,
                        getResString(R.string.toast_subs_successful),
                        Toast.LENGTH_SHORT).show();
                AnalyticsTracker.logSubscribed(StringDecoder.decode("", ""));
                MainApp.inFirstCreation = false;
                try {
                    if (proDialog != null) {
                        proDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Dismiss listeners and dialog buttons funnel into the base class's onDialogClosed whenever a
     * dialog goes away.
     */
    private void onJoinDiscordDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    @Override
    public View createContentView() {
        // binding is assigned here, and every later access assumes this has already run.
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        // Hands the status-bar view to the base class.
        return binding.statusBar;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        // Scoped to this activity as owner, so the view model and its LiveData outlive
        // configuration changes and keep the generated result.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(PreviewViewModel.class);

        // Extract all intent parameters in one block
        Intent intent = getIntent();
        modelName = intent.getStringExtra(StringDecoder.decode("", ""));
        mode = intent.getStringExtra(StringDecoder.decode("", ""));
        // Normalised to empty because mode.equals is called on it in several click paths.
        if (mode == null) mode = "";
        prompt = intent.getStringExtra(StringDecoder.decode("", ""));
        // The editable copy starts equal to the requested prompt.
        inputText = prompt;
        styleName = intent.getStringExtra(StringDecoder.decode("", ""));
        stylePrompt = intent.getStringExtra(StringDecoder.decode("", ""));
        negativePrompt = intent.getStringExtra(StringDecoder.decode("", ""));
        tags = intent.getStringExtra(StringDecoder.decode("", ""));
        intent.getStringExtra(StringDecoder.decode("", ""));
        inputImageUrl = intent.getStringExtra(StringDecoder.decode("", ""));
        strength = intent.getFloatExtra(StringDecoder.decode("", ""), 0.5f);
        steps = intent.getIntExtra(StringDecoder.decode("", ""), -1);
        sampler = intent.getStringExtra(StringDecoder.decode("", ""));
        // Normalised to empty before being passed to createArtwork.
        if (sampler == null) sampler = "";
        entryType = intent.getIntExtra(StringDecoder.decode("", ""), 1);
        sizeType = intent.getIntExtra(StringDecoder.decode("", ""), 0);
        // The edit sheet starts with the ratio used for the first request.
        ratioSelection = sizeType;
        openHome = intent.getBooleanExtra(StringDecoder.decode("", ""), false);

        AnalyticsTracker.logPreviewShow();

        // Entry type 1 marks this as the first-creation flow, which onTrialEnded and
        // checkGalleryLimit later clear.
        if (entryType == 1) {
            MainApp.inFirstCreation = true;
        }

        // Setup prompt text
        if (TextUtils.isEmpty(styleName)) {
            // Without a style name the prompt alone is shown through the plain format string.
            binding.promptText.setText(getResString(R.string.empty_holder, prompt));
        } else {
            String fullText = getResString(R.string.empty_holder_style, prompt, styleName);
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            // The bold span starts 4 characters past the prompt and runs to the end, so it covers
            // the style name only if the format string puts exactly four characters between them.
            // For example, a 10-character prompt gives a span from 14 to the end of the text.
            int start = prompt.length() + 4;

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTypeface(MainApp.boldTypeface);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // No action needed for style name
                }
            }, start, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight stops the span from tinting when the text is touched.
            binding.promptText.setHighlightColor(Color.TRANSPARENT);
            binding.promptText.setText(ssb);
        }
        // ScrollingMovementMethod lets a long prompt scroll inside the view; it does not dispatch
        // ClickableSpan clicks, so the span only styles the text.
        binding.promptText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Initialize vibrator
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            try {
                vibrator = (Vibrator) getSystemService(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Observers are registered before the first request so every result of that request has a
        // handler.
        observeViewModel();

        // Start image generation if not restoring from saved state
        if (uiState == STATE_IDLE) {
            // Only a fresh screen starts generating; a restored one keeps whatever state the saved
            // bundle described.
            requestGeneration(prompt, sizeType, false);
        }

        // Setup in-app review
        requestReviewInfo();

        // Setup click listeners
        binding.batchBtn.setOnClickListener(this::onBatchClick);
        binding.chatBtn.setOnClickListener(this::onCharacterClick);

        // The rec-chat bar appears only when all hold: NSFW enabled, billing available, a config
        // present and open, shouldHideRecChat false, and the target package not yet installed.
        if (ControlFlags.isNsfwEnabled() && VipUtil.isBillingAvailable() && ControlFlags.getRecChatConfig() != null && ControlFlags.getRecChatConfig().isRecChatOpen()
                && !shouldHideRecChat() && !ImageShareHelper.isPackageInstalled(PreviewActivity.this, ControlFlags.getRecChatConfig().getRecChatPackage())) {
            AnalyticsTracker.logRecChatShow(StringDecoder.decode("", ""));
            binding.bottomTabChat.setVisibility(View.VISIBLE);
            binding.hideBottomBar.setVisibility(View.VISIBLE);
            binding.bottomAdTag.setVisibility(View.VISIBLE);
        } else {
            binding.bottomTabChat.setVisibility(View.GONE);
            binding.hideBottomBar.setVisibility(View.GONE);
            binding.bottomAdTag.setVisibility(View.GONE);
        }

        // Listeners are attached even when the bar is hidden; hidden views receive no clicks.
        binding.bottomTabChat.setOnClickListener(this::onRecChatClick);

        binding.hideBottomBar.setOnClickListener(this::onRecChatCloseClick);
        binding.backBtn.setOnClickListener(this::onBackClick);
        binding.icDownload.setOnClickListener(this::onDownloadClick);
        binding.promptSwitch.setOnClickListener(this::onToggleSwitchClick);
        binding.processImage.setOnClickListener(PreviewActivity::onNoOpClick);
        binding.scalePreviewImage.setOnClickListener(this::onScaledImageClick);
        binding.editIcon.setOnClickListener(this::onEditPromptClick);
        binding.nameEdit.setOnClickListener(this::onPromptBannerClick);
        binding.promptText.setOnClickListener(this::onPromptTextClick);
        // The report screen receives viewModel.pendingPath as the item being reported.
        binding.icReport.setOnClickListener(view -> {
            Intent reportIntent = new Intent(PreviewActivity.this, ReportActivity.class);
            reportIntent.putExtra(StringDecoder.decode("", ""), viewModel.pendingPath);
            reportIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivity(reportIntent);
        });
        binding.icUpscale.setOnClickListener(this::onUpscaleIconClick);
    }

    /**
     * Upscale works only on the generated image after it has been unlocked. A holder with
     * isMutable true and hasAlpha false opens an unlock dialog instead.
     */
    private void onUpscaleIconClick(View view) {
        if (selectedImage == null) {
            return;
        }

        // Same locked check as the download and image-tap paths; VIP users get the artwork dialog
        // directly, others the paywall prompt.
        if (selectedImage.isMutable() && !selectedImage.hasAlpha()) {
            if (VipUtil.isVip()) {
                showArtworkUnlockDialog(selectedImage);
            } else {
                AnalyticsTracker.logNsfwDialog(false);
                showNsfwUnlockDialog(selectedImage, PLAN_REGULAR);
            }
        } else {
            // A result can be upscaled once: a positive upscaleLevel, a missing resultPath or
            // being on page 1 (the extra preview item) all stop here.
            if (viewModel.upscaleLevel > 0) {
                return;
            }

            if (TextUtils.isEmpty(viewModel.resultPath)) {
                return;
            }
            if (binding.galleryBanner.getCurrentItem() == 1) {
                return;
            }

            showUpscaleDialog();
        }
    }

    /**
     * Sends the current edited prompt, style prompt, negative prompt and steps to HomeNewActivity
     * for batch creation, then closes this screen.
     */
    private void onBatchClick(View view) {
        AnalyticsTracker.logBatchCreateClick(StringDecoder.decode("", ""));
        MainApp.inFirstCreation = false;
        Intent intent1 = new Intent(this, HomeNewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        bundle.putString(StringDecoder.decode("", ""), inputText);
        bundle.putString(StringDecoder.decode("", ""), stylePrompt);
        bundle.putString(StringDecoder.decode("", ""), negativePrompt);
        bundle.putInt(StringDecoder.decode("", ""), steps);
        intent1.putExtras(bundle);
        startActivity(intent1);
        PreviewActivity.this.finish();
    }

    private void onCharacterClick(View view) {
        startActivity(new Intent(this, CharacterListActivity.class));
    }

    /**
     * Opens the recommended app; a failure is only logged, and the bar is hidden either way.
     */
    private void onRecChatClick(View view) {

        try {
            AnalyticsTracker.logRecChatClick(StringDecoder.decode("", ""));
            ControlFlags.openApp(PreviewActivity.this, ControlFlags.getRecChatConfig().getRecChatPackage(), ControlFlags.getRecChatConfig().getRecChatReferrer() + StringDecoder.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.bottomTabChat.setVisibility(View.GONE);
        binding.hideBottomBar.setVisibility(View.GONE);
        binding.bottomAdTag.setVisibility(View.GONE);

        // Increments the close counter that shouldHideRecChat compares against 3 and
        // shouldHideRecChatAgain against 4.
        int recChatImage = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        SpHelper.putInt(StringDecoder.decode("", ""), recChatImage + 1);
        // The key carries today's formatted date, so shouldHideRecChat hides the bar for the rest
        // of the same day.
        SpHelper.putBoolean(StringDecoder.decode("", "") + DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))), true);
    }

    /**
     * Closing the bar does the same bookkeeping as tapping it, so both count toward the hide
     * thresholds.
     */
    private void onRecChatCloseClick(View view) {
        binding.bottomTabChat.setVisibility(View.GONE);
        binding.hideBottomBar.setVisibility(View.GONE);
        binding.bottomAdTag.setVisibility(View.GONE);


        int recChatImage = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        SpHelper.putInt(StringDecoder.decode("", ""), recChatImage + 1);
        SpHelper.putBoolean(StringDecoder.decode("", "") + DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))), true);
    }

    /**
     * Routes the toolbar back button through onBackPressed so it gets the same confirmation and
     * cancel rules.
     */
    private void onBackClick(View view) {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between unlock prompts and the download sheet for the page currently selected.
     */
    private void onDownloadClick(View view) {

        if (selectedImage == null) {
            return;
        }

        // A holder with isMutable true and hasAlpha false is treated as locked and cannot be
        // downloaded until unlocked.
        if (selectedImage.isMutable() && !selectedImage.hasAlpha()) {
            // isPremultiplied is true only on the extra preview item built in setupImageList,
            // which takes the pro-unlock path with its own analytics source.
            if (selectedImage.isPremultiplied()) {

                String source = StringDecoder.decode("", "");
                if (mode.equals(StringDecoder.decode("", ""))) {
                    source = StringDecoder.decode("", "");
                } else if (mode.equals(StringDecoder.decode("", ""))) {
                    source = StringDecoder.decode("", "");
                }

                AnalyticsTracker.logProUnlockClick(source);

                // When NSFW content is allowed but switched off, the settings screen is opened
                // with extra 2 instead of a purchase prompt.
                if (ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
                    Intent intent1 = new Intent(PreviewActivity.this, SettingActivity.class);
                    intent1.putExtra(StringDecoder.decode("", ""), 2);
                    startActivity(intent1);
                } else if (VipUtil.isVip()) {
                    showArtworkUnlockDialog(selectedImage);
                } else {
                    showNsfwUnlockDialog(selectedImage, PLAN_PRO);
                }
            } else {
                if (VipUtil.isVip()) {
                    showArtworkUnlockDialog(selectedImage);
                } else {
                    AnalyticsTracker.logNsfwDialog(false);
                    showNsfwUnlockDialog(selectedImage, PLAN_REGULAR);
                }
            }
        } else {
            // Analytics are logged only for the generated image, not for the extra item.
            if (!selectedImage.isPremultiplied()) {
                AnalyticsTracker.logDownloadClick(StringDecoder.decode("", ""));
            }
            // The extra item can lack a bitmap when its asset failed to load; then no sheet is
            // shown.
            if (selectedImage != null && selectedImage.getBitmap() != null) {
                showDownloadDialog(selectedImage.getBitmap());
            }
        }

    }

    /**
     * Toggles the prompt text and swaps the switch icon to match its new state.
     */
    private void onToggleSwitchClick(View view) {
        if (binding.promptText.getVisibility() == View.VISIBLE) {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
            binding.promptText.setVisibility(View.GONE);
        } else {
            binding.promptSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            binding.promptText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the full-screen image closes it, as does back.
     */
    private void onScaledImageClick(View view) {
        binding.scaleImageContainer.setVisibility(View.GONE);
    }

    /**
     * Each edit entry first scrolls to page 0 so the edit refers to the generated image, then
     * opens the same sheet.
     */
    private void onEditPromptClick(View view) {
        binding.galleryBanner.setCurrentItem(0, true);
        showEditDialog();
    }

    private void onPromptBannerClick(View view) {
        binding.galleryBanner.setCurrentItem(0, true);
        showEditDialog();
    }

    private void onPromptTextClick(View view) {
        binding.galleryBanner.setCurrentItem(0, true);
        showEditDialog();
    }

    /**
     * A click listener makes processImage clickable, so taps on the progress preview are consumed
     * by it and do nothing.
     */
    public static void onNoOpClick(View view) {

    }

    /**
     * messageData feeds onSaveError and errorData feeds onGenerateError; progress, preview,
     * result, upscale, NSFW and save-path streams each get their own handler.
     */
    public final void observeViewModel() {
        viewModel.previewBitmap.observe(this, this::showPreviewImage);
        viewModel.resultBitmap.observe(this, this::onImageGenerated);
        viewModel.upscaledBitmap.observe(this, this::onUpscaleSuccess);
        viewModel.nsfwDetected.observe(this, this::onNsfwDetected);
        viewModel.messageData.observe(this, this::onSaveError);
        viewModel.errorData.observe(this, this::onGenerateError);
        viewModel.progressText.observe(this, this::showStatusText);
        viewModel.savedPath.observe(this, this::onSaveComplete);
    }

    // ==================== Preview Image Display ====================

    private void showPreviewImage(Bitmap bitmap) {
        // Each streamed progress preview replaces the last one and gives a 40 ms pulse; the
        // pattern starts with no delay and -1 means no repeat.
        binding.processImage.setImageBitmap(bitmap);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 40}, -1);
        }
    }

    /**
     * Progress text updates give a slightly shorter 30 ms pulse.
     */
    private void showStatusText(String text) {
        binding.loadingTextDesc.setText(text);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 30}, -1);
        }
    }

    /**
     * A generation error clears the loading views and leaves the screen in place with a long
     * toast.
     */
    private void onGenerateError(String toast) {
        hideLoadingViews();
        ToastUtils.showLong(toast);
    }

    /**
     * Any emission opens the dialog; the Boolean value itself is not read.
     */
    private void onNsfwDetected(Boolean detected) {
        AnalyticsTracker.logNsfwDialog(true);
        MainApp.inFirstCreation = false;
        AppDialogs.createAlertTipsDialog(PreviewActivity.this, getLayoutInflater(), getResString(R.string.nsfw_content_title),
                getResString(R.string.nsfw_content_hint), false, getResString(R.string.ok), new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog dialog) {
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
    }

    /**
     * A null bitmap means failure. The toast reads generate_failed when no resultPath exists and
     * network_not_connect otherwise.
     */
    private void onImageGenerated(Bitmap bitmap) {
        if (bitmap == null) {
            String tip = viewModel.resultPath == null ? getResString(R.string.generate_failed) : getResString(R.string.network_not_connect);
            ToastUtils.showShort(tip);
            binding.icUpscale.setVisibility(View.GONE);
            // A failed retry returns to the previous result. A failed first request finishes with
            // result code 80 after 500 ms, or at once when handler is null.
            if (retry) {
                uiState = STATE_DONE;
                hideLoadingViews();
            } else {
                MainApp.inFirstCreation = false;
                if (handler == null) {
                    setResult(80);
                    finish();
                    return;
                }
                handler.postDelayed(() -> finishAfterFailure(), 500);
            }
            return;
        }

        // A new result starts unsaved and done; the upscale icon returns only if no upscale has
        // been applied yet.
        saved = false;
        uiState = STATE_DONE;
        if (viewModel.upscaleLevel <= 0) {
            binding.icUpscale.setVisibility(View.VISIBLE);
        }
        // The pending ratio and edited text become the committed values only now that an image for
        // them exists.
        sizeType = ratioSelection;
        prompt = inputText;

        if (TextUtils.isEmpty(styleName)) {
            binding.promptText.setText(getResString(R.string.empty_holder, prompt));
        } else {
            String fullText = getResString(R.string.empty_holder_style, prompt, styleName);
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            int start = prompt.length() + 4;

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTypeface(MainApp.boldTypeface);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // No action needed for style name
                }
            }, start, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.promptText.setHighlightColor(Color.TRANSPARENT);
            binding.promptText.setText(ssb);
        }

        // Fresh holder flags: isLoaded false means not yet collected, and isMutable and hasAlpha
        // false mean unlocked unless the NSFW branch below changes it.
        currentImage = new BitmapHolder();
        currentImage.setBitmap(bitmap);
        currentImage.setWidth(bitmap.getWidth());
        currentImage.setHeight(bitmap.getHeight());
        currentImage.setLoaded(false);
        currentImage.setMutable(false);
        currentImage.setHasAlpha(false);
        // Must run before setupImageList because the adapter and banner margins read orientation.
        computeOrientation(bitmap);

        // An NSFW result becomes locked (isMutable true) and gets a blur overlay of radius 12 laid
        // over the root view.
        if (viewModel.nsfwResult) {
            currentImage.setMutable(true);

            binding.nsPreviewBlur.setVisibility(View.VISIBLE);
            binding.nsPreviewBlur.setupWith(binding.getRoot(), MainApp.getBlurAlgorithm()).setBlurEnabled(true).setBlurRadius(12.0F);
            binding.processImage.setImageBitmap(bitmap);
            setupImageList();
        } else {
            binding.processImage.setImageBitmap(bitmap);

            binding.nsPreviewBlur.setVisibility(View.GONE);
            binding.nsPreviewBlur.setBlurEnabled(false);

            // The tap hint plays until a preference flag is set; onImageClick writes a flag when
            // the user opens the image full screen.
            if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
                binding.clickLottie.setVisibility(View.VISIBLE);
                binding.clickLottie.playAnimation();
            }

            setupImageList();
        }

        resultBitmap = bitmap;

        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 60}, -1);
        }

        if (handler == null) {
            return;
        }

        // After 1 s onResultReady hides the loading views and may prompt for community or review;
        // it is skipped when handler is null.
        handler.postDelayed(() -> onResultReady(), 1000);
    }

    /**
     * Result code 80 tells the caller that generation failed.
     */
    private void finishAfterFailure() {
        setResult(80);
        finish();
    }

    /**
     * Callback for the rewarded ad started in startUpscale. Success closes the upscale sheet and
     * starts the upscale; failure only shows a toast.
     */
    private void onAdLoaded(Boolean success) {

        if (success) {
            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            hideLoading();

            // Any queued ad display is cancelled so it cannot appear over the upscale progress.
            RewardedAdManager.getInstance().cancelPendingShow();
            uiState = STATE_LOADING;
            showLoadingViews();
            viewModel.upscale();
        } else {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.toast_load_ad_failed));
        }

    }

    /**
     * Loading views are hidden for every result, but prompts appear only for results not flagged
     * NSFW.
     */
    private void onResultReady() {
        hideLoadingViews();
        if (!viewModel.nsfwResult) {
            if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false) && !ControlFlags.isRestricted() && ControlFlags.isCommunityEnabled()) {
                // The flag is written before the dialog opens, so the community prompt is offered
                // at most once; later results go to launchReview instead.
                SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                AppDialogs.createJoinDiscordDialog(PreviewActivity.this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegative(AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setOnDismissListener(this::onJoinDiscordDismiss);
            } else {
                launchReview();
            }

        }
    }

    /**
     * The upscaled bitmap replaces resultBitmap and the holder's bitmap and marks the result
     * unsaved again; the icon is hidden because only one upscale is offered.
     */
    private void onUpscaleSuccess(Bitmap bitmap) {
        binding.icUpscale.setVisibility(View.GONE);
        ToastUtils.showShort(getResString(R.string.toast_upscale_success));
        resultBitmap = bitmap;
        saved = false;
        uiState = STATE_DONE;
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 60}, -1);
        }
        hideLoadingViews();
        if (currentImage != null) {
            currentImage.setBitmap(bitmap);
        }
        if (imageAdapter != null) {
            // Only item 0, the generated image, is refreshed.
            imageAdapter.notifyItemRangeChanged(0, 1);
        }
    }

    // ==================== Gallery & Banner Setup ====================

    public final void setupImageList() {
        // Rebuilds the list and adapter from scratch for each new result, so an item or lock state
        // from an earlier result does not carry over.
        previewItems.clear();
        imageAdapter = new PreviewImageAdapter(orientation, new PreviewImageAdapter.ImageActionListener() {
            @Override
            public void onShareClick(int position, BitmapHolder holder) {

                // A tap on a neighbouring page only scrolls to it; the action runs on a second tap
                // once that page is current.
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }

                // Locked items open the artwork unlock dialog; otherwise the share sheet is built
                // from resultBitmap, not from the tapped holder.
                if (holder.isMutable() && !holder.hasAlpha()) {
                    showArtworkUnlockDialog(holder);
                } else {
                    AnalyticsTracker.logShareClick(StringDecoder.decode("", ""));
                    if (resultBitmap != null) {
                        showShareDialog(resultBitmap);
                    }
                }
            }

            @Override
            public void onImageClick(int position, BitmapHolder holder) {
                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }

                // Same three-way routing as onDownloadClick: extra item to pro unlock or settings,
                // locked result to unlock dialogs, anything else opens full screen.
                if (holder.isMutable() && !holder.hasAlpha()) {
                    if (holder.isPremultiplied()) {
                        String source = StringDecoder.decode("", "");
                        if (mode.equals(StringDecoder.decode("", ""))) {
                            source = StringDecoder.decode("", "");
                        } else if (mode.equals(StringDecoder.decode("", ""))) {
                            source = StringDecoder.decode("", "");
                        }
                        AnalyticsTracker.logProUnlockClick(source);
                        if (ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
                            Intent intent1 = new Intent(PreviewActivity.this, SettingActivity.class);
                            intent1.putExtra(StringDecoder.decode("", ""), 2);
                            startActivity(intent1);
                        } else if (VipUtil.isVip()) {
                            showArtworkUnlockDialog(holder);
                        } else {
                            showNsfwUnlockDialog(holder, PLAN_PRO);
                        }
                    } else {
                        if (VipUtil.isVip()) {
                            showArtworkUnlockDialog(holder);
                        } else {
                            AnalyticsTracker.logNsfwDialog(false);
                            showNsfwUnlockDialog(holder, PLAN_REGULAR);
                        }
                    }
                } else {
                    // Opening full screen writes the preference flag and stops the tap hint for
                    // good.
                    if (holder.getBitmap() != null) {
                        SpHelper.putBoolean(StringDecoder.decode("", ""), true);

                        if (binding.clickLottie.getVisibility() == View.VISIBLE) {
                            binding.clickLottie.setVisibility(View.GONE);
                            binding.clickLottie.cancelAnimation();
                        }

                        binding.scaleImageContainer.setVisibility(View.VISIBLE);
                        binding.scalePreviewImage.setImageBitmap(holder.getBitmap());
                    }
                }
            }

            @Override
            public void onLikeClick(int position, BitmapHolder holder) {

                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }

                AnalyticsTracker.logCollectClick(StringDecoder.decode("", ""));
                // Un-collecting clears the flag and the holder's isLoaded mark at once; collecting
                // goes through checkGalleryLimit, which may refuse.
                if (viewModel.isCollected()) {
                    viewModel.setCollected(false);
                    if (currentImage != null) {
                        currentImage.setLoaded(false);
                    }
                    if (imageAdapter != null) {
                        imageAdapter.notifyItemRangeChanged(0, 1);
                    }
                } else {
                    checkGalleryLimit();
                }
            }

            @Override
            public void onCreateClick(int position, BitmapHolder holder) {

                if (position != binding.galleryBanner.getCurrentItem()) {
                    binding.galleryBanner.setCurrentItem(position, true);
                    return;
                }

                // Regeneration asks for confirmation first unless the result is already saved or
                // collected.
                confirmRecreate();
            }
        });

        // The generated image is always index 0, which the page callback and
        // notifyItemRangeChanged(0, 1) rely on.
        previewItems.add(currentImage);

        // The extra preview item is added only for an unlocked result, a non-VIP user, and NSFW,
        // community and preview switches on while not restricted.
        if (!currentImage.isMutable() && !VipUtil.isVip() && ControlFlags.isNsfwAllowed()
                && ControlFlags.isCommunityEnabled() && !ControlFlags.isRestricted() && ControlFlags.isNsfwPreviewEnabled()) {
            BitmapHolder nsfwItem = new BitmapHolder();
            // For sizeType 0, 1 and 2 a random number from 1 to 3 goes into the asset name; sizes
            // 3 to 6 use fixed assets. For example, sizeType 1 gives 400 by 704 with one of three
            // assets.
            int random = new Random().nextInt(3) + 1;
            String assetName = StringDecoder.decode("", "") + random + StringDecoder.decode("", "");
            int width = 512;
            int height = 512;

            if (sizeType == 2) {
                width = 704;
                height = 400;

                int num2 = new Random().nextInt(3) + 1;
                assetName = StringDecoder.decode("", "") + num2 + StringDecoder.decode("", "");
            } else if (sizeType == 1) {
                width = 400;
                height = 704;

                int num2 = new Random().nextInt(3) + 1;
                assetName = StringDecoder.decode("", "") + num2 + StringDecoder.decode("", "");
            } else if (sizeType == 3) {
                width = 464;
                height = 624;

                assetName = StringDecoder.decode("", "");
            } else if (sizeType == 4) {
                width = 624;
                height = 464;

                assetName = StringDecoder.decode("", "");
            } else if (sizeType == 5) {
                width = 400;
                height = 600;

                assetName = StringDecoder.decode("", "");
            } else if (sizeType == 6) {
                width = 600;
                height = 400;

                assetName = StringDecoder.decode("", "");
            }

            nsfwItem.setHeight(height);
            nsfwItem.setWidth(width);
            // The extra item starts locked (isMutable true, hasAlpha false), and isPremultiplied
            // true is what the click paths use to recognise it.
            nsfwItem.setMutable(true);
            nsfwItem.setHasAlpha(false);
            nsfwItem.setLoaded(false);
            nsfwItem.setPremultiplied(true);
            // When the asset cannot be read the item is still added, without a bitmap.
            byte[] bytes = MainApp.readBytes(assetName);
            if (bytes != null) {
                nsfwItem.setBitmap(ImageUtils.getBitmap(bytes, 0));
            }
            previewItems.add(nsfwItem);

            String source = StringDecoder.decode("", "");
            if (mode.equals(StringDecoder.decode("", ""))) {
                source = StringDecoder.decode("", "");
            } else if (mode.equals(StringDecoder.decode("", ""))) {
                source = StringDecoder.decode("", "");
            }
            AnalyticsTracker.logNsfwPreviewShow(source);
        }

        // No auto-play or looping. Margin and reveal width depend on orientation: 32 and 48 dp for
        // portrait, 12 and 8 dp for landscape, 16 and 24 dp for square.
        binding.galleryBanner.setAdapter(imageAdapter)
                .setAutoPlay(false)
                .setCanLoop(false)
                .setCanShowIndicator(false)
                .setPageMargin(DimensionUtils.dpToPx(orientation == 1 ? 32.0F : orientation == -1 ? 12.0F : 16.0F))
                .setPageStyle(8, 0.8f)
                .setRevealWidth(DimensionUtils.dpToPx(orientation == 1 ? 48.0F : orientation == -1 ? 8.0F : 24.0F), DimensionUtils.dpToPx(orientation == 1 ? 48.0F : orientation == -1 ? 8.0F : 24.0F))
                .setIndicatorVisibility(View.GONE)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Keeps selectedImage in step with the visible page. Page 1 always hides
                        // upscale; page 0 shows it only while no upscale has been applied.
                        selectedImage = previewItems.get(position);
                        if (position == 1) {
                            binding.icUpscale.setVisibility(View.GONE);
                        } else {
                            if (viewModel.upscaleLevel <= 0) {
                                binding.icUpscale.setVisibility(View.VISIBLE);
                            } else {
                                binding.icUpscale.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .create(previewItems);
    }

    /**
     * A null bitmap leaves orientation and the banner size unchanged.
     */
    public final void computeOrientation(Bitmap bitmap) {
        if (bitmap == null) return;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Ratio is height over width; for example 400 by 704 gives 1.76 and orientation 1, while
        // 704 by 400 gives about 0.57 and orientation -1.
        float ratio = height / (float) width;

        if (ratio > 1) {
            orientation = 1;
        } else if (ratio == 1) {
            orientation = 0;
        } else {
            orientation = -1;
        }

        // Set image size after layout is ready
        binding.nameEdit.post(() -> applyImageRatio(ratio));
    }

    /**
     * Banner height is ratio times screen width minus an orientation margin. For example, a 1080
     * px screen at density 2.75 in portrait loses 440 px (160 dp), leaving 640 px, and 1.76 times
     * 640 gives 1126 px.
     */
    private void applyImageRatio(float ratio) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.galleryBanner.getLayoutParams();

        int width = ScreenUtils.getScreenWidth();
        float marginDp = orientation == 1 ? 160.0F :
                orientation == -1 ? 40.0F : 80.0F;
        int availableWidth = width - DimensionUtils.dpToPx(marginDp);

        int height = (int) (ratio * availableWidth);
        // Clearing dimensionRatio makes the explicit pixel height take effect instead of the
        // layout's ratio constraint.
        layoutParams.dimensionRatio = "";
        layoutParams.height = height;
        binding.galleryBanner.setLayoutParams(layoutParams);
    }

    /**
     * The rotating banner is built only on the first call; later calls just show the views and
     * restart its loop.
     */
    public final void showLoadingViews() {
        binding.loadingText.setVisibility(View.VISIBLE);
        binding.loadingTextDesc.setVisibility(View.VISIBLE);
        binding.loadingBanner.setVisibility(View.VISIBLE);
        binding.topShadow.setVisibility(View.VISIBLE);

        if (bannerAdapter == null) {
            List<Integer> list = new ArrayList<>();
            // With NSFW enabled all ten banner images rotate; otherwise six of them.
            if (ControlFlags.isNsfwEnabled()) {
                list.add(R.mipmap.preview_banner1);
                list.add(R.mipmap.preview_banner2);
                list.add(R.mipmap.preview_banner3);
                list.add(R.mipmap.preview_banner4);
                list.add(R.mipmap.preview_banner5);
                list.add(R.mipmap.preview_banner6);
                list.add(R.mipmap.preview_banner7);
                list.add(R.mipmap.preview_banner8);
                list.add(R.mipmap.preview_banner9);
                list.add(R.mipmap.preview_banner10);
            } else {
                list.add(R.mipmap.preview_banner1);
                list.add(R.mipmap.preview_banner2);
                list.add(R.mipmap.preview_banner3);
                list.add(R.mipmap.preview_banner5);
                list.add(R.mipmap.preview_banner7);
                list.add(R.mipmap.preview_banner10);
            }

            // Shuffled once, so the order stays fixed for the life of the adapter.
            Collections.shuffle(list);

            bannerAdapter = new PreviewBannerAdapter();
            // The banner changes every 2000 ms and ignores swipes.
            binding.loadingBanner.setAdapter(bannerAdapter)
                    .setAutoPlay(true)
                    .setCanShowIndicator(true)
                    .setUserInputEnabled(false)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(2000).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }
                    })
                    .create(list);
        }
        // Clearing processImage keeps a previous progress preview from showing when a new request
        // starts.
        binding.processImage.setImageDrawable(null);
        binding.processImage.setVisibility(View.VISIBLE);
        binding.loadingBanner.startLoop();
        binding.loadingLottie.setVisibility(View.VISIBLE);
        binding.loadingLottie.playAnimation();
    }

    /**
     * Also hides the blur overlay and the progress image; the finished result is shown through the
     * banner adapter, not processImage.
     */
    public final void hideLoadingViews() {
        binding.loadingLottie.setVisibility(View.GONE);
        binding.loadingLottie.cancelAnimation();
        binding.loadingBanner.stopLoop();
        binding.topShadow.setVisibility(View.GONE);
        binding.loadingText.setVisibility(View.GONE);
        binding.loadingTextDesc.setVisibility(View.GONE);
        binding.loadingBanner.setVisibility(View.GONE);
        binding.processImage.setVisibility(View.GONE);
        binding.nsPreviewBlur.setVisibility(View.GONE);
    }

    /**
     * Returns whether the ratio adapter should accept the tap. The same index, a non-VIP tap on an
     * index above 2 (which opens the paywall) and any change while an input image URL is set
     * (which shows a hint) all return false.
     */
    private boolean onRatioSelected(int selectedIndex, String modelId) {
        if (ratioSelection == selectedIndex) return false;

        if (selectedIndex > 2
                && !VipUtil.isVip()) {
            FantasyProActivity.start(PreviewActivity.this,
                    FantasyProActivity.FROM_RATIO);
            return false;
        } else {
            if (TextUtils.isEmpty(inputImageUrl)) {
                ratioSelection = selectedIndex;
                return true;
            } else {
                showRatioHint();
                return false;
            }
        }
    }

    /**
     * Shows an ad if one is ready and moves the first-creation stage from 0 to 1; it is called
     * after a non-VIP first-entry save.
     */
    public static void onTrialEnded() {
        AdManager.getInstance().showIfReady();
        MainApp.inFirstCreation = false;
        if (MainApp.firstCreationStage == 0) {
            MainApp.firstCreationStage = 1;
        }
    }

    // ==================== Image Generation Request ====================

    public final void requestGeneration(String prompt, int ratio, boolean isRetry) {
        // Any queued ad display is cancelled before the loading views appear.
        RewardedAdManager.getInstance().cancelPendingShow();
        if (entryType == 3) {
            AnalyticsTracker.logRecreateStart();
        } else {
            AnalyticsTracker.logGenerateStart();
        }
        List<String> tagsList = new ArrayList<>();
        // tags arrives as one string and is split into a list; an empty string sends an empty
        // list.
        if (!tags.isEmpty()) {
            tagsList = new ArrayList<>(Arrays.asList(tags.split(StringDecoder.decode("", ""))));
        }
        String creator = openHome ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        // The flag after ratio is the inverse of isNsfwAllowed; retry and VIP state are passed so
        // the view model can tell a regeneration from a first request.
        viewModel.createArtwork(modelName, mode, entryType, StringDecoder.decode("", ""), prompt, styleName,
                stylePrompt, negativePrompt, inputImageUrl, strength, steps, sampler, ratio, !ControlFlags.isNsfwAllowed(), isRetry, VipUtil.isVip(), tagsList, creator);
        // State is set after createArtwork so the loading views appear for this request.
        retry = isRetry;
        uiState = STATE_LOADING;
        showLoadingViews();
    }

    // ==================== Upscale & Dialog Management ====================

    public final void showUpscaleDialog() {
        // A visible sheet is left alone so repeated taps do not reopen it.
        if (upscaleDialog != null && upscaleDialog.isShowing()) {
            return;
        }

        if (upscaleDialog == null
        ) {
            upscaleDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            upscaleBinding = BottomUpscaleImageBinding.inflate(getLayoutInflater());
            upscaleDialog.setContentView(upscaleBinding.getRoot());
            upscaleDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            upscaleDialog.setOnDismissListener(this::onUpscaleDismiss);
        }

        // VIP users see the unlimited text; others see the ad group. onResume repeats this check
        // after returning from the paywall.
        if (VipUtil.isVip()) {
            upscaleBinding.groupAd.setVisibility(View.GONE);
            upscaleBinding.upscaleUnlimitedText.setVisibility(View.VISIBLE);
        } else {
            upscaleBinding.groupAd.setVisibility(View.VISIBLE);
            upscaleBinding.upscaleUnlimitedText.setVisibility(View.GONE);
        }

        // Click listeners are reattached on every show, replacing the previous ones.
        upscaleBinding.upscaleAd.setOnClickListener(this::onUpscaleClick);

        upscaleBinding.upscalePro.setOnClickListener(this::onUpscaleProClick);

        upscaleDialog.setCanceledOnTouchOutside(true);
        upscaleDialog.show();
    }

    /**
     * Does nothing before the edit sheet exists. The hint names the ratio currently committed in
     * ratioSelection, not the one just tapped.
     */
    public final void showRatioHint() {

        if (editBinding == null) {
            return;
        }

        String modelId = StringDecoder.decode("", "");
        if (ratioSelection == 1) {
            modelId = StringDecoder.decode("", "");
        } else if (ratioSelection == 2) {
            modelId = StringDecoder.decode("", "");
        } else if (ratioSelection == 3) {
            modelId = StringDecoder.decode("", "");
        } else if (ratioSelection == 4) {
            modelId = StringDecoder.decode("", "");
        } else if (ratioSelection == 5) {
            modelId = StringDecoder.decode("", "");
        } else if (ratioSelection == 6) {
            modelId = StringDecoder.decode("", "");
        }

        editBinding.ratioModelHint.setVisibility(View.VISIBLE);
        editBinding.ratioModelHint.setText(getResString(R.string.input_image_ratio, modelId));
        editBinding.ratioModelHint.setVisibility(View.VISIBLE);

        if (handler == null) {
            return;
        }
        // The hint fades out 2 s after appearing, if a handler is available.
        handler.postDelayed(() -> hideHintAnimation(), 2000);
    }

    /**
     * The 1.5 s fade ends with the view gone and alpha back to 1, so the next showRatioHint starts
     * fully visible.
     */
    private void hideHintAnimation() {
        ViewCompat.animate(editBinding.ratioModelHint)
                .alphaBy(255)
                .alpha(0)
                .setDuration(1500)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                })
                .start();
    }

    private void onUpscaleDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    private void onUpscaleClick(View view) {
        startUpscale();
    }

    /**
     * Non-VIP users go to the paywall with the sheet left open; VIP users close it and start the
     * upscale straight away.
     */
    private void onUpscaleProClick(View view) {
        if (!VipUtil.isVip()) {
            FantasyProActivity.start(PreviewActivity.this, FantasyProActivity.FROM_UPSCALE);
        } else {

            try {
                upscaleDialog.dismiss();
                upscaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            RewardedAdManager.getInstance().cancelPendingShow();
            uiState = STATE_LOADING;
            showLoadingViews();
            viewModel.upscale();
        }
    }

    /**
     * VIP upscales at once; others must watch a rewarded ad, and onAdLoaded continues only on
     * success.
     */
    public final void startUpscale() {
        if (VipUtil.isVip()) {
            if (upscaleDialog != null) {
                try {
                    upscaleDialog.dismiss();
                    upscaleDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            RewardedAdManager.getInstance().cancelPendingShow();
            uiState = STATE_LOADING;
            showLoadingViews();
            viewModel.upscale();
        } else {
            showLoading(false);
            RewardedAdManager.getInstance().showAd(this::onAdLoaded);
        }

    }

    /**
     * The sheet is reused but its content is reset on every show from inputText and
     * ratioSelection.
     */
    public final void showEditDialog() {
        if (editDialog != null && editDialog.isShowing()) {
            return;
        }

        if (editDialog == null) {
            editDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            editBinding = BottomDialogEditBinding.inflate(getLayoutInflater());
            editDialog.setContentView(editBinding.getRoot());
            editDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            editDialog.setOnDismissListener(this::onEditDismiss);
        }

        editBinding.promptEditText.setText(inputText);


        editBinding.createBtn.setVisibility(View.VISIBLE);
        editBinding.cancelBtn.setVisibility(View.GONE);
        editBinding.saveBtn.setVisibility(View.GONE);
        editBinding.sheetText.setVisibility(View.GONE);
        editBinding.nameEditText.setVisibility(View.GONE);

        editBinding.optionGroup.setVisibility(View.VISIBLE);

        // A new ratio adapter each time; its callback's boolean decides whether the tapped ratio
        // becomes selected.
        ratioAdapter = new HomeRatioAdapter(true, (selectedIndex, modelId) -> onRatioSelected(selectedIndex, modelId));
        layoutManager = new MLinearLayoutManager(PreviewActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editBinding.aspectRatioRecycler.setLayoutManager(layoutManager);
        editBinding.aspectRatioRecycler.setAdapter(ratioAdapter);

        ratioAdapter.setSelectedPosition(ratioSelection);

        // inputText follows every keystroke, so text typed and then dismissed without creating is
        // still kept for the next opening or batch.
        editBinding.promptEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    inputText = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editBinding.createBtn.setOnClickListener(this::onEditConfirm);

        editDialog.setCanceledOnTouchOutside(true);
        editDialog.show();
    }

    private void onEditDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * An empty prompt is ignored and the sheet stays open; otherwise it closes and regenerates
     * with the current ratio.
     */
    private void onEditConfirm(View view) {

        if (editBinding.promptEditText.getText() == null || TextUtils.isEmpty(editBinding.promptEditText.getText())) {
            return;
        }

        try {
            editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        inputText = editBinding.promptEditText.getText().toString();
        generateImage(inputText, ratioSelection);

    }

    /**
     * entryType 3 spends credits: with fewer than 6 the credit store opens, e.g. 5 credits. Other
     * entries use the daily record: VIP regenerates unless the day is marked, others watch a
     * rewarded ad unless it is.
     */
    public final void generateImage(String newPrompt, int newRatio) {
        AnalyticsTracker.logRecreateClick(StringDecoder.decode("", ""));

        if (entryType == 3) {
            int credits = UserAccountManager.getInstance().getCredits();
            if (credits < 6) {
                Intent intent = new Intent(this, FantasyCreditActivity.class);
                intent.putExtra(StringDecoder.decode("", ""),
                        StringDecoder
                                .decode(
                                        "",
                                        ""
                                )
                );
                startActivity(intent);
            } else {
                requestGeneration(newPrompt, newRatio, true);
            }
        } else {
            if (VipUtil.isVip()) {
                if (!UnlockRecordManager.getInstance().isDayMarked()) {
                    requestGeneration(newPrompt, newRatio, true);
                } else {
                    showProLimitCountDialog();
                }
            } else {
                // A marked day for a non-VIP user opens the paywall and, after 300 ms, a limit
                // dialog chosen by VIP state at that moment.
                if (UnlockRecordManager.getInstance().isDayMarked()) {
                    FantasyProActivity.start(PreviewActivity.this, FantasyProActivity.FROM_RECREATE);
                    if (handler != null) {
                        handler.postDelayed(() -> showRecreateLimit(), 300);
                    }

                } else {
                    showLoading(false);
                    AnalyticsTracker.logRewardedAd(StringDecoder.decode("", ""));
                    // The ad callback hides loading after 200 ms, or on the UI thread when no
                    // handler exists; only a successful ad starts the request.
                    RewardedAdManager.getInstance().showAd((success) -> {

                        if (handler != null) {
                            handler.postDelayed(() -> hideLoading(), 200);
                        } else {
                            PreviewActivity.this.runOnUiThread(() -> hideLoading());
                        }
                        if (success) {

                            AnalyticsTracker.logRewardedAd(StringDecoder.decode("", ""));
                            requestGeneration(newPrompt, newRatio, true);
                        } else {
                            AnalyticsTracker.logRewardedAd(StringDecoder.decode("", ""));
                            Toast.makeText(PreviewActivity.this, getResString(R.string.toast_load_ad_failed), Toast.LENGTH_SHORT).show();
                        }

                    });
                }

            }
        }

    }

    /**
     * VIP state is read when this runs, so a user who subscribed in the meantime sees the pro
     * count dialog instead.
     */
    private void showRecreateLimit() {
        if (VipUtil.isVip()) {
            showProLimitCountDialog();
        } else {
            showLimitProDialog();
        }
    }

    /**
     * The framed poster is built on every show; each button receives both bitmaps and picks one by
     * frameMode when clicked.
     */
    public final void showShareDialog(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            shareDialog.setContentView(R.layout.bottom_dialog_share);
            shareDialog.setOnDismissListener(this::onShareDismiss);
        }

        Bitmap frame = ImageShareHelper.createPosterBitmap(bitmap, StringDecoder.decode("", ""), "");

        ImageView imageView = shareDialog.findViewById(R.id.preview_image);
        CardView cover = shareDialog.findViewById(R.id.card_container);

        TextView title = shareDialog.findViewById(R.id.sheet_text);
        TextView downloadText = shareDialog.findViewById(R.id.save_text);

        ImageView instagramBtn = shareDialog.findViewById(R.id.btn_share_ins);
        if (instagramBtn != null) {
            instagramBtn.setOnClickListener(view -> onShareInsClick(bitmap, frame, view));
        }

        ImageView discordBtn = shareDialog.findViewById(R.id.btn_share_dis);
        if (discordBtn != null) {
            discordBtn.setOnClickListener(view -> onShareDisClick(bitmap, frame, view));
        }

        ImageView saveBtn = shareDialog.findViewById(R.id.btn_share_save);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(view -> onShareSaveClick(bitmap, frame, view));
        }

        ImageView moreBtn = shareDialog.findViewById(R.id.btn_share_more);
        if (moreBtn != null) {
            moreBtn.setOnClickListener(view -> onShareMoreClick(bitmap, frame, view));
        }

        ImageView switchFrame = shareDialog.findViewById(R.id.frame_switch);

        if (cover != null) {
            ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
            // The card's ratio string is built from the poster's width and height so the preview
            // keeps its proportions.
            coverParams.dimensionRatio = frame.getWidth() + StringDecoder.decode("", "") + frame.getHeight();
            cover.setLayoutParams(coverParams);
        }

        GridLayoutManager navLayoutManager = new GridLayoutManager(this, 3);
        navLayoutManager.setOrientation(RecyclerView.VERTICAL);

        if (switchFrame != null) {

            // Only a VIP user with the stored mode 1 starts on the plain image; everyone else
            // starts on the framed poster.
            if (VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) == 1) {
                frameMode = 1;
                switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_origin_select));
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                frameMode = 0;
                switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_frame_select));
                if (imageView != null) {
                    imageView.setImageBitmap(frame);
                }
            }


            switchFrame.setOnClickListener(view -> onShareFrameSwitch(switchFrame, imageView, bitmap, cover, frame, view));
        }

        shareDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Flips frameMode and updates the icon, preview and card ratio to the bitmap now selected.
     */
    private void onShareFrameSwitch(ImageView switchFrame, ImageView imageView, Bitmap bitmap, CardView cover, Bitmap frame, View view) {
        if (frameMode == 0) {
            frameMode = 1;
            switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_origin_select));
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }

            if (cover != null) {
                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
                coverParams.dimensionRatio = bitmap.getWidth() + StringDecoder.decode("", "") + bitmap.getHeight();
                cover.setLayoutParams(coverParams);
            }

        } else {
            frameMode = 0;
            switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_frame_select));
            if (imageView != null) {
                imageView.setImageBitmap(frame);
            }

            if (cover != null) {
                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
                coverParams.dimensionRatio = frame.getWidth() + StringDecoder.decode("", "") + frame.getHeight();
                cover.setLayoutParams(coverParams);
            }
        }

    }

    private void onShareDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * Each share button saves first; the save path then reaches the matching share call through
     * pendingAction in onSaveComplete.
     */
    private void onShareInsClick(Bitmap bitmap, Bitmap frame, View view) {
        // Instagram share action
        downloadImage(frameMode == 1 ? bitmap : frame, frameMode, SHARE_INSTAGRAM);
    }

    private void onShareDisClick(Bitmap bitmap, Bitmap frame, View view) {
        // Discord share action
        downloadImage(frameMode == 1 ? bitmap : frame, frameMode, SHARE_DISCORD);
    }

    private void onShareSaveClick(Bitmap bitmap, Bitmap frame, View view) {
        // Save action
        downloadImage(frameMode == 1 ? bitmap : frame, frameMode, SAVE_AND_RETURN);
    }

    private void onShareMoreClick(Bitmap bitmap, Bitmap frame, View view) {
        // Share to other apps
        downloadImage(frameMode == 1 ? bitmap : frame, frameMode, SHARE_OTHER);
    }


    /**
     * Unlike the share sheet this returns when the poster cannot be built, leaving no sheet shown.
     */
    public final void showDownloadDialog(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (downloadDialog == null) {
            downloadDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            downloadDialog.setContentView(R.layout.bottom_dialog_download);
            downloadDialog.setOnDismissListener(this::onDownloadDismiss);
        }

        Bitmap frame = ImageShareHelper.createPosterBitmap(bitmap, StringDecoder.decode("", ""), "");
        if (frame == null) {
            return;
        }


        downloadDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        ImageView imageView = downloadDialog.findViewById(R.id.preview_image);
        View saveButton = downloadDialog.findViewById(R.id.download_btn);
        CardView cover = downloadDialog.findViewById(R.id.card_container);

        TextView title = downloadDialog.findViewById(R.id.sheet_text);
        TextView downloadText = downloadDialog.findViewById(R.id.save_text);

        ImageView switchFrame = downloadDialog.findViewById(R.id.frame_switch);

        if (cover != null) {
            ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
            coverParams.dimensionRatio = frame.getWidth() + StringDecoder.decode("", "") + frame.getHeight();
            cover.setLayoutParams(coverParams);
        }

        GridLayoutManager navLayoutManager = new GridLayoutManager(this, 3);
        navLayoutManager.setOrientation(RecyclerView.VERTICAL);

        if (switchFrame != null) {
            // Same starting rule as the share sheet: the plain image only for VIP users whose
            // stored mode is 1.
            if (VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode("", ""), 0) == 1) {
                frameMode = 1;
                switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_origin_select));
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                frameMode = 0;
                switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_frame_select));
                if (imageView != null) {
                    imageView.setImageBitmap(frame);
                }
            }

            switchFrame.setOnClickListener(view -> onFrameSwitchClick(switchFrame, imageView, bitmap, cover, frame, view));
        }

        if (saveButton != null) {
            saveButton.setOnClickListener(view -> onDownloadOriginal(bitmap, frame, view));
        }


        downloadDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();
    }

    /**
     * Saves whichever bitmap frameMode selects at tap time, with the save-and-return action.
     */
    private void onDownloadOriginal(Bitmap bitmap, Bitmap frame, View view) {
        downloadImage(frameMode == 1 ? bitmap : frame, frameMode, SAVE_AND_RETURN);
    }

    private void onFrameSwitchClick(ImageView switchFrame, ImageView imageView, Bitmap bitmap, CardView cover, Bitmap frame, View view) {
        if (frameMode == 0) {
            frameMode = 1;
            switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_origin_select));
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }

            if (cover != null) {
                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
                coverParams.dimensionRatio = bitmap.getWidth() + StringDecoder.decode("", "") + bitmap.getHeight();
                cover.setLayoutParams(coverParams);
            }
        } else {
            frameMode = 0;
            switchFrame.setImageDrawable(ContextCompat.getDrawable(PreviewActivity.this, R.mipmap.new_ui_frame_select));
            if (imageView != null) {
                imageView.setImageBitmap(frame);
            }

            if (cover != null) {
                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
                coverParams.dimensionRatio = frame.getWidth() + StringDecoder.decode("", "") + frame.getHeight();
                cover.setLayoutParams(coverParams);
            }
        }
    }

    /**
     * A new dialog is built on each call, cancelable by back but not by touching outside.
     */
    public final void showLimitProDialog() {
        AnalyticsTracker.logLimitProShow(StringDecoder.decode("", ""));
        DialogLimitProBinding limitBinding = DialogLimitProBinding.bind(getLayoutInflater()
                .inflate(R.layout.dialog_limit_pro, null, false));
        limitProDialog = new AlertDialog.Builder(PreviewActivity.this)
                .setView(limitBinding.getRoot())
                .setCancelable(true)
                .create();
        limitBinding.submitBtn.setSelected(true);
        limitBinding.submitBtn.setOnClickListener(this::onLimitProUpgradeClick);
        limitBinding.fiveStarCancel.setOnClickListener(this::onLimitProCloseClick);
        limitProDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        limitProDialog.setCanceledOnTouchOutside(false);
        try {
            limitProDialog.show();
            // The width of 88% of the screen is applied after show, once the window exists.
            limitProDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.88F), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upgrading closes the dialog before opening the paywall with the recreate source.
     */
    private void onLimitProUpgradeClick(View view) {
        try {
            limitProDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FantasyProActivity.start(PreviewActivity.this, FantasyProActivity.FROM_RECREATE);
    }

    private void onLimitProCloseClick(View view) {
        try {
            limitProDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable by back or outside touch; it closes only through its close button or a
     * successful purchase in subsListener.
     */
    public void showProLimitCountDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pro_limit_count, null, false);
        AnalyticsTracker.logProLimitCountShow(StringDecoder.decode("", ""));

        DialogProLimitCountBinding limitCountBinding = DialogProLimitCountBinding.bind(dialogView);
        proLimitCountDialog = new AlertDialog.Builder(PreviewActivity.this)
                .setView(limitCountBinding.getRoot())
                .setCancelable(false)
                .create();

        limitCountBinding.closeLifeDialog.setOnClickListener(this::onLimitDialogClose);
        limitCountBinding.proSubmitText.setOnClickListener(this::onProLimitPurchaseClick);

        // Configure dialog window
        proLimitCountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        proLimitCountDialog.setCanceledOnTouchOutside(false);
        try {
            proLimitCountDialog.show();
            // Set dialog width to 90% of screen width
            proLimitCountDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onLimitDialogClose(View view) {
        try {
            if (proLimitCountDialog != null) {
                proLimitCountDialog.dismiss();
            }
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the purchase of productIds[7] with subsListener, which hides loading again on every
     * outcome.
     */
    private void onProLimitPurchaseClick(View view) {
        showLoading(false);
        AnalyticsTracker.logCreditPurchaseClick(StringDecoder.decode("", ""));
        VipUtil.purchase(MainApp.productIds[7], this, subsListener);
    }

    // ==================== Result Handling ====================

    private void onSaveComplete(String savedPath) {
        // When handler is null the save result is dropped, leaving saved and pendingAction
        // unchanged.
        if (handler == null) {
            return;
        }
        handler.postDelayed(() -> hideLoading(), 100);

        saved = true;
        // VIP saves also collect the result. Non-VIP saves only mark the holder while fewer than
        // 20 liked artworks exist, without setting the view model's collected flag.
        if (VipUtil.isVip()) {
            viewModel.setCollected(true);
            if (currentImage != null) {
                currentImage.setLoaded(true);
            }
            if (imageAdapter != null) {
                imageAdapter.notifyItemRangeChanged(0, 1);
            }
        } else {
            int count = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork().size();
            if (count < 20) {
                if (currentImage != null) {
                    currentImage.setLoaded(true);
                }
                if (imageAdapter != null) {
                    imageAdapter.notifyItemRangeChanged(0, 1);
                }
            }
        }

        if (savedPath != null && !TextUtils.isEmpty(savedPath)) {
            if (handler == null) {
                return;
            }
            // Save-and-return prompts for a review after 400 ms when the plain image was saved, or
            // runs onTrialEnded after 600 ms for a non-VIP first entry; share actions open their
            // target after 400 ms.
            if (pendingAction == SAVE_AND_RETURN) {
                // Handle save and return
                ToastUtils.showShort(getResString(R.string.toast_save_success));
                if (frameMode == 1) {
                    handler.postDelayed(() -> launchReview(), 400);
                } else if (!VipUtil.isVip() && entryType == 1) {
                    handler.postDelayed(() -> onTrialEnded(), 600);
                }
            } else if (pendingAction == SHARE_INSTAGRAM) {
                // Handle share
                handler.postDelayed(() -> shareToInstagram(savedPath), 400);
            } else if (pendingAction == SHARE_DISCORD) {
                handler.postDelayed(() -> shareToDiscord(savedPath), 400);
            } else if (pendingAction == SHARE_OTHER) {
                handler.postDelayed(() -> shareToOther(savedPath), 400);
            }
        }

        // Cleared so a later save without a new action does not repeat a share.
        pendingAction = -1;
    }

    /**
     * The toast is skipped for one specific message. Any message other than toast_save_failed
     * closes the screen after 800 ms.
     */
    private void onSaveError(String message) {

        if (!message.equals(StringDecoder.decode("", ""))) {
            ToastUtils.showLong(message);
        }

        hideLoading();

        if (!message.equals(getResString(R.string.toast_save_failed))) {
            if (handler == null) {
                return;
            }
            handler.postDelayed(() -> finishAfterSave(message), 800);
        }
    }

    /**
     * Result code 81 for the one specific message, 80 for any other.
     */
    private void finishAfterSave(String errorMessage) {
        setResult(errorMessage.equals(StringDecoder.decode("", "")) ? 81 : 80);
        finish();
    }

    /**
     * Collects the result if allowed. VIP users always can and may also see a rec-chat hint;
     * others are refused once 20 liked artworks exist.
     */
    @SuppressLint("SimpleDateFormat")
    public final void checkGalleryLimit() {

        if (VipUtil.isVip()) {
            viewModel.setCollected(true);
            if (currentImage != null) {
                currentImage.setLoaded(true);
            }
            if (imageAdapter != null) {
                imageAdapter.notifyItemRangeChanged(0, 1);
            }

            // Same conditions as the bottom bar in initData, but with shouldHideRecChatAgain and
            // its higher threshold.
            if (ControlFlags.isNsfwEnabled() && VipUtil.isBillingAvailable() && ControlFlags.getRecChatConfig() != null && ControlFlags.getRecChatConfig().isRecChatOpen()
                    && !shouldHideRecChatAgain() && !ImageShareHelper.isPackageInstalled(PreviewActivity.this, ControlFlags.getRecChatConfig().getRecChatPackage())) {

                // Showing the hint bumps the same counter that closing the bar does.
                int recChatImage = SpHelper.getInt(StringDecoder.decode("", ""), 0);
                SpHelper.putInt(StringDecoder.decode("", ""), recChatImage + 1);

                AnalyticsTracker.logRecChatShow(StringDecoder.decode("", ""));
                binding.dialogRecChat.setVisibility(View.VISIBLE);
                String fullText = getResString(R.string.rec_chat_text);
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);

                // The first span colours and underlines characters length-4 to length-2, the
                // second colours the last character; for a 30-character text that is 26 to 28 and
                // 29 to 30.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Clicks are handled by the text view listener
                    }
                }, fullText.length() - 4, fullText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Clicks are handled by the text view listener
                    }
                }, fullText.length() - 1, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                binding.dialogRecChat.setHighlightColor(Color.TRANSPARENT);
                binding.dialogRecChat.setText(ssb);
                // LinkMovementMethod is set so the spans draw as links, while the actual click is
                // handled by the view listener.
                binding.dialogRecChat.setMovementMethod(LinkMovementMethod.getInstance());
                binding.dialogRecChat.setOnClickListener(this::onRecChatTextClick);

                // The hint is hidden 3 s after it appears.
                handler.postDelayed(() -> hideRecChatBanner(), 3000);
            }

        } else {
            int count = UserGalleryArtDB.getInstance().userGalleryArtDao().queryLikeAllArtwork().size();
            // Non-VIP users are limited to 20 liked artworks; at the limit the dialog offers the
            // paywall and nothing is collected.
            if (count >= 20) {
                AppDialogs.createAlertTipsDialog(PreviewActivity.this, getLayoutInflater(),
                        getResString(R.string.gallery_limited), getResString(R.string.gallery_limited_desc), false, getResString(R.string.upgrade),
                        new AppDialogs.DialogActionListener() {
                            @Override
                            public void onPositive(AlertDialog dialog) {
                                FantasyProActivity.start(PreviewActivity.this, FantasyProActivity.FROM_GALLERY);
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
                viewModel.setCollected(true);
                if (currentImage != null) {
                    currentImage.setLoaded(true);
                }
                if (imageAdapter != null) {
                    imageAdapter.notifyItemRangeChanged(0, 1);
                }

                // Collecting ends the first-creation flow when the stage is still 0.
                if (MainApp.firstCreationStage == 0) {
                    MainApp.inFirstCreation = false;
                    MainApp.firstCreationStage = 1;
                }
            }
        }
    }

    /**
     * Hides the hint, records a preference flag and opens the recommended app, logging any
     * failure.
     */
    private void onRecChatTextClick(View view) {

        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        binding.dialogRecChat.setVisibility(View.GONE);
        try {
            AnalyticsTracker.logRecChatClick(StringDecoder.decode("", ""));
            ControlFlags.openApp(PreviewActivity.this, ControlFlags.getRecChatConfig().getRecChatPackage(),
                    ControlFlags.getRecChatConfig().getRecChatReferrer() + StringDecoder.decode("", "")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideRecChatBanner() {
        ViewCompat.animate(binding.dialogRecChat)
                .alphaBy(255)
                .alpha(0)
                .setDuration(2000)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
        binding.dialogRecChat.setVisibility(View.GONE);
    }

    // ==================== In-App Review ====================

    public final void requestReviewInfo() {
        // Requests the review flow once; a failed task leaves reviewInfo null so launchReview
        // skips.
        reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReady(task));
    }

    private void onReviewInfoReady(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
        }
    }

    public final void launchReview() {

        // Returns early when unrestricted, reviews are enabled and gated, and either a flag is set
        // or a counter is below 5. For example, a counter of 3 with the flag unset returns without
        // prompting.
        if (!ControlFlags.isRestricted() && ControlFlags.isReviewEnabled() && ControlFlags.isReviewGated()
                && (SpHelper.getBoolean(StringDecoder.decode("", ""), false) || SpHelper.getInt(StringDecoder.decode("", ""), 0) < 5)) {
            return;
        }

        if (reviewInfo != null && reviewManager != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            // The completion result is ignored; the flow gives no sign of whether a review was
            // left.
            flow.addOnCompleteListener(task -> onNoOpTask(task));
        }
    }

    public static void onNoOpTask(Task<Void> task) {

    }

    // ==================== Share & Download ====================

    public final void downloadImage(Bitmap bitmap, int frameFlag, int actionType) {
        // Store action type and cleanup previous dialogs
        pendingAction = actionType;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        // Handle save action
        if (frameFlag == 1 && !VipUtil.isVip()) {
            FantasyProActivity.start(PreviewActivity.this, FantasyProActivity.FROM_FRAME);
        } else {
            // The chosen mode is stored so both sheets start with it next time for VIP users.
            SpHelper.putInt(StringDecoder.decode("", ""), frameFlag);

            if (bitmap != null) {
                shareOrDownload(bitmap, frameFlag == 1);
            }
        }
    }

    /**
     * Storage permission is requested before every save; denial shows a toast and nothing is
     * saved.
     */
    public final void shareOrDownload(Bitmap bitmap, boolean withoutFrame) {
        ImageShareHelper.requestAppPermissions(PreviewActivity.this, (granted) -> saveBitmapWithPermission(bitmap, withoutFrame, granted));
    }

    private void saveBitmapWithPermission(Bitmap bitmap, boolean withoutFrame, boolean granted) {
        if (granted) {
            showLoading();
            // retry and !saved tell the view model whether this is a regeneration and whether the
            // result has already been stored; the path arrives later through savedPath.
            viewModel.saveImage(modelName, mode, bitmap, this,
                    retry, !saved, VipUtil.isVip(), withoutFrame);
        } else {
            ToastUtils.showShort(getResString(R.string.toast_permission_denied));
        }
    }

    /**
     * Each share helper receives the saved file's path parsed as a Uri.
     */
    private void shareToInstagram(String imagePath) {
        ImageShareHelper.shareToAvailableApp(PreviewActivity.this, Uri.parse(imagePath));
    }

    private void shareToDiscord(String imagePath) {
        ImageShareHelper.shareToPackage(PreviewActivity.this,
                Uri.parse(imagePath));
    }

    private void shareToOther(String imagePath) {
        ImageShareHelper.shareImage(PreviewActivity.this,
                Uri.parse(imagePath));
    }

    private void onDownloadDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * Forced display wins. Otherwise the bar hides after 3 closes or once tapped or closed today;
     * e.g. a count of 2 with no action today keeps it visible.
     */
    public final boolean shouldHideRecChat() {
        if (ControlFlags.isRecChatForced()) {
            return false;
        }

        int close = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        if (close >= 3) {
            return true;
        }

        if (SpHelper.getBoolean(StringDecoder.decode("", "") + DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))), false)) {
            return true;
        }

        return false;
    }

    /**
     * Same as shouldHideRecChat with a threshold of 4 and an undated flag, so a stored true hides
     * the hint permanently.
     */
    public final boolean shouldHideRecChatAgain() {
        if (ControlFlags.isRecChatForced()) {
            return false;
        }

        int close = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        if (close >= 4) {
            return true;
        }

        if (SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
            return true;
        }

        return false;
    }

    /**
     * The upgrade button leaves the dialog open and sets awaitingDialog; onResume dismisses it on
     * return and unlocks if the user became VIP.
     */
    public final void showNsfwUnlockDialog(BitmapHolder holder, int plan) {

        pendingDialog = AppDialogs.createNsAlertDialog(PreviewActivity.this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                awaitingDialog = true;
                FantasyProActivity.start(PreviewActivity.this, plan == PLAN_REGULAR ?
                        FantasyProActivity.FROM_NSFW : FantasyProActivity.FROM_NSFW_PRO);
            }

            @Override
            public void onNegative(AlertDialog dialog) {

                try {
                    pendingDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlocking sets hasAlpha true on the holder, which ends the locked check everywhere, then
     * removes the blur and refreshes every banner item.
     */
    public final void showArtworkUnlockDialog(BitmapHolder holder) {
        if (limitDialog != null && limitDialog.isShowing()) {
            return;
        }

        limitDialog = AppDialogs.createArtworkSeeDialog(PreviewActivity.this, getLayoutInflater(), viewModel.resultPath, new AppDialogs.NsfwDialogListener() {
            @Override
            public void onPositive(AlertDialog dialog) {

                try {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.setHasAlpha(true);
                if (holder.isPremultiplied()) {
                    AnalyticsTracker.logProContentUnlocked();
                }
                binding.nsPreviewBlur.setVisibility(View.GONE);
                binding.processImage.setImageBitmap(resultBitmap);
                if (currentImage != null) {
                    currentImage.setBitmap(resultBitmap);
                }
                if (imageAdapter != null) {
                    imageAdapter.notifyItemRangeChanged(0, imageAdapter.getItemCount());
                }

                // The unlocked result is also inserted through insertArtwork2 with its size and
                // generation settings.
                if (resultBitmap != null) {
                    viewModel.insertArtwork2(viewModel.resultPath,
                            modelName, StringDecoder.decode("", ""), prompt,
                            resultBitmap.getWidth(), resultBitmap.getHeight(), styleName,
                            stylePrompt, negativePrompt, inputImageUrl, strength, steps, true);
                }

            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String toast) {
                ToastUtils.showShort(toast);
            }

            // A rejected request closes the dialog and loading and opens FantasyVisionActivity
            // with an extra.
            @Override
            public void onRequestRejected() {
                try {
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                    onDialogClosed();

                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(PreviewActivity.this, FantasyVisionActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
            }

            // Loading changes from the dialog are moved onto the UI thread before the activity's
            // indicator is toggled.
            @Override
            public void showLoading(boolean isLoading) {
                PreviewActivity.this.runOnUiThread(() -> setLoading(isLoading));
            }

            private void setLoading(boolean loading) {
                if (loading) {
                    PreviewActivity.this.showLoading(false);
                } else {
                    hideLoading();
                }
            }

        });
    }

    // ==================== Lifecycle Callbacks ====================

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only uiState, saved and retry are stored; onCreate reads them back.
        super.onSaveInstanceState(outState);
        // Save current UI state to bundle
        outState.putInt(StringDecoder.decode("", ""), uiState);
        outState.putBoolean(StringDecoder.decode("", ""), saved);
        outState.putBoolean(StringDecoder.decode("", ""), retry);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restore state from bundle before calling super.onCreate
        if (savedInstanceState != null) {
            // initData reads uiState to decide whether to start generating, so the restored value
            // must be in place before the setup that super.onCreate runs.
            uiState = savedInstanceState.getInt(StringDecoder.decode("", ""), STATE_IDLE);
            saved = savedInstanceState.getBoolean(StringDecoder.decode("", ""), false);
            retry = savedInstanceState.getBoolean(StringDecoder.decode("", ""), false);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // On return from the paywall, limit and pro dialogs are closed for users who became VIP.
        super.onResume();

        if (VipUtil.isVip()) {
            if (limitProDialog != null && limitProDialog.isShowing()) {
                try {
                    limitProDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (VipUtil.isVip()) {
            if (proDialog != null && proDialog.isShowing()) {
                try {
                    proDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs once per upgrade attempt. The dialog is closed even if the purchase did not happen,
        // and only VIP users get the content unlocked.
        if (awaitingDialog && pendingDialog != null) {
            awaitingDialog = false;
            try {
                pendingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Apply premium content
            if (VipUtil.isVip()) {
                // The unlock applies to the page selected now, which is the holder whose unlock
                // prompt was opened.
                selectedImage.setHasAlpha(true);
                if (selectedImage.isPremultiplied()) {
                    AnalyticsTracker.logProContentUnlocked();
                }
                binding.nsPreviewBlur.setVisibility(View.GONE);
                binding.processImage.setImageBitmap(resultBitmap);
                if (currentImage != null) {
                    currentImage.setBitmap(resultBitmap);
                }
                if (imageAdapter != null) {
                    imageAdapter.notifyItemRangeChanged(0, imageAdapter.getItemCount());
                }

                if (resultBitmap != null) {
                    viewModel.insertArtwork2(viewModel.resultPath,
                            modelName, StringDecoder.decode("", ""), prompt,
                            resultBitmap.getWidth(), resultBitmap.getHeight(), styleName,
                            stylePrompt, negativePrompt, inputImageUrl, strength, steps, true);
                }
            }
        }

        // Refreshes the visible upscale sheet so a new VIP sees the unlimited option instead of
        // the ad.
        if (upscaleDialog != null && upscaleDialog.isShowing()) {
            if (VipUtil.isVip()) {
                upscaleBinding.groupAd.setVisibility(View.GONE);
                upscaleBinding.upscaleUnlimitedText.setVisibility(View.VISIBLE);
            } else {
                upscaleBinding.groupAd.setVisibility(View.VISIBLE);
                upscaleBinding.upscaleUnlimitedText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in order: active loading, full-screen image, locked result, then saved or
     * collected state, and only the last may ask for confirmation.
     */
    @Override
    public void onBackPressed() {
        try {
            // Ignore back while a loading task cannot be cancelled
            if (uiState == STATE_LOADING && !viewModel.generating) {
                return;
            }

            // Cancel the running task; in retry mode go back to the result
            if (uiState == STATE_LOADING && viewModel.generating) {
                // Cancelling a retry restores the previous result's view; cancelling a first
                // request closes the screen.
                viewModel.cancelTask();
                if (retry) {
                    uiState = STATE_DONE;
                    binding.loadingLottie.setVisibility(View.GONE);
                    binding.loadingLottie.cancelAnimation();
                    binding.loadingBanner.stopLoop();
                    binding.topShadow.setVisibility(View.GONE);
                    binding.loadingText.setVisibility(View.GONE);
                    binding.loadingTextDesc.setVisibility(View.GONE);
                    binding.loadingBanner.setVisibility(View.GONE);
                    binding.processImage.setVisibility(View.GONE);
                    binding.nsPreviewBlur.setVisibility(View.GONE);
                } else {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Back first closes the full-screen image without leaving.
            if (binding.scaleImageContainer.getVisibility() == View.VISIBLE) {
                binding.scaleImageContainer.setVisibility(View.GONE);
                return;
            }

            // For locked content, just exit
            if (currentImage != null && currentImage.isMutable() && !currentImage.hasAlpha()) {
                viewModel.cancelTask();
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Confirm if there are unsaved changes
            if (saved || viewModel.isCollected()) {
                viewModel.cancelTask();
                try {
                    if (openHome) {
                        startActivity(new Intent(PreviewActivity.this, HomeNewActivity.class));
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Show confirmation dialog
                AppDialogs.createGenericDialog(PreviewActivity.this, getLayoutInflater(),
                        getResString(R.string.confirm_discard), getResString(R.string.history_desc), getResString(R.string.discard), getResString(R.string.collect), true, new AppDialogs.DialogActionListener() {
                            @Override
                            public void onPositive(AlertDialog dialog) {

                                try {
                                    dialog.dismiss();
                                    onDialogClosed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                checkGalleryLimit();
                            }

                            @Override
                            public void onNegative(AlertDialog dialog) {
                                viewModel.cancelTask();

                                try {
                                    dialog.dismiss();
                                    if (openHome) {
                                        Intent intent = new Intent(PreviewActivity.this, HomeNewActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loading banner and cancels any queued ad display so it cannot appear after the
        // screen is gone.
        super.onDestroy();
        binding.loadingBanner.onDestroy();
        RewardedAdManager.getInstance().cancelPendingShow();
    }

    /**
     * A saved or collected result regenerates at once. Otherwise the dialog offers collecting
     * (positive) or creating again (negative), and a visible dialog is not duplicated.
     */
    public final void confirmRecreate() {

        if (saved || viewModel.isCollected()) {
            generateImage(prompt, ratioSelection);
            return;
        }

        if (recreateDialog != null && recreateDialog.isShowing()) {
            return;
        }

        recreateDialog = AppDialogs.createGenericDialog(PreviewActivity.this, getLayoutInflater(),
                getResString(R.string.confirm_recreate), getResString(R.string.history_desc), getResString(R.string.create_again), getResString(R.string.collect), true, new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog dialog) {
                        try {
                            if (recreateDialog != null) recreateDialog.dismiss();
                            recreateDialog = null;
                            onDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkGalleryLimit();
                    }

                    @Override
                    public void onNegative(AlertDialog dialog) {
                        try {
                            if (recreateDialog != null) recreateDialog.dismiss();
                            recreateDialog = null;
                            onDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        generateImage(prompt, ratioSelection);
                    }
                });


    }

}
