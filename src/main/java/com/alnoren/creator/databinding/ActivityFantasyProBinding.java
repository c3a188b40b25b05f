/*
 * Gives typed references to the views of the activity_fantasy_pro layout. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated root to bind. Both
 * routes end in bind, which looks up each required view by id under that root and passes them all
 * to the constructor. If any id is absent, bind throws a NullPointerException whose message ends
 * with the resource name of the first missing id, so no partly filled binding is ever returned.
 * Once built, the instance holds only final references, and getRoot hands back the root
 * ConstraintLayout.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once in the constructor, so the references cannot be swapped after bind returns.
 */
public final class ActivityFantasyProBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind fills this by casting the view it is given to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerPrompt;

  @NonNull
  public final BannerViewPager bannerView;

  /**
   * A ConstraintLayout Group, which draws nothing and applies its visibility to each view it
   * references. Its id in the layout is bottom_text, not bottom_text_group, so look it up under
   * that name.
   */
  @NonNull
  public final Group bottomTextGroup;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TryImageView closeBtn;

  @NonNull
  public final TextView createProgress;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final ScrollView mainScroll;

  /**
   * Like bottomTextGroup, a Group whose visibility setting carries over to every view it
   * references.
   */
  @NonNull
  public final Group originPriceGroup;

  @NonNull
  public final TextView privacyBtn;

  @NonNull
  public final TryImageView processImage;

  @NonNull
  public final TextView restoreBtn;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TryImageView subsBtn;

  @NonNull
  public final FrameLayout subsContainer;

  @NonNull
  public final TextView subsText;

  @NonNull
  public final TryImageView switchBtn;

  @NonNull
  public final TextView switchDesc;

  @NonNull
  public final TextView switchPrice;

  /**
   * Another Group. Hiding it hides all its referenced views at once, whatever visibility they hold
   * on their own.
   */
  @NonNull
  public final Group switchPriceGroup;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final TextView text3;

  @NonNull
  public final View topShadow;

  @NonNull
  public final View topShadowWhite;

  @NonNull
  public final TryImageView weekItem;

  @NonNull
  public final TryImageView weekItemSelectShadow;

  @NonNull
  public final TextView weekPrice;

  @NonNull
  public final TryImageView weekRadio;

  @NonNull
  public final TryImageView yearItem;

  @NonNull
  public final TryImageView yearItemSelectShadow;

  @NonNull
  public final TextView yearPerPrice;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TryImageView yearRadio;

  @NonNull
  public final TextView yearTrialBar;

  /**
   * Called by bind with views that have already passed a null check. The constructor itself does
   * no lookups or checks, so code that calls it directly must supply non-null views.
   */
  public ActivityFantasyProBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerPrompt,
      @NonNull BannerViewPager bannerView, @NonNull Group bottomTextGroup,
      @NonNull View bottomWrapper, @NonNull TextView centerText, @NonNull TryImageView closeBtn,
      @NonNull TextView createProgress, @NonNull LottieAnimationView loadingLottie,
      @NonNull ScrollView mainScroll, @NonNull Group originPriceGroup,
      @NonNull ConstraintLayout priceContainer, @NonNull TextView privacyBtn,
      @NonNull TextView proDesc, @NonNull TryImageView proItem1, @NonNull TryImageView proItem2,
      @NonNull TryImageView proItem3, @NonNull TryImageView proItem4, @NonNull TryImageView proTitle,
      @NonNull TryImageView processImage, @NonNull TextView restoreBtn,
      @NonNull ConstraintLayout scrollContainer, @NonNull View statusBar,
      @NonNull TryImageView subsBtn, @NonNull FrameLayout subsContainer, @NonNull TextView subsText,
      @NonNull TryImageView switchBtn, @NonNull TextView switchDesc,
      @NonNull TryImageView switchItem, @NonNull TryImageView switchItemSelectShadow,
      @NonNull TextView switchPrice, @NonNull Group switchPriceGroup, @NonNull TextView switchText,
      @NonNull TextView termsBtn, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull View topShadow,
      @NonNull View topShadowWhite, @NonNull TryImageView weekItem,
      @NonNull TryImageView weekItemSelectShadow, @NonNull TextView weekPrice,
      @NonNull TryImageView weekRadio, @NonNull TryImageView yearItem,
      @NonNull TryImageView yearItemSelectShadow, @NonNull TextView yearPerPrice,
      @NonNull TextView yearPrice, @NonNull TryImageView yearRadio,
      @NonNull TextView yearTrialBar) {
    // Plain assignments with no copying. The binding shares the very view objects that live in the
    // inflated hierarchy.
    this.rootView = rootView;
    this.bannerPrompt = bannerPrompt;
    this.bannerView = bannerView;
    this.bottomTextGroup = bottomTextGroup;
    this.bottomWrapper = bottomWrapper;
    this.centerText = centerText;
    this.closeBtn = closeBtn;
    this.createProgress = createProgress;
    this.loadingLottie = loadingLottie;
    this.mainScroll = mainScroll;
    this.originPriceGroup = originPriceGroup;
    this.privacyBtn = privacyBtn;
    this.processImage = processImage;
    this.restoreBtn = restoreBtn;
    this.scrollContainer = scrollContainer;
    this.statusBar = statusBar;
    this.subsBtn = subsBtn;
    this.subsContainer = subsContainer;
    this.subsText = subsText;
    this.switchBtn = switchBtn;
    this.switchDesc = switchDesc;
    this.switchPrice = switchPrice;
    this.switchPriceGroup = switchPriceGroup;
    this.switchText = switchText;
    this.termsBtn = termsBtn;
    this.text3 = text3;
    this.topShadow = topShadow;
    this.topShadowWhite = topShadowWhite;
    this.weekItem = weekItem;
    this.weekItemSelectShadow = weekItemSelectShadow;
    this.weekPrice = weekPrice;
    this.weekRadio = weekRadio;
    this.yearItem = yearItem;
    this.yearItemSelectShadow = yearItemSelectShadow;
    this.yearPerPrice = yearPerPrice;
    this.yearPrice = yearPrice;
    this.yearRadio = yearRadio;
    this.yearTrialBar = yearTrialBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout's root therefore gets no parent LayoutParams at inflate
   * time and is not attached anywhere.
   */
  @NonNull
  public static ActivityFantasyProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * When it is false, parent only supplies LayoutParams for the root during inflation.
   */
  @NonNull
  public static ActivityFantasyProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root instead of parent, and
    // bind needs that root to cast to ConstraintLayout. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_fantasy_pro, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing id, the root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order under rootView and builds the binding only when every lookup
   * succeeds. rootView must be the root of this layout and a ConstraintLayout.
   */
  @NonNull
  public static ActivityFantasyProBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block replaces nested ifs, so every null check can break to the same place with id
    // still set. For example, if close_btn and week_price are both missing, the close_btn check
    // breaks first and week_price is never searched, so the message names close_btn.
    missingId: {
      id = R.id.banner_prompt;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // so this id must belong to a view inside the root.
      TextView bannerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (bannerPrompt == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      // The id used here is bottom_text even though the field is bottomTextGroup. A rename in the
      // layout must follow this id.
      Group bottomTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextGroup == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TryImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.create_progress;
      TextView createProgress = ViewBindings.findChildViewById(rootView, id);
      if (createProgress == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.origin_price_group;
      Group originPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (originPriceGroup == null) {
        break missingId;
      }

      id = R.id.price_container;
      // Required like every other lookup: if price_container is removed from the layout, bind
      // throws here.
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.pro_desc;
      TextView proDesc = ViewBindings.findChildViewById(rootView, id);
      if (proDesc == null) {
        break missingId;
      }

      // The four pro_item lookups are each mandatory. Losing any one of them from the layout stops
      // bind at that id.
      id = R.id.pro_item1;
      TryImageView proItem1 = ViewBindings.findChildViewById(rootView, id);
      if (proItem1 == null) {
        break missingId;
      }

      id = R.id.pro_item2;
      TryImageView proItem2 = ViewBindings.findChildViewById(rootView, id);
      if (proItem2 == null) {
        break missingId;
      }

      id = R.id.pro_item3;
      TryImageView proItem3 = ViewBindings.findChildViewById(rootView, id);
      if (proItem3 == null) {
        break missingId;
      }

      id = R.id.pro_item4;
      TryImageView proItem4 = ViewBindings.findChildViewById(rootView, id);
      if (proItem4 == null) {
        break missingId;
      }

      id = R.id.pro_title;
      TryImageView proTitle = ViewBindings.findChildViewById(rootView, id);
      if (proTitle == null) {
        break missingId;
      }

      id = R.id.process_image;
      TryImageView processImage = ViewBindings.findChildViewById(rootView, id);
      if (processImage == null) {
        break missingId;
      }

      id = R.id.restore_btn;
      TextView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // scroll_container is looked up among the root's descendants like the rest, so nesting it
      // inside main_scroll still lets it be found.
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subs_btn;
      TryImageView subsBtn = ViewBindings.findChildViewById(rootView, id);
      if (subsBtn == null) {
        break missingId;
      }

      id = R.id.subs_container;
      FrameLayout subsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subsContainer == null) {
        break missingId;
      }

      id = R.id.subs_text;
      TextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      TryImageView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_desc;
      TextView switchDesc = ViewBindings.findChildViewById(rootView, id);
      if (switchDesc == null) {
        break missingId;
      }

      id = R.id.switch_item;
      TryImageView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.switch_item_select_shadow;
      TryImageView switchItemSelectShadow = ViewBindings.findChildViewById(rootView, id);
      if (switchItemSelectShadow == null) {
        break missingId;
      }

      id = R.id.switch_price;
      TextView switchPrice = ViewBindings.findChildViewById(rootView, id);
      if (switchPrice == null) {
        break missingId;
      }

      id = R.id.switch_price_group;
      Group switchPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchPriceGroup == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      // text1 through text4 are checked in numeric order. If more than one is missing, the
      // lowest-numbered one is reported.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.top_shadow_white;
      View topShadowWhite = ViewBindings.findChildViewById(rootView, id);
      if (topShadowWhite == null) {
        break missingId;
      }

      id = R.id.week_item;
      TryImageView weekItem = ViewBindings.findChildViewById(rootView, id);
      if (weekItem == null) {
        break missingId;
      }

      id = R.id.week_item_select_shadow;
      TryImageView weekItemSelectShadow = ViewBindings.findChildViewById(rootView, id);
      if (weekItemSelectShadow == null) {
        break missingId;
      }

      id = R.id.week_price;
      TextView weekPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.week_radio;
      TryImageView weekRadio = ViewBindings.findChildViewById(rootView, id);
      if (weekRadio == null) {
        break missingId;
      }

      id = R.id.year_item;
      TryImageView yearItem = ViewBindings.findChildViewById(rootView, id);
      if (yearItem == null) {
        break missingId;
      }

      id = R.id.year_item_select_shadow;
      TryImageView yearItemSelectShadow = ViewBindings.findChildViewById(rootView, id);
      if (yearItemSelectShadow == null) {
        break missingId;
      }

      id = R.id.year_per_price;
      TextView yearPerPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPerPrice == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_radio;
      TryImageView yearRadio = ViewBindings.findChildViewById(rootView, id);
      if (yearRadio == null) {
        break missingId;
      }

      // This is the last lookup. Getting past this check means every id was found.
      id = R.id.year_trial_bar;
      TextView yearTrialBar = ViewBindings.findChildViewById(rootView, id);
      if (yearTrialBar == null) {
        break missingId;
      }

      // The cast is the first point where rootView's own type matters. A root of another type
      // throws ClassCastException even after every child was found. The arguments follow the
      // constructor's parameter order, which matches the lookup order, so adding a view means
      // editing the lookup, this argument list and the constructor together.
      return new ActivityFantasyProBinding((ConstraintLayout) rootView, bannerPrompt, bannerView,
          bottomTextGroup, bottomWrapper, centerText, closeBtn, createProgress, loadingLottie,
          mainScroll, originPriceGroup, priceContainer, privacyBtn, proDesc, proItem1, proItem2,
          proItem3, proItem4, proTitle, processImage, restoreBtn, scrollContainer, statusBar,
          subsBtn, subsContainer, subsText, switchBtn, switchDesc, switchItem,
          switchItemSelectShadow, switchPrice, switchPriceGroup, switchText, termsBtn, text1, text2,
          text3, text4, topShadow, topShadowWhite, weekItem, weekItemSelectShadow, weekPrice,
          weekRadio, yearItem, yearItemSelectShadow, yearPerPrice, yearPrice, yearRadio,
          yearTrialBar);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // numeric id into its full package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with a missing
    // view. The message ends with the resource name found above.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
