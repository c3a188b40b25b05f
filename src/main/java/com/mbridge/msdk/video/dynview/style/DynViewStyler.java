/*
 * Styles dynamically built ad views by finding child views under a root view and setting their
 * colors, text sizes, gradient backgrounds, margins and animators. Each child is found by one of
 * two ids made from its name: the string hash code, or a resource id resolved in the SDK context.
 * The choice between them is kept in the shared hasId field. A call changes hasId only when its
 * option map holds the decoded key, so a later call without that key reuses the earlier mode.
 * Animators come from DynViewAnimator and are stored on the custom container or text view types,
 * while gradients are drawn through BackgroundStyler.
 */
package com.mbridge.msdk.video.dynview.style;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeFramLayout;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeTextView;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.video.dynview.DyViewParams;
import com.mbridge.msdk.video.dynview.animation.DynViewAnimator;
import com.mbridge.msdk.video.dynview.config.DynViewMargins;
import com.mbridge.msdk.video.dynview.ui.background.BackgroundStyler;
import com.mbridge.msdk.video.dynview.widget.MBridgeLevelLayoutView;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;

import java.util.Map;

import unnamed.StringDecoder;

/**
 * The only state that changes after construction is hasId, so one instance used across several
 * views carries the lookup mode from one call to the next.
 */
public final class DynViewStyler {

    /**
     * Decoded names of child views, drawables and colors. The color fields go to Color.parseColor,
     * which throws IllegalArgumentException for strings it cannot parse, so each must hold a valid
     * color.
     */
    private String titleTextId = StringDecoder.decode("", "");
    private String spareViewId = StringDecoder.decode("", "");
    private String containerLayoutId = StringDecoder.decode("", "");
    private String labelOneId = StringDecoder.decode("", "");
    private String labelTwoId = StringDecoder.decode("", "");
    private String ctaViewId = StringDecoder.decode("", "");
    private String levelLayoutId = StringDecoder.decode("", "");
    private String spareLevelViewId = StringDecoder.decode("", "");
    private String levelTextId = StringDecoder.decode("", "");
    private String marginLayoutId = StringDecoder.decode("", "");
    private String backgroundResName = StringDecoder.decode("", "");
    private String primaryColor = StringDecoder.decode("", "");
    private String secondaryColor = StringDecoder.decode("", "");
    private String tertiaryColor = StringDecoder.decode("", "");
    private String primaryText = StringDecoder.decode("", "");
    private String altPrimaryText = StringDecoder.decode("", "");
    private String altSecondaryText = StringDecoder.decode("", "");

    private String gradientStartText = StringDecoder.decode("", "");
    private String gradientEndText = StringDecoder.decode("", "");
    /**
     * Selects hash-code ids (true) or resource-name ids (false) for view lookups. It starts false
     * and is only overwritten when an option map carries the decoded key.
     */
    private boolean hasId = false;
    /**
     * Names of the four images that animateImages finds and animates together.
     */
    private String imageIdOne = StringDecoder.decode("", "");
    private String imageIdTewo = StringDecoder.decode("", "");
    private String imageIdThree = StringDecoder.decode("", "");
    private String imageIdFour = StringDecoder.decode("", "");

