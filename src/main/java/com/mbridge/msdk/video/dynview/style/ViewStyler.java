/*
 * Styles a dynamically built ad view: it finds child views by name, sets text colors, sizes and
 * gradient backgrounds, adjusts layout params, and hands animators to container views that keep
 * them. Each name becomes a view id in one of two ways, chosen by the useHashIds field: the name's
 * hash code, or a resource id from ResourceHelper. Each public method takes the root view and
 * mostly returns early without effect when the view, its context or the config is missing. An
 * options map can switch useHashIds, and the flag stays on the instance, so a value set in one
 * call also governs later calls that don't pass the option.
 */
package com.mbridge.msdk.video.dynview.style;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.ResourceHelper;
import com.mbridge.msdk.foundation.tools.ScreenUtil;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.animation.AnimationFactory;
import com.mbridge.msdk.video.dynview.config.ScreenMargins;
import com.mbridge.msdk.video.dynview.util.drawable.GradientHelper;
import com.mbridge.msdk.video.dynview.widget.MBridgeLevelLayoutView;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;

import java.util.Map;

import unnamed.StringDecoder;

public final class ViewStyler {
   /**
    * Names of child views inside the root view; hashViewId or findResourceId turns each one into
    * an id before findViewById.
    */
   private String imageId1 = StringDecoder.decode("", "");
   private String imageId2 = StringDecoder.decode("", "");
   private String imageId3 = StringDecoder.decode("", "");
   private String imageId4 = StringDecoder.decode("", "");
   private String titleTextId = StringDecoder.decode("", "");
   private String descTextId = StringDecoder.decode("", "");
   private String contentLayoutId = StringDecoder.decode("", "");
   private String levelTextId1 = StringDecoder.decode("", "");
   private String levelTextId2 = StringDecoder.decode("", "");
   private String ctaViewId = StringDecoder.decode("", "");
   private String levelLayoutId = StringDecoder.decode("", "");
   private String labelViewId = StringDecoder.decode("", "");
   private String labelTextId = StringDecoder.decode("", "");
   private String relativeLayoutId = StringDecoder.decode("", "");
   /**
    * Drawable name resolved through ResourceHelper to set the root background when the config
    * orientation is 1.
    */
   private String backgroundDrawableName = StringDecoder.decode("", "");
   /**
    * Color strings given to Color.parseColor or to GradientHelper; a string parseColor cannot read
    * makes it throw IllegalArgumentException.
    */
   private String primaryColor = StringDecoder.decode("", "");
   private String secondaryColor = StringDecoder.decode("", "");
   private String gradientColor1 = StringDecoder.decode("", "");
   private String gradientColor2 = StringDecoder.decode("", "");
   private String altColor1 = StringDecoder.decode("", "");
   private String altColor2 = StringDecoder.decode("", "");
   private String accentColor1 = StringDecoder.decode("", "");
   private String accentColor2 = StringDecoder.decode("", "");
   // When set, views are looked up by the hash code of their name instead of a resource id.
   private boolean useHashIds = false;

   /**
    * Builds one animator for each of four images and plays them together. Images one and three get
    * createImageAnimator, and two and four get the alternate one. Only a root that is an
    * MBridgeFramLayout is handled, and the option is read only then.
    */
   public final void applyStarAnimations(View view, Map<String, Object> options) {
      if (view != null && view instanceof MBridgeFramLayout) {
         MBridgeFramLayout frameLayout = (MBridgeFramLayout)view;
         AnimatorSet animatorSet = new AnimatorSet();
         if (view.getContext() != null) {
            // Writing the shared flag here also changes lookups in later calls on this instance;
            // the stored value is cast to Boolean, so any other type throws.
            if (options != null && options.containsKey(StringDecoder.decode("", ""))) {
               this.useHashIds = ((Boolean)options.get(StringDecoder.decode("", ""))).booleanValue();
            }

            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView fourthImage;
            if (this.useHashIds) {
               firstImage = (ImageView)view.findViewById(this.hashViewId(this.imageId1));
               secondImage = (ImageView)view.findViewById(this.hashViewId(this.imageId2));
               thirdImage = (ImageView)view.findViewById(this.hashViewId(this.imageId3));
               fourthImage = (ImageView)view.findViewById(this.hashViewId(this.imageId4));
            } else {
               firstImage = (ImageView)view.findViewById(this.findResourceId(this.imageId1));
               secondImage = (ImageView)view.findViewById(this.findResourceId(this.imageId2));
               thirdImage = (ImageView)view.findViewById(this.findResourceId(this.imageId3));
               fourthImage = (ImageView)view.findViewById(this.findResourceId(this.imageId4));
            }

            ObjectAnimator fourthAnimator = null;
            ObjectAnimator firstAnimator;
            if (firstImage != null) {
               firstAnimator = (new AnimationFactory()).createImageAnimator(firstImage);
            } else {
               firstAnimator = null;
            }

            ObjectAnimator secondAnimator;
            if (secondImage != null) {
               secondAnimator = (new AnimationFactory()).createAlternateImageAnimator(secondImage);
            } else {
               secondAnimator = null;
            }

            ObjectAnimator thirdAnimator;
            if (thirdImage != null) {
               thirdAnimator = (new AnimationFactory()).createImageAnimator(thirdImage);
            } else {
               thirdAnimator = null;
            }

            if (fourthImage != null) {
               fourthAnimator = (new AnimationFactory()).createAlternateImageAnimator(fourthImage);
            }

            // All four images must be found: if any is missing, the set built above is dropped and
            // the frame layout gets no animator set.
            if (firstAnimator == null || thirdAnimator == null || secondAnimator == null || fourthAnimator == null) {
               return;
            }

            animatorSet.playTogether(new Animator[]{firstAnimator, thirdAnimator, secondAnimator, fourthAnimator});
            frameLayout.setAnimatorSet(animatorSet);
         }
      }

   }

