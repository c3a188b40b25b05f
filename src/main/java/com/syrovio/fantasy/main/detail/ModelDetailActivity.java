/*
 * Shows one pager page per visible batch model, with a tab strip of model names above it, and
 * returns the chosen page and an example index to the caller as an activity result. initData reads
 * the starting page from the launching intent and starts observing the shared home data. Each
 * emitted value rebuilds the model list with visibleModels, recreates the pager and tabs in
 * setupPager, and restores currentPage. currentPage is the shared state: it starts from the
 * intent, is updated by the page-change listener on each swipe or tab tap, and is sent back by
 * returnResult, which then finishes the activity.
 */
package com.syrovio.fantasy.main.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityModelDetailBinding;
import com.syrovio.fantasy.databinding.ItemModelTabBinding;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import unnamed.StringDecoder;
import unnamed.DimensionUtils;

public class ModelDetailActivity extends BaseVBActivity<ActivityModelDetailBinding> {
    /**
     * Filtered list from the latest home data. It is null until the first value arrives, and tab
     * title i is models.get(i).getName().
     */
    public List<BatchModelBean> models;
    public CommonNavigator navigator;
    public ModelPagerAdapter pagerAdapter;
    /**
     * 当前页面
     */
    public int currentPage = 0;

    /** The models the pages show, in their order: the page that returnResult sends back indexes this list. */
    public static List<BatchModelBean> visibleModels(EncryptHomeData encryptHomeData) {
        List<BatchModelBean> models;
        // Falls back to the built-in default models when the home data has no batch list or an
        // empty one. The defaults do not pass through the hide or NSFW filters.
        if (encryptHomeData.getBatchModelData() == null || encryptHomeData.getBatchModelData().getEnc_data() == null || encryptHomeData.getBatchModelData().getEnc_data().size() == 0) {
            models = BatchModelBean.buildDefaultBatchModels();
        } else {
            models = new ArrayList<>();
            List<BatchModelBean> list = encryptHomeData.getBatchModelData().getEnc_data();
            // Keeps the source order. Example: with entries A (hidden), B (NSFW) and C, the result
            // is [C] while NSFW is off and [B, C] when it is on.
            for (BatchModelBean modelsBean : list) {
                // Hidden models are dropped first, whatever the NSFW setting.
                if (modelsBean.isHide()) {
                    continue;
                }
                if (!ControlFlags.isNsfwEnabled()) {//NSFW models are skipped unless enabled
                    if (!modelsBean.isNsfw()) {
                        models.add(modelsBean);
                    }
                } else {
                    models.add(modelsBean);
                }
            }
        }
        return models;
    }

    /**
     * Runs on each emitted home-data value. A null value changes nothing. A value with no visible
     * models replaces models but leaves the existing pager untouched.
     */
    private void applyModelData(EncryptHomeData encryptHomeData) {
        if (encryptHomeData == null) {
            return;
        }
        models = visibleModels(encryptHomeData);
        if (models.size() == 0) {
            return;
        }
        // The pager and tabs are rebuilt from scratch on every value, so the titles follow the
        // current models list.
        setupPager();
        // Keeps the page from the intent or the last swipe when that page still exists. Otherwise,
        // for example currentPage 5 with only 3 models, it falls back to page 0.
        if (currentPage >= 0 && currentPage < models.size()) {
            binding.viewPager.setCurrentItem(currentPage);
        } else {
            currentPage = 0;
            binding.viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        // Starting page from the launching intent, defaulting to 0 when the extra is absent. It is
        // read before observing, so applyModelData has it to restore.
        currentPage = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        binding.backBtn.setOnClickListener(this::onBackClicked);
        observeData();
    }

    public final void observeData() {
        // Uses this activity as the lifecycle owner, and each value goes to applyModelData.
        ControlFlags.getEncryptHomeData().observe(this, this::applyModelData);
    }

    @Override
    public View createContentView() {
        // Inflates the binding that the other methods use through the binding field, and returns
        // its root as the content view.
        binding = ActivityModelDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Called on each data value, so each call builds a new adapter, navigator and page listener.
     */
    public final void setupPager() {
        pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager(), models);
        // Titles are copied here. The navigator's count and labels come from this list, not from
        // models.
        List<String> titles = new ArrayList<>();
        for (BatchModelBean model : models) {
            titles.add(model.getName());
        }
        //Setup indicator navigator
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(ModelDetailActivity.this);
                // MODE_EXACTLY draws the indicator at the fixed 20dp line width set below rather
                // than at the tab's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DimensionUtils.dpToPx(20.0F));
                indicator.setLineHeight(DimensionUtils.dpToPx(4.0F));
                indicator.setRoundRadius(DimensionUtils.dpToPx(2.0F));
                indicator.setColors(ContextCompat.getColor(context, R.color.main_purple));
                indicator.invalidate();
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(ModelDetailActivity.this);
                // Inflated with no parent, because setContentView attaches it to the title view.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.item_model_tab, null);
                ItemModelTabBinding itemModelTabBinding = ItemModelTabBinding.bind(customLayout);
                itemModelTabBinding.tabText.setText(titles.get(index));
                pagerTitleView.setContentView(customLayout);
                // The tap only scrolls the pager with animation. The tab highlight and currentPage
                // then change through the pager's listeners.
                customLayout.setOnClickListener(v -> selectPage(index, v));
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {//Deselected tab
                        // The shader is cleared as well as the colour, so the label draws in plain
                        // grey.
                        itemModelTabBinding.tabText.getPaint().setShader(null);
                        itemModelTabBinding.tabText.setTextColor(ContextCompat.getColor(context, R.color.six_gray));
                        itemModelTabBinding.tabText.invalidate();
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {//Selected tab
                        itemModelTabBinding.tabText.setTextColor(ContextCompat.getColor(context, R.color.main_purple));
                        itemModelTabBinding.tabText.invalidate();
                    }
                });
                return pagerTitleView;
            }
        });
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // models does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page for returnResult, following swipes and tab taps.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        binding.magicIndicator.setNavigator(navigator);
        // Links the tab strip to the pager's scroll and selection events, which drive onSelected
        // and onDeselected above.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    private void selectPage(int index, View view) {
        binding.viewPager.setCurrentItem(index, true);
    }

    /**
     * Sends back the current model page and the given example index under two extras whose keys
     * come from StringDecoder, then closes the activity. exampleIndex is passed through unchanged.
     */
    public void returnResult(int exampleIndex) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), currentPage);
        intent.putExtra(StringDecoder.decode("", ""), exampleIndex);
        this.setResult(RESULT_OK, intent);
        finish();
    }
}
