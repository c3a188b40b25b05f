/*
 * Shows a character's detail page. It reads the character id, source, cover image and name from
 * the launching intent and shows the cover. It then requests the character's detail list and, once
 * that arrives on the UI thread, builds a looping banner of its items and binds the selected
 * item's role info, interests and action buttons. The fields currentItem, currentIndex, detailData
 * and bannerAdapter are set by bindDetailContent and the banner's page callback, and the chat,
 * like, generate, NSFW and unlock handlers all read them, so those handlers assume the detail has
 * loaded. Paid actions branch on VIP status, credit balance and unlock records, leading to
 * purchase screens, a credit purchase through UnlockRecordManager, or the home screen. A credit
 * unlock may be followed by a sign-in dialog whose result returns through onActivityResult.
 */
package com.syrovio.fantasy.main.character;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.syrovio.client.bean.LoraDetailBean;
import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityCharacterDetailBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.chat.ChatActivity;
import com.syrovio.fantasy.main.view.MFlexboxLayoutManager;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.DimensionUtils;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.ApiRequestManager;
import unnamed.VipUtil;

/**
 * Full character info page (banner, stats, chat/generate actions).
 */
public class CharacterDetailActivity extends BaseVBActivity<ActivityCharacterDetailBinding> {

    /**
     * Id requested from the intent. bindDetailContent also matches it against each item's temp id
     * to pick the first banner page, and initData finishes the activity when it is empty.
     */
    public String characterId;
    /**
     * Passed to every analytics call; a null intent extra is replaced by a decoded default.
     */
    public String sourceId;
    public String imageUrl;
    public LoraDetailBean.LoraDetailData detailData;
    /**
     * Banner position and the item shown there. bindDetailContent and onPageSelected keep the two
     * in step, and currentItem stays null until the detail has loaded.
     */
    public int currentIndex = 0;
    public LoraDetailItem currentItem;
    /**
     * Set only on a first open (nothing stored under lastCharacterKey) and cleared when
     * onDetailLoaded consumes it, so chat auto-starts at most once per activity.
     */
    public boolean openChatOnLoad = false;
    public SignInClient signInClient;
    public CharacterBannerAdapter bannerAdapter;
    public CharacterInterestAdapter interestAdapter;
    /**
     * Preference key holding the first character id opened; once any value is stored there, later
     * opens no longer auto-start chat.
     */
    public final String lastCharacterKey = StringDecoder.decode("", "");
    public Dialog proDialog;
    public AlertDialog mediaDialog;
    public AlertDialog signInDialog;
    /**
     * Set when the user leaves for the pro purchase screen from the NSFW dialog, so onResume knows
     * to check VIP status on return.
     */
    public boolean pendingProUnlock = false;

