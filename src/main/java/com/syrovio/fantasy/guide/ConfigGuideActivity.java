/*
 * Runs a three-step guided setup: pick a prompt, then a model, then a style, and finally hand off
 * to the purchase screen with a preview. Startup waits for the lead data in PurchaseState and
 * builds the three lists from it. If the data is null, skip is tapped, or nothing arrives within
 * 100 seconds, the user goes straight to FantasyProActivity. Selections are kept as indexes; each
 * first-time pick slides in the next section.
 */
package com.syrovio.fantasy.guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.guide.adapter.GuideModelAdapter;
import com.syrovio.fantasy.guide.adapter.GuidePromptAdapter;
import com.syrovio.fantasy.guide.adapter.GuideStyleAdapter;
import com.syrovio.fantasy.guide.bean.ImageList;
import com.syrovio.fantasy.guide.bean.LeadBean;
import com.syrovio.fantasy.guide.bean.LeadName;
import com.syrovio.fantasy.guide.bean.ResultDTO;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alnoren.creator.databinding.ActivityConfigGuideBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsLogger;
import unnamed.DimensionUtils;
import unnamed.ImageTransform;
import unnamed.SpHelper;
import unnamed.PurchaseState;
import unnamed.StringDecoder;

@Deprecated
public class ConfigGuideActivity extends BaseVBActivity<ActivityConfigGuideBinding> {
    public LeadBean leadBean;
    public GuideStyleAdapter styleAdapter;
    /**
     * Indexes stay at -1 until picked. selectedStyle actually stores the chosen model position,
     * which then indexes the style-name and style lists.
     */
    public int selectedPrompt = -1;
    public int selectedStyle = -1;
    public int selectedImage = -1;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void initData() {
        Drawable decorBackground = getWindow().getDecorView().getBackground();
        AnalyticsLogger.logPageShown();
        binding.blurView.b(binding.getRoot(), new ImageTransform(this)).b(decorBackground).a(false).d(2.0f);

        binding.promptText.setTypeface(MainApp.boldTypeface);
        binding.styleText.setTypeface(MainApp.boldTypeface);
        binding.modelText.setTypeface(MainApp.boldTypeface);
        binding.stepText.setTypeface(MainApp.boldTypeface);

        // Observation starts after 1 second when lead data is already present and after 0.1
        // seconds otherwise.
        int delay = PurchaseState.getLeadBean() != null ? 1000 : 100;
        handler.postDelayed(() -> observeLeadBean(), delay);
        // The 100000 ms check only fires when no lead data was ever applied and the activity is
        // still alive.
        handler.postDelayed(() -> onLoadTimeout(), 100000L);
        binding.skipText.setOnClickListener(view -> onSkipClick(view));
    }

    @Override
    public View createContentView() {
        binding = ActivityConfigGuideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the observer so lead data arriving after destruction is not applied to dead
        // views.
        PurchaseState.leadBeanLiveData().removeObservers(this);
    }

    private void applyLeadBean(LeadBean leadBean) {
        if (leadBean == null) {
            // no lead data available:
            // use purchase workflow
            FantasyProActivity.launch(this, FantasyProActivity.SOURCE_GUIDE);
            return;
        }
        // Stored before setupRecyclerViews, which reads every list from this field.
        this.leadBean = leadBean;

        binding.loadingAnimation.cancelAnimation();
        binding.blurView.setVisibility(View.GONE);
        setupRecyclerViews();
    }

    private void observeLeadBean() {
        PurchaseState.leadBeanLiveData().observe(this, bean -> applyLeadBean(bean));
    }

    private void onLoadTimeout() {
        if (leadBean == null && !isDestroyed()) {
            FantasyProActivity.launch(this, FantasyProActivity.SOURCE_GUIDE);
        }
    }

    private void onSkipClick(View view) {
        AnalyticsLogger.logSkip();
        SpHelper.putBoolean(StringDecoder.decode(""), false);
        // if user skipped guided mode
        // we use purchase workflow instead
        FantasyProActivity.launch(this, FantasyProActivity.SOURCE_GUIDE);
    }

    public final void setupRecyclerViews() {
        // setup prompts
        // default -> use FlexBox
        binding.createButton.setOnClickListener(view -> onGenerateClick(view));
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        GuidePromptAdapter promptAdapter = new GuidePromptAdapter(leadBean.getPrompt(), i -> onPromptSelected(i));
        binding.promptRecycler.setLayoutManager(manager);
        binding.promptRecycler.setAdapter(promptAdapter);

        //setup Model & Style
        MLinearLayoutManager modelLayoutManager = new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        GuideModelAdapter guideModelAdapter = new GuideModelAdapter(leadBean.getModel(), (modelId, modelName) -> onModelSelected(modelId, modelName));
        binding.modelRecycler.setLayoutManager(modelLayoutManager);
        binding.modelRecycler.setAdapter(guideModelAdapter);

        MLinearLayoutManager styleLayoutManager = new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The style list starts on the first model's entries. leadBean must have at least one
        // style_name and one style entry, or this throws.
        styleAdapter = new GuideStyleAdapter(leadBean.getStyle_name().get(0).getName_list(), leadBean.getStyle().get(0).getStyle_list(), i -> onStyleSelected(i));
        binding.styleRecycler.setLayoutManager(styleLayoutManager);
        binding.styleRecycler.setAdapter(styleAdapter);

        int distance = DimensionUtils.dpToPx(200.0f);
        // A 10 ms move down by 200 dp on the model section, matching the 200 dp start offset that
        // animateIn later slides back from.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, distance);
        animation.setDuration(10L);
        binding.modelText.startAnimation(animation);
        binding.modelRecycler.startAnimation(animation);
    }

