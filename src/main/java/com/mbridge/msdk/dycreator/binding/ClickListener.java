/*
 * Handles clicks on the dynamically created ad views. A countdown view that may not be skipped
 * swallows the click. For splash ad data, layout views record the click's screen coordinates and a
 * click type. The view's strategy description then picks an interaction strategy, which is bound
 * to the view and the ad data. The ad data given to the constructor is the only state shared
 * across clicks.
 */
package com.mbridge.msdk.dycreator.binding;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.attribute.ViewActionUtils;
import com.mbridge.msdk.dycreator.baseview.MBCountDownView;
import com.mbridge.msdk.dycreator.baseview.MBLinearLayout;
import com.mbridge.msdk.dycreator.baseview.MBRelativeLayout;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.binding.strategy.FlipStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ImmediateStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.LongPressStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.RotateStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.SlideStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.SwipeStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.TapStrategy;
import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.data.ad.AdEffectData;

import unnamed.StringDecoder;

/**
 * 点击绑定监听
 */

public final class ClickListener implements View.OnClickListener {

    /**
     * May be null; then the skip check and coordinate recording are bypassed, but a strategy can
     * still be bound with null data.
     */
    private AdEffectData adData;


    /**
     * 构造方法
     * @param adData 广告数据
     */
    public ClickListener(AdEffectData adData) {
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        // Only InterBase views carry a strategy description, so null or any other view is ignored.
        if (view != null && view instanceof InterBase) {
            // 点击倒计时视图
            if (view instanceof MBCountDownView) {
                // 是否可以跳过
                if (adData != null && adData.getEffectData() != null
                        && !adData.getEffectData().isCanSkip()) {
                    // A countdown view whose effect data forbids skipping ends the click here,
                    // before coordinates or strategy; missing effect data lets it through.
                    return;
                }
            }
            // 记录点击坐标并标记点击类型
            if (adData != null && view instanceof MBRelativeLayout
                    && ViewActionUtils.isClickScreenEnabled(view, adData)) {
                // Only splash data stores coordinates; a relative layout marks click type 1.
                if (adData instanceof MBSplashData) {
                    ((MBSplashData) adData).setxInScreen(
                            ((MBRelativeLayout) view).getxInScreen());
                    ((MBSplashData) adData).setyInScreen(
                            ((MBRelativeLayout) view).getyInScreen());
                    ((MBSplashData) adData).setClickType(1);
                }
            }
            // 记录点击坐标并标记点击类型
            if (adData != null && view instanceof MBLinearLayout
                    && ViewActionUtils.isClickScreenEnabled(view, adData)) {
                // A linear layout stores the same coordinates but marks click type 0, so the type
                // tells which layout kind was tapped.
                if (adData instanceof MBSplashData) {
                    ((MBSplashData) adData).setxInScreen(
                            ((MBLinearLayout) view).getxInScreen());
                    ((MBSplashData) adData).setyInScreen(
                            ((MBLinearLayout) view).getyInScreen());
                    ((MBSplashData) adData).setClickType(0);
                }
            }
            // 获取交互方式描述
            String strategyDes = ((InterBase) view).getStrategyDes();
            // A null or empty description means no strategy, so the click ends after any
            // coordinate recording.
            if (!TextUtils.isEmpty(strategyDes)) {
                // Runs before any strategy is created, on every click that has a description.
                ClickStrategyUtil.init();
                // 创建策略
                BaseStrategy strategy = null;
                if (!TextUtils.isEmpty(strategyDes)) {
                    // The later standalone checks run after this else-if chain, so their match
                    // replaces an earlier choice.
                    if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new ImmediateStrategy<>();
                    } else if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new TapStrategy<>();
                    } else if (!strategyDes.equals(StringDecoder.a("", ""))
                            && strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new SlideStrategy<>();
                    }
                    if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new LongPressStrategy<>();
                    }
                    if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new RotateStrategy<>();
                    }
                    if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new SwipeStrategy<>();
                    }
                    if (strategyDes.equals(StringDecoder.a("", ""))) {
                        strategy = new FlipStrategy<>();
                    }
                }
                // When no name matched, nothing is bound and the click has no further effect.
                if (strategy != null) {
                    strategy.bindClickData(view, adData);
                }
            }
        }
    }
}
