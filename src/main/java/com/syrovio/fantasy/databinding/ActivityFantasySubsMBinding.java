/*
 * Maps the views of the activity_fantasy_subs_m layout to typed, public final fields, so callers
 * can use them without their own findViewById calls. Control goes one way: either inflate overload
 * builds the view tree and hands it to bind, or a caller passes an already inflated tree to bind
 * directly. bind looks up every expected id in a fixed order, sorted by id name, and stops at the
 * first one that is absent. In that case it throws a NullPointerException whose message ends with
 * that id's resource name. When all ids are present, it passes the views to the constructor, which
 * fills the fields once; nothing changes them afterwards.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

/**
 * An instance obtained through bind exists only after every lookup has succeeded, so each field
 * refers to a view inside the tree whose top is rootView.
 */
public final class ActivityFantasySubsMBinding implements ViewBinding {
  /**
   * The top view of the tree; bind casts the view it was given to ConstraintLayout, and getRoot
   * hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView bannerPrompt;

  /**
   * A BannerViewPager from the zhpan bannerview library; this class only locates it and does no
   * setup of its pages.
   */
  @NonNull
  public final BannerViewPager bannerView;

  /**
   * A ConstraintLayout Group, a helper that draws nothing itself; changing its visibility changes
   * the visibility of the views it references in the layout.
   */
  @NonNull
  public final Group bottomText;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final FantasyTextView privacyBtn;

  @NonNull
  public final ImageView processImage;

  @NonNull
  public final FantasyTextView restoreBtn;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * textContainer, topShadow and topShadowWhite.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView subsBtn;

  @NonNull
  public final FrameLayout subsContainer;

  @NonNull
  public final FantasyTextView termsBtn;

  @NonNull
  public final FantasyTextView text1;

  @NonNull
  public final View textContainer;

  @NonNull
  public final View topShadow;

  @NonNull
  public final View topShadowWhite;

  @NonNull
  public final ImageView weekItem;

  @NonNull
  public final FantasyTextView weekPrice;

  @NonNull
  public final ImageView weekRadio;

  @NonNull
  public final ImageView yearItem;

  @NonNull
  public final FantasyTextView yearPrice;

  @NonNull
  public final ImageView yearRadio;

