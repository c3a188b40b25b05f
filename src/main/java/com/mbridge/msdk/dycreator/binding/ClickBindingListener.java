/*
 * Handles clicks on dynamically created views tied to one ad target. Views that are not InterBase
 * are ignored, and a countdown view is ignored when the target's effect data forbids skipping. For
 * splash data it records the click position and a click type. It then chooses a binding strategy
 * from the view's strategy description and passes the view and target to that strategy's
 * bindClickData. The target is fixed at construction and used by every click.
 */
package com.mbridge.msdk.dycreator.binding;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.baseview.MBCountDownView;
import com.mbridge.msdk.dycreator.baseview.MBLinearLayout;
import com.mbridge.msdk.dycreator.baseview.MBRelativeLayout;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.binding.strategy.DefaultBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.DirectBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ImageBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.LinkBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.SkipBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.TextBindStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.VideoBindStrategy;
import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.data.base.AdTarget;
import com.mbridge.msdk.dycreator.util.ClickUtils;

import unnamed.StringDecoder;

public final class ClickBindingListener implements View.OnClickListener {
    /**
     * May be null; each use below checks it first or passes it on as is.
     */
    private AdTarget target;

    public ClickBindingListener(AdTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        BaseStrategy baseStrategy = null;
        if (v == null || !(v instanceof InterBase)) {
            return;
        }
        // 不可跳过时忽略倒计时视图的点击
        if (v instanceof MBCountDownView && this.target != null && this.target.getEffectData() != null && !this.target.getEffectData().isCanSkip()) {
            return;
        }
        // Relative layouts record click type 1 and linear layouts type 0, both taken from the
        // view's own screen coordinates, only when ClickUtils.shouldRecordPosition allows it and
        // the target is MBSplashData.
        if (target != null && v instanceof MBRelativeLayout && ClickUtils.shouldRecordPosition(v, this.target) && (this.target instanceof MBSplashData)) {
            ((MBSplashData) target).setxInScreen(((MBRelativeLayout) v).getxInScreen());
            ((MBSplashData) target).setyInScreen(((MBRelativeLayout) v).getyInScreen());
            ((MBSplashData) target).setClickType(1);
        }
        if (target != null && (v instanceof MBLinearLayout) && ClickUtils.shouldRecordPosition(v, this.target) && (this.target instanceof MBSplashData)) {
            ((MBSplashData) target).setxInScreen(((MBLinearLayout) v).getxInScreen());
            ((MBSplashData) target).setyInScreen(((MBLinearLayout) v).getyInScreen());
            ((MBSplashData) target).setClickType(0);
        }
        // A null or empty description means no strategy is chosen and the click binds nothing.
        String strategyDes = ((InterBase) v).getStrategyDes();
        if (!TextUtils.isEmpty(strategyDes)) {
            StrategyRegistry.getInstance();
            // 根据策略描述选择点击绑定策略
            if (!TextUtils.isEmpty(strategyDes)) {
                if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new DirectBindStrategy<>();
                } else if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new SkipBindStrategy<>();
                } else if (!strategyDes.equals(StringDecoder.decode("", ""))
                        && strategyDes.equals(StringDecoder.decode("", ""))) {
                    // Chosen only when the description differs from the first decoded value and
                    // equals the second.
                    baseStrategy = new DefaultBindStrategy<>();
                }
                // These checks are separate ifs, not else-ifs, so a later match replaces any
                // strategy picked above; the last matching check wins.
                if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new LinkBindStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new ImageBindStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new TextBindStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode("", ""))) {
                    baseStrategy = new VideoBindStrategy<>();
                }
            }
            // Stays null when no decoded value matches, so unknown descriptions are silently
            // ignored.
            if (baseStrategy != null) {
                baseStrategy.bindClickData(v, this.target);
            }
        }
    }
}
