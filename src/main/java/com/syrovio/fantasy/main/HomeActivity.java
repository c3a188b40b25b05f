/*
 * Runs the home screen where a user writes a prompt, chooses a model, style, artist, proportion
 * and optional input image, and then asks to generate. Home data comes in through PurchaseState
 * LiveData into onHomeDataLoaded. That method stores it once in homeBean, injects recommended
 * templates and builds the RecyclerView adapters. Later model, style and artist picks update
 * selectedModel, templatePosition and artistPosition, which handleGenerateClick reads back by
 * index before gating the request on VIP status, stored free uses, a rating prompt, pro-only
 * templates and a daily rewarded-ad quota. A three-step guide (prompt, model, style overlays) is
 * tracked only through view visibility, and several handlers check those visibilities before
 * acting.
 */
package com.syrovio.fantasy.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.gallery.GalleryActivity;
import com.syrovio.fantasy.main.adapter.HomeImageAdapter;
import com.syrovio.fantasy.main.adapter.HomeModelAdapter;
import com.syrovio.fantasy.main.adapter.HomeStyleAdapter;
import com.syrovio.fantasy.main.bean.ImageInput;
import com.syrovio.fantasy.main.bean.ModelStyle;
import com.syrovio.fantasy.main.bean.NewHomeBean;
import com.syrovio.fantasy.main.bean.Template;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.main.vm.CreateViewModel;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.st.bean.FtConfigBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.a;
import com.google.gson.Gson;
import com.alnoren.creator.databinding.ActivityHomeBinding;
import com.alnoren.creator.databinding.DialogLimitProBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdHelper;
import unnamed.AnalyticsLogger;
import unnamed.CustomDialog;
import unnamed.DateUtils;
import unnamed.ImageTransform;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.PromptGenerator;
import unnamed.PurchaseState;
import unnamed.RewardedAdManager;
import unnamed.SessionTracker;
import unnamed.StringDecoder;
import unnamed.SubscriptionManager;
import unnamed.VipUtil;

/**
 * Screen state lives in public fields that the click handlers and adapter callbacks share. The
 * handler used for delayed posts is not declared here, so it comes from the superclass, and
 * binding is only usable once createContentView has run.
 */
public class HomeActivity extends BaseVBActivity<ActivityHomeBinding> {

    /**
     * Created in initData. It supplies the latest input image, the image picker, random template
     * picks, option dialogs and the promptResult LiveData.
     */
    public CreateViewModel viewModel;
    /**
     * Stays null until the first non-null home data arrives, and later emissions are ignored. Some
     * methods return early on null, while others such as refreshStyleForModel and onStyleSelected
     * index into it directly and need it set.
     */
    public NewHomeBean homeBean;
    /**
     * Holds a model name taken from homeBean.getModel(). It is turned into a list index by
     * findModelIndex through name matching, not by adapter position.
     */
    public String selectedModel;
    public HomeModelAdapter modelAdapter;
    public HomeStyleAdapter styleAdapter;
    public HomeStyleAdapter artistAdapter;
    public HomeImageAdapter imageAdapter;
    /**
     * Despite its name, this holds the purchase prompt dialog built in showPromptDialog, so
     * generateCallback can dismiss it after a purchase result.
     */
    public CustomDialog loadingDialog;
    /**
     * -1 means no style is selected. handleGenerateClick checks the range before indexing, so a
     * stale value from another model's list yields no template instead of a wrong one.
     */
    public int templatePosition = -1;
    public int artistPosition = -1;
    /**
     * A source tag passed to analytics when the purchase dialog is shown, cancelled or submitted,
     * and when a purchase succeeds.
     */
    public String currentPrompt;
    /**
     * Next position in homeBean.getHintWord(). showNextHint wraps it to 0 once it reaches the list
     * size.
     */
    public int hintIndex = 0;
    /**
     * One-shot flags, so the expand and explore analytics events are logged at most once per
     * activity instance.
     */
    public boolean expandClicked = false;
    public boolean exploreClicked = false;
    /**
     * Remembers whether the advanced options were last expanded, so showInputImageSection can
     * restore that state when the section reappears after a model or style change.
     */
    public boolean expanded = true;
    /**
     * Limits the rating dialog to one showing per activity instance, whatever the stored counters
     * say.
     */
    public boolean promptShown = false;
    /**
     * Set from an explore result to the model index it preselected. The next onModelSelected call
     * at a different position shows a tip naming that model and clears it.
     */
    public int pendingModelIndex = -1;
    /**
     * Set when request code 79 returns RESULT_OK. The next generate click consumes it and skips
     * the free-use and quota checks once.
     */
    public boolean returnedFromPro = false;