  public ActivityFantasySubsMBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView bannerPrompt, @NonNull BannerViewPager bannerView,
      @NonNull Group bottomText, @NonNull FantasyTextView centerText, @NonNull ImageView closeBtn,
      @NonNull ScrollView mainScroll, @NonNull ConstraintLayout priceContainer,
      @NonNull FantasyTextView privacyBtn, @NonNull FantasyTextView proDesc,
      @NonNull ImageView proItem1, @NonNull ImageView proItem2, @NonNull ImageView proItem3,
      @NonNull ImageView proItem4, @NonNull ImageView proItem5, @NonNull ImageView proTitle,
      @NonNull ImageView processImage, @NonNull FantasyTextView restoreBtn,
      @NonNull ConstraintLayout scrollContainer, @NonNull View statusBar,
      @NonNull ImageView subsBtn, @NonNull FrameLayout subsContainer,
      @NonNull FantasyTextView subsText, @NonNull FantasyTextView termsBtn,
      @NonNull FantasyTextView text1, @NonNull FantasyTextView text2,
      @NonNull FantasyTextView text3, @NonNull FantasyTextView text4,
      @NonNull FantasyTextView text5, @NonNull View textContainer,
      @NonNull View topShadow, @NonNull View topShadowWhite, @NonNull ImageView weekItem,
      @NonNull FantasyTextView weekPrice, @NonNull ImageView weekRadio, @NonNull ImageView yearItem,
      @NonNull FantasyTextView yearPrice, @NonNull ImageView yearRadio,
      @NonNull FantasyTextView yearTrialBar) {
    this.rootView = rootView;
    this.bannerPrompt = bannerPrompt;
    this.bannerView = bannerView;
    this.bottomText = bottomText;
    this.closeBtn = closeBtn;
    this.mainScroll = mainScroll;
    this.privacyBtn = privacyBtn;
    this.processImage = processImage;
    this.restoreBtn = restoreBtn;
    this.statusBar = statusBar;
    this.subsBtn = subsBtn;
    this.subsContainer = subsContainer;
    this.termsBtn = termsBtn;
    this.text1 = text1;
    this.textContainer = textContainer;
    this.topShadow = topShadow;
    this.topShadowWhite = topShadowWhite;
    this.weekItem = weekItem;
    this.weekPrice = weekPrice;
    this.weekRadio = weekRadio;
    this.yearItem = yearItem;
    this.yearPrice = yearPrice;
    this.yearRadio = yearRadio;
  }

  /**
   * Returns the stored field itself, the same object bind received or inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; whoever uses it must add it to a window or view group.
   */
  @NonNull
  public static ActivityFantasySubsMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasySubsMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because with true, inflate would return the parent instead, and bind must
    // receive the layout's own top view.
    View root = inflater.inflate(R.layout.activity_fantasy_subs_m, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout that lacks any expected id fails at creation
    // instead of later at first use.
    return bind(root);
  }

  /**
   * Trace: if close_btn were absent, the lookups for banner_prompt through center_text succeed, id
   * then holds close_btn's id, and the break skips the return. The thrown message then ends with
   * getResourceName's form of that id, package:id/close_btn. Only the first absent id is reported,
   * even if several are missing.
   */
  @NonNull
  public static ActivityFantasySubsMBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Leaving this labeled block by break is the only path to the throw after it; the normal exit
    // is the return at its end.
    missingId: {
      id = R.id.banner_prompt;
      FantasyTextView bannerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (bannerPrompt == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      Group bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.center_text;
      FantasyTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      FantasyTextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.pro_desc;
      FantasyTextView proDesc = ViewBindings.findChildViewById(rootView, id);
      if (proDesc == null) {
        break missingId;
      }

      id = R.id.pro_item1;
      ImageView proItem1 = ViewBindings.findChildViewById(rootView, id);
      if (proItem1 == null) {
        break missingId;
      }

      id = R.id.pro_item2;
      ImageView proItem2 = ViewBindings.findChildViewById(rootView, id);
      if (proItem2 == null) {
        break missingId;
      }

      id = R.id.pro_item3;
      ImageView proItem3 = ViewBindings.findChildViewById(rootView, id);
      if (proItem3 == null) {
        break missingId;
      }

      id = R.id.pro_item4;
      ImageView proItem4 = ViewBindings.findChildViewById(rootView, id);
      if (proItem4 == null) {
        break missingId;
      }

      id = R.id.pro_item5;
      ImageView proItem5 = ViewBindings.findChildViewById(rootView, id);
      if (proItem5 == null) {
        break missingId;
      }

      id = R.id.pro_title;
      ImageView proTitle = ViewBindings.findChildViewById(rootView, id);
      if (proTitle == null) {
        break missingId;
      }

      id = R.id.process_image;
      ImageView processImage = ViewBindings.findChildViewById(rootView, id);
      if (processImage == null) {
        break missingId;
      }

      id = R.id.restore_btn;
      FantasyTextView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.scroll_container;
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
      ImageView subsBtn = ViewBindings.findChildViewById(rootView, id);
      if (subsBtn == null) {
        break missingId;
      }

      id = R.id.subs_container;
      FrameLayout subsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subsContainer == null) {
        break missingId;
      }

      id = R.id.subs_text;
      FantasyTextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      FantasyTextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.text1;
      FantasyTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      FantasyTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      FantasyTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      FantasyTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      FantasyTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text_container;
      View textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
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
      ImageView weekItem = ViewBindings.findChildViewById(rootView, id);
      if (weekItem == null) {
        break missingId;
      }

      id = R.id.week_price;
      FantasyTextView weekPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.week_radio;
      ImageView weekRadio = ViewBindings.findChildViewById(rootView, id);
      if (weekRadio == null) {
        break missingId;
      }

      id = R.id.year_item;
      ImageView yearItem = ViewBindings.findChildViewById(rootView, id);
      if (yearItem == null) {
        break missingId;
      }

      id = R.id.year_price;
      FantasyTextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_radio;
      ImageView yearRadio = ViewBindings.findChildViewById(rootView, id);
      if (yearRadio == null) {
        break missingId;
      }

      id = R.id.year_trial_bar;
      FantasyTextView yearTrialBar = ViewBindings.findChildViewById(rootView, id);
      if (yearTrialBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with ClassCastException, after every lookup has passed.
      return new ActivityFantasySubsMBinding((ConstraintLayout) rootView, bannerPrompt, bannerView,
          bottomText, centerText, closeBtn, mainScroll, priceContainer, privacyBtn, proDesc,
          proItem1, proItem2, proItem3, proItem4, proItem5, proTitle, processImage, restoreBtn,
          scrollContainer, statusBar, subsBtn, subsContainer, subsText, termsBtn, text1, text2,
          text3, text4, text5, textContainer, topShadow, topShadowWhite, weekItem, weekPrice,
          weekRadio, yearItem, yearPrice, yearRadio, yearTrialBar);
    }
    // Reached only by a break, so id holds the first id that was not found; getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix with the resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