    /**
     * Builds one animator per found image and stores the combined set on the container. The
     * container must be an MBridgeFramLayout, or nothing happens.
     */
    public final void animateImages(View view, Map<String, Object> optionMap) {
        if (view != null && view instanceof MBridgeFramLayout) {
            MBridgeFramLayout viewGroup = (MBridgeFramLayout) view;
            AnimatorSet imageAnimatorSet = new AnimatorSet();
            Context context = view.getContext();
            if (context == null) {
                return;
            }

            // The option value is cast straight to boolean, so the map must hold a Boolean under
            // this key.
            if (optionMap != null && optionMap.containsKey(StringDecoder.decode("", ""))) {
                hasId = (boolean) optionMap.get(StringDecoder.decode("", ""));
            }

            ImageView imageOne;
            ImageView imageTwo;
            ImageView imageThree;
            ImageView imageFour;

            if (hasId) {
                imageOne = (ImageView) view.findViewById(hashId(imageIdOne));
                imageTwo = (ImageView) view.findViewById(hashId(imageIdTewo));
                imageThree = (ImageView) view.findViewById(hashId(imageIdThree));
                imageFour = (ImageView) view.findViewById(hashId(imageIdFour));

            } else {
                imageOne = (ImageView) view.findViewById(lookupResId(imageIdOne));
                imageTwo = (ImageView) view.findViewById(lookupResId(imageIdTewo));
                imageThree = (ImageView) view.findViewById(lookupResId(imageIdThree));
                imageFour = (ImageView) view.findViewById(lookupResId(imageIdFour));

            }

            ObjectAnimator imageAnimatorOne = null;
            ObjectAnimator imageAnimatorTwo = null;
            ObjectAnimator imageAnimatorThree = null;
            ObjectAnimator imageAnimatorFour = null;
            // Images one and three get the primary animator and images two and four get the
            // secondary one, so alternating images move differently.
            if (imageOne != null) {
                imageAnimatorOne = new DynViewAnimator().createPrimaryImageAnimator(imageOne);
            }
            if (imageTwo != null) {
                imageAnimatorTwo = new DynViewAnimator().createSecondaryImageAnimator(imageTwo);
            }

            if (imageThree != null) {
                imageAnimatorThree = new DynViewAnimator().createPrimaryImageAnimator(imageThree);
            }

            if (imageFour != null) {
                imageAnimatorFour = new DynViewAnimator().createSecondaryImageAnimator(imageFour);
            }

            // The set is attached only when all four images were found. If even one is missing, no
            // animation is stored, although the individual animators were already created.
            if (imageAnimatorOne != null && imageAnimatorThree != null && imageAnimatorTwo != null && imageAnimatorFour != null) {
                imageAnimatorSet.playTogether(imageAnimatorOne, imageAnimatorThree, imageAnimatorTwo, imageAnimatorFour);
                viewGroup.setAnimatorSet(imageAnimatorSet);
            }
        }
    }