    @Override
    public View createContentView() {
        binding = ActivityCharacterDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        sourceId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // A null source extra falls back to a decoded default, so analytics always receives a
        // value from this field.
        sourceId = sourceId == null ? StringDecoder.decode("", "") : sourceId;
        characterId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        boolean hasLora = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // firstOpen is true only while the stored string is empty. With hasLora true, chat
        // auto-opens only if chat mode is enabled; with hasLora false it auto-opens regardless.
        boolean firstOpen = SpHelper.getString(lastCharacterKey, "").isEmpty();
        if (firstOpen) {
            SpHelper.putString(lastCharacterKey, characterId);
            openChatOnLoad = hasLora ? VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT) : true;
        }
        imageUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        String nameExtra = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Falls back to an empty string so both title views get text even when the extra is
        // missing.
        String name = TextUtils.isEmpty(nameExtra) ? "" : nameExtra;
        if (hasLora) {
            binding.titleIcon.setVisibility(View.VISIBLE);
        } else {
            binding.titleIcon.setVisibility(View.GONE);
        }
        binding.characterTitle.setText(name);
        binding.characterName.setText(name);
        // The titles are set first, but the id check comes before the image load, the observers,
        // the click listeners and the detail request.
        if (TextUtils.isEmpty(characterId)) {
            finish();
            return;
        }
        loadCoverImage();
        // The sign-in client created here is the one onActivityResult hands to handleSignInResult.
        signInClient = Identity.getSignInClient(this);
        // Observed with this activity as the lifecycle owner, so the credit text updates on each
        // change only while the screen is active.
        UserAccountManager.getInstance().creditLiveData.observe(this, this::showCoins);
        binding.creditsCount.setOnClickListener(this::onCreditClicked);
        // The loading indicator stays up until onDetailLoaded hides it.
        showLoading(false);
        ApiManager.getInstance().getLoraDetail(characterId, this::onDetailReceived);
        binding.createBtn.setOnClickListener(this::onGenerateClicked);
        binding.chatBtn.setOnClickListener(this::onChatClicked);
        binding.characterChat.setOnClickListener(this::onAvatarChatClicked);
        binding.chatFullBtn.setOnClickListener(this::onBannerChatClicked);
        binding.characterLike.setOnClickListener(this::onLikeClicked);
        binding.backBtn.setOnClickListener(this::onBackClicked);
        // Posted to the banner's queue so it runs after initData returns; the height comes from
        // the screen width, not from any measured view size.
        binding.characterImgBanner.post(this::adjustBannerHeight);
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2777 is the same request code showSignInDialog passes to requestSignIn; results with any
        // other code go only to super.
        if (requestCode == 2777) {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, this::onSignInResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the pro purchase screen, an upgrade to VIP closes the pending pro dialog
        // and reveals NSFW slides in the banner.
        if (pendingProUnlock && proDialog != null && VipUtil.isVip()) {
            try {
                proDialog.dismiss();
                onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept outside the try, so slides are revealed even if dismissing the dialog throws.
            bannerAdapter.setNsfwVisible(true);
        }
    }

    /**
     * Load the character image passed in the intent.
     */
    public final void loadCoverImage() {
        Glide.with(this).load(imageUrl).into(binding.characterImgView);
    }

    /**
     * Banner height is (screen width - 32dp) * 3/2 + 24dp
     */
    private void adjustBannerHeight() {
        // Example: a 1080px-wide screen at density 3 gives 32dp = 96px, (1080 - 96) * 3 / 2 =
        // 1476, plus 24dp = 72px, so the banner is 1548px tall.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.characterImgBanner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int horizontalPadding = DimensionUtils.dpToPx(32.0f);
        // The float result is truncated by the cast; for a 985px content width, 1477.5 becomes
        // 1477.
        int imageHeight = (int) ((screenWidth - horizontalPadding) * 3.0F / 2.0F);
        int bannerHeight = DimensionUtils.dpToPx(24.0f) + imageHeight;
        lp.height = bannerHeight;
        binding.characterImgBanner.setLayoutParams(lp);
    }

    /**
     * Callback of the detail request; continues on the UI thread.
     */
    private void onDetailReceived(LoraDetailBean.LoraDetailData data) {
        // runOnUiThread runs the binding at once when already on the main thread and otherwise
        // posts it there, so views are only touched on the UI thread.
        runOnUiThread(() -> onDetailLoaded(data));
    }

    private void onDetailLoaded(LoraDetailBean.LoraDetailData data) {
        hideLoading();
        // A null or empty item list closes the screen; bindDetailContent reads item 0 and would
        // throw on an empty list.
        if (data == null || data.getItems().size() == 0) {
            finish();
            return;
        }
        detailData = data;
        bindDetailContent();

        if (openChatOnLoad) {
            openChatOnLoad = false;
            // startChat reads currentItem and bannerAdapter, which bindDetailContent has just set;
            // passing true adds the greeting flag to the chat intent.
            handler.postDelayed(this::startChatAutomatically, 200);
        }
    }

    private void startChatAutomatically() {
        startChat(true);
    }

    /**
     * Must run after bannerAdapter and currentItem are set, as bindDetailContent does. The
     * interest tags are built here from the initially selected item only, because onPageSelected
     * refreshes role info but not interests.
     */
    public final void setupBanner() {
        binding.characterImgBanner
                .setAdapter(bannerAdapter)
                .setAutoPlay(false)
                .setCanLoop(true)
                .setCanShowIndicator(false)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorGravity(0)
                .setIndicatorSliderColor(Color.GRAY, Color.parseColor(StringDecoder.decode("", "")))
                .setIndicatorMargin(0, 0, 0, DimensionUtils.dpToPx(4f))
                .setIndicatorSliderWidth(DimensionUtils.dpToPx(4f), DimensionUtils.dpToPx(6f))
                .setIndicatorSlideMode(2)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        currentIndex = position;
                        // The position indexes detailData's item list, and bindRoleInfo then
                        // refreshes the text views for the newly selected page.
                        currentItem = detailData.getItems().get(position);
                        bindRoleInfo();
                    }
                })
                .setOnPageClickListener(this::onBannerNsfwCheck)
                .create(detailData.getItems());
        String interestRaw = currentItem.getRole().getInterest();
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty strings.
        String[] split = interestRaw.split(StringDecoder.decode("", ""));
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        List<String> interestList = new ArrayList<>(Arrays.asList(split));
        // Render interests as tags
        MFlexboxLayoutManager flexboxLayoutManager = new MFlexboxLayoutManager(this);
        binding.interestRecycler.setLayoutManager(flexboxLayoutManager);
        interestAdapter = new CharacterInterestAdapter(interestList);
        binding.interestRecycler.setAdapter(interestAdapter);
        binding.interestText.setVisibility(View.VISIBLE);
        binding.interestRecycler.setVisibility(View.VISIBLE);
    }

    public final void bindRoleInfo() {
        // Concatenating with an empty string makes the argument a String, so the CharSequence
        // overload of setText is the one called.
        binding.yearOldValue.setText(currentItem.getRole().getYo() + "");
        binding.yearOldText.setVisibility(View.VISIBLE);
        binding.yearOldValue.setVisibility(View.VISIBLE);
        // Every occurrence of one decoded substring in the identity text is replaced with another
        // before display.
        String identity = currentItem.getRole().getIdentity().replace(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        binding.characterShort.setText(identity);
        binding.characterShort.setVisibility(View.VISIBLE);
        binding.characterLike.setVisibility(View.VISIBLE);
        binding.characterChat.setVisibility(View.VISIBLE);
        // The icon mirrors the item's like flag; onLikeResult updates both the flag and the icon
        // after a like request.
        if (currentItem.getTemp().isLike()) {
            binding.characterLike.setImageResource(R.mipmap.icon_character_like);
        } else {
            binding.characterLike.setImageResource(R.mipmap.icon_character_unlike);
        }
        String intro = currentItem.getRole().getAboutMe();
        binding.aboutMeText.setText(intro);
        binding.aboutMeText.setVisibility(View.VISIBLE);
        binding.aboutText.setVisibility(View.VISIBLE);
        // Overwrites the name that initData took from the intent with the selected item's model
        // name.
        binding.characterName.setText(currentItem.getTemp().getModelName());
    }

    public final void bindDetailContent() {
        // Defaults to the first item, then picks the item whose temp id equals characterId. The
        // loop does not break, so the last match wins; for ids [a, b, c] and characterId b,
        // currentIndex becomes 1.
        currentIndex = 0;
        currentItem = detailData.getItems().get(0);
        for (int i = 0; i < detailData.getItems().size(); i++) {
            LoraDetailItem item = detailData.getItems().get(i);
            if (item.getTemp().getId().equals(characterId)) {
                currentIndex = i;
                currentItem = item;
            }
        }
        // The adapter has to exist before setupBanner, which hands it to the banner.
        bannerAdapter = new CharacterBannerAdapter(detailData.getDomain());
        setupBanner();
        bindRoleInfo();
        // Called after the banner is created so the matched item, not item 0, is shown first.
        binding.characterImgBanner.setCurrentItem(currentIndex);
        // Chat-only characters show the full-width chat button instead of the chat and create buttons
        if (currentItem.getRole().isChatOnly()) {
            binding.chatBtn.setVisibility(View.INVISIBLE);
            binding.createBtn.setVisibility(View.INVISIBLE);
            binding.chatFreeIcon.setVisibility(View.INVISIBLE);
            binding.chatFullBtn.setVisibility(View.VISIBLE);
            binding.chatFullIcon.setVisibility(View.VISIBLE);
            binding.chatFullText.setVisibility(View.VISIBLE);
        } else {
            binding.chatBtn.setVisibility(View.VISIBLE);
            binding.createBtn.setVisibility(View.VISIBLE);
            // The free icon is only made visible here and never hidden, so for pro items it keeps
            // whatever visibility the layout gives it.
            if (!currentItem.getTemp().isPro()) {
                binding.chatFreeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onChatClicked(View v) {
        startChat(false);
    }

    /**
     * Launch chat screen for the current character
     */
    public final void startChat(boolean startWithGreeting) {
        // The event is tracked before the pro check, so attempts redirected to the purchase screen
        // are reported too.
        trackChatEvent(StringDecoder.decode("", ""));
        // A pro character without chat mode enabled opens the chat plan purchase screen and no
        // chat starts.
        if (currentItem.getTemp().isPro() && !VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
            FantasyProActivity.start(this, FantasyProActivity.chatPlanIdE);
            return;
        }
        // True when the item is NSFW and the banner has not revealed NSFW slides; the chat screen
        // receives this flag.
        boolean nsfwLocked = currentItem.getTemp().isNsfw() && !bannerAdapter.isNsfwVisible();
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra(StringDecoder.decode("", ""), detailData.getDomain());
        chatIntent.putExtra(StringDecoder.decode("", ""), currentItem.getRole());
        chatIntent.putExtra(StringDecoder.decode("", ""), currentItem.getTemp());
        chatIntent.putExtra(StringDecoder.decode("", ""), nsfwLocked);
        // The greeting extra is added only on the automatic start from onDetailLoaded; manual chat
        // taps leave it out.
        if (startWithGreeting) {
            chatIntent.putExtra(StringDecoder.decode("", ""), true);
        }
        startActivity(chatIntent);
    }

    /**
     * Reports a page action together with the current character's details
     */
    public final void trackChatEvent(String action) {
        // Reads currentItem, so any caller must run after the detail has loaded.
        AnalyticsTracker.trackCharacterAction(action, sourceId, currentItem.getTemp().getModelName(),
                currentItem.getTemp().getCostCredits(), currentItem.getRole().getLevel(),
                currentItem.getRole().isChatOnly(), currentItem.getTemp().isPro());
    }

    private void onLikeClicked(View v) {
        toggleLike();
    }

    /**
     * Toggle like for the current character and track stats
     */
    public final void toggleLike() {
        trackChatEvent(StringDecoder.decode("", ""));
        showLoading(false);
        // The extra event fires only when the item is not yet liked, that is, when the tap is a
        // like rather than an unlike.
        if (!currentItem.getTemp().isLike()) {
            AnalyticsTracker.trackStringIntEvent(
                    currentItem.getTemp().getModelName(),
                    currentItem.getRole().getLevel()
            );
        }
        // Sends the current like state along with the id; the new state is set only from the
        // callback result in onLikeResult.
        ApiManager.getInstance().likeExplore(
                currentItem.getTemp().getId(),
                currentItem.getTemp().isLike(),
                this::onLikeCallback
        );
    }

    private void onLikeCallback(int result) {
        runOnUiThread(() -> onLikeResult(result));
    }

    private void onLikeResult(int result) {
        // -1 shows a failure toast and leaves the state unchanged; 1 marks the item liked and adds
        // one (10 becomes 11); any other value marks it unliked and subtracts one. Loading is
        // hidden in every case.
        if (result == -1) {
            ToastUtils.showShort(getResString(R.string.request_failed));
        } else if (result == 1) {
            currentItem.getTemp().setLike(true);
            currentItem.getTemp().setLikeCount(currentItem.getTemp().getLikeCount() + 1);
            binding.characterLike.setImageResource(R.mipmap.icon_character_like);
        } else {
            currentItem.getTemp().setLike(false);
            currentItem.getTemp().setLikeCount(currentItem.getTemp().getLikeCount() - 1);
            binding.characterLike.setImageResource(R.mipmap.icon_character_unlike);
        }
        hideLoading();
    }

    private void onGenerateClicked(View v) {
        trackChatEvent(getResString(R.string.generation));
        // If this buy id is already unlocked, home opens directly with it. Otherwise
        // unlockWithCredits(true) purchases it first and opens home on success.
        boolean hasUnlock = UnlockRecordManager.getInstance().hasUnlockId(currentItem.getTemp().getBuyId());
        if (hasUnlock) {
            Intent homeIntent = new Intent(this, HomeNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            bundle.putInt(StringDecoder.decode("", ""), currentItem.getTemp().getBuyId());
            homeIntent.putExtras(bundle);
            startActivity(homeIntent);
            // The detail screen closes after handing off to the home screen.
            finish();
        } else {
            unlockWithCredits(true);
        }
    }

    /**
     * When hasResult is true, loading stays up. When it is false, loading is hidden and a toast
     * reports the outcome, and on success the sign-in dialog is also dismissed.
     */
    private void onSignInResult(boolean success, boolean hasResult) {
        if (hasResult) {
            showLoading(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.showShort(getResString(R.string.sign_in_success));
                try {
                    if (signInDialog != null) {
                        signInDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort(getResString(R.string.sign_in_failed));
            }
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCreditClicked(View v) {
        Intent creditIntent = new Intent(this, FantasyCreditActivity.class);
        creditIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivity(creditIntent);
    }

    private void showCoins(Integer credits) {
        // Receives each value of the credit LiveData observed in initData.
        binding.creditsCount.setText(credits + "");
    }

    /**
     * When user taps a hidden NSFW slide, show the media dialog for VIP users, otherwise the pro dialog
     */
    private void onBannerNsfwCheck(View page, int position) {
        // The check uses currentItem's NSFW flag rather than the page argument; currentItem
        // already follows the selected page.
        boolean isNsfw = currentItem.getTemp().isNsfw();
        if (isNsfw && !bannerAdapter.isNsfwVisible()) {
            if (VipUtil.isVip()) {
                showMediaDialog();
            } else {
                showProDialog();
            }
        }
    }

    private void onAvatarChatClicked(View v) {
        startChat(false);
    }

    private void onBannerChatClicked(View v) {
        startChat(false);
    }

    /**
     * Ask before revealing nsfw assets in the banner
     */
    public final void showMediaDialog() {
        // Returns early so a second tap does not stack another media dialog on top of one already
        // showing.
        if (mediaDialog != null && mediaDialog.isShowing()) {
            return;
        }
        // When a settings check is needed and not yet confirmed, the settings screen opens with
        // the integer 2 under a decoded key instead of the dialog.
        if (ControlFlags.needsSettingCheck() && !ControlFlags.isSettingConfirmed()) {
            Intent settingsIntent = new Intent(this, SettingActivity.class);
            settingsIntent.putExtra(StringDecoder.decode("", ""), 2);
            startActivity(settingsIntent);
            return;
        }
        // The loading, error and rejection callbacks do nothing. A positive answer reveals NSFW
        // slides, and a negative one closes the dialog and calls onDialogClosed.
        mediaDialog = AppDialogs.createArtworkSeeDialog(
                this,
                getLayoutInflater(),
                getResString(R.string.server_artwork_media),
                new AppDialogs.NsfwDialogListener() {
                    @Override
                    public void showLoading(boolean loading) {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onRequestRejected() {
                    }

                    @Override
                    public void onPositive(AlertDialog dialog) {
                        try {
                            if (mediaDialog != null) {
                                mediaDialog.dismiss();
                            }
                            // Clearing the field means the next showMediaDialog call builds a
                            // fresh dialog.
                            mediaDialog = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so slides are revealed even if dismissing throws.
                        bannerAdapter.setNsfwVisible(true);
                    }

                    @Override
                    public void onNegative(AlertDialog dialog) {
                        try {
                            if (mediaDialog != null) {
                                mediaDialog.dismiss();
                            }
                            mediaDialog = null;
                            onDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * A positive answer leaves the dialog open and opens the SVIP plan, so onResume can dismiss it
     * once the user is VIP. A negative answer dismisses it and calls onDialogClosed.
     */
    public final void showProDialog() {
        proDialog = AppDialogs.createNsAlertDialog(this, getLayoutInflater(),
                new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog dialog) {
                        pendingProUnlock = true;
                        FantasyProActivity.start(CharacterDetailActivity.this, FantasyProActivity.planIdSvip);
                    }

                    @Override
                    public void onNegative(AlertDialog dialog) {
                        try {
                            proDialog.dismiss();
                            onDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Credit unlock flow; either goes straight to create or offers sign-in afterwards
     */
    public final void unlockWithCredits(boolean goCreate) {
        // A balance below the cost opens the credit purchase screen and charges nothing; for
        // example, 30 credits against a cost of 50 redirects, while an equal balance proceeds.
        int credits = UserAccountManager.getInstance().getCredits();
        int cost = currentItem.getTemp().getCostCredits();
        if (credits < cost) {
            Intent creditIntent = new Intent(this, FantasyCreditActivity.class);
            creditIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivity(creditIntent);
            return;
        }
        // The attempt is tracked before purchasing, with the model name and level concatenated
        // into one label.
        AnalyticsTracker.trackQuadTwoEvent(
                sourceId,
                currentItem.getTemp().getModelName() + currentItem.getRole().getLevel(),
                currentItem.getTemp().getCostCredits(),
                currentItem.getRole().getLevel());
        showLoading(false);
        // The purchase callbacks may arrive off the main thread, so each outcome switches to the
        // UI thread before touching views.
        UnlockRecordManager.getInstance().purchase(
                currentItem.getTemp().getBuyId(),
                StringDecoder.decode("", ""),
                currentItem.getTemp().getCostCredits(),
                new ApiRequestManager.ResourceCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> onUnlockSuccess(goCreate));
                    }

                    @Override
                    public void onError(String message) {
                        runOnUiThread(this::onUnlockFailed);
                    }

                    @Override
                    public void onIdsLoaded(int[] unlockedIds, int[] inProgressIds) {

                    }

                    private void onUnlockSuccess(boolean goCreate) {
                        hideLoading();
                        AnalyticsTracker.trackQuadEventB(
                                sourceId,
                                currentItem.getTemp().getModelName() + currentItem.getRole().getLevel(),
                                currentItem.getTemp().getCostCredits(),
                                currentItem.getRole().getLevel()
                        );
                        // Only the current banner page is redrawn so it reflects the unlock.
                        bannerAdapter.notifyItemRangeChanged(currentIndex, 1);
                        // Follow-ups run only when handler exists. goCreate opens home after
                        // 200ms; otherwise a success toast shows and the sign-in offer follows
                        // after 600ms.
                        if (handler != null) {
                            if (goCreate) {
                                handler.postDelayed(this::openHomeAfterUnlock, 200);
                            } else {
                                ToastUtils.showShort(getResString(R.string.unlock_successful));
                                handler.postDelayed(this::showSignInAfterUnlock, 600);
                            }
                        }
                    }

                    private void onUnlockFailed() {
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.unlock_failed));
                    }

                    // Same hand-off as the already-unlocked path in onGenerateClicked: home opens
                    // with the buy id and this screen finishes.
                    private void openHomeAfterUnlock() {
                        Intent homeIntent = new Intent(CharacterDetailActivity.this, HomeNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        bundle.putInt(StringDecoder.decode("", ""), currentItem.getTemp().getBuyId());
                        homeIntent.putExtras(bundle);
                        startActivity(homeIntent);
                        finish();
                    }

                    private void showSignInAfterUnlock() {
                        showSignInDialog();
                    }
                });
    }

    /**
     * Offer sign-in unless the user is already signed in
     */
    public final void showSignInDialog() {
        // Users who are already signed in never see the dialog.
        if (UserAccountManager.getInstance().isSignedIn()) {
            return;
        }
        signInDialog = AppDialogs.createSignInGoogleDialog(this, getLayoutInflater(),
                new AppDialogs.DialogActionListener() {
                    @Override
                    public void onPositive(AlertDialog dialog) {
                        // The result of the launched sign-in arrives in onActivityResult under
                        // 2777. This callback hides loading and dismisses the dialog on success,
                        // shows loading when sign-in is still required, and otherwise closes with
                        // a failure toast.
                        UserAccountManager.getInstance().requestSignIn(CharacterDetailActivity.this, 2777,
                                (success, required) -> handleSignInResult(success, required));
                    }

                    private void handleSignInResult(boolean success, boolean required) {
                        if (success) {
                            hideLoading();
                            ToastUtils.showShort(getResString(R.string.sign_in_success));
                            try {
                                if (signInDialog != null) {
                                    signInDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (required) {
                            showLoading();
                        } else {
                            hideLoading();
                            onDialogClosed();
                            ToastUtils.showShort(getResString(R.string.sign_in_failed));
                        }
                    }

                    // Declining does nothing here.
                    @Override
                    public void onNegative(AlertDialog dialog) {

                    }
                });
    }
}
