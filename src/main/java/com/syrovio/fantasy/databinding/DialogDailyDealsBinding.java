/*
 * Exposes the views of the daily deals dialog layout as typed fields. The caller supplies an
 * already inflated root to bind, because no inflate method is offered. bind resolves eleven child
 * ids in alphabetical order and builds the holder only once all are found. The first absent id
 * ends the lookups with a NullPointerException naming it. The root and seven of the found views
 * are kept in public fields, among them the three pack title texts numbered to match their ids.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogDailyDealsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDailyDealsDialog;

  @NonNull
  public final ImageView dailyDealsLine1;

  @NonNull
  public final ImageView dailyDealsPack1;

  @NonNull
  public final FantasyTextView dailyDealsPackTitle1;

  @NonNull
  public final FantasyTextView dailyDealsPackTitle2;

  @NonNull
  public final FantasyTextView dailyDealsPackTitle3;

  @NonNull
  public final FantasyTextView purchaseDailyDeals;

  /**
   * Parameters follow the same alphabetical id order as the lookups in bind, which makes it easier
   * to check the call there against this list.
   */
  public DialogDailyDealsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDailyDealsDialog, @NonNull ImageView dailyDealsLine1,
      @NonNull ImageView dailyDealsLine2, @NonNull ImageView dailyDealsPack1,
      @NonNull ImageView dailyDealsPack2, @NonNull ImageView dailyDealsPack3,
      @NonNull FantasyTextView dailyDealsPackTitle1,
      @NonNull FantasyTextView dailyDealsPackTitle2,
      @NonNull FantasyTextView dailyDealsPackTitle3, @NonNull ImageView dailyDealsTitle,
      @NonNull FantasyTextView purchaseDailyDeals) {
    this.rootView = rootView;
    this.closeDailyDealsDialog = closeDailyDealsDialog;
    this.dailyDealsLine1 = dailyDealsLine1;
    this.dailyDealsPack1 = dailyDealsPack1;
    this.dailyDealsPackTitle1 = dailyDealsPackTitle1;
    this.dailyDealsPackTitle2 = dailyDealsPackTitle2;
    this.dailyDealsPackTitle3 = dailyDealsPackTitle3;
    this.purchaseDailyDeals = purchaseDailyDeals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must come from the daily deals layout and be a ConstraintLayout; a root
   * of another type passes every lookup and then fails the final cast.
   */
  @NonNull
  public static DialogDailyDealsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // A failed check breaks out of this labelled block with id still set to the lookup that
    // failed. No later id is tried.
    missingId: {
      id = R.id.close_daily_deals_dialog;
      ImageView closeDailyDealsDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDailyDealsDialog == null) {
        break missingId;
      }

      id = R.id.daily_deals_line_1;
      ImageView dailyDealsLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsLine1 == null) {
        break missingId;
      }

      id = R.id.daily_deals_line_2;
      ImageView dailyDealsLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsLine2 == null) {
        break missingId;
      }

      // The three pack images are looked up one by one. An absent pack_2 is reported even when
      // pack_1 was found, and pack_3 is then never checked.
      id = R.id.daily_deals_pack_1;
      ImageView dailyDealsPack1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPack1 == null) {
        break missingId;
      }

      id = R.id.daily_deals_pack_2;
      ImageView dailyDealsPack2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPack2 == null) {
        break missingId;
      }

      id = R.id.daily_deals_pack_3;
      ImageView dailyDealsPack3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPack3 == null) {
        break missingId;
      }

      id = R.id.daily_deals_pack_title_1;
      FantasyTextView dailyDealsPackTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPackTitle1 == null) {
        break missingId;
      }

      id = R.id.daily_deals_pack_title_2;
      FantasyTextView dailyDealsPackTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPackTitle2 == null) {
        break missingId;
      }

      id = R.id.daily_deals_pack_title_3;
      FantasyTextView dailyDealsPackTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsPackTitle3 == null) {
        break missingId;
      }

      id = R.id.daily_deals_title;
      ImageView dailyDealsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyDealsTitle == null) {
        break missingId;
      }

      id = R.id.purchase_daily_deals;
      FantasyTextView purchaseDailyDeals = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDailyDeals == null) {
        break missingId;
      }

      // Several ImageView and FantasyTextView parameters sit side by side, so this positional call
      // must match the constructor order exactly for each field to get its intended view.
      return new DialogDailyDealsBinding((ConstraintLayout) rootView, closeDailyDealsDialog,
          dailyDealsLine1, dailyDealsLine2, dailyDealsPack1, dailyDealsPack2, dailyDealsPack3,
          dailyDealsPackTitle1, dailyDealsPackTitle2, dailyDealsPackTitle3, dailyDealsTitle,
          purchaseDailyDeals);
    }
    // Converts the failing id back into its resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
