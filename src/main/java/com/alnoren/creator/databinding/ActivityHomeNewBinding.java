/*
 * Binds the activity_home_new layout, checking 19 child ids and keeping 18 of them plus the root
 * in final fields. The inflate overloads only create the view tree and pass it to bind. bind
 * resolves each id in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find, so callers never receive a partly filled instance.
 */
package com.alnoren.creator.databinding;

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
import com.syrovio.fantasy.base.TryImageView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ActivityHomeNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * blurView holds a BlurView instance from the blur library that this layout uses; its setup is
   * left to the code that owns this binding.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View bottomTab;

  @NonNull
  public final TryImageView closeGift;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final ImageView homeCredits;

  @NonNull
  public final TryImageView homeDiscord;

  @NonNull
  public final MScrollPager homePager;

  @NonNull
  public final TryImageView homePro;

  @NonNull
  public final TryImageView homeSetting;

  /**
   * A LottieAnimationView plays Lottie animation files; this binding only exposes it and neither
   * starts nor stops the animation.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TryImageView picPresent;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView tabBatch;

  @NonNull
  public final TextView tabBatchText;

  @NonNull
  public final ImageView tabCreate;

  @NonNull
  public final TextView tabCreateText;

  @NonNull
  public final ImageView tabMine;

  @NonNull
  public final TextView tabMineText;

  // homeTitle is required to be present but is not kept as a field.
  public ActivityHomeNewBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull View bottomTab, @NonNull TryImageView closeGift, @NonNull TextView creditsCount,
      @NonNull ImageView homeCredits, @NonNull TryImageView homeDiscord,
      @NonNull MScrollPager homePager, @NonNull TryImageView homePro,
      @NonNull TryImageView homeSetting, @NonNull TryImageView homeTitle,
      @NonNull LottieAnimationView loadingLottie, @NonNull TryImageView picPresent,
      @NonNull View statusBar, @NonNull ImageView tabBatch, @NonNull TextView tabBatchText,
      @NonNull ImageView tabCreate, @NonNull TextView tabCreateText, @NonNull ImageView tabMine,
      @NonNull TextView tabMineText) {
    // Arguments are matched by position, and many share a type: six TryImageView, four ImageView,
    // four TextView and two plain View. Reordering any call site or parameter list therefore
    // compiles while silently mixing up views.
    this.rootView = rootView;
    this.blurView = blurView;
    this.bottomTab = bottomTab;
    this.closeGift = closeGift;
    this.creditsCount = creditsCount;
    this.homeCredits = homeCredits;
    this.homeDiscord = homeDiscord;
    this.homePager = homePager;
    this.homePro = homePro;
    this.homeSetting = homeSetting;
    this.loadingLottie = loadingLottie;
    this.picPresent = picPresent;
    this.statusBar = statusBar;
    this.tabBatch = tabBatch;
    this.tabBatchText = tabBatchText;
    this.tabCreate = tabCreate;
    this.tabCreateText = tabCreateText;
    this.tabMine = tabMine;
    this.tabMineText = tabMineText;
  }

  /**
   * Returns the root passed at construction, which is the view that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root's own layout width and height attributes go unused
   * until the caller places it in a parent.
   */
  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never forwarded to the inflater, because attaching there would return parent
   * rather than the inflated root. The root is instead added by hand afterwards. A null parent
   * with attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeNewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out leaves the failing id behind for the
    // message. Lookups stop at the first miss. For example, if tab_mine and tab_mine_text are both
    // absent, 17 lookups succeed, the 18th fails on tab_mine, and tab_mine_text is never reported.
    missingId: {
      id = R.id.blur_view;
      // Searches the descendants of rootView for the id; if the layout reuses an id, the first
      // match found is the one bound.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_tab;
      View bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.close_gift;
      TryImageView closeGift = ViewBindings.findChildViewById(rootView, id);
      if (closeGift == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.home_credits;
      ImageView homeCredits = ViewBindings.findChildViewById(rootView, id);
      if (homeCredits == null) {
        break missingId;
      }

      id = R.id.home_discord;
      TryImageView homeDiscord = ViewBindings.findChildViewById(rootView, id);
      if (homeDiscord == null) {
        break missingId;
      }

      id = R.id.home_pager;
      MScrollPager homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_pro;
      TryImageView homePro = ViewBindings.findChildViewById(rootView, id);
      if (homePro == null) {
        break missingId;
      }

      id = R.id.home_setting;
      TryImageView homeSetting = ViewBindings.findChildViewById(rootView, id);
      if (homeSetting == null) {
        break missingId;
      }

      id = R.id.home_title;
      // home_title must exist for bind to succeed, even though the constructor drops this
      // reference.
      TryImageView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.pic_present;
      TryImageView picPresent = ViewBindings.findChildViewById(rootView, id);
      if (picPresent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_batch;
      ImageView tabBatch = ViewBindings.findChildViewById(rootView, id);
      if (tabBatch == null) {
        break missingId;
      }

      id = R.id.tab_batch_text;
      TextView tabBatchText = ViewBindings.findChildViewById(rootView, id);
      if (tabBatchText == null) {
        break missingId;
      }

      id = R.id.tab_create;
      ImageView tabCreate = ViewBindings.findChildViewById(rootView, id);
      if (tabCreate == null) {
        break missingId;
      }

      id = R.id.tab_create_text;
      TextView tabCreateText = ViewBindings.findChildViewById(rootView, id);
      if (tabCreateText == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      ImageView tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tab_mine_text;
      TextView tabMineText = ViewBindings.findChildViewById(rootView, id);
      if (tabMineText == null) {
        break missingId;
      }

      // Runs only once all 19 views resolve. The cast throws ClassCastException if the layout's
      // outer element is not a ConstraintLayout.
      return new ActivityHomeNewBinding((ConstraintLayout) rootView, blurView, bottomTab, closeGift,
          creditsCount, homeCredits, homeDiscord, homePager, homePro, homeSetting, homeTitle,
          loadingLottie, picPresent, statusBar, tabBatch, tabBatchText, tabCreate, tabCreateText,
          tabMine, tabMineText);
    }
    // getResourceName gives the full package:id/name form of the missing id, which is appended to
    // the decoded prefix to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
