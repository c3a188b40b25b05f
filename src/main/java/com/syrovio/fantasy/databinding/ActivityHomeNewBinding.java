/*
 * Wraps the activity_home_new layout so callers reach its child views through typed final fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each listed id in a fixed order and creates the binding only when every
 * lookup succeeds. The first id that cannot be found ends the search and is thrown as a
 * NullPointerException carrying that id's resource name. An instance keeps only the view
 * references captured once at bind time.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * Implementing ViewBinding lets generic code get the layout root through getRoot without knowing
 * the concrete fields.
 */
public final class ActivityHomeNewBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to ConstraintLayout, so a layout whose root is
   * another type fails there with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View bottomTab;

  @NonNull
  public final ImageView closeChrisGift;

  @NonNull
  public final ImageView closeLifeGift;

  @NonNull
  public final TextView countTime;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final ImageView dailyDeals;

  @NonNull
  public final ConstraintLayout dailyDealsContainer;

  @NonNull
  public final ImageView homeChrisGift;

  @NonNull
  public final ConstraintLayout homeContainer;

  @NonNull
  public final ImageView homeCredits;

  @NonNull
  public final ImageView homeDiscord;

  @NonNull
  public final ImageView homeDiscord1;

  @NonNull
  public final ImageView homeMine1;

  @NonNull
  public final ImageView homeMine2;

  /**
   * Pager widget from the app's own view package, resolved from R.id.home_pager.
   */
  @NonNull
  public final MScrollPager homePager;

  @NonNull
  public final ImageView homePro;

  @NonNull
  public final ImageView homeSetting;

  @NonNull
  public final ConstraintLayout lifeSubsContainer;

  /**
   * Lottie view resolved from R.id.loading_lottie; this class sets no animation on it.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final ImageView picPresent;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FantasyTextView tabAvatarText;

  @NonNull
  public final FantasyTextView tabBatchText;

  @NonNull
  public final FantasyTextView tabCreateText;

  @NonNull
  public final ImageView tabExplore;

  @NonNull
  public final FantasyTextView tabExploreText;

  @NonNull
  public final FantasyTextView tabMineText;

  @NonNull
  public final ImageView tabView1;

  @NonNull
  public final ImageView tabView2;

  @NonNull
  public final ImageView tabView4;

  @NonNull
  public final ImageView tabView5;

  /**
   * Called by bind with views already checked against null. Argument order must match the call in
   * bind: many parameters share the ImageView type, so a swapped pair would still compile.
   */
  public ActivityHomeNewBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull View bottomTab, @NonNull ImageView closeChrisGift,
      @NonNull ImageView closeLifeGift, @NonNull TextView countTime,
      @NonNull TextView creditsCount, @NonNull ImageView dailyDeals,
      @NonNull ConstraintLayout dailyDealsContainer, @NonNull ImageView homeChrisGift,
      @NonNull ConstraintLayout homeContainer, @NonNull ImageView homeCredits,
      @NonNull ImageView homeDiscord, @NonNull ImageView homeDiscord1,
      @NonNull ImageView homeMine1, @NonNull ImageView homeMine2, @NonNull MScrollPager homePager,
      @NonNull ImageView homePro, @NonNull ImageView homeSetting, @NonNull ImageView homeTitle,
      @NonNull ConstraintLayout lifeSubsContainer, @NonNull LottieAnimationView loadingLottie,
      @NonNull ImageView picPresent, @NonNull View statusBar, @NonNull FantasyTextView tabAvatarText,
      @NonNull FantasyTextView tabBatchText, @NonNull FantasyTextView tabCreateText,
      @NonNull ImageView tabExplore, @NonNull FantasyTextView tabExploreText,
      @NonNull FantasyTextView tabMineText, @NonNull ImageView tabView1,
      @NonNull ImageView tabView2, @NonNull ImageView tabView4, @NonNull ImageView tabView5) {
    // Stores references only; the views stay children of the inflated hierarchy.
    this.rootView = rootView;
    this.blurView = blurView;
    this.bottomTab = bottomTab;
    this.closeChrisGift = closeChrisGift;
    this.closeLifeGift = closeLifeGift;
    this.countTime = countTime;
    this.creditsCount = creditsCount;
    this.dailyDeals = dailyDeals;
    this.dailyDealsContainer = dailyDealsContainer;
    this.homeChrisGift = homeChrisGift;
    this.homeContainer = homeContainer;
    this.homeCredits = homeCredits;
    this.homeDiscord = homeDiscord;
    this.homeDiscord1 = homeDiscord1;
    this.homeMine1 = homeMine1;
    this.homeMine2 = homeMine2;
    this.homePager = homePager;
    this.homePro = homePro;
    this.homeSetting = homeSetting;
    this.lifeSubsContainer = lifeSubsContainer;
    this.loadingLottie = loadingLottie;
    this.picPresent = picPresent;
    this.statusBar = statusBar;
    this.tabAvatarText = tabAvatarText;
    this.tabBatchText = tabBatchText;
    this.tabCreateText = tabCreateText;
    this.tabExplore = tabExplore;
    this.tabExploreText = tabExploreText;
    this.tabMineText = tabMineText;
    this.tabView1 = tabView1;
    this.tabView2 = tabView2;
    this.tabView4 = tabView4;
    this.tabView5 = tabView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, so lookups under getRoot reach the same children
    // as the fields.
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result unattached, so the caller adds the root itself,
   * for example as the content view.
   */
  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the layout root, and bind would then search and cast the wrong view. Passing parent still
    // lets the root get layout params built for that parent.
    View root = inflater.inflate(R.layout.activity_home_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeNewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // Labelled block: a break skips the constructor call and falls through to the error path, with
    // id still holding the id that failed.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants, so
      // an id carried only by rootView itself is not found.
      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_tab;
      View bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.close_chris_gift;
      ImageView closeChrisGift = ViewBindings.findChildViewById(rootView, id);
      if (closeChrisGift == null) {
        break missingId;
      }

      id = R.id.close_life_gift;
      ImageView closeLifeGift = ViewBindings.findChildViewById(rootView, id);
      if (closeLifeGift == null) {
        break missingId;
      }

      id = R.id.count_time;
      TextView countTime = ViewBindings.findChildViewById(rootView, id);
      if (countTime == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.daily_deals;
      ImageView dailyDeals = ViewBindings.findChildViewById(rootView, id);
      if (dailyDeals == null) {
        break missingId;
      }

      id = R.id.daily_deals_container;
      ConstraintLayout dailyDealsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsContainer == null) {
        break missingId;
      }

      id = R.id.home_chris_gift;
      ImageView homeChrisGift = ViewBindings.findChildViewById(rootView, id);
      if (homeChrisGift == null) {
        break missingId;
      }

      id = R.id.home_container;
      ConstraintLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_credits;
      ImageView homeCredits = ViewBindings.findChildViewById(rootView, id);
      if (homeCredits == null) {
        break missingId;
      }

      id = R.id.home_discord;
      ImageView homeDiscord = ViewBindings.findChildViewById(rootView, id);
      if (homeDiscord == null) {
        break missingId;
      }

      id = R.id.home_discord1;
      ImageView homeDiscord1 = ViewBindings.findChildViewById(rootView, id);
      if (homeDiscord1 == null) {
        break missingId;
      }

      id = R.id.home_mine1;
      ImageView homeMine1 = ViewBindings.findChildViewById(rootView, id);
      if (homeMine1 == null) {
        break missingId;
      }

      id = R.id.home_mine2;
      ImageView homeMine2 = ViewBindings.findChildViewById(rootView, id);
      if (homeMine2 == null) {
        break missingId;
      }

      // Example: if home_pager is absent, the fifteen lookups before it succeed, id is left at
      // R.id.home_pager when the block is left, and the ids after it are never looked up.
      id = R.id.home_pager;
      MScrollPager homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_pro;
      ImageView homePro = ViewBindings.findChildViewById(rootView, id);
      if (homePro == null) {
        break missingId;
      }

      id = R.id.home_setting;
      ImageView homeSetting = ViewBindings.findChildViewById(rootView, id);
      if (homeSetting == null) {
        break missingId;
      }

      id = R.id.home_title;
      ImageView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.life_subs_container;
      ConstraintLayout lifeSubsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsContainer == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.pic_present;
      ImageView picPresent = ViewBindings.findChildViewById(rootView, id);
      if (picPresent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_avatar_text;
      FantasyTextView tabAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (tabAvatarText == null) {
        break missingId;
      }

      id = R.id.tab_batch_text;
      FantasyTextView tabBatchText = ViewBindings.findChildViewById(rootView, id);
      if (tabBatchText == null) {
        break missingId;
      }

      id = R.id.tab_create_text;
      FantasyTextView tabCreateText = ViewBindings.findChildViewById(rootView, id);
      if (tabCreateText == null) {
        break missingId;
      }

      id = R.id.tab_explore;
      ImageView tabExplore = ViewBindings.findChildViewById(rootView, id);
      if (tabExplore == null) {
        break missingId;
      }

      id = R.id.tab_explore_text;
      FantasyTextView tabExploreText = ViewBindings.findChildViewById(rootView, id);
      if (tabExploreText == null) {
        break missingId;
      }

      id = R.id.tab_mine_text;
      FantasyTextView tabMineText = ViewBindings.findChildViewById(rootView, id);
      if (tabMineText == null) {
        break missingId;
      }

      id = R.id.tab_view1;
      ImageView tabView1 = ViewBindings.findChildViewById(rootView, id);
      if (tabView1 == null) {
        break missingId;
      }

      id = R.id.tab_view2;
      ImageView tabView2 = ViewBindings.findChildViewById(rootView, id);
      if (tabView2 == null) {
        break missingId;
      }

      id = R.id.tab_view4;
      ImageView tabView4 = ViewBindings.findChildViewById(rootView, id);
      if (tabView4 == null) {
        break missingId;
      }

      id = R.id.tab_view5;
      ImageView tabView5 = ViewBindings.findChildViewById(rootView, id);
      if (tabView5 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView happens here,
      // after all lookups.
      return new ActivityHomeNewBinding((ConstraintLayout) rootView, blurView, bottomTab,
          closeChrisGift, closeLifeGift, countTime, creditsCount, dailyDeals, dailyDealsContainer,
          homeChrisGift, homeContainer, homeCredits, homeDiscord, homeDiscord1, homeMine1, homeMine2,
          homePager, homePro, homeSetting, homeTitle, lifeSubsContainer, loadingLottie, picPresent,
          statusBar, tabAvatarText, tabBatchText, tabCreateText, tabExplore, tabExploreText,
          tabMineText, tabView1, tabView2, tabView4, tabView5);
    }
    // getResourceName returns the qualified package:id/entry form of the id whose lookup failed,
    // so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder.decode result followed by that resource name. The exception
    // is not caught here, so both inflate overloads pass it on to their callers.
    throw new NullPointerException(StringDecoder.decode("",
            "").concat(missingId));
  }
}
