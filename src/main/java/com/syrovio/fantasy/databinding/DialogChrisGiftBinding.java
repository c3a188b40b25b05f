/*
 * Gives typed access to the views of the dialog_chris_gift layout. The inflate overloads create
 * the tree from that layout and hand its root to bind. bind checks eleven child ids one after
 * another and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Of the views found, the root and six
 * children are kept in public fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogChrisGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final FantasyTextView discountText;

  @NonNull
  public final View mainView;

  @NonNull
  public final FantasyTextView submitBtn;

  @NonNull
  public final FantasyTextView subsPrice;

  @NonNull
  public final FantasyTextView subsPrice2;

  /**
   * Arguments are matched by position. bind passes the view found at subs_price_1 in the slot
   * named subsPrice1 here, so read bind's call against this parameter list by order, not by name.
   */
  public DialogChrisGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull FantasyTextView dialogDate,
      @NonNull FantasyTextView dialogTitle, @NonNull FantasyTextView discountDesc,
      @NonNull FantasyTextView discountText, @NonNull View mainView,
      @NonNull FantasyTextView submitBtn, @NonNull FantasyTextView subsPrice,
      @NonNull FantasyTextView subsDesc, @NonNull FantasyTextView subsPrice2,
      @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.discountText = discountText;
    this.mainView = mainView;
    this.submitBtn = submitBtn;
    this.subsPrice = subsPrice;
    this.subsPrice2 = subsPrice2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChrisGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root
    // carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChrisGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; the parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_chris_gift, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChrisGiftBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup overwrites id before testing the result. This is what lets the code after the
    // block name exactly the view that was absent.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.dialog_date;
      FantasyTextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FantasyTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.discount_desc;
      FantasyTextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = R.id.discount_text;
      FantasyTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.main_view;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      FantasyTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.subs_price;
      FantasyTextView subsPrice = ViewBindings.findChildViewById(rootView, id);
      if (subsPrice == null) {
        break missingId;
      }

      // The view found here fills the constructor's subsPrice1 parameter. The subsPrice2 field is
      // set from the subs_price_2 lookup below, not from this one.
      id = R.id.subs_price_1;
      FantasyTextView subsPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (subsPrice1 == null) {
        break missingId;
      }

      id = R.id.subs_price_2;
      FantasyTextView subsPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (subsPrice2 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Several parameters share the FantasyTextView type, so a swapped argument here would still
      // compile and would silently bind the wrong view.
      return new DialogChrisGiftBinding((ConstraintLayout) rootView, closeDialog, dialogDate,
          dialogTitle, discountDesc, discountText, mainView, submitBtn, subsPrice, subsPrice1,
          subsPrice2, topBg);
    }
    // Only the first missing id reaches this point, because the block is left at its first failed
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
