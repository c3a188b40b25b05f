/*
 * Shows one explore item in full. initData reads the item, an id and an image base URL from the
 * launching intent, and closes the screen if any of them, or the home data, is missing.
 * bindContent then fills in the texts and like state and wires up the buttons. Image sizing waits
 * for layout: adjustImageLayout is posted to run once the toolbar and prompt positions are known,
 * resizes the card, and then posts loadImage. A like tap goes through ApiManager and comes back on
 * the UI thread. The try/unlock button either buys the item with credits or hands its generation
 * settings to HomeNewActivity.
 */
package com.syrovio.fantasy.main.explore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityExploreDetailBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.setting.ReportActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.DimensionUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.ImageRes;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.ApiRequestManager;

public class ExploreDetailActivity extends BaseVBActivity<ActivityExploreDetailBinding> {
    /**
     * Prefix that loadImage joins with item.getUrl() to form the full image address; it is read
     * from the intent in initData.
     */
    public String imageBaseUrl;
    /**
     * Read from the intent's parcelable extra; initData finishes before binding when it is null,
     * so every later method dereferences it freely. Like toggles change it in place so the shown
     * count stays consistent without a reload.
     */
    public ExploreResponseBean.ExploreItems item;
    /**
     * Only checked for presence in initData; the screen closes if it is null or empty.
     */
    public String exploreId;

    /**
     * A likeStatus of -1 means the request failed, so only a toast is shown and item is left
     * untouched. A value of 1 means the item is now liked, and any other value is treated as
     * unliked. For example, a count of 7 with status 1 becomes 8 and shows the filled icon.
     * hideLoading runs on every branch to close the dialog that toggleLike opened.
     */
    private void updateLikeState(int likeStatus) {
        if (likeStatus == -1) {
            ToastUtils.showShort(getResString(R.string.request_failed));
        } else if (likeStatus == 1) {
            item.setLike(true);
            item.setLikeCount(item.getLikeCount() + 1);
            binding.likeNum.setText("" + item.getLikeCount());
            binding.likeIcon.setImageResource(R.mipmap.icon_like_fill);
        } else {
            item.setLike(false);
            item.setLikeCount(item.getLikeCount() - 1);
            binding.likeNum.setText("" + item.getLikeCount());
            binding.likeIcon.setImageResource(R.mipmap.icon_like_empty);
        }
        hideLoading();
    }

    /**
     * The likeExplore callback is wrapped here so that the view updates run on the main thread.
     */
    private void updateLikeStateOnUiThread(int likeStatus) {
        runOnUiThread(() -> updateLikeState(likeStatus));
    }

    private void onLikeClick(View view) {
        toggleLike();
    }

    private void onReportClick(View view) {
        Intent intent = new Intent(this, ReportActivity.class);
        // Passes the item's image path to the report screen under a decoded key.
        intent.putExtra(StringDecoder.decode("", ""), item.getUrl());
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivity(intent);
    }

    private void loadImageAfterLayout() {
        loadImage();
    }