   /**
    * Sets the level layout orientation, refits the relative layout to the screen margins, styles
    * the label and gives its highlight animator to the root. The entrance animation at the end
    * runs whenever view and config are non-null, even when the context is null and all styling is
    * skipped.
    */
   public final void applyLevelStyle(View view, DynViewConfig config, Map<String, Object> options) {
      if (view == null) {
         return;
      }

      if (config == null) {
         return;
      }

      if (view.getContext() != null) {
         if (options != null && options.containsKey(StringDecoder.decode("", ""))) {
            this.useHashIds = ((Boolean)options.get(StringDecoder.decode("", ""))).booleanValue();
         }

         LinearLayout levelLayout;
         View labelView;
         if (this.useHashIds) {
            levelLayout = (LinearLayout)view.findViewById(this.hashViewId(this.levelLayoutId));
            labelView = view.findViewById(this.hashViewId(this.labelTextId));
         } else {
            levelLayout = (LinearLayout)view.findViewById(this.findResourceId(this.levelLayoutId));
            labelView = view.findViewById(this.findResourceId(this.labelTextId));
         }

         // Config orientation 1 gives a vertical level layout, since LinearLayout.VERTICAL is 1,
         // and any other value gives a horizontal one.
         if (levelLayout != null && levelLayout instanceof MBridgeLevelLayoutView) {
            if (config.getOrientation() == 1) {
               levelLayout.setOrientation(1);
            } else {
               levelLayout.setOrientation(0);
            }
         }

         // Star-level layouts are always horizontal; this check runs second, so it wins for a
         // layout that matches both types.
         if (levelLayout != null && levelLayout instanceof MBStarLevelLayoutView) {
            levelLayout.setOrientation(0);
         }

         // This lookup uses the current flag, just like the two lookups above.
         RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(this.useHashIds ? this.hashViewId(this.relativeLayoutId) : this.findResourceId(this.relativeLayoutId));
         if (relativeLayout != null) {
            // The params class follows the orientation: FrameLayout params for orientation 1,
            // RelativeLayout params otherwise, both MATCH_PARENT (-1). New params start with zero
            // margins, so the margins equal ScreenMargins exactly; a left inset of 12 gives a left
            // margin of 12.
            if (config.getOrientation() == 1) {
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
               params.setMargins(params.leftMargin + ScreenMargins.left, params.topMargin + ScreenMargins.top, params.rightMargin + ScreenMargins.right, params.bottomMargin + ScreenMargins.bottom);
               relativeLayout.setLayoutParams(params);
            } else {
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
               params.setMargins(params.leftMargin + ScreenMargins.left, params.topMargin + ScreenMargins.top, params.rightMargin + ScreenMargins.right, params.bottomMargin + ScreenMargins.bottom);
               relativeLayout.setLayoutParams(params);
            }
         }

         // Only a TextView label is recolored, but an animator is still built for any label that
         // is found.
         if (labelView != null) {
            if (labelView instanceof TextView) {
               ((TextView)labelView).setTextColor(Color.parseColor(this.primaryColor));
               ((TextView)labelView).setTextSize(25.0F);
               GradientHelper.applyGradient(labelView, 1.0F, 5.0F, this.gradientColor2, new String[]{this.accentColor1, this.gradientColor2}, GradientDrawable.Orientation.LEFT_RIGHT);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{(new AnimationFactory()).createHighlightAnimator(labelView)});
            // The root may match more than one container type; each type it matches is given the
            // same animator set.
            if (view instanceof MBFrameLayout) {
               ((MBFrameLayout)view).setAnimator(animatorSet);
            }

            if (view instanceof MBridgeFramLayout) {
               ((MBridgeFramLayout)view).setAnimatorSet(animatorSet);
            }

            if (view instanceof MBridgeRelativeLayout) {
               ((MBridgeRelativeLayout)view).setAnimatorSet(animatorSet);
            }
         }
      }

      (new AnimationFactory()).playEntranceAnimation(view, 500L);
   }