    /**
     * Orients the level layout, sets margins on the margin layout, and styles and animates the
     * level text. It finishes by animating the whole view over 500.
     */
    public final void applyLevelLayout(View view, DyViewParams cfg, Map<String, Object> optionMap) {
        if (view != null && cfg != null) {
            if (view.getContext() != null) {

                if (optionMap != null && optionMap.containsKey(StringDecoder.decode("", ""))) {
                    hasId = (boolean) optionMap.get(StringDecoder.decode("", ""));
                }

                LinearLayout levelLayout;
                View levelTextView;
                if (hasId) {
                    levelLayout = (LinearLayout) view.findViewById(hashId(levelLayoutId));
                    levelTextView = view.findViewById(hashId(levelTextId));
                } else {
                    levelLayout = (LinearLayout) view.findViewById(lookupResId(levelLayoutId));
                    levelTextView = view.findViewById(lookupResId(levelTextId));
                }


                // An MBridgeLevelLayoutView stacks vertically only when the orientation is 1. The
                // star check runs second, so a star layout is always horizontal whatever the
                // orientation.
                if (levelLayout != null) {
                    if (levelLayout instanceof MBridgeLevelLayoutView) {
                        if (cfg.getOrientation() == 1) {
                            levelLayout.setOrientation(LinearLayout.VERTICAL);
                        } else {
                            levelLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                    }

                    if (levelLayout instanceof MBStarLevelLayoutView) {
                        levelLayout.setOrientation(LinearLayout.HORIZONTAL);
                    }
                }

                // Found in the current hasId mode and cast to RelativeLayout, so a view with that
                // id must be a RelativeLayout.
                RelativeLayout setmarginLayout = (RelativeLayout) view.findViewById(hasId ? hashId(marginLayoutId) : lookupResId(marginLayoutId));

                if (setmarginLayout != null) {
                    // With orientation 1 the layout sits in a FrameLayout parent, and otherwise in
                    // a RelativeLayout parent. The params class must match that parent's type.
                    if (cfg.getOrientation() == 1) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        // New params start with zero margins, so each margin equals the matching
                        // DynViewMargins value. For example, marginLeft 16 and marginTop 0 give a
                        // left margin of 16 and a top margin of 0.
                        params.setMargins(params.leftMargin + DynViewMargins.marginLeft,
                                params.topMargin + DynViewMargins.marginTop,
                                params.rightMargin + DynViewMargins.marginRight,
                                params.bottomMargin + DynViewMargins.marginBottom);

                        setmarginLayout.setLayoutParams(params);
                    } else {
                        // 设置外边距
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(params.leftMargin + DynViewMargins.marginLeft,
                                params.topMargin + DynViewMargins.marginTop,
                                params.rightMargin + DynViewMargins.marginRight,
                                params.bottomMargin + DynViewMargins.marginBottom);

                        setmarginLayout.setLayoutParams(params);
                    }

                }

                if (levelTextView != null) {
                    // Only a TextView gets the color, size and gradient. Any other view type still
                    // gets the animator below.
                    if (levelTextView instanceof TextView) {
                        TextView textView = (TextView) levelTextView;
                        textView.setTextColor(Color.parseColor(this.primaryColor));
                        textView.setTextSize(25);
                        int cornersRadius5 = 5;
                        int strokeWidth = 1;
                        String defaultColor = this.primaryText;
                        String[] gradientColors = {gradientStartText, defaultColor};
                        BackgroundStyler.setGradientBackground(levelTextView, strokeWidth, cornersRadius5, defaultColor,
                                gradientColors, GradientDrawable.Orientation.LEFT_RIGHT);
                    }
                    // The set wraps the single text animator so that it fits the setters on the
                    // container types. Each type check runs on its own, so a view matching several
                    // types receives the same set on each.
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator textAnimator = new DynViewAnimator().createViewAnimator(levelTextView);
                    animatorSet.playTogether(textAnimator);

                    if (view instanceof MBFrameLayout) {
                        ((MBFrameLayout) view).setAnimator(animatorSet);
                    }
                    if (view instanceof MBridgeFramLayout) {
                        ((MBridgeFramLayout) view).setAnimatorSet(animatorSet);
                    }
                    if (view instanceof MBridgeRelativeLayout) {
                        ((MBridgeRelativeLayout) view).setAnimatorSet(animatorSet);
                    }

                }
            }
            // This runs whenever view and cfg are non-null, even if the context was null and no
            // styling was done.
            new DynViewAnimator().animateView(view, 500);

        }
    }

    /**
     * Styles the title and call-to-action text, picks button colors by template type, clears the
     * click view's margins, and may fade in the full container.
     */
    public final void applyTextStyles(View view, DyViewParams cfg, Map<String, Object> optionMap) {
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }
        if (context == null || cfg == null) {
            return;
        }

        TextView titleTextView = null;
        TextView ctaTextView = null;
        // without the option the ids are always resolved as resources
        if (optionMap != null && optionMap.containsKey(StringDecoder.decode("", ""))) {
            hasId = (boolean) optionMap.get(StringDecoder.decode("", ""));
            if (hasId) {
                titleTextView = (TextView) view.findViewById(hashId(titleTextId));
                ctaTextView = (TextView) view.findViewById(hashId(StringDecoder.decode("", "")));
            } else {
                titleTextView = (TextView) view.findViewById(lookupResId(titleTextId));
                ctaTextView = (TextView) view.findViewById(lookupResId(StringDecoder.decode("", "")));
            }
        } else {
            titleTextView = (TextView) view.findViewById(lookupResId(titleTextId));
            ctaTextView = (TextView) view.findViewById(lookupResId(StringDecoder.decode("", "")));
        }

