/*
 * Binds the views of the activity_fantasy_pro_ns layout to typed fields by the same path as the
 * other binding. inflate builds the tree from the layout resource, and bind finds each required
 * child by id in alphabetical order of id names, throwing on the first one that is absent. When
 * all are found, the constructor stores the views in public final fields, and getRoot returns the
 * top ConstraintLayout that bind was given.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

public final class ActivityFantasyProNsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; a root of any other type makes bind throw
   * ClassCastException before this is set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FantasyTextView descText;

  @NonNull
  public final FantasyTextView priceText;

  @NonNull
  public final FantasyTextView privacyBtn;

  @NonNull
  public final FantasyTextView restoreBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout subsContainer;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final FantasyTextView termsBtn;

  /**
   * Assigns references only, with no checks; the fields are non-null because bind calls this only
   * after every lookup has succeeded.
   */
  public ActivityFantasyProNsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull View bottomWrapper,
      @NonNull FantasyTextView centerText, @NonNull ImageView closeBtn,
      @NonNull FantasyTextView descText, @NonNull FantasyTextView discountText,
      @NonNull FantasyTextView nsText, @NonNull FantasyTextView priceText,
      @NonNull FantasyTextView privacyBtn, @NonNull FantasyTextView restoreBtn,
      @NonNull View statusBar, @NonNull ImageView subsBtn, @NonNull FrameLayout subsContainer,
      @NonNull FantasyTextView subsText, @NonNull ImageView switchIcon,
      @NonNull FantasyTextView termsBtn, @NonNull FantasyTextView unlockText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomWrapper = bottomWrapper;
    this.closeBtn = closeBtn;
    this.descText = descText;
    this.priceText = priceText;
    this.privacyBtn = privacyBtn;
    this.restoreBtn = restoreBtn;
    this.statusBar = statusBar;
    this.subsContainer = subsContainer;
    this.switchIcon = switchIcon;
    this.termsBtn = termsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityFantasyProNsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout params during inflation. Attaching is done by the
   * addView below, so root stays the returned view; attachToParent true with a null parent throws
   * at addView.
   */
  @NonNull
  public static ActivityFantasyProNsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fantasy_pro_ns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the views under rootView, so this accepts any tree inflated from this layout,
   * whether built by inflate or elsewhere.
   */
  @NonNull
  public static ActivityFantasyProNsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // A break leaves id holding the lookup that failed. If bottom_wrapper and unlock_text are both
    // absent, bottom_wrapper is reported, because it is checked second and unlock_text last.
    missingId: {
      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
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

      id = R.id.desc_text;
      FantasyTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      FantasyTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.ns_text;
      FantasyTextView nsText = ViewBindings.findChildViewById(rootView, id);
      if (nsText == null) {
        break missingId;
      }

      id = R.id.price_text;
      FantasyTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      FantasyTextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.restore_btn;
      FantasyTextView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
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

      id = R.id.switch_icon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      FantasyTextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      FantasyTextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      // Runs only when all 17 lookups found a view. The argument order must follow the
      // constructor, since many parameters are FantasyTextView and a swap would still compile.
      return new ActivityFantasyProNsBinding((ConstraintLayout) rootView, bannerView, bottomWrapper,
          centerText, closeBtn, descText, discountText, nsText, priceText, privacyBtn, restoreBtn,
          statusBar, subsBtn, subsContainer, subsText, switchIcon, termsBtn, unlockText);
    }
    // Converts the failing numeric id to its full resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix joined to that name. A layout missing a required view
    // fails here at bind time, rather than at a later field access.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