   /**
    * Styles the title and the button, picks button colors and shape by template id, clears the CTA
    * view's margins and fades in the content layout. It returns before reading options when the
    * view, its context or the config is null.
    */
   public final void applyTextStyles(View view, DynViewConfig config, Map<String, Object> options) {
      Context context;
      if (view != null) {
         context = view.getContext();
      } else {
         context = null;
      }

      if (context == null) {
         return;
      }

      if (config == null) {
         return;
      }

      TextView titleView;
      TextView buttonView;
      // Without the option key, both lookups here use resource ids. The content layout lookup
      // further down reads the field instead, which may still hold a value set by an earlier call.
      if (options != null && options.containsKey(StringDecoder.decode("", ""))) {
         this.useHashIds = ((Boolean)options.get(StringDecoder.decode("", ""))).booleanValue();
         if (this.useHashIds) {
            titleView = (TextView)view.findViewById(this.hashViewId(this.titleTextId));
            buttonView = (TextView)view.findViewById(this.hashViewId(StringDecoder.decode("", "")));
         } else {
            titleView = (TextView)view.findViewById(this.findResourceId(this.titleTextId));
            buttonView = (TextView)view.findViewById(this.findResourceId(StringDecoder.decode("", "")));
         }
      } else {
         titleView = (TextView)view.findViewById(this.findResourceId(this.titleTextId));
         buttonView = (TextView)view.findViewById(this.findResourceId(StringDecoder.decode("", "")));
      }

      if (titleView != null) {
         // The title gets a named background resource and an 11 sp font size, since
         // setTextSize(float) works in sp units.
         titleView.setBackgroundResource(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", "")));
         titleView.setTextColor(Color.parseColor(this.primaryColor));
         titleView.setTextSize(11.0F);
      }

      if (buttonView != null) {
         buttonView.setTextSize(20.0F);
         ObjectAnimator animator;
         // Each matching text view type gets its own highlight animator, so a view of both types
         // holds two separate animators.
         if (buttonView instanceof MBridgeTextView) {
            animator = (new AnimationFactory()).createHighlightAnimator(buttonView);
            ((MBridgeTextView)buttonView).setObjectAnimator(animator);
         }

         if (buttonView instanceof MBTextView) {
            animator = (new AnimationFactory()).createHighlightAnimator(buttonView);
            ((MBTextView)buttonView).setAnimator(animator);
         }
      }

      // Colors and shape of the button depend on the template.
      float strokeWidth = 1.0F;
      // The radius starts at 5 and the stroke at 1; only template 302 or 802 overrides them below.
      float cornerRadius = 5.0F;
      String textColor = this.secondaryColor;
      String strokeColor = this.gradientColor2;
      String[] gradientColors;
      // Template 302 gives an altColor1-to-accentColor2 gradient with radius 10. Template 802
      // fills with primaryColor at both ends, with a 0.5 stroke and radius 25. Any other id keeps
      // the accentColor1-to-gradientColor2 gradient with stroke 1 and radius 5.
      switch(config.getTemplateId()) {
      case 302:
         gradientColors = new String[]{this.altColor1, this.accentColor2};
         textColor = this.primaryColor;
         strokeColor = this.altColor2;
         cornerRadius = 10.0F;
         break;
      case 802:
         gradientColors = new String[]{this.primaryColor, this.primaryColor};
         textColor = this.secondaryColor;
         strokeColor = this.gradientColor1;
         strokeWidth = 0.5F;
         cornerRadius = 25.0F;
         break;
      default:
         gradientColors = new String[]{this.accentColor1, this.gradientColor2};
      }

      if (buttonView != null) {
         buttonView.setTextColor(Color.parseColor(textColor));
         GradientHelper.applyGradient(buttonView, strokeWidth, cornerRadius, strokeColor, gradientColors, GradientDrawable.Orientation.LEFT_RIGHT);
      }

      // The CTA view's existing params are cast to RelativeLayout params, so its parent must
      // supply that type; only the margins are changed.
      if (config.getCtaView() != null) {
         RelativeLayout.LayoutParams ctaParams = (RelativeLayout.LayoutParams)config.getCtaView().getLayoutParams();
         ctaParams.setMargins(0, 0, 0, 0);
         config.getCtaView().setLayoutParams(ctaParams);
      }

      RelativeLayout contentLayout;
      if (this.useHashIds) {
         contentLayout = (RelativeLayout)view.findViewById(this.hashViewId(this.contentLayoutId));
      } else {
         contentLayout = (RelativeLayout)view.findViewById(this.findResourceId(this.contentLayoutId));
      }

      // The fade-in runs only when at least one screen margin is non-zero; when all four are 0 the
      // content layout is left as it is.
      if (contentLayout != null && (ScreenMargins.left != 0 || ScreenMargins.right != 0 || ScreenMargins.top != 0 || ScreenMargins.bottom != 0)) {
         contentLayout.setVisibility(4);
         AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 100.0F);
         fadeIn.setDuration(200L);
         contentLayout.startAnimation(fadeIn);
         contentLayout.setVisibility(0);
      }
   }