        // The title background is resolved through the view's own context, while id lookups go
        // through the SDK context in lookupResId.
        if (titleTextView != null) {
            titleTextView.setBackgroundResource(ResourceUtils.getResId(context, StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            titleTextView.setTextColor(Color.parseColor(primaryColor));
            titleTextView.setTextSize(11);
        }

        if (ctaTextView != null) {
            ctaTextView.setTextSize(20);
            if (ctaTextView instanceof MBridgeTextView) {
                ObjectAnimator contentAnimator = new DynViewAnimator().createViewAnimator(ctaTextView);
                ((MBridgeTextView) ctaTextView).setObjectAnimator(contentAnimator);
            }

            if (ctaTextView instanceof MBTextView) {
                ObjectAnimator contentAnimator = new DynViewAnimator().createViewAnimator(ctaTextView);
                ((MBTextView) ctaTextView).setAnimator(contentAnimator);
            }
        }

        // These defaults serve any template other than 302 and 802: radius 5, stroke 1, and a
        // gradient from gradientStartText to primaryText.
        int cornersRadius = 5;
        float strokeWidth = 1.0f;
        String defaultColor = this.primaryText;
        String[] gradientColors;
        String textColor = secondaryColor;
        // Example: template 802 gives a 0.5 stroke and a 25 radius, with both gradient stops set
        // to primaryColor, so the fill is one solid color. Template 302 gives radius 10 with the
        // alternate text colors.
        switch (cfg.getTemplateType()) {
            case 302:
                cornersRadius = 10;
                defaultColor = this.altSecondaryText;
                gradientColors = new String[]{this.altPrimaryText, this.gradientEndText};
                textColor = primaryColor;
                break;
            case 802:
                strokeWidth = 0.5f;
                cornersRadius = 25;
                defaultColor = this.tertiaryColor;
                textColor = this.secondaryColor;
                gradientColors = new String[]{primaryColor, primaryColor};
                break;
            default:
                gradientColors = new String[]{gradientStartText, primaryText};
                break;
        }
        if (ctaTextView != null) {
            ctaTextView.setTextColor(Color.parseColor(textColor));
            // 按钮背景
            BackgroundStyler.setGradientBackground(ctaTextView, strokeWidth, cornersRadius, defaultColor,
                    gradientColors,
                    GradientDrawable.Orientation.LEFT_RIGHT);
        }
        // The cast requires the click view's layout params to be RelativeLayout.LayoutParams and
        // non-null. Setting them back afterwards applies the zeroed margins.
        if (cfg.getClickView() != null) {
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) cfg.getClickView().getLayoutParams();
            btnLayoutParams.setMargins(0, 0, 0, 0);
            cfg.getClickView().setLayoutParams(btnLayoutParams);
        }


        RelativeLayout fullLayout = null;

        // Uses whichever mode hasId holds now, which may come from this call's options or an
        // earlier call.
        if (hasId) {
            fullLayout = (RelativeLayout) view.findViewById(hashId(containerLayoutId));
        } else {
            fullLayout = (RelativeLayout) view.findViewById(lookupResId(containerLayoutId));
        }

        // The fade-in runs only when at least one global margin is non-zero. When all four margins
        // are zero, the container is left as it is.
        if (fullLayout != null
                && (DynViewMargins.marginLeft != 0
                || DynViewMargins.marginRight != 0
                || DynViewMargins.marginTop != 0
                || DynViewMargins.marginBottom != 0)) {
            fullLayout.setVisibility(View.INVISIBLE);
            // The view is hidden, the animation is started, and the view is made visible again at
            // once, so the animation drives how it appears.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 100);
            animation.setDuration(200);
            fullLayout.startAnimation(animation);
            fullLayout.setVisibility(View.VISIBLE);
        }
    }