    /**
     * Runs through post, so the toolbar and prompt text already have their final positions; read
     * before layout, getBottom and getTop return 0. The free height is the gap between the
     * toolbar's bottom and the prompt's top minus 72dp, and the free width is the screen width
     * minus 16dp.
     */
    private void adjustImageLayout() {
        int toolBarBottom = binding.toolBar.getBottom();
        int promptTextTop = binding.promptText.getTop();
        int margin = DimensionUtils.dpToPx(72.0F);

        int availableHeight = promptTextTop - toolBarBottom - margin;
        int screenWidth = ScreenUtils.getScreenWidth();
        int margins = DimensionUtils.dpToPx(16.0F);
        int availableWidth = screenWidth - margins;

        float aspectRatio = (float) item.getWidth() / item.getHeight();

        float finalWidth;
        float finalHeight;

        // Fit the image into the free area while keeping its aspect ratio
        if (availableWidth / aspectRatio > availableHeight) {
            // Height-limited case: with 1000 px free width, 800 px free height and a 1024x1024
            // item (ratio 1), 1000 > 800, so the card becomes 800x800.
            finalHeight = availableHeight;
            finalWidth = availableHeight * aspectRatio;
        } else {
            // Width-limited case: a 2048x1024 item (ratio 2) in the same 1000x800 area gives
            // 1000/2 = 500 ≤ 800, so the card becomes 1000x500.
            finalWidth = availableWidth;
            finalHeight = availableWidth / aspectRatio;
        }

        // Clears the side margins and sets an explicit width. dimensionRatio is built from
        // finalWidth and finalHeight joined by a separator from StringDecoder, so ConstraintLayout
        // derives the height from the width.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.cardContainer.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.width = (int) finalWidth;
        params.dimensionRatio = finalWidth + StringDecoder.decode("", "") + finalHeight;
        binding.cardContainer.setLayoutParams(params);

        // Posted again so the Glide request starts only after the card has been re-measured with
        // the new params.
        binding.cardContainer.post(this::loadImageAfterLayout);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Items that have a price and have not been bought go to unlockWithCredits. Otherwise their
     * settings are packed into a bundle for HomeNewActivity. The item type decides which analytics
     * event fires and which fields are sent: one branch sends the model folder, the other the
     * model name.
     */
    private void onUnlockOrTryClick(View v) {
        if (item.getCostCredits() > 0 && !UnlockRecordManager.getInstance().isExploreBought(item)) {
            unlockWithCredits();
        } else {
            Intent intent = new Intent(this, HomeNewActivity.class);
            Bundle bundle = new Bundle();
            if (item.getType().equals(StringDecoder.decode("", ""))) {
                AnalyticsTracker.trackCountEvent(item.getBuyId());
                bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                bundle.putString(StringDecoder.decode("", ""), "");
                bundle.putString(StringDecoder.decode("", ""), item.getPrompt());
                bundle.putString(StringDecoder.decode("", ""), item.getModelFolder());
                bundle.putString(StringDecoder.decode("", ""), item.getNegativePrompt());
                bundle.putInt(StringDecoder.decode("", ""), item.getStep());
            } else {
                AnalyticsTracker.trackIndexEvent(item.getBuyId());
                bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                bundle.putString(StringDecoder.decode("", ""), item.getPrompt());
                bundle.putString(StringDecoder.decode("", ""), item.getModelName());
                bundle.putString(StringDecoder.decode("", ""), item.getNegativePrompt());
                bundle.putInt(StringDecoder.decode("", ""), item.getStep());
            }
            intent.putExtras(bundle);
            startActivity(intent);
            // finish removes this screen from the back stack, so returning from HomeNewActivity
            // does not land here again.
            finish();
        }
    }

    /**
     * Sends the current like flag with the item id. The server's answer, not a local toggle,
     * decides the new state through updateLikeState.
     */
    public final void toggleLike() {
        showLoading(false);
        ApiManager.getInstance().likeExplore(item.getId(), item.isLike(), likeStatus -> updateLikeStateOnUiThread(likeStatus));
    }

    public final void bindContent() {
        binding.promptDetailText.setText(item.getPrompt());
        // Lets a long prompt scroll inside its TextView.
        binding.promptDetailText.setMovementMethod(ScrollingMovementMethod.getInstance());

        binding.likeNum.setText("" + item.getLikeCount());
        if (item.isLike()) {
            binding.likeIcon.setImageResource(R.mipmap.icon_like_fill);
        } else {
            binding.likeIcon.setImageResource(R.mipmap.icon_like_empty);
        }
        binding.likeIcon.setOnClickListener(this::onLikeClick);
        binding.reportBtn.setOnClickListener(this::onReportClick);

        // An empty or null name is swapped for a default before the comparisons, because equals
        // below would throw on null.
        String modelName = item.getModelName();
        if (TextUtils.isEmpty(modelName)) {
            modelName = StringDecoder.decode("", "");
        }
        // Maps known model names to a target name; any other name keeps the default target.
        String targetModel = StringDecoder.decode("", "");
        if (modelName.equals(StringDecoder.decode("", ""))) {
            targetModel = StringDecoder.decode("", "");
        } else if (modelName.equals(StringDecoder.decode("", ""))) {
            targetModel = StringDecoder.decode("", "");
        } else if (modelName.equals(StringDecoder.decode("", ""))) {
            targetModel = StringDecoder.decode("", "");
        }
        // Stays 0 when no home model matches, so the first home model is the fallback.
        int modelIndex = 0;
        for (int i = 0; i < HomeNewActivity.encryptHomeData.getHome_model().size(); i++) {
            if (HomeNewActivity.encryptHomeData.getHome_model().get(i).getName().equals(targetModel)) {
                modelIndex = i;
                break;
            }
        }
        HomeNewActivity.encryptHomeData.getHome_model().get(modelIndex).getType();

        binding.cardContainer.post(this::adjustImageLayout);

        binding.backBtn.setOnClickListener(this::onBackClick);

        // INVISIBLE, not GONE, keeps the creator line's space in the layout.
        if (TextUtils.isEmpty(item.getUserName())) {
            binding.createText.setVisibility(View.INVISIBLE);
        } else {
            binding.createText.setVisibility(View.VISIBLE);
            binding.createText.setText(StringDecoder.decode("", "") + item.getUserName());
        }

        // Three display cases: the matching item type shows the model name instead of the prompt;
        // free or already-bought items show the prompt; anything else is locked, showing the lock
        // image and an unlock button with the credit cost.
        if (item.getType().equals(StringDecoder.decode("", ""))) {
            binding.promptText.setVisibility(View.INVISIBLE);
            binding.modelName.setVisibility(View.VISIBLE);
            binding.modelName.setText(item.getModelName());
            binding.promptImage.setVisibility(View.INVISIBLE);
            binding.promptDetailText.setVisibility(View.INVISIBLE);
            binding.tryBtn.setText(getResString(R.string.try_prompt));
        } else if (item.getCostCredits() <= 0 || UnlockRecordManager.getInstance().isExploreBought(item)) {
            binding.promptImage.setVisibility(View.INVISIBLE);
            binding.promptDetailText.setVisibility(View.VISIBLE);
            binding.tryBtn.setText(getResString(R.string.try_prompt));
        } else {
            binding.promptImage.setVisibility(View.VISIBLE);
            binding.promptDetailText.setVisibility(View.INVISIBLE);
            binding.tryBtn.setText(getResString(R.string.unlock_credits, item.getCostCredits()));
        }
        binding.tryBtn.setOnClickListener(this::onUnlockOrTryClick);
    }

    /**
     * Any exception from starting the load is caught and printed, so a failed load leaves the
     * preview empty instead of crashing the screen.
     */
    public final void loadImage() {
        try {
            Glide.with(this).load(imageBaseUrl + item.getUrl()).listener(new RequestListener<Drawable>() {
                // A per-request flag that caps retries at one, because the same listener is
                // attached to the retry.
                private boolean retried;

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On the first failure, load the same image once more with the extra request option
                    if (!retried && !isFinishing() && !isDestroyed()) {
                        retried = true;
                        // Passing this same instance means a second failure sees retried set to
                        // true and stops.
                        RequestListener<Drawable> listener = this;
                        runOnUiThread(() -> {
                            try {
                                Glide.with(ExploreDetailActivity.this).load(imageBaseUrl + item.getUrl()).apply(ImageRes.placeholder).listener(listener).into(binding.previewImage);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                    }
                    // Returning false leaves Glide to apply its normal error handling to the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(binding.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the locally held credit balance with the item's cost. If the balance is short, the
     * credit screen opens and no loading dialog is shown. Otherwise the purchase runs behind a
     * loading dialog, and both callbacks move back to the UI thread before touching views.
     */
    public final void unlockWithCredits() {
        if (UserAccountManager.getInstance().getCredits() < item.getCostCredits()) {
            Intent creditIntent = new Intent(this, FantasyCreditActivity.class);
            creditIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivity(creditIntent);
        } else {
            showLoading();
            UnlockRecordManager.getInstance().purchase(item.getBuyId(), StringDecoder.decode("", ""), item.getCostCredits(), new ApiRequestManager.ResourceCallback() {
                @Override
                public void onIdsLoaded(int[] promptIds, int[] explorePromptIds) {
                }

                // Switches the views to the same unlocked state that bindContent shows for bought
                // items.
                private void showUnlockSuccess() {
                    hideLoading();
                    AnalyticsTracker.trackSlotEvent(item.getBuyId());
                    ToastUtils.showShort(MainApp.getResString(R.string.unlock_successful));
                    binding.promptImage.setVisibility(View.INVISIBLE);
                    binding.promptDetailText.setVisibility(View.VISIBLE);
                    binding.tryBtn.setText(getResString(R.string.try_prompt));
                }

                private void showUnlockFailure() {
                    hideLoading();
                    ToastUtils.showShort(MainApp.getResString(R.string.unlock_failed));
                }

                @Override
                public void onSuccess() {
                    runOnUiThread(this::showUnlockSuccess);
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(this::showUnlockFailure);
                }
            });
        }
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Reads the id and the item from decoded extra keys.
        exploreId = intent.getStringExtra(StringDecoder.decode("", ""));
        item = intent.getParcelableExtra(StringDecoder.decode("", ""));
        // Returns before bindContent, which dereferences item and HomeNewActivity.encryptHomeData.
        if (this.exploreId == null || TextUtils.isEmpty(this.exploreId) || HomeNewActivity.encryptHomeData == null || item == null) {
            finish();
            return;
        }
        this.imageBaseUrl = intent.getStringExtra(StringDecoder.decode("", ""));
        ExploreDetailViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ExploreDetailViewModel.class);
        bindContent();
    }

    @Override
    public View createContentView() {
        // The binding is assigned here, and every other method that reaches for a view goes
        // through it.
        binding = ActivityExploreDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
