/*
 * Connects the purchase screen's layout to typed view references, so callers can use fields
 * instead of repeated id lookups. Each inflate method inflates R.layout.activity_purchase,
 * optionally adds the new view to a parent, and then passes its root to bind. bind looks up each
 * expected child by id in a fixed order. It stops at the first view it cannot find and throws a
 * NullPointerException whose message ends with that id's resource name. When every view is found,
 * bind casts the root to ConstraintLayout and passes the views to the constructor. The constructor
 * keeps them in public final fields, and getRoot returns the root.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView backBtn;

  @NonNull
  public final View getFiveTCredits;

  @NonNull
  public final TextView getFiveTCreditsBtn;

  @NonNull
  public final View getOneTCredits;

  @NonNull
  public final TextView getOneTCreditsBtn;

  @NonNull
  public final View getPurchaseSubs;

  @NonNull
  public final TextView getSubsCredits;

  @NonNull
  public final View getThreeTCredits;

  @NonNull
  public final TextView getThreeTCreditsBtn;

  @NonNull
  public final TextView privacyBtn;

  @NonNull
  public final ImageView purchaseMoreFive;

  @NonNull
  public final ImageView purchaseMoreOne;

  @NonNull
  public final ImageView purchaseMoreThree;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subsCredits;

  @NonNull
  public final TextView subsDesc;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * hiding or showing this one view affects the whole subscription block.
   */
  @NonNull
  public final Group subsGroup;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final View toolBar;

  /**
   * The parameters appear in exactly the order in which bind looks the views up, and the call at
   * the end of bind passes them positionally. A view added to or removed from the layout must
   * therefore change both places together, keeping the same order.
   */
  public ActivityPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView backBtn,
      @NonNull TextView centerText, @NonNull TextView fiveTCredits,
      @NonNull ImageView fiveTCreditsPro, @NonNull TextView fiveTCreditsProText,
      @NonNull TextView fiveTCreditsText, @NonNull TextView fiveTDesc,
      @NonNull TextView fiveTDescText, @NonNull View getFiveTCredits,
      @NonNull TextView getFiveTCreditsBtn, @NonNull View getOneTCredits,
      @NonNull TextView getOneTCreditsBtn, @NonNull View getPurchaseSubs,
      @NonNull TextView getSubsCredits, @NonNull View getThreeTCredits,
      @NonNull TextView getThreeTCreditsBtn, @NonNull ImageView oneTCreditsPro,
      @NonNull TextView oneTCreditsProText, @NonNull TextView oneTDesc,
      @NonNull TextView oneTDescText, @NonNull TextView privacyBtn, @NonNull TextView purchaseDesc,
      @NonNull ImageView purchaseMoreFive, @NonNull ImageView purchaseMoreOne,
      @NonNull ImageView purchaseMoreThree, @NonNull TextView purchaseTitle,
      @NonNull View statusBar, @NonNull TextView subsCredits, @NonNull TextView subsCreditsText,
      @NonNull TextView subsDesc, @NonNull Group subsGroup, @NonNull TextView termsBtn,
      @NonNull TextView threeTCredits, @NonNull ImageView threeTCreditsPro,
      @NonNull TextView threeTCreditsProText, @NonNull TextView threeTCreditsText,
      @NonNull TextView threeTDesc, @NonNull TextView threeTDescText, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.getFiveTCredits = getFiveTCredits;
    this.getFiveTCreditsBtn = getFiveTCreditsBtn;
    this.getOneTCredits = getOneTCredits;
    this.getOneTCreditsBtn = getOneTCreditsBtn;
    this.getPurchaseSubs = getPurchaseSubs;
    this.getSubsCredits = getSubsCredits;
    this.getThreeTCredits = getThreeTCredits;
    this.getThreeTCreditsBtn = getThreeTCreditsBtn;
    this.privacyBtn = privacyBtn;
    this.purchaseMoreFive = purchaseMoreFive;
    this.purchaseMoreOne = purchaseMoreOne;
    this.purchaseMoreThree = purchaseMoreThree;
    this.statusBar = statusBar;
    this.subsCredits = subsCredits;
    this.subsDesc = subsDesc;
    this.subsGroup = subsGroup;
    this.termsBtn = termsBtn;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // This variable is declared outside the labelled block so that, after a break, it still holds
    // the id whose lookup just failed, and that id is what goes into the error message.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // id. Its generic result is cast to the declared type, so a view of another class under the
      // same id fails here with a ClassCastException rather than taking the null branch.
      TryImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Every lookup runs in alphabetical order of id name, and the first absent id is the one
      // reported. For example, if both five_t_desc and tool_bar are absent, the exception names
      // five_t_desc, because five_t_desc is checked first.
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.five_t_credits;
      TextView fiveTCredits = ViewBindings.findChildViewById(rootView, id);
      if (fiveTCredits == null) {
        break missingId;
      }

      id = R.id.five_t_credits_pro;
      ImageView fiveTCreditsPro = ViewBindings.findChildViewById(rootView, id);
      if (fiveTCreditsPro == null) {
        break missingId;
      }

      id = R.id.five_t_credits_pro_text;
      TextView fiveTCreditsProText = ViewBindings.findChildViewById(rootView, id);
      if (fiveTCreditsProText == null) {
        break missingId;
      }

      id = R.id.five_t_credits_text;
      TextView fiveTCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (fiveTCreditsText == null) {
        break missingId;
      }

      id = R.id.five_t_desc;
      TextView fiveTDesc = ViewBindings.findChildViewById(rootView, id);
      if (fiveTDesc == null) {
        break missingId;
      }

      id = R.id.five_t_desc_text;
      TextView fiveTDescText = ViewBindings.findChildViewById(rootView, id);
      if (fiveTDescText == null) {
        break missingId;
      }

      id = R.id.get_five_t_credits;
      View getFiveTCredits = ViewBindings.findChildViewById(rootView, id);
      if (getFiveTCredits == null) {
        break missingId;
      }

      id = R.id.get_five_t_credits_btn;
      TextView getFiveTCreditsBtn = ViewBindings.findChildViewById(rootView, id);
      if (getFiveTCreditsBtn == null) {
        break missingId;
      }

      id = R.id.get_one_t_credits;
      View getOneTCredits = ViewBindings.findChildViewById(rootView, id);
      if (getOneTCredits == null) {
        break missingId;
      }

      id = R.id.get_one_t_credits_btn;
      TextView getOneTCreditsBtn = ViewBindings.findChildViewById(rootView, id);
      if (getOneTCreditsBtn == null) {
        break missingId;
      }

      id = R.id.get_purchase_subs;
      View getPurchaseSubs = ViewBindings.findChildViewById(rootView, id);
      if (getPurchaseSubs == null) {
        break missingId;
      }

      id = R.id.get_subs_credits;
      TextView getSubsCredits = ViewBindings.findChildViewById(rootView, id);
      if (getSubsCredits == null) {
        break missingId;
      }

      id = R.id.get_three_t_credits;
      View getThreeTCredits = ViewBindings.findChildViewById(rootView, id);
      if (getThreeTCredits == null) {
        break missingId;
      }

      id = R.id.get_three_t_credits_btn;
      TextView getThreeTCreditsBtn = ViewBindings.findChildViewById(rootView, id);
      if (getThreeTCreditsBtn == null) {
        break missingId;
      }

      id = R.id.one_t_credits_pro;
      ImageView oneTCreditsPro = ViewBindings.findChildViewById(rootView, id);
      if (oneTCreditsPro == null) {
        break missingId;
      }

      id = R.id.one_t_credits_pro_text;
      TextView oneTCreditsProText = ViewBindings.findChildViewById(rootView, id);
      if (oneTCreditsProText == null) {
        break missingId;
      }

      id = R.id.one_t_desc;
      TextView oneTDesc = ViewBindings.findChildViewById(rootView, id);
      if (oneTDesc == null) {
        break missingId;
      }

      id = R.id.one_t_desc_text;
      TextView oneTDescText = ViewBindings.findChildViewById(rootView, id);
      if (oneTDescText == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.purchase_desc;
      TextView purchaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDesc == null) {
        break missingId;
      }

      id = R.id.purchase_more_five;
      ImageView purchaseMoreFive = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreFive == null) {
        break missingId;
      }

      id = R.id.purchase_more_one;
      ImageView purchaseMoreOne = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreOne == null) {
        break missingId;
      }

      id = R.id.purchase_more_three;
      ImageView purchaseMoreThree = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreThree == null) {
        break missingId;
      }

      id = R.id.purchase_title;
      TextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subs_credits;
      TextView subsCredits = ViewBindings.findChildViewById(rootView, id);
      if (subsCredits == null) {
        break missingId;
      }

      id = R.id.subs_credits_text;
      TextView subsCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (subsCreditsText == null) {
        break missingId;
      }

      id = R.id.subs_desc;
      TextView subsDesc = ViewBindings.findChildViewById(rootView, id);
      if (subsDesc == null) {
        break missingId;
      }

      // A Group is found by id like any other child, so a layout that drops the group fails here
      // even if the views it controls are present.
      id = R.id.subs_group;
      Group subsGroup = ViewBindings.findChildViewById(rootView, id);
      if (subsGroup == null) {
        break missingId;
      }

      id = R.id.terms_btn;
      TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.three_t_credits;
      TextView threeTCredits = ViewBindings.findChildViewById(rootView, id);
      if (threeTCredits == null) {
        break missingId;
      }

      id = R.id.three_t_credits_pro;
      ImageView threeTCreditsPro = ViewBindings.findChildViewById(rootView, id);
      if (threeTCreditsPro == null) {
        break missingId;
      }

      id = R.id.three_t_credits_pro_text;
      TextView threeTCreditsProText = ViewBindings.findChildViewById(rootView, id);
      if (threeTCreditsProText == null) {
        break missingId;
      }

      id = R.id.three_t_credits_text;
      TextView threeTCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (threeTCreditsText == null) {
        break missingId;
      }

      id = R.id.three_t_desc;
      TextView threeTDesc = ViewBindings.findChildViewById(rootView, id);
      if (threeTDesc == null) {
        break missingId;
      }

      id = R.id.three_t_desc_text;
      TextView threeTDescText = ViewBindings.findChildViewById(rootView, id);
      if (threeTDescText == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast is only reached after all lookups have succeeded. A root that is not a
      // ConstraintLayout fails at this point with a ClassCastException, not with the missing-view
      // exception.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, backBtn, centerText,
          fiveTCredits, fiveTCreditsPro, fiveTCreditsProText, fiveTCreditsText, fiveTDesc,
          fiveTDescText, getFiveTCredits, getFiveTCreditsBtn, getOneTCredits, getOneTCreditsBtn,
          getPurchaseSubs, getSubsCredits, getThreeTCredits, getThreeTCreditsBtn, oneTCreditsPro,
          oneTCreditsProText, oneTDesc, oneTDescText, privacyBtn, purchaseDesc, purchaseMoreFive,
          purchaseMoreOne, purchaseMoreThree, purchaseTitle, statusBar, subsCredits,
          subsCreditsText, subsDesc, subsGroup, termsBtn, threeTCredits, threeTCreditsPro,
          threeTCreditsProText, threeTCreditsText, threeTDesc, threeTDescText, toolBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the log shows
    // which view the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended last, so the thrown message always ends with the identifier of
    // the first view that was not found.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has nothing to build layout params from, so the root's
    // layout_ attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root rather than the parent,
    // which is what bind expects. The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException. The view is added before bind runs, so a bind failure leaves it
      // already attached.
      parent.addView(root);
    }
    // Any missing view makes this call throw, so a mismatch between layout and binding appears at
    // inflation time rather than on first use.
    return bind(root);
  }
}