    // ids of dynamically created views are the hash codes of their names
    private int hashId(String idName) {
        // Null or empty names yield -1 instead of a hash. Otherwise the id is String.hashCode, so
        // "ab" gives 97*31+98 = 3105.
        if (TextUtils.isEmpty(idName)) {
            return -1;
        }
        String src = idName;
        int res = src.hashCode();
        return res;
    }
    /**
     * Styles a call-to-action block. Unlike the other methods, it always looks children up by
     * resource name and ignores hasId.
     */
    public final void applyCtaStyle(View view, DyViewParams cfg) {
        if (view == null || cfg == null) return;
        Context context = view.getContext();
        if (context == null) return;

        int ctaMargin;
        // Orientation 1 replaces the background with a drawable found by name and uses a 2 dp side
        // margin. Any other orientation keeps the existing background and uses a 10 dp margin.
        if (cfg.getOrientation() == 1) {
            int backgroundDefId = ResourceUtils.getResId(context, backgroundResName, StringDecoder.decode("", ""));
            view.setBackground(context.getResources().getDrawable(backgroundDefId));
            ctaMargin = StringUtils2.dpToPx(context, 2.0f);
            TextView ctaTextOne = (TextView) view.findViewById(lookupResId(labelOneId));
            if (ctaTextOne != null) {
                ctaTextOne.setTextColor(Color.parseColor(secondaryColor));
            }
            TextView ctaTextTwo = (TextView) view.findViewById(lookupResId(labelTwoId));
            if (ctaTextTwo != null) {
                ctaTextTwo.setTextColor(Color.parseColor(secondaryColor));
            }
        } else {
            ctaMargin = StringUtils2.dpToPx(context, 10.0f);
            // The alpha runs from 0 to 255, so 100 leaves the existing background about 39%
            // opaque. The view must already have a background here.
            view.getBackground().setAlpha(100);
        }
        int marginBottom = StringUtils2.dpToPx(context, 8.0f);
        View ctaContainer = view.findViewById(lookupResId(ctaViewId));
        if (ctaContainer != null) {
            // The animator is built on the CTA child view but stored on the click view, which must
            // be an MBridgeClickCTAView.
            if (cfg.getClickView() != null && cfg.getClickView() instanceof MBridgeClickCTAView) {
                ObjectAnimator objectAnimator = new DynViewAnimator().createViewAnimator(ctaContainer);
                ((MBridgeClickCTAView) cfg.getClickView()).setObjectAnimator(objectAnimator);
            }
            if (ctaContainer instanceof TextView) {
                TextView textView = (TextView) ctaContainer;
                textView.setTextColor(Color.parseColor(primaryColor));
                textView.setTextSize(15);

                String defaultColor = this.primaryText;
                int cornersRadius5 = 5;
                int strokeWidth = 1;
                String[] gradientColors = {gradientStartText, defaultColor};
                BackgroundStyler.setGradientBackground(ctaContainer, strokeWidth, cornersRadius5, defaultColor,
                        gradientColors,
                        GradientDrawable.Orientation.LEFT_RIGHT);
            }
        }

        // Size and margins are set only when the view has no layout params yet, so params a caller
        // set earlier are kept. The result is wrap-content width, 60 dp height, a side and top
        // margin from the orientation branch, and an 8 dp bottom margin.
        if (view.getLayoutParams() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ctaMargin, ctaMargin, ctaMargin, marginBottom);
            lp.height = StringUtils2.dpToPx(context, 60.0f);
            view.setLayoutParams(lp);
        }
    }

    // resolves a resource id by its name in the SDK context
    private int lookupResId(String idName) {
        // Uses the context held by SdkContextHolder rather than the view's context, so the
        // resource id comes from the SDK's package.
        Context ctx = SdkContextHolder.getInstance().getContext();
        String src = idName;
        int resId = ResourceUtils.getResId(ctx, src, StringDecoder.decode("", ""));
        return resId;
    }

}