   /**
    * A view whose id was set to name.hashCode() is found by this id; a null or empty name gives
    * -1.
    */
   private int hashViewId(String name) {
      return !TextUtils.isEmpty(name) ? name.hashCode() : -1;
   }

   /**
    * Resolves the name in the context held by AppInfoManager, not the view's own context, with a
    * fixed third argument.
    */
   private int findResourceId(String name) {
      return ResourceHelper.getResourceId(AppInfoManager.getInstance().getContext(), name, StringDecoder.decode("", ""));
   }

   /**
    * Applies the background, the level text colors, the CTA styling and default layout params.
    * Every lookup here uses resource ids, whatever useHashIds holds.
    */
   public final void applyBackgroundStyle(View view, DynViewConfig config) {
      if (view == null) {
         return;
      }

      if (config == null) {
         return;
      }

      Context context = view.getContext();
      if (context != null) {
         int sideMargin;
         // Orientation 1 uses the named drawable, recolors both level texts and a 2 dp side
         // margin. Other orientations use a 10 dp margin and a translucent existing background.
         if (config.getOrientation() == 1) {
            int backgroundId = ResourceHelper.getResourceId(context, this.backgroundDrawableName, StringDecoder.decode("", ""));
            Drawable background = context.getResources().getDrawable(backgroundId);
            view.setBackground(background);
            TextView firstLevelText = (TextView)view.findViewById(this.findResourceId(this.levelTextId1));
            if (firstLevelText != null) {
               firstLevelText.setTextColor(Color.parseColor(this.secondaryColor));
            }

            TextView secondLevelText = (TextView)view.findViewById(this.findResourceId(this.levelTextId2));
            if (secondLevelText != null) {
               secondLevelText.setTextColor(Color.parseColor(this.secondaryColor));
            }

            sideMargin = ScreenUtil.dpToPx(context, 2.0F);
         } else {
            sideMargin = ScreenUtil.dpToPx(context, 10.0F);
            // This needs a background already set on the view; alpha 100 of 255 leaves it about 39
            // percent opaque.
            view.getBackground().setAlpha(100);
         }

         int bottomMargin = ScreenUtil.dpToPx(context, 8.0F);
         View ctaView = view.findViewById(this.findResourceId(this.ctaViewId));
         if (ctaView != null) {
            // The animator is built for the CTA view found in the layout but stored on the
            // config's CTA view, and only when that one is an MBridgeClickCTAView.
            if (config.getCtaView() != null && config.getCtaView() instanceof MBridgeClickCTAView) {
               ObjectAnimator animator = (new AnimationFactory()).createHighlightAnimator(ctaView);
               ((MBridgeClickCTAView)config.getCtaView()).setObjectAnimator(animator);
            }

            if (ctaView instanceof TextView) {
               ((TextView)ctaView).setTextColor(Color.parseColor(this.primaryColor));
               ((TextView)ctaView).setTextSize(15.0F);
               GradientHelper.applyGradient(ctaView, 1.0F, 5.0F, this.gradientColor2, new String[]{this.accentColor1, this.gradientColor2}, GradientDrawable.Orientation.LEFT_RIGHT);
            }
         }

         // Params are created only when the view has none. The WRAP_CONTENT (-2) height is then
         // fixed to 60 dp, with side margins on left, top and right and an 8 dp bottom margin.
         if (view.getLayoutParams() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.setMargins(sideMargin, sideMargin, sideMargin, bottomMargin);
            params.height = ScreenUtil.dpToPx(context, 60.0F);
            view.setLayoutParams(params);
         }
      }

   }
}
