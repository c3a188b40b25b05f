/*
 * Wraps a view tree already inflated from the daily check layout, exposing its parts as typed
 * fields. No inflate method is offered, so callers inflate the layout themselves and pass its root
 * to bind. bind looks up eighteen child ids in a fixed order and, once all are found, casts the
 * root to ConstraintLayout and builds the holder. The first absent id stops the process with a
 * NullPointerException that names it. The root and fourteen of the looked-up views are kept in
 * fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogDailyCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final FantasyTextView checkInBtn;

  @NonNull
  public final ImageView closeBtn;

  /**
   * The seven per-day background views are separate fields in day order, not a collection. Code
   * that handles each day has to address day1Bg through day7Bg by name.
   */
  @NonNull
  public final View day1Bg;

  @NonNull
  public final View day2Bg;

  @NonNull
  public final View day3Bg;

  @NonNull
  public final View day4Bg;

  @NonNull
  public final View day5Bg;

  @NonNull
  public final View day6Bg;

  @NonNull
  public final View day7Bg;

  @NonNull
  public final View dialogBg;

  /**
   * A ConstraintLayout Group, so changing its visibility also changes the views it references in
   * the layout, not only the Group itself.
   */
  @NonNull
  public final Group groupGoogleSign;

  @NonNull
  public final View rewardBg;

  @NonNull
  public final View signInBtn;

  public DialogDailyCheckBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomWrapper,
      @NonNull FantasyTextView checkInBtn, @NonNull ImageView closeBtn, @NonNull View day1Bg,
      @NonNull View day2Bg, @NonNull View day3Bg, @NonNull View day4Bg, @NonNull View day5Bg,
      @NonNull View day6Bg, @NonNull View day7Bg, @NonNull View dialogBg,
      @NonNull Group groupGoogleSign, @NonNull ImageView icGoogle, @NonNull View rewardBg,
      @NonNull TextView signHint, @NonNull View signInBtn, @NonNull TextView tomorrowText,
      @NonNull FantasyTextView txGoogle) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.checkInBtn = checkInBtn;
    this.closeBtn = closeBtn;
    this.day1Bg = day1Bg;
    this.day2Bg = day2Bg;
    this.day3Bg = day3Bg;
    this.day4Bg = day4Bg;
    this.day5Bg = day5Bg;
    this.day6Bg = day6Bg;
    this.day7Bg = day7Bg;
    this.dialogBg = dialogBg;
    this.groupGoogleSign = groupGoogleSign;
    this.rewardBg = rewardBg;
    this.signInBtn = signInBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must already be inflated from the matching layout and must be a
   * ConstraintLayout, or the cast at the end fails after all lookups have passed.
   */
  @NonNull
  public static DialogDailyCheckBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The ids are tried in alphabetical order, and the first null result ends the search. Later
    // ids are then never checked, so fixing one missing view can reveal another on the next run.
    missingId: {
      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.check_in_btn;
      FantasyTextView checkInBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkInBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.day1_bg;
      View day1Bg = ViewBindings.findChildViewById(rootView, id);
      if (day1Bg == null) {
        break missingId;
      }

      id = R.id.day2_bg;
      View day2Bg = ViewBindings.findChildViewById(rootView, id);
      if (day2Bg == null) {
        break missingId;
      }

      id = R.id.day3_bg;
      View day3Bg = ViewBindings.findChildViewById(rootView, id);
      if (day3Bg == null) {
        break missingId;
      }

      id = R.id.day4_bg;
      View day4Bg = ViewBindings.findChildViewById(rootView, id);
      if (day4Bg == null) {
        break missingId;
      }

      id = R.id.day5_bg;
      View day5Bg = ViewBindings.findChildViewById(rootView, id);
      if (day5Bg == null) {
        break missingId;
      }

      id = R.id.day6_bg;
      View day6Bg = ViewBindings.findChildViewById(rootView, id);
      if (day6Bg == null) {
        break missingId;
      }

      id = R.id.day7_bg;
      View day7Bg = ViewBindings.findChildViewById(rootView, id);
      if (day7Bg == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      View dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      // findChildViewById is generic, so the expected type comes from this assignment. A view of
      // another class at this id fails with ClassCastException here rather than taking the null
      // branch.
      id = R.id.group_google_sign;
      Group groupGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (groupGoogleSign == null) {
        break missingId;
      }

      id = R.id.ic_google;
      ImageView icGoogle = ViewBindings.findChildViewById(rootView, id);
      if (icGoogle == null) {
        break missingId;
      }

      id = R.id.reward_bg;
      View rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.sign_hint;
      TextView signHint = ViewBindings.findChildViewById(rootView, id);
      if (signHint == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      View signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.tomorrow_text;
      TextView tomorrowText = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowText == null) {
        break missingId;
      }

      id = R.id.tx_google;
      FantasyTextView txGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txGoogle == null) {
        break missingId;
      }

      // Eighteen views are passed in lookup order. The constructor keeps fourteen of them, and the
      // root, in fields, and several View-typed parameters sit next to each other, so a reordering
      // would compile unnoticed.
      return new DialogDailyCheckBinding((ConstraintLayout) rootView, bottomWrapper, checkInBtn,
          closeBtn, day1Bg, day2Bg, day3Bg, day4Bg, day5Bg, day6Bg, day7Bg, dialogBg,
          groupGoogleSign, icGoogle, rewardBg, signHint, signInBtn, tomorrowText, txGoogle);
    }
    // id is the id of the lookup that returned null; its resource name becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
