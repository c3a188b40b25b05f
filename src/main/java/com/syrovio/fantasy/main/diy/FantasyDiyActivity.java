/*
 * Shows a DIY entry screen where animated buttons launch FantasyDiyCreateActivity with a type
 * string. Each onResume lays the buttons out again, scaling margins by screen height. A saved
 * preference decides whether the upper, pants and leg buttons all show, or only the upper button
 * plus a guide animation. Every launch records an analytics event and needs at least one DIY item;
 * with none, the screen closes instead.
 */
package com.syrovio.fantasy.main.diy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityFantasyDiyBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class FantasyDiyActivity extends BaseVBActivity<ActivityFantasyDiyBinding> {

    /**
     * Ratio of screen height in pixels to the 748-pixel reference height; set in layoutViews
     * before any scaleDimen call.
     */
    public float scaleFactor = 1;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onBackPressed() {
        // Records an analytics event before the normal back handling.
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("",""));
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout runs on every resume, so a change to the preference flag made while away shows on
        // return.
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
        // Uses the full display height, not this view's height. On a 1496-pixel-high screen the
        // factor is 2.0, so scaleDimen(115) gives 230.
        scaleFactor = (float) ((1.0 * Resources.getSystem().getDisplayMetrics().heightPixels) / fullSize.getHeight());
        ViewGroup.MarginLayoutParams upperParams = (ViewGroup.MarginLayoutParams)binding.diyUpperBtn.getRoot().getLayoutParams();
        upperParams.topMargin = scaleDimen(115);
        upperParams.leftMargin = scaleDimen(40);
        binding.diyUpperBtn.diyLottie.playAnimation();
        // True shows all three buttons. False, the default, hides pants and leg and plays the
        // guide animation instead.
        if (SpHelper.getBoolean(StringDecoder.decode("",""), false)) {
            ViewGroup.MarginLayoutParams pantsParams = (ViewGroup.MarginLayoutParams)binding.diyPantsBtn.getRoot().getLayoutParams();
            pantsParams.topMargin = scaleDimen(242);
            pantsParams.rightMargin = scaleDimen(50);
            ViewGroup.MarginLayoutParams legParams = (ViewGroup.MarginLayoutParams)binding.diyLegBtn.getRoot().getLayoutParams();
            legParams.topMargin = scaleDimen(360);
            legParams.leftMargin = scaleDimen(75);
            binding.diyGuideClickLottie.setVisibility(View.GONE);
            binding.diyPantsBtn.getRoot().setVisibility(View.VISIBLE);
            binding.diyLegBtn.getRoot().setVisibility(View.VISIBLE);
            binding.diyPantsBtn.diyLottie.playAnimation();
            binding.diyLegBtn.diyLottie.playAnimation();
        } else {
            ViewGroup.MarginLayoutParams guideParams = (ViewGroup.MarginLayoutParams)binding.diyGuideClickLottie.getLayoutParams();
            guideParams.topMargin = scaleDimen(100);
            guideParams.leftMargin = scaleDimen(40);
            binding.diyPantsBtn.getRoot().setVisibility(View.GONE);
            binding.diyLegBtn.getRoot().setVisibility(View.GONE);
            binding.diyGuideClickLottie.playAnimation();
        }
    }

    public final void bindClickListeners() {
        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.diyGuideClickLottie.setOnClickListener(this::onGuideClicked);
        binding.diyUpperBtn.diyBtn.setOnClickListener(this::onUpperClicked);
        binding.diyPantsBtn.diyBtn.setOnClickListener(this::onPantsClicked);
        binding.diyLegBtn.diyBtn.setOnClickListener(this::onLegClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onGuideClicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onUpperClicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onPantsClicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    private void onLegClicked(View v) {
        openCreateActivity(StringDecoder.decode("",""));
    }

    public final void openCreateActivity(String type) {
        // With no DIY items there is no model name to report, so the activity finishes instead of
        // launching.
        if (ControlFlags.getDiyItems().isEmpty()) {
            finish();
            return;
        }
        // Only the first item's model name goes into the event, whatever the type.
        String modelName = ControlFlags.getDiyItems().get(0).getModelName();
        AnalyticsTracker.trackTypedEvent(StringDecoder.decode("",""), modelName, type);
        Intent intent = new Intent(this, FantasyDiyCreateActivity.class);
        // The create screen receives the tapped button's type under this extra.
        intent.putExtra(StringDecoder.decode("",""), type);
        safeStartActivity(this, intent);
    }

    public final int scaleDimen(int dimen) {
        // The cast truncates toward zero; e.g. 75 at factor 1.5 gives 112.
        return (int)(dimen * scaleFactor);
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
