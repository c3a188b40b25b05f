package com.syrovio.fantasy.main.diy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityFantasyDiyBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class FantasyDiyActivity extends BaseVBActivity<ActivityFantasyDiyBinding> {

    public float scaleFactor = 1;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("",""));
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutViews();
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("",""));
        bindClickListeners();
    }

    @Override
    public View createContentView() {
        binding = ActivityFantasyDiyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public final void layoutViews() {
        // Margins are scaled against a 497x748 reference layout
        Size fullSize = new Size(497 , 748);
        scaleFactor = (float) ((1.0 * Resources.getSystem().getDisplayMetrics().heightPixels) / fullSize.getHeight());
        ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams)binding.diyUpperBtn.getRoot().getLayoutParams();
        topParams.topMargin = scaleDimen(115);
        topParams.leftMargin = scaleDimen(40);
        binding.diyUpperBtn.diyLottie.playAnimation();
        if (SpHelper.getBoolean(StringDecoder.decode("",""), false)) {
            ViewGroup.MarginLayoutParams topParams2 = (ViewGroup.MarginLayoutParams)binding.diyPantsBtn.getRoot().getLayoutParams();
            topParams2.topMargin = scaleDimen(242);
            topParams2.rightMargin = scaleDimen(50);
            ViewGroup.MarginLayoutParams topParams3 = (ViewGroup.MarginLayoutParams)binding.diyLegBtn.getRoot().getLayoutParams();
            topParams3.topMargin = scaleDimen(360);
            topParams3.leftMargin = scaleDimen(75);
            binding.diyGuideClickLottie.setVisibility(View.GONE);
            binding.diyPantsBtn.getRoot().setVisibility(View.VISIBLE);
            binding.diyLegBtn.getRoot().setVisibility(View.VISIBLE);
            binding.diyPantsBtn.diyLottie.playAnimation();
            binding.diyLegBtn.diyLottie.playAnimation();
        } else {
            ViewGroup.MarginLayoutParams topParams3 = (ViewGroup.MarginLayoutParams)binding.diyGuideClickLottie.getLayoutParams();
            topParams3.topMargin = scaleDimen(100);
            topParams3.leftMargin = scaleDimen(40);
            binding.diyPantsBtn.getRoot().setVisibility(View.GONE);
            binding.diyLegBtn.getRoot().setVisibility(View.GONE);
            binding.diyGuideClickLottie.playAnimation();
        }
    }

    public final void bindClickListeners() {
        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.diyGuideClickLottie.setOnClickListener(this::onStyle1Clicked);
        binding.diyUpperBtn.diyBtn.setOnClickListener(this::onStyle2Clicked);
        binding.diyPantsBtn.diyBtn.setOnClickListener(this::onStyle3Clicked);
        binding.diyLegBtn.diyBtn.setOnClickListener(this::onStyle4Clicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onStyle1Clicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onStyle2Clicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onStyle3Clicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onStyle4Clicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    public final void openCreateActivity(String type) {
        if (ControlFlags.getDiyItems().isEmpty()) {
            finish();
            return;
        }
        String modelName = ((ExploreResponseBean.ExploreItems) ControlFlags.getDiyItems().get(0)).getModelName();
        AnalyticsTracker.trackTypedEvent(StringDecoder.decode("",""), modelName, type);
        Intent intent = new Intent(this, FantasyDiyCreateActivity.class);
        intent.putExtra(StringDecoder.decode("",""), type);
        safeStartActivity(this, intent);
    }

    public final int scaleDimen(int dimen) {
        return (int)(dimen * scaleFactor);
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