    private boolean onPromptSelected(int index) {
        // Only the first prompt pick reveals the model section; later picks just change the index.
        boolean firstSelect = selectedPrompt == -1;
        selectedPrompt = index;
        if (firstSelect) {
            animateIn();
        }
        return true;
    }

    private void onModelSelected(int position, String modelName) {
        boolean modelFirstSelect = selectedStyle == -1;
        selectedStyle = position;

        // The model position indexes both getStyle_name() and getStyle(), so both lists must be at
        // least as long as the model list.
        if (styleAdapter != null) {
            styleAdapter.updateData(leadBean.getStyle_name().get(selectedStyle).getName_list(),leadBean.getStyle().get(selectedStyle).getStyle_list());
        }
        // Changing the model clears the style pick and greys the button, so a style from the old
        // model cannot be used.
        selectedImage = -1;
        binding.createButton.setBackground(ContextCompat.getDrawable(this, R.drawable.new_ui_round_btn_disable));
        if (modelFirstSelect) {
            animateOut();
        }
    }

    private void onStyleSelected(int imagePosition) {
        selectedImage = imagePosition;
        AnalyticsLogger.logStyleSelected();
        // The enabled look is only a background; onGenerateClick re-checks all three indexes
        // itself.
        binding.createButton.setBackground(ContextCompat.getDrawable(this, R.drawable.new_ui_round_btn_enable));

    }

    public final void animateIn() {
        int distance = DimensionUtils.dpToPx(200.0f);
        binding.stepText.setText(StringDecoder.decode(""));
        binding.modelText.setVisibility(View.VISIBLE);
        binding.modelRecycler.setVisibility(View.VISIBLE);

        // Model views slide up from 200 dp below and fade from 0.6 to full over 1200 ms. Style
        // views are hidden and offset down, ready for animateOut.
        TranslateAnimation translateIn = new TranslateAnimation(0, 0, distance, 0);
        translateIn.setDuration(1200L);
        AlphaAnimation fadeIn = new AlphaAnimation(0.6f, 1.0f);
        fadeIn.setDuration(1200L);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(translateIn);
        binding.modelText.startAnimation(animationSet);
        binding.modelRecycler.startAnimation(animationSet);

        binding.styleText.setVisibility(View.INVISIBLE);
        binding.styleRecycler.setVisibility(View.INVISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, distance);
        animation.setDuration(10L);
        binding.styleText.startAnimation(animation);
        binding.styleRecycler.startAnimation(animation);
    }

    public final void animateOut() {
        binding.stepText.setText(StringDecoder.decode(""));
        binding.styleText.setVisibility(View.VISIBLE);
        binding.styleRecycler.setVisibility(View.VISIBLE);
        int distance = DimensionUtils.dpToPx(200.0f);
        TranslateAnimation animation = new TranslateAnimation(0, 0, distance, 0);
        animation.setDuration(800L);
        AlphaAnimation fadeIn = new AlphaAnimation(0.6f, 1.0f);
        fadeIn.setDuration(800L);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeIn);
        set.addAnimation(animation);
        binding.styleText.startAnimation(set);
        binding.styleRecycler.startAnimation(set);
        // Scrolls to the bottom of the placeholder so the newly shown style row comes into view.
        binding.configScroll.smoothScrollTo(0, binding.bottomPlaceholder.getBottom());
    }

    private void onGenerateClick(View view) {
        if (selectedImage == -1 || selectedStyle == -1 || selectedPrompt == -1) {
            return;
        }
        // The lookup path is style_name[model].result[style].image_list[prompt]. Any index out of
        // range throws here, before anything is saved or launched.
        LeadName leadName = leadBean.getStyle_name().get(selectedStyle);
        ImageList styles = leadName.getResult().get(selectedImage);
        ResultDTO result = styles.getImage_list().get(selectedPrompt);
        result.getImages();
        AnalyticsLogger.logGenerate();
        SpHelper.putBoolean(StringDecoder.decode(""), false);
        // Saves the chosen prompt text, then finish removes the guide from the back stack once the
        // purchase screen is launched.
        SpHelper.putString(StringDecoder.decode(""), leadBean.getPrompt().get(selectedPrompt));
        FantasyProActivity.launchWithPreview(this, FantasyProActivity.SOURCE_GUIDE_CREATE, R.mipmap.first_stable);
        finish();
    }
}