    @Override
    public View createContentView() {
        // The binding field is assigned inside this expression, so the inflated views exist before
        // the base class receives the root view.
        return (binding = ActivityHomeBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public View getTopView() {
        return binding.topBar;
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds CreateViewModel through its no-argument constructor, and the
        // provider scopes it to this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CreateViewModel.class);
        // Preloading the rewarded ad here lets checkDailyQuota show it later without waiting for a
        // load.
        RewardedAdManager.getInstance().loadAd(this);
        SessionTracker.getInstance().register(this);

        // Paint.setFlags replaces every paint flag, which drops anti-aliasing. The next line turns
        // it back on, and the same pair is repeated for exploreText.
        binding.tryExampleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tryExampleText.getPaint().setAntiAlias(true);
        binding.tryExampleText.setTypeface(MainApp.boldTypeface);

        binding.exploreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.exploreText.getPaint().setAntiAlias(true);
        binding.exploreText.setTypeface(MainApp.boldTypeface);

        binding.promptEdit.setTypeface(MainApp.boldTypeface);
        binding.advancedTitle.setTypeface(MainApp.regularTypeface);
        binding.modelTitle.setTypeface(MainApp.regularTypeface);
        binding.styleTitle.setTypeface(MainApp.regularTypeface);
        binding.proportionTitle.setTypeface(MainApp.regularTypeface);
        binding.switchTitle.setTypeface(MainApp.regularTypeface);
        binding.promptTitle.setTypeface(MainApp.regularTypeface);
        binding.artistTitle.setTypeface(MainApp.regularTypeface);
        binding.proportionLabel.setTypeface(MainApp.regularTypeface);
        binding.optionTitle.setTypeface(MainApp.regularTypeface);
        binding.freeTipText.setTypeface(MainApp.boldTypeface);
        binding.promoText.setTypeface(MainApp.boldTypeface);
        binding.switchOneLabel.setTypeface(MainApp.regularTypeface);
        binding.switchTwoLabel.setTypeface(MainApp.regularTypeface);
        binding.proportionHint.setTypeface(MainApp.regularTypeface);
        binding.inputImageTitle.setTypeface(MainApp.regularTypeface);
        binding.inputImageHint.setTypeface(MainApp.boldTypeface);

        Drawable background = getWindow().getDecorView().getBackground();
        // The decor view background is read first because the blur overlay is configured with it.
        // The overlay stays up until onHintDelayed hides it after the adapters are built.
        binding.blurView.b(binding.getRoot(), new ImageTransform(this)).b(background).a(false).d(2f);

        // Both prompt guide views start hidden. Because of this, setupAdapters highlights model 0,
        // and the text watcher's guide transition is not entered.
        binding.promptGuide.setVisibility(View.GONE);
        binding.promptGuideMask.setVisibility(View.GONE);

        // setupListeners observes viewModel.promptResult, so it must run after the view model is
        // created above.
        setupListeners();
        if (PurchaseState.isBannerEnabled()) {
            binding.feedbackButton.setVisibility(View.VISIBLE);
        } else {
            binding.feedbackButton.setVisibility(View.GONE);
        }
        // The pro button is shown only for premium users, and onResume and the purchase callback
        // repeat this check.
        if (SubscriptionManager.isPremium()) {
            binding.proButton.setVisibility(View.VISIBLE);
        } else {
            binding.proButton.setVisibility(View.GONE);
        }

        // The view model loads first because onHomeDataLoaded reads viewModel.getLatestImage()
        // when the home data arrives.
        viewModel.loadInitial();
        PurchaseState.requestHomeData();
        // The observer is bound to this activity's lifecycle, so onHomeDataLoaded runs only while
        // the screen is at least started, on the main thread.
        PurchaseState.getHomeDataLive().observe(this, this::onHomeDataLoaded);

        binding.settingsButton.setOnClickListener(this::onSettingsClick);
        binding.proButton.setOnClickListener(this::onProClick);
        binding.feedbackButton.setOnClickListener(this::onShareClick);
        binding.galleryButton.setOnClickListener(this::onGalleryClick);
        binding.expandText.setOnClickListener(this::onToggleExpand);
        binding.tryExampleText.setOnClickListener(this::onHintClick);
        binding.refreshHintButton.setOnClickListener(this::onRefreshHintClick);
        binding.exploreText.setOnClickListener(this::onExploreButtonClick);
        binding.exploreButton.setOnClickListener(this::onExploreClick);

        // The explore button pulses (scale 1.1, 2500 ms) while a stored flag is still true, which
        // is its default. Both explore handlers store false, so the pulse is not started on later
        // launches.
        if (SpHelper.getBoolean(StringDecoder.decode(""), true)) {
            viewModel.startPulse(binding.exploreButton, 1.1f, 2500);
        }

        AnalyticsLogger.logHomeOpen();
    }

    /**
     * The default back handling is replaced by this single call. An exception from it is printed
     * instead of propagating out of the back press.
     */
    @Override
    public void onBackPressed() {
        try {
            a.g();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives each home data emission. Null data triggers a new request, and any emission after
     * the first stored one is dropped, so the adapters are built only once.
     */
    private void onHomeDataLoaded(NewHomeBean data) {
        if (data == null) {
            PurchaseState.requestHomeData();
            return;
        }
        if (homeBean != null) {
            return;
        }
        // The most recently generated input image is put at the front of every model's input image
        // list that exists. Models without a list are left without one, which keeps their advanced
        // section hidden.
        if (viewModel.getLatestImage() != null) {
            for (ModelStyle style : data.getList()) {
                if (style.getInput_image() != null) {
                    style.getInput_image().add(0, viewModel.getLatestImage());
                }
            }
        }
        // homeBean must be assigned before injectRecommendedTemplates, because that method reads
        // the field and returns early while it is null.
        homeBean = data;
        injectRecommendedTemplates();
        viewModel.applyHomeData(data);
        // The first model becomes the default selection, so home data with an empty model list
        // would throw here. setupAdapters then resolves this name to a list index.
        selectedModel = data.getModel().get(0);
        setupAdapters();
    }

    /**
     * Builds the model, style, artist and input image lists for the current selectedModel,
     * registers the option click handlers and decides whether the advanced section starts
     * expanded. It expects homeBean and selectedModel to be set, which onHomeDataLoaded does just
     * before calling it.
     */
    public final void setupAdapters() {
        MLinearLayoutManager horizontalManager = new MLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        modelAdapter = new HomeModelAdapter(homeBean.getModel(), this::onModelSelected);
        // While the prompt guide is showing, no model is highlighted, so the guide can lead the
        // user to pick one.
        if (binding.promptGuide.getVisibility() != View.VISIBLE) {
            modelAdapter.setSelectedPosition(0);
        }
        binding.modelRecycler.setLayoutManager(horizontalManager);
        binding.modelRecycler.setAdapter(modelAdapter);

        // Styles are laid out in a horizontal grid of two rows. The manager is kept in a field so
        // onTemplateChosen can scroll to a randomly chosen style.
        styleLayoutManager = new GridLayoutManager(this, 2);
        styleLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        int modelIndex = findModelIndex(selectedModel);
        styleAdapter = new HomeStyleAdapter(homeBean.getList().get(modelIndex).getStyle(), this::onStyleSelected);
        binding.styleRecycler.setLayoutManager(styleLayoutManager);
        binding.styleRecycler.setAdapter(styleAdapter);

        artistLayoutManager = new GridLayoutManager(this, 2);
        artistLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.artistRecycler.setLayoutManager(artistLayoutManager);
        // For a model without artists, an empty adapter is still installed and the artist views
        // are hidden. refreshStyleForModel later refills this same adapter with setData, so its
        // callback stays onArtistBlankSelected, which stores the position just like
        // onArtistSelected.
        if (homeBean.getList().get(modelIndex).getArtist() != null) {
            artistAdapter = new HomeStyleAdapter(homeBean.getList().get(modelIndex).getArtist(), this::onArtistSelected);
            binding.artistRecycler.setAdapter(artistAdapter);
        } else {
            artistAdapter = new HomeStyleAdapter(new ArrayList<>(), this::onArtistBlankSelected);
            binding.artistRecycler.setAdapter(artistAdapter);
            binding.artistTitle.setVisibility(View.GONE);
            binding.artistRecycler.setVisibility(View.GONE);
            binding.artistRandomButton.setVisibility(View.GONE);
            binding.artistDivider.setVisibility(View.GONE);
        }

        // The blur overlay and loading animation started in initData are removed 100 ms after the
        // lists are in place.
        handler.postDelayed(this::onHintDelayed, 100);

        binding.styleRandomButton.setOnClickListener(this::onRandomStyleClick);
        binding.artistRandomButton.setOnClickListener(this::onRandomArtistClick);

        // VIP users start with both option switches on. For everyone else the switches keep their
        // false default, and the click handlers force them back off.
        if (VipUtil.isVip()) {
            switchOneOn = true;
            switchTwoOn = true;
            binding.switchOneImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            binding.switchTwoImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
        }
        binding.switchOneImage.setOnClickListener(this::onSwitchOneClick);
        binding.portraitButton.setOnClickListener(this::onPortraitClick);
        binding.landscapeButton.setOnClickListener(this::onLandscapeClick);
        binding.switchTwoImage.setOnClickListener(this::onSwitchTwoClick);
        binding.proportionFirstButton.setOnClickListener(this::onProportionFirstClick);
        binding.proportionSecondButton.setOnClickListener(this::onProportionSecondClick);
        binding.proportionThirdButton.setOnClickListener(this::onProportionThirdClick);

        // The image list comes from the first model that has one. If no model has input images,
        // the empty list created here is kept, and the recycler is built with no items.
        List<ImageInput> inputs = new ArrayList<>();
        for (ModelStyle style : homeBean.getList()) {
            if (style.getInput_image() != null) {
                inputs = style.getInput_image();
                break;
            }
        }
        if (inputs != null) {
            // Taps on the image list go to onSearchActionDone, where position 0 opens the image
            // picker.
            imageAdapter = new HomeImageAdapter(inputs, this::onSearchActionDone);
            MLinearLayoutManager imageManager = new MLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            binding.inputImageRecycler.setLayoutManager(imageManager);
            binding.inputImageRecycler.setAdapter(imageAdapter);
            binding.inputImageRecycler.setVisibility(View.VISIBLE);
            binding.inputImageTitle.setVisibility(View.VISIBLE);
            binding.inputImageHint.setVisibility(View.VISIBLE);
        } else {
            binding.inputImageRecycler.setVisibility(View.GONE);
            binding.inputImageTitle.setVisibility(View.GONE);
            binding.inputImageHint.setVisibility(View.GONE);
        }

        // The initial advanced state follows the first model's list, which matches the model 0
        // default. Later model changes go through refreshStyleForModel instead.
        boolean hasImages = homeBean.getList().get(0).getInput_image() != null;
        if (hasImages) {
            binding.advancedSection.setVisibility(View.VISIBLE);
            binding.advancedContent.setVisibility(View.VISIBLE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_collapse));
        } else {
            binding.advancedSection.setVisibility(View.GONE);
            binding.advancedContent.setVisibility(View.GONE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_expand));
        }

        // Each true emission makes updateSwitchVisibility decide whether the promo banner and its
        // close button show. A false emission changes nothing.
        PurchaseState.getSwitchVisibilityLive(this).observe(this, this::updateSwitchVisibility);
        binding.promoBanner.setOnClickListener(this::onPromoClick);
        binding.promoCloseButton.setOnClickListener(this::hideSwitchPanel);
    }

    /**
     * Adds a recommended entry to each model's style list from PurchaseState's recommend list. It
     * depends on being called once per homeBean, since another call would insert a second entry
     * into each matching list.
     */
    public final void injectRecommendedTemplates() {
        if (homeBean == null) {
            return;
        }
        // Each model gets at most one recommended template, inserted at position 2 of its styles
        for (ModelStyle style : homeBean.getList()) {
            // The recommend list is fetched again for each model, and a recommend applies when the
            // model's name contains its model string.
            List<FtConfigBean.RecdBean> recommends = PurchaseState.getRecommendList();
            for (FtConfigBean.RecdBean recommend : recommends) {
                if (!style.getName().contains(recommend.getModel())) {
                    continue;
                }
                Template recommendItem = new Template();
                recommendItem.setRecommend(true);
                recommendItem.setName(recommend.getName());
                // The id -1 and the recommend flag mark this as a synthetic entry. The description
                // carries the recommend's link value, which onStyleSelected later passes to
                // PurchaseState.openTemplateUrl.
                recommendItem.setId(-1);
                recommendItem.setUrl(recommend.getThumb());
                recommendItem.setDescription(recommend.getPcg());
                // List.add at index 2 needs at least two existing styles, otherwise it throws
                // IndexOutOfBoundsException. The recommended entry then appears third in the list.
                style.getStyle().add(2, recommendItem);
                break;
            }
        }
    }

    /**
     * Maps a model name to an index in homeBean.getList() and returns the first entry whose name
     * contains the given one. An empty name, a null homeBean or no match all fall back to 0. For
     * example, with names "Anime v2" and "Real", looking up "Anime" returns 0 and looking up "Re"
     * returns 1.
     */
    public final int findModelIndex(String model) {
        if (TextUtils.isEmpty(model) || homeBean == null) {
            return 0;
        }
        for (int index = 0; index < homeBean.getList().size(); index++) {
            ModelStyle style = homeBean.getList().get(index);
            if (style.getName().equals(model) || style.getName().contains(model)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Adapter callback for a model tap. It refreshes the style, artist and image lists first, and
     * may then show an interstitial ad if one is ready.
     */
    private void onModelSelected(int position, String model) {
        selectedModel = model;
        refreshStyleForModel(model);
        if (AdHelper.isAdReady(this)) {
            AdHelper.showAd(this);
        }

        // After an explore result preselected a model, tapping a different model shows a tip
        // naming the preselected one for 3.5 s and clears the pending index. In that case the
        // scroll and guide step below are skipped. Tapping the same position keeps the pending
        // index.
        if (pendingModelIndex != -1 && pendingModelIndex != position) {
            binding.modelTip.setText(StringDecoder.decode("") + homeBean.getModel().get(pendingModelIndex) + StringDecoder.decode(""));
            binding.modelTip.setVisibility(View.VISIBLE);
            handler.postDelayed(this::showFadeOutTip, 3500);
            pendingModelIndex = -1;
            return;
        }

        binding.scrollView.smoothScrollTo(0, binding.proButton.getTop());

        // This is the second guide step. Picking a model ends the model guide, draws the generate
        // button as enabled and starts the style guide.
        if (binding.modelGuide.getVisibility() == View.VISIBLE) {
            binding.modelGuide.setVisibility(View.GONE);
            binding.modelGuideMask.setVisibility(View.GONE);
            binding.generateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.new_ui_round_btn_enable));
            binding.styleGuide.setVisibility(View.VISIBLE);
            binding.styleGuideMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the model tip to transparent over 1.5 s. When the fade ends, it hides the tip and
     * resets the alpha to 1, so the next showing in onModelSelected starts fully opaque.
     */
    private void showFadeOutTip() {
        ViewCompat.animate(binding.modelTip).alphaBy(255.0F).alpha(0.0F).setDuration(1500).setListener(new ViewPropertyAnimatorListener() {
            public void onAnimationCancel(@NonNull View view) {
            }
            public void onAnimationEnd(@NonNull View view) {
                binding.modelTip.setVisibility(View.GONE);
                binding.modelTip.setAlpha(1.0f);
            }
            public void onAnimationStart(@NonNull View view) {
            }
        }).start();
    }

    /**
     * Switches the lists to another model. The style, artist and image selections are reset to -1
     * so positions chosen in the previous model's lists are not applied to the new ones. It
     * indexes homeBean directly, so it must only run after the home data has loaded.
     */
    public final void refreshStyleForModel(String model) {
        int index = findModelIndex(model);
        templatePosition = -1;
        artistPosition = -1;
        if (styleAdapter != null) {
            styleAdapter.setSelectedPosition(-1);
            styleAdapter.setData(homeBean.getList().get(index).getStyle());
        }
        if (artistAdapter != null) {
            artistAdapter.setSelectedPosition(-1);
        }
        if (imageAdapter != null) {
            imageAdapter.setSelectedPosition(-1);
        }

        // The artist adapter's data is replaced only when the new model has artists. Otherwise the
        // old items stay in the hidden adapter with nothing selected.
        if (homeBean.getList().get(index).getArtist() != null) {
            binding.artistTitle.setVisibility(View.VISIBLE);
            binding.artistRecycler.setVisibility(View.VISIBLE);
            binding.artistRandomButton.setVisibility(View.VISIBLE);
            binding.artistDivider.setVisibility(View.VISIBLE);
            if (artistAdapter != null) {
                artistAdapter.setData(homeBean.getList().get(index).getArtist());
            }
        } else {
            binding.artistTitle.setVisibility(View.GONE);
            binding.artistRecycler.setVisibility(View.GONE);
            binding.artistRandomButton.setVisibility(View.GONE);
            binding.artistDivider.setVisibility(View.GONE);
        }

        // A model without input images collapses the advanced section. A model with images reopens
        // it in its remembered expanded state and loads that model's images.
        if (homeBean.getList().get(index).getInput_image() == null) {
            binding.advancedSection.setVisibility(View.GONE);
            binding.advancedContent.setVisibility(View.GONE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_expand));
        } else {
            showInputImageSection();
            if (imageAdapter != null) {
                imageAdapter.setData(homeBean.getList().get(index).getInput_image());
            }
        }
    }

    /**
     * Callback of the empty artist adapter. It only records the tapped position, which
     * handleGenerateClick range-checks against the current model's artists.
     */
    private void onArtistBlankSelected(int position, Template ignored) {
        artistPosition = position;
    }

    private void onArtistSelected(int position, Template data) {
        artistPosition = position;
    }

    /**
     * Adapter callback for a style tap, where position -1 means deselection. Its first job is to
     * finish the third guide step, after which the promo banner appears for premium users when
     * promo is enabled.
     */
    private void onStyleSelected(int position, Template data) {
        templatePosition = position;

        if (binding.styleGuide.getVisibility() == View.VISIBLE) {
            binding.styleGuide.setVisibility(View.GONE);
            binding.styleGuideMask.setVisibility(View.GONE);
            if (PurchaseState.isPromoEnabled() && SubscriptionManager.isPremium()) {
                binding.promoBanner.setVisibility(View.VISIBLE);
                binding.promoCloseButton.setVisibility(View.VISIBLE);
            }
        }

        // A recommended entry reported with position -1 opens its link through PurchaseState and
        // stops here. templatePosition has already been set to -1, so nothing stays selected.
        if (position == -1 && data != null && data.isRecommend()) {
            AnalyticsLogger.logRecommendClick();
            PurchaseState.openTemplateUrl(this, data.getDescription());
            return;
        }

        if (templatePosition != -1) {
            // A style for a new model hides the artist and advanced sections and shows the
            // collapsed look, without changing the stored expanded flag.
            if (data.isNew_model()) {
                artistPosition = -1;
                artistAdapter.setSelectedPosition(-1);
                binding.artistTitle.setVisibility(View.GONE);
                binding.artistRecycler.setVisibility(View.GONE);
                binding.artistRandomButton.setVisibility(View.GONE);
                binding.artistDivider.setVisibility(View.GONE);
                binding.advancedSection.setVisibility(View.GONE);
                binding.advancedContent.setVisibility(View.GONE);
                binding.expandText.setText(StringDecoder.decode(""));
                binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_expand));
            } else {
                int modelIndex = findModelIndex(selectedModel);
                if (homeBean.getList().get(modelIndex).getArtist() != null) {
                    binding.artistTitle.setVisibility(View.VISIBLE);
                    binding.artistRecycler.setVisibility(View.VISIBLE);
                    binding.artistRandomButton.setVisibility(View.VISIBLE);
                    binding.artistDivider.setVisibility(View.VISIBLE);
                    // The scroll target depends on whether the artist list is visible. With
                    // artists it goes to the style title, otherwise to the advanced title.
                    binding.scrollView.smoothScrollTo(0, binding.styleTitle.getTop());
                } else {
                    binding.scrollView.smoothScrollTo(0, binding.advancedTitle.getTop());
                }
                showInputImageSection();
            }
        } else {
            int modelIndex = findModelIndex(selectedModel);
            if (homeBean.getList().get(modelIndex).getArtist() != null) {
                binding.artistTitle.setVisibility(View.VISIBLE);
                binding.artistRecycler.setVisibility(View.VISIBLE);
                binding.artistRandomButton.setVisibility(View.VISIBLE);
                binding.artistDivider.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (AdHelper.isAdReady(this)) {
            AdHelper.showAd(this);
        }
    }

    /**
     * Makes the advanced section visible and opens or closes its content according to the expanded
     * flag kept by onToggleExpand and onTemplateChosen.
     */
    public final void showInputImageSection() {
        binding.advancedSection.setVisibility(View.VISIBLE);
        if (expanded) {
            binding.advancedContent.setVisibility(View.VISIBLE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_collapse));
        } else {
            binding.advancedContent.setVisibility(View.GONE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_expand));
        }
    }

    /**
     * Only the first item of the image list acts here, where it opens the picker. Clearing focus
     * first lets the focus listener drop the prompt box highlight.
     */
    private void onSearchActionDone(int position) {
        if (position == 0) {
            binding.promptEdit.clearFocus();
            viewModel.pickImage(this);
        }
    }

    /**
     * Hides the blur overlay and stops the loading animation. It is posted from setupAdapters
     * after the lists are ready.
     */
    private void onHintDelayed() {
        binding.blurView.setVisibility(View.GONE);
        binding.loadingAnimation.cancelAnimation();
    }

    /**
     * The Boolean is unboxed, so a null emission would throw. While any guide overlay is visible,
     * the banner is made INVISIBLE so it keeps its layout space without covering the guide.
     */
    private void updateSwitchVisibility(Boolean visible) {
        if (visible) {
            if (binding.promptGuide.getVisibility() == View.VISIBLE || binding.modelGuide.getVisibility() == View.VISIBLE || binding.styleGuide.getVisibility() == View.VISIBLE) {
                binding.promoBanner.setVisibility(View.INVISIBLE);
                binding.promoCloseButton.setVisibility(View.INVISIBLE);
            } else if (PurchaseState.isPromoEnabled() && SubscriptionManager.isPremium()) {
                binding.promoBanner.setVisibility(View.VISIBLE);
                binding.promoCloseButton.setVisibility(View.VISIBLE);
            } else {
                binding.promoBanner.setVisibility(View.INVISIBLE);
                binding.promoCloseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public GridLayoutManager styleLayoutManager;
    public GridLayoutManager artistLayoutManager;
    /**
     * Stays true only for VIP users. A non-VIP toggle flips it back off at once and opens the pro
     * page.
     */
    public boolean switchOneOn = false;
    public boolean switchTwoOn = false;
    /**
     * 0, 1 or 2 selects the first, second or third proportion button. updateProportionButtons
     * treats any other value like 0.
     */
    public int proportionIndex = 0;

    /**
     * Wires the prompt box, the clear button, the scroll listener and the generate button, and
     * subscribes to prompt results. It must run after viewModel is created.
     */
    public final void setupListeners() {
        binding.promptEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String content = charSequence.toString();
                // Empty text disables the generate button's look, puts a fixed text in the counter
                // and hides the clear button.
                if (TextUtils.isEmpty(content)) {
                    binding.generateButton.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.new_ui_round_btn_disable));
                    binding.wordCountText.setText(StringDecoder.decode(""));
                    binding.clearButton.setVisibility(View.GONE);
                } else {
                    // The counter shows how many of 300 characters remain. For example, "cat"
                    // shows 297.
                    binding.wordCountText.setText("" + (300 - content.length()));
                    binding.clearButton.setVisibility(View.VISIBLE);
                    // This is the first guide step. The first non-empty text while the prompt
                    // guide is showing stores a flag as false, swaps to the model guide and keeps
                    // the button disabled until a model is picked.
                    if (binding.promptGuide.getVisibility() == View.VISIBLE) {
                        SpHelper.putBoolean(StringDecoder.decode(""), false);
                        binding.promptGuide.setVisibility(View.GONE);
                        binding.promptGuideMask.setVisibility(View.GONE);
                        binding.modelGuide.setVisibility(View.VISIBLE);
                        binding.modelGuideMask.setVisibility(View.VISIBLE);
                        binding.generateButton.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.new_ui_round_btn_disable));
                    } else if (binding.modelGuide.getVisibility() == View.VISIBLE) {
                        binding.generateButton.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.new_ui_round_btn_disable));
                    } else {
                        binding.generateButton.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.new_ui_round_btn_enable));
                    }
                }
            }
        });
        // The prompt container is highlighted only while the box has focus. Calls to clearFocus
        // elsewhere rely on this to remove the highlight.
        binding.promptEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                binding.promptContainer.setBackgroundResource(R.drawable.new_ui_edit_bg);
            } else {
                binding.promptContainer.setBackground(null);
            }
        });
        // Clearing the text goes through the text watcher's empty branch, which resets the counter
        // and the button look.
        binding.clearButton.setOnClickListener(view -> binding.promptEdit.setText(""));
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no
        // scroll-triggered ads. Every scroll event checks whether an ad is ready to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (AdHelper.isAdReady(HomeActivity.this)) {
                    AdHelper.showAd(HomeActivity.this);
                }
            });
        }
        // Generation is blocked while the prompt or model guide is showing. An empty prompt
        // scrolls to the top and focuses the box instead of generating.
        binding.generateButton.setOnClickListener(view -> {
            if (binding.promptGuide.getVisibility() == View.VISIBLE) {
                return;
            }
            if (binding.modelGuide.getVisibility() == View.VISIBLE) {
                return;
            }
            if (binding.promptEdit.getText() == null || TextUtils.isEmpty(binding.promptEdit.getText().toString())) {
                binding.scrollView.smoothScrollTo(0, 0);
                binding.promptEdit.requestFocus();
                return;
            }
            handleGenerateClick();
        });
        // Prompt results from the view model are passed to searchPrompt, which turns them into a
        // new input image.
        viewModel.promptResult.observe(this, this::searchPrompt);
    }

    /**
     * Callback for a random style pick. It selects and scrolls to the chosen style, then applies
     * the same section rules as onStyleSelected. Unlike that method, it stores expanded = false
     * for a new-model style, so the section stays collapsed when it reappears.
     */
    private void onTemplateChosen(int position, Template data) {
        templatePosition = position;
        styleAdapter.setSelectedPosition(templatePosition);
        if (templatePosition != -1 && data != null) {
            styleLayoutManager.scrollToPosition(templatePosition);
            if (data.isNew_model()) {
                artistPosition = -1;
                artistAdapter.setSelectedPosition(-1);
                binding.artistTitle.setVisibility(View.GONE);
                binding.artistRecycler.setVisibility(View.GONE);
                binding.artistRandomButton.setVisibility(View.GONE);
                binding.artistDivider.setVisibility(View.GONE);
                binding.advancedSection.setVisibility(View.GONE);
                binding.advancedContent.setVisibility(View.GONE);
                binding.expandText.setText(StringDecoder.decode(""));
                binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_home_expand));
                expanded = false;
            } else {
                int modelIndex = findModelIndex(selectedModel);
                if (homeBean.getList().get(modelIndex).getArtist() != null) {
                    binding.artistTitle.setVisibility(View.VISIBLE);
                    binding.artistRecycler.setVisibility(View.VISIBLE);
                    binding.artistRandomButton.setVisibility(View.VISIBLE);
                    binding.artistDivider.setVisibility(View.VISIBLE);
                }
                showInputImageSection();
            }
        }
    }

    /**
     * Redraws the three proportion buttons from proportionIndex. The selected one gets the
     * selected background and black text, and the others get the unselected background and a
     * parsed color.
     */
    public final void updateProportionButtons(Context context) {
        if (proportionIndex == 1) {
            binding.proportionFirstButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionSecondButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_selected));
            binding.proportionThirdButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionFirstButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
            binding.proportionSecondButton.setTextColor(Color.BLACK);
            binding.proportionThirdButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else if (proportionIndex == 2) {
            binding.proportionFirstButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionSecondButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionThirdButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_selected));
            binding.proportionThirdButton.setTextColor(Color.BLACK);
            binding.proportionSecondButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
            binding.proportionFirstButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            binding.proportionFirstButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_selected));
            binding.proportionSecondButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionThirdButton.setBackground(ContextCompat.getDrawable(context, R.mipmap.proportion_bg_unselected));
            binding.proportionFirstButton.setTextColor(Color.BLACK);
            binding.proportionSecondButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
            binding.proportionThirdButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * Sends the prompt to PromptGenerator behind the loading dialog. On success with a non-empty
     * path, it stores the new image as JSON, rebuilds the latest image in the view model, puts it
     * at the front of each input list and appends it to the image adapter.
     */
    private void searchPrompt(final String prompt) {
        binding.promptEdit.clearFocus();
        showLoading();
        PromptGenerator.getInstance().generate(prompt, new PromptGenerator.Callback() {
            public void onSuccess(String name, String path) {
                LogUtil.log(StringDecoder.decode("") + path);
                hideLoading();
                // An empty path closes the loading dialog but changes nothing else.
                if (!TextUtils.isEmpty(path)) {
                    // Drop previously added images that carry a local path before inserting the new one
                    for (ModelStyle style : homeBean.getList()) {
                        if (style.getInput_image() != null) {
                            for (int index = 0; index < style.getInput_image().size(); index++) {
                                ImageInput item = style.getInput_image().get(index);
                                if (item != null && !TextUtils.isEmpty(item.getPath())) {
                                    // The download for the image's URL is cancelled before the
                                    // item is removed.
                                    PromptGenerator.getInstance().cancelImage(item.getUrl());
                                    style.getInput_image().remove(item);
                                    // Stepping back one index keeps the loop from skipping the
                                    // item that shifted into the removed slot. For example, in
                                    // [urlOnly, pathA, pathB], removing pathA at index 1 leaves
                                    // pathB at index 1, which the loop then checks.
                                    index--;
                                }
                            }
                        }
                    }
                    ImageInput input = new ImageInput(name, path, prompt);
                    // Gson serialises the new input into preferences. viewModel.loadInitial() then
                    // rebuilds its latest image, which the next loop reads.
                    SpHelper.putString(StringDecoder.decode(""), new Gson().toJson(input));
                    viewModel.loadInitial();
                    for (ModelStyle style : homeBean.getList()) {
                        if (style.getInput_image() != null) {
                            style.getInput_image().add(0, viewModel.getLatestImage());
                        }
                    }
                    viewModel.applyHomeData(homeBean);
                    // imageAdapter is created in setupAdapters, so this path needs the home data
                    // to have loaded.
                    imageAdapter.addItem(input);
                }
            }
            // Failures are logged and shown as a short toast, and the loading dialog is closed in
            // both outcomes.
            public void onError(String error) {
                LogUtil.log(StringDecoder.decode("") + error);
                ToastUtils.showShort(error);
                hideLoading();
            }
        });
    }

    /**
     * Resolves the chosen template and artist for the current model and then runs the generation
     * gate. A position outside the current lists yields null, which only matters for the pro
     * check.
     */
    public final void handleGenerateClick() {
        if (homeBean == null || homeBean.getList() == null) {
            return;
        }
        int modelIndex = findModelIndex(selectedModel);

        Template selectedTemplate = null;
        if (homeBean.getList().get(modelIndex).getStyle() != null && templatePosition >= 0 && templatePosition < homeBean.getList().get(modelIndex).getStyle().size()) {
            selectedTemplate = homeBean.getList().get(modelIndex).getStyle().get(templatePosition);
        }

        Template selectedArtist = null;
        if (homeBean.getList().get(modelIndex).getArtist() != null && artistPosition >= 0 && artistPosition < homeBean.getList().get(modelIndex).getArtist().size()) {
            selectedArtist = homeBean.getList().get(modelIndex).getArtist().get(artistPosition);
        }

        // VIP users, a pending pro return or stored free uses generate at once; otherwise a rating
        // prompt, the pro page or the daily ad quota decides
        if (VipUtil.isVip()) {
            // The boolean passed to finishTrialCheck differs by branch, but all paths that reach
            // it end in the same cancel-and-hide sequence.
            finishTrialCheck(true);
        } else if (returnedFromPro) {
            returnedFromPro = false;
            finishTrialCheck(false);
        } else {
            int freeCount = SpHelper.getInt(StringDecoder.decode(""), 0);
            // While stored free uses remain, one is subtracted from a stored count and generation
            // proceeds without the ad quota.
            if (freeCount > 0) {
                SpHelper.putInt(StringDecoder.decode(""), SpHelper.getInt(StringDecoder.decode(""), 0) - 1);
                finishTrialCheck(false);
            } else if (!SpHelper.getBoolean(StringDecoder.decode(""), false)
                    && SpHelper.getInt(StringDecoder.decode(""), 0) <= 5
                    && !promptShown
                    && PurchaseState.isFiveStarEnabled()
                    && !PurchaseState.hasRatedApp()
                    && PurchaseState.isRatingPromptDue()) {
                // Showing the rating dialog marks it shown for this instance and adds one to a
                // stored counter. Generation does not proceed in this branch.
                promptShown = true;
                int ratingCount = SpHelper.getInt(StringDecoder.decode(""), 0);
                SpHelper.putInt(StringDecoder.decode(""), 1 + ratingCount);
                showFiveStarDialog(StringDecoder.decode(""));
            } else if ((selectedTemplate != null && selectedTemplate.isPro()) || (selectedArtist != null && selectedArtist.isPro())) {
                FantasyProActivity.start(this, FantasyProActivity.SOURCE_TEMPLATE_PRO);
            } else {
                checkDailyQuota();
            }
        }
    }

    /**
     * Enforces the per-day rewarded-ad allowance. The stored counter's key ends with today's date
     * formatted by SimpleDateFormat in the default locale, so each new date starts from 0.
     */
    public final void checkDailyQuota() {
        if (VipUtil.isVip()) {
            finishTrialCheck(false);
        } else {
            int dailyCount = SpHelper.getInt(StringDecoder.decode("") + DateUtils.formatDate(new Date(), new SimpleDateFormat(StringDecoder.decode(""))), 0);
            // With a daily limit of 3, stored counts 0, 1 and 2 each pass and are raised to 1, 2
            // and 3. At count 3 the limit dialog appears instead.
            if (dailyCount < PurchaseState.getDailyLimit()) {
                String dayKey = StringDecoder.decode("") + DateUtils.formatDate(new Date(), new SimpleDateFormat(StringDecoder.decode("")));
                dailyCount++;
                // The day's count is stored before the ad is shown, so the use is counted whatever
                // the ad result.
                SpHelper.putInt(dayKey, dailyCount);
                AnalyticsLogger.logAdEvent(StringDecoder.decode(""));
                // The blur overlay and loading animation cover the screen while the rewarded ad
                // runs. finishTrialCheck removes them afterwards.
                binding.blurView.setVisibility(View.VISIBLE);
                binding.loadingAnimation.playAnimation();
                RewardedAdManager.getInstance().showAd(this::onAdRewardResult);
            } else {
                showLimitProDialog();
            }
        }
    }

    // Resets the reward ad state and hides the loading overlay shortly after
    public final void finishTrialCheck(boolean isFree) {
        RewardedAdManager.getInstance().cancelPendingShow();
        findModelIndex(selectedModel);
        // The 600 ms delay keeps the overlay up briefly after the ad flow finishes.
        handler.postDelayed(this::hideBlurLoading, 600);
    }

    private void hideBlurLoading() {
        binding.loadingAnimation.cancelAnimation();
        binding.blurView.setVisibility(View.GONE);
    }

    /**
     * Both reward outcomes log an event and then call finishTrialCheck, so the flow continues
     * whether or not the reward was granted.
     */
    private void onAdRewardResult(Boolean granted) {
        if (granted) {
            AnalyticsLogger.logAdEvent(StringDecoder.decode(""));
        } else {
            AnalyticsLogger.logAdEvent(StringDecoder.decode(""));
        }
        finishTrialCheck(false);
    }

    /**
     * Shows the rating dialog, tagged with the given source for analytics. The star views are
     * registered with the dialog, but this listener acts only on the cancel and submit ids.
     */
    public final void showFiveStarDialog(final String source) {
        AnalyticsLogger.logFiveStarShown(source);
        CustomDialog dialog = new CustomDialog(this, R.layout.five_star_open_dialog, new int[]{
                R.id.five_star_cancel, R.id.submit_btn, R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5});
        dialog.setOnViewClickListener((ratingDialog, view) -> {
            if (view.getId() == R.id.five_star_cancel) {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (view.getId() == R.id.submit_btn) {
                // Only a five-star rating opens the store page, stores a true flag and the value
                // 3, and hides the free tip 3 s later. Any lower rating logs a failure and shows a
                // toast.
                if (dialog.getSelectedStars() == 5) {
                    AnalyticsLogger.logRateStarSuccess(source);
                    PurchaseState.openStoreRating(HomeActivity.this, getPackageName());
                    SpHelper.putBoolean(StringDecoder.decode(""), true);
                    SpHelper.putInt(StringDecoder.decode(""), 3);
                    handler.postDelayed(() -> hideTipBanner(), 3000);
                } else {
                    AnalyticsLogger.logRateStarFailed(source);
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
                // The dialog is dismissed after every submit, whether or not the rating was five
                // stars.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    private void hideTipBanner() {
        binding.freeTipText.setVisibility(View.GONE);
    }

    /**
     * Shows the daily limit dialog. Its submit button dismisses it and opens the pro page with the
     * limit source, and its cancel button only dismisses it.
     */
    public final void showLimitProDialog() {
        AnalyticsLogger.logLimitProShown(StringDecoder.decode(""));
        // The layout is inflated without a parent, and the view binding wraps it so its buttons
        // can be wired before the dialog is built.
        DialogLimitProBinding dialogBinding = DialogLimitProBinding.bind(getLayoutInflater().inflate(R.layout.dialog_limit_pro, null, false));
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).setCancelable(true);
        AlertDialog dialog = builder.create();
        dialogBinding.submitBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FantasyProActivity.start(HomeActivity.this, FantasyProActivity.SOURCE_LIMIT_DIALOG);
        });
        dialogBinding.fiveStarCancel.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A transparent window background lets the layout's own drawable shape the dialog. Outside
        // taps do not close it, but back still does because the dialog is cancelable.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            // The width is set after show() to 88% of the screen width, so 1080 px gives 950 px,
            // and -2 keeps WRAP_CONTENT height.
            dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.88f), -2);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows the purchase dialog and records prompt as the analytics source. Submit starts a
     * purchase of MainApp.productIds[0] with generateCallback, and the dialog is kept in
     * loadingDialog so that callback can close it.
     */
    public final void showPromptDialog(final String prompt) {
        currentPrompt = prompt;
        AnalyticsLogger.logPromptShown(prompt);
        loadingDialog = new CustomDialog(this, R.layout.life_pro_dialog, new int[]{R.id.five_star_cancel, R.id.submit_btn});
        loadingDialog.setOnDismissListener(dialogInterface -> {});
        loadingDialog.setOnViewClickListener((dialog, view) -> {
            if (view.getId() == R.id.five_star_cancel) {
                AnalyticsLogger.logFiveStarCancel(currentPrompt);
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.submit_btn) {
                AnalyticsLogger.logFiveStarSubmit(currentPrompt);
                VipUtil.purchase(MainApp.productIds[0], HomeActivity.this, generateCallback);
            }
        });
        loadingDialog.show();
        // The dialog window is stretched to the full screen width with WRAP_CONTENT height.
        loadingDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), -2);
    }

    /**
     * Handles purchase results from the dialog, which covers the toast, analytics and view
     * updates. Cancel and restore results are ignored.
     */
    public SubscriptionManager.PurchaseListener generateCallback = new SubscriptionManager.PurchaseListener() {
        public void onPurchaseCancel() {
        }

        public void onPurchaseFailed(String error, String orderId) {
            if (orderId != null) {
                AnalyticsLogger.logPurchaseError(orderId);
                // When the order id equals a fixed decoded value and the user is already VIP, the
                // error is shown and the dialog is closed. In that case the return skips the
                // general toast below.
                if (orderId.equalsIgnoreCase(StringDecoder.decode("")) && VipUtil.isVip()) {
                    Toast.makeText(HomeActivity.this, error, Toast.LENGTH_SHORT).show();
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            if (error != null) {
                Toast.makeText(HomeActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }

        public void onPurchaseRestore() {
        }

        public void onPurchaseSuccess(String orderId, String productId, String token, double price) {
            Toast.makeText(HomeActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            AnalyticsLogger.logPurchase(orderId, productId, price, token, currentPrompt);
            binding.freeTipText.setVisibility(View.GONE);
            // The same premium check as onResume is applied right away, so the pro button and
            // promo views update without waiting for a resume.
            if (SubscriptionManager.isPremium()) {
                binding.proButton.setVisibility(View.VISIBLE);
                binding.promoBanner.setVisibility(View.VISIBLE);
                binding.promoCloseButton.setVisibility(View.VISIBLE);
            } else {
                binding.proButton.setVisibility(View.GONE);
                binding.promoBanner.setVisibility(View.GONE);
                binding.promoCloseButton.setVisibility(View.GONE);
            }
            // Clearing this flag makes the next onResume skip its session refresh.
            MainApp.refreshOnResume = false;
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the explore screen with request code 9, whose result fills the prompt and model in
     * onActivityResult. It also stores the pulse flag as false and stops the pulse animation,
     * matching onExploreClick.
     */
    private void onExploreButtonClick(View view) {
        if (!exploreClicked) {
            exploreClicked = true;
            AnalyticsLogger.logExploreOpen();
        }
        startActivityForResult(new Intent(this, ExploreActivity.class), 9);
        SpHelper.putBoolean(StringDecoder.decode(""), false);
        binding.exploreButton.clearAnimation();
    }

    /**
     * Opens the purchase dialog with a fixed source tag and logs the promo tap.
     */
    private void onPromoClick(View view) {
        showPromptDialog(StringDecoder.decode(""));
        AnalyticsLogger.logPromoClick();
    }

    /**
     * INVISIBLE keeps the banner's layout space. A later switch visibility emission or onResume
     * can show it again.
     */
    private void hideSwitchPanel(View view) {
        binding.promoBanner.setVisibility(View.INVISIBLE);
        binding.promoCloseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks the view model for a random pick in the current model, and the result goes to
     * onTemplateChosen.
     */
    private void onRandomStyleClick(View view) {
        viewModel.pickTemplate(this, 0, findModelIndex(selectedModel), this::onTemplateChosen);
    }

    private void onRandomArtistClick(View view) {
        viewModel.pickTemplate(this, 0, findModelIndex(selectedModel), this::onRandomTemplateResult);
    }

    /**
     * Callback for a random artist pick. It records and highlights the position returned by the
     * view model.
     */
    private void onRandomTemplateResult(int position, Template data) {
        artistPosition = position;
        artistAdapter.setSelectedPosition(artistPosition);
        artistLayoutManager.scrollToPosition(templatePosition);
    }

    private void resetSwitchOne() {
        binding.switchOneImage.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.mipmap.new_ui_switch_close));
    }

    /**
     * For non-VIP users the switch briefly draws as open, its state flips back to off and the pro
     * page opens. 200 ms later the closed image is restored, so the switch visibly snaps back.
     */
    private void onSwitchOneClick(View view) {
        switchOneOn = !switchOneOn;
        if (switchOneOn) {
            binding.switchOneImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            if (!VipUtil.isVip()) {
                switchOneOn = false;
                FantasyProActivity.start(this, FantasyProActivity.SOURCE_SWITCH_ONE);
                new Handler(Looper.getMainLooper()).postDelayed(this::resetSwitchOne, 200);
            }
        } else {
            binding.switchOneImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
        }
    }

    /**
     * The view model's option dialog is opened with 0 for portrait and with 1 in onLandscapeClick.
     */
    private void onPortraitClick(View view) {
        viewModel.showOptionDialog(this, 0);
    }

    private void onLandscapeClick(View view) {
        viewModel.showOptionDialog(this, 1);
    }

    private void resetSwitchTwo() {
        binding.switchTwoImage.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.mipmap.new_ui_switch_close));
    }

    /**
     * Same snap-back rule as onSwitchOneClick, applied to the second switch with its own pro
     * source.
     */
    private void onSwitchTwoClick(View view) {
        switchTwoOn = !switchTwoOn;
        if (switchTwoOn) {
            binding.switchTwoImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_open));
            if (!VipUtil.isVip()) {
                switchTwoOn = false;
                FantasyProActivity.start(this, FantasyProActivity.SOURCE_SWITCH_TWO);
                new Handler(Looper.getMainLooper()).postDelayed(this::resetSwitchTwo, 200);
            }
        } else {
            binding.switchTwoImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_switch_close));
        }
    }

    /**
     * Each proportion button stores its index and redraws all three buttons.
     */
    private void onProportionFirstClick(View view) {
        proportionIndex = 0;
        updateProportionButtons(this);
    }

    private void onProportionSecondClick(View view) {
        proportionIndex = 1;
        updateProportionButtons(this);
    }

    private void onProportionThirdClick(View view) {
        proportionIndex = 2;
        updateProportionButtons(this);
    }

    private void onSettingsClick(View view) {
        startActivity(new Intent(HomeActivity.this, SettingActivity.class));
    }

    private void onProClick(View view) {
        FantasyProActivity.start(this, FantasyProActivity.SOURCE_HOME_PRO);
    }

    /**
     * The intent's action comes from a decoded string and its data from PurchaseState's feedback
     * URL. Any exception, such as no app being able to handle the intent, is swallowed.
     */
    private void onShareClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.parse(PurchaseState.getFeedbackUrl()));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The gallery uses request code 8. When it returns RESULT_OK, onActivityResult opens the
     * explore screen.
     */
    private void onGalleryClick(View view) {
        startActivityForResult(new Intent(HomeActivity.this, GalleryActivity.class), 8);
    }

    /**
     * Toggles the advanced content and records the result in expanded, so later model and style
     * changes restore it. Expanding posts the scroll, so it runs after layout has measured the
     * newly visible content.
     */
    private void onToggleExpand(View view) {
        if (!expandClicked) {
            expandClicked = true;
            AnalyticsLogger.logExpandOptions();
        }
        if (binding.advancedContent.getVisibility() == View.VISIBLE) {
            binding.advancedContent.setVisibility(View.GONE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.mipmap.new_ui_home_expand));
            expanded = false;
        } else {
            binding.advancedContent.setVisibility(View.VISIBLE);
            binding.expandText.setText(StringDecoder.decode(""));
            binding.expandIcon.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.mipmap.new_ui_home_collapse));
            expanded = true;
            binding.scrollView.post(this::scrollToBottom);
        }
    }

    private void onHintClick(View view) {
        showNextHint();
    }

    private void onRefreshHintClick(View view) {
        showNextHint();
    }

    /**
     * Fills the prompt with the next hint word, wrapping at the end of the list. With three hints
     * the sequence is 0, 1, 2, 0. The list must not be empty, since get(0) would throw. Setting
     * the text also runs the text watcher, which can advance the guide.
     */
    public final void showNextHint() {
        if (homeBean == null) {
            return;
        }
        if (hintIndex >= homeBean.getHintWord().size()) {
            hintIndex = 0;
        }
        binding.promptEdit.setText(homeBean.getHintWord().get(hintIndex));
        binding.promptContainer.setBackgroundResource(R.drawable.new_ui_edit_bg);
        binding.promptEdit.requestFocus();
        // The cursor goes to the end of the hint, capped at 300. A 12-character hint puts it at
        // 12.
        binding.promptEdit.setSelection(Math.min(homeBean.getHintWord().get(hintIndex).length(), 300));
        if (AdHelper.isAdReady(this)) {
            AdHelper.showAd(this);
        }
        hintIndex++;
    }

    /**
     * Handler for the explore button, doing the same work as onExploreButtonClick does for the
     * explore text.
     */
    private void onExploreClick(View view) {
        if (!exploreClicked) {
            exploreClicked = true;
            AnalyticsLogger.logExploreOpen();
        }
        startActivityForResult(new Intent(HomeActivity.this, ExploreActivity.class), 9);
        SpHelper.putBoolean(StringDecoder.decode(""), false);
        binding.exploreButton.clearAnimation();
    }

    /**
     * Request 9 with data fills the prompt from the explore result and selects the matching model.
     * Request 8 reopens explore, and request 79 arms returnedFromPro for the next generate click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
            String selectedName = data.getStringExtra(StringDecoder.decode(""));
            binding.promptContainer.setBackgroundResource(R.drawable.new_ui_edit_bg);
            binding.promptEdit.setText(selectedName);
            // The returned name's length is read directly, so the explore result must include that
            // extra.
            binding.promptEdit.setSelection(Math.min(selectedName.length(), 300));
            String modelName = data.getStringExtra(StringDecoder.decode(""));
            if (TextUtils.isEmpty(modelName)) {
                modelName = StringDecoder.decode("");
            }
            // The first model whose name contains the returned model name is selected. With no
            // match, index 0 is highlighted while selectedModel keeps its previous value.
            if (modelAdapter != null) {
                int selectedIndex = 0;
                for (int i = 0; i < homeBean.getModel().size(); i++) {
                    if (homeBean.getModel().get(i).contains(modelName)) {
                        selectedIndex = i;
                        selectedModel = homeBean.getModel().get(i);
                        break;
                    }
                }
                // Storing the preselected index makes a later tap on a different model show the
                // tip in onModelSelected.
                pendingModelIndex = selectedIndex;
                refreshStyleForModel(selectedModel);
                modelAdapter.setSelectedPosition(selectedIndex);
            }
            // The selections are cleared again here because this part runs even when modelAdapter
            // is still null and refreshStyleForModel was skipped.
            templatePosition = -1;
            if (styleAdapter != null) {
                styleAdapter.setSelectedPosition(-1);
            }
            artistPosition = -1;
            if (artistAdapter != null) {
                artistAdapter.setSelectedPosition(-1);
            }
            if (imageAdapter != null) {
                imageAdapter.setSelectedPosition(-1);
            }
            return;
        }

        if (requestCode == 8 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(HomeActivity.this, ExploreActivity.class), 9);
        } else if (requestCode == 79 && resultCode == RESULT_OK) {
            returnedFromPro = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The free tip shows for non-VIP users when a stored free count is at most 0 and today's
        // quota count is at most the daily limit. Otherwise it is hidden.
        if (!VipUtil.isVip() && SpHelper.getInt(StringDecoder.decode(""), 0) <= 0
                && SpHelper.getInt(StringDecoder.decode("")
                + DateUtils.formatDate(new Date(), new SimpleDateFormat(StringDecoder.decode(""))), 0) <= PurchaseState.getDailyLimit()) {
            binding.freeTipText.setVisibility(View.VISIBLE);
        } else {
            binding.freeTipText.setVisibility(View.GONE);
        }
        if (SubscriptionManager.isPremium()) {
            binding.proButton.setVisibility(View.VISIBLE);
            binding.promoBanner.setVisibility(View.VISIBLE);
            binding.promoCloseButton.setVisibility(View.VISIBLE);
        } else {
            binding.proButton.setVisibility(View.GONE);
            binding.promoBanner.setVisibility(View.GONE);
            binding.promoCloseButton.setVisibility(View.GONE);
        }
        // The flag is cleared before the refresh so it runs once per request. resumeHandled
        // becomes true 400 ms later.
        if (MainApp.refreshOnResume) {
            MainApp.refreshOnResume = false;
            SessionTracker.getInstance().refresh();
            handler.postDelayed(() -> MainApp.resumeHandled = true, 400);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the explore pulse when the screen leaves the foreground. Only initData starts it
        // again.
        binding.exploreButton.clearAnimation();
    }

    /**
     * FOCUS_DOWN scrolls the ScrollView to its bottom so the newly expanded options come into
     * view.
     */
    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Logs a fixed line and then starts the activity. A null intent returns without starting
     * anything.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Logs a fixed line and then starts the activity for a result. The parameter named resultCode
     * is passed as the request code, and a null intent is ignored.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity activity, Intent intent, int resultCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, resultCode);
    }
}
