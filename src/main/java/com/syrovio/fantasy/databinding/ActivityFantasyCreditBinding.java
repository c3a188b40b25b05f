/*
 * Holds typed references to the views of the activity_fantasy_credit layout, so callers reach them
 * through fields instead of repeated lookups. Callers either call inflate, which inflates the
 * layout and passes the new root to bind, or call bind directly on a root that is already
 * inflated. bind looks up every required child id in a fixed order. It then either builds the
 * binding through the constructor or throws on the first id it cannot find. Once built, an
 * instance exposes only final fields and getRoot, so none of its state changes.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

/**
 * Every public field is final and set once in the constructor. Several views the constructor
 * receives, such as desc1, purchaseTitle and the Desc, DescText and ExtraPro text views, are not
 * kept as fields, but bind still requires each of them to exist.
 */
public final class ActivityFantasyCreditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so this field is
   * never another type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final BannerViewPager creditsBanner;

  /**
   * The fiveK, oneK, tenK and threeK groups share one shape: a background View, a price TextView
   * and a select ImageView, each found under its own id in bind.
   */
  @NonNull
  public final View fiveKBg;

  @NonNull
  public final TextView fiveKPrice;

  @NonNull
  public final ImageView fiveKSelect;

  @NonNull
  public final View oneKBg;

  @NonNull
  public final TextView oneKPrice;

  @NonNull
  public final ImageView oneKSelect;

  /**
   * promoCode, purchaseBtnDesc, purchaseDesc, purchaseSubs and restoreText are FantasyTextView,
   * while the price fields are plain TextView. The layout has to declare matching types for bind
   * to succeed.
   */
  @NonNull
  public final FantasyTextView promoCode;

  @NonNull
  public final View purchaseBtn;

  @NonNull
  public final FantasyTextView purchaseBtnDesc;

  @NonNull
  public final FantasyTextView purchaseDesc;

  @NonNull
  public final ImageView purchaseMoreTen;

  @NonNull
  public final FantasyTextView purchaseSubs;

  @NonNull
  public final FantasyTextView restoreText;

  @NonNull
  public final View statesBar;

  @NonNull
  public final LinearLayout subsContainer;

  @NonNull
  public final ImageView subsGood;

  @NonNull
  public final ImageView subsTag;

  @NonNull
  public final View tenKBg;

  @NonNull
  public final TextView tenKPrice;

  @NonNull
  public final ImageView tenKSelect;

  @NonNull
  public final View threeKBg;

  @NonNull
  public final TextView threeKPrice;

  @NonNull
  public final ImageView threeKSelect;

  @NonNull
  public final View videoPlace;

  /**
   * Takes one argument per id that bind looks up, 44 in all, in the same order as those lookups,
   * so the call at the end of bind lines up argument for argument.
   */
  public ActivityFantasyCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomWrapper, @NonNull ImageView closeBtn,
      @NonNull BannerViewPager creditsBanner, @NonNull ImageView desc1, @NonNull View fiveKBg,
      @NonNull TextView fiveKDesc, @NonNull TextView fiveKDescText, @NonNull TextView fiveKExtraPro,
      @NonNull TextView fiveKPrice, @NonNull ImageView fiveKSelect, @NonNull View oneKBg,
      @NonNull TextView oneKDesc, @NonNull TextView oneKDescText, @NonNull TextView oneKExtraPro,
      @NonNull TextView oneKPrice, @NonNull ImageView oneKSelect,
      @NonNull FantasyTextView promoCode, @NonNull View purchaseBtn,
      @NonNull FantasyTextView purchaseBtnDesc, @NonNull TextView purchaseBtnText,
      @NonNull FantasyTextView purchaseDesc, @NonNull ImageView purchaseMoreTen,
      @NonNull ImageView purchaseMoreThree, @NonNull FantasyTextView purchaseSubs,
      @NonNull FantasyTextView purchaseTitle, @NonNull FantasyTextView restoreText,
      @NonNull View statesBar, @NonNull LinearLayout subsContainer, @NonNull ImageView subsGood,
      @NonNull ImageView subsTag, @NonNull View tenKBg, @NonNull TextView tenKDesc,
      @NonNull TextView tenKDescText, @NonNull TextView tenKExtraPro, @NonNull TextView tenKPrice,
      @NonNull ImageView tenKSelect, @NonNull View threeKBg, @NonNull TextView threeKDesc,
      @NonNull TextView threeKDescText, @NonNull TextView threeKExtraPro,
      @NonNull TextView threeKPrice, @NonNull ImageView threeKSelect, @NonNull View videoPlace) {
    // Only the 28 arguments that have a matching field are stored here; the other 16 parameters
    // are not kept.
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.closeBtn = closeBtn;
    this.creditsBanner = creditsBanner;
    this.fiveKBg = fiveKBg;
    this.fiveKPrice = fiveKPrice;
    this.fiveKSelect = fiveKSelect;
    this.oneKBg = oneKBg;
    this.oneKPrice = oneKPrice;
    this.oneKSelect = oneKSelect;
    this.promoCode = promoCode;
    this.purchaseBtn = purchaseBtn;
    this.purchaseBtnDesc = purchaseBtnDesc;
    this.purchaseDesc = purchaseDesc;
    this.purchaseMoreTen = purchaseMoreTen;
    this.purchaseSubs = purchaseSubs;
    this.restoreText = restoreText;
    this.statesBar = statesBar;
    this.subsContainer = subsContainer;
    this.subsGood = subsGood;
    this.subsTag = subsTag;
    this.tenKBg = tenKBg;
    this.tenKPrice = tenKPrice;
    this.tenKSelect = tenKSelect;
    this.threeKBg = threeKBg;
    this.threeKPrice = threeKPrice;
    this.threeKSelect = threeKSelect;
    this.videoPlace = videoPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast, so it is the top of the whole
    // bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityFantasyCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasyCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterward, so the returned root
    // is the layout's own root view rather than the parent, while parent can still supply layout
    // params. If attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_fantasy_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when an id is missing the exception is thrown after the root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFantasyCreditBinding bind(@NonNull View rootView) {
    // Each step assigns the id before its lookup. When a lookup fails and control leaves the
    // block, this variable therefore names the view that was not found.
    int id;
    // Labeled block: a break jumps past the return to the error path below, so reaching the end of
    // the block means every lookup succeeded.
    missingId: {
      id = R.id.bottom_wrapper;
      // A null result means no view under rootView carries this id, and control goes straight to
      // the error path.
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.close_btn;
      // The generic lookup result is cast on assignment, so a view that has the id but is not an
      // ImageView throws ClassCastException here instead of taking the break.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.credits_banner;
      BannerViewPager creditsBanner = ViewBindings.findChildViewById(rootView, id);
      if (creditsBanner == null) {
        break missingId;
      }

      // Views that get no field, like desc1, are still checked, so removing one from the layout
      // makes bind throw even though no caller can reach it through the binding.
      id = R.id.desc1;
      ImageView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      // Lookups run in constructor-parameter order, so only the first absent id in that order is
      // reported. For example, if both five_k_price and ten_k_price are missing, the error names
      // five_k_price.
      id = R.id.five_k_bg;
      View fiveKBg = ViewBindings.findChildViewById(rootView, id);
      if (fiveKBg == null) {
        break missingId;
      }

      id = R.id.five_k_desc;
      TextView fiveKDesc = ViewBindings.findChildViewById(rootView, id);
      if (fiveKDesc == null) {
        break missingId;
      }

      id = R.id.five_k_desc_text;
      TextView fiveKDescText = ViewBindings.findChildViewById(rootView, id);
      if (fiveKDescText == null) {
        break missingId;
      }

      id = R.id.five_k_extra_pro;
      TextView fiveKExtraPro = ViewBindings.findChildViewById(rootView, id);
      if (fiveKExtraPro == null) {
        break missingId;
      }

      id = R.id.five_k_price;
      TextView fiveKPrice = ViewBindings.findChildViewById(rootView, id);
      if (fiveKPrice == null) {
        break missingId;
      }

      id = R.id.five_k_select;
      ImageView fiveKSelect = ViewBindings.findChildViewById(rootView, id);
      if (fiveKSelect == null) {
        break missingId;
      }

      id = R.id.one_k_bg;
      View oneKBg = ViewBindings.findChildViewById(rootView, id);
      if (oneKBg == null) {
        break missingId;
      }

      id = R.id.one_k_desc;
      TextView oneKDesc = ViewBindings.findChildViewById(rootView, id);
      if (oneKDesc == null) {
        break missingId;
      }

      id = R.id.one_k_desc_text;
      TextView oneKDescText = ViewBindings.findChildViewById(rootView, id);
      if (oneKDescText == null) {
        break missingId;
      }

      id = R.id.one_k_extra_pro;
      TextView oneKExtraPro = ViewBindings.findChildViewById(rootView, id);
      if (oneKExtraPro == null) {
        break missingId;
      }

      id = R.id.one_k_price;
      TextView oneKPrice = ViewBindings.findChildViewById(rootView, id);
      if (oneKPrice == null) {
        break missingId;
      }

      id = R.id.one_k_select;
      ImageView oneKSelect = ViewBindings.findChildViewById(rootView, id);
      if (oneKSelect == null) {
        break missingId;
      }

      id = R.id.promo_code;
      FantasyTextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      // purchaseBtn is looked up as a plain View, so any view type carrying purchase_btn satisfies
      // this step.
      id = R.id.purchase_btn;
      View purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.purchase_btn_desc;
      FantasyTextView purchaseBtnDesc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtnDesc == null) {
        break missingId;
      }

      id = R.id.purchase_btn_text;
      TextView purchaseBtnText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtnText == null) {
        break missingId;
      }

      id = R.id.purchase_desc;
      FantasyTextView purchaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDesc == null) {
        break missingId;
      }

      id = R.id.purchase_more_ten;
      ImageView purchaseMoreTen = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreTen == null) {
        break missingId;
      }

      id = R.id.purchase_more_three;
      ImageView purchaseMoreThree = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreThree == null) {
        break missingId;
      }

      id = R.id.purchase_subs;
      FantasyTextView purchaseSubs = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubs == null) {
        break missingId;
      }

      id = R.id.purchase_title;
      FantasyTextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.restore_text;
      FantasyTextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.states_bar;
      View statesBar = ViewBindings.findChildViewById(rootView, id);
      if (statesBar == null) {
        break missingId;
      }

      id = R.id.subs_container;
      LinearLayout subsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subsContainer == null) {
        break missingId;
      }

      id = R.id.subs_good;
      ImageView subsGood = ViewBindings.findChildViewById(rootView, id);
      if (subsGood == null) {
        break missingId;
      }

      id = R.id.subs_tag;
      ImageView subsTag = ViewBindings.findChildViewById(rootView, id);
      if (subsTag == null) {
        break missingId;
      }

      id = R.id.ten_k_bg;
      View tenKBg = ViewBindings.findChildViewById(rootView, id);
      if (tenKBg == null) {
        break missingId;
      }

      id = R.id.ten_k_desc;
      TextView tenKDesc = ViewBindings.findChildViewById(rootView, id);
      if (tenKDesc == null) {
        break missingId;
      }

      id = R.id.ten_k_desc_text;
      TextView tenKDescText = ViewBindings.findChildViewById(rootView, id);
      if (tenKDescText == null) {
        break missingId;
      }

      id = R.id.ten_k_extra_pro;
      TextView tenKExtraPro = ViewBindings.findChildViewById(rootView, id);
      if (tenKExtraPro == null) {
        break missingId;
      }

      id = R.id.ten_k_price;
      TextView tenKPrice = ViewBindings.findChildViewById(rootView, id);
      if (tenKPrice == null) {
        break missingId;
      }

      id = R.id.ten_k_select;
      ImageView tenKSelect = ViewBindings.findChildViewById(rootView, id);
      if (tenKSelect == null) {
        break missingId;
      }

      id = R.id.three_k_bg;
      View threeKBg = ViewBindings.findChildViewById(rootView, id);
      if (threeKBg == null) {
        break missingId;
      }

      id = R.id.three_k_desc;
      TextView threeKDesc = ViewBindings.findChildViewById(rootView, id);
      if (threeKDesc == null) {
        break missingId;
      }

      id = R.id.three_k_desc_text;
      TextView threeKDescText = ViewBindings.findChildViewById(rootView, id);
      if (threeKDescText == null) {
        break missingId;
      }

      id = R.id.three_k_extra_pro;
      TextView threeKExtraPro = ViewBindings.findChildViewById(rootView, id);
      if (threeKExtraPro == null) {
        break missingId;
      }

      id = R.id.three_k_price;
      TextView threeKPrice = ViewBindings.findChildViewById(rootView, id);
      if (threeKPrice == null) {
        break missingId;
      }

      id = R.id.three_k_select;
      ImageView threeKSelect = ViewBindings.findChildViewById(rootView, id);
      if (threeKSelect == null) {
        break missingId;
      }

      // video_place is the last required id; once it is found, every lookup has passed and the
      // binding is built.
      id = R.id.video_place;
      View videoPlace = ViewBindings.findChildViewById(rootView, id);
      if (videoPlace == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityFantasyCreditBinding((ConstraintLayout) rootView, bottomWrapper, closeBtn,
          creditsBanner, desc1, fiveKBg, fiveKDesc, fiveKDescText, fiveKExtraPro, fiveKPrice,
          fiveKSelect, oneKBg, oneKDesc, oneKDescText, oneKExtraPro, oneKPrice, oneKSelect,
          promoCode, purchaseBtn, purchaseBtnDesc, purchaseBtnText, purchaseDesc, purchaseMoreTen,
          purchaseMoreThree, purchaseSubs, purchaseTitle, restoreText, statesBar, subsContainer,
          subsGood, subsTag, tenKBg, tenKDesc, tenKDescText, tenKExtraPro, tenKPrice, tenKSelect,
          threeKBg, threeKDesc, threeKDescText, threeKExtraPro, threeKPrice, threeKSelect,
          videoPlace);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, so a missing close_btn gives a name ending in id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the result of StringDecoder.decode and thrown as a
    // NullPointerException, so a mismatch between layout and binding crashes with the missing id
    // in the message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
