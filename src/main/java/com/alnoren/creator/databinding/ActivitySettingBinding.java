/*
 * Holds typed references to the views of the activity_setting layout so callers can reach them
 * without repeated lookups. A caller inflates the layout with inflate or inflateAndAttach, both of
 * which end in bind, or passes an already inflated root straight to bind. bind looks up every
 * required child id in a fixed order and builds the binding only when all of them are found. The
 * first id that is absent stops the process with a NullPointerException naming that resource.
 * getRoot then exposes the root ConstraintLayout the binding was built from.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Every field is final and set only by the constructor, so a binding stays tied to the one view
 * tree it was created from.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so the layout's root element must be one or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TryImageView, so the element with id back_btn must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TryImageView backBtn;

  @NonNull
  public final TextView feedText;

  /**
   * Typed as plain View, so any view class at feed_view satisfies the lookup.
   */
  @NonNull
  public final View feedView;

  @NonNull
  public final View insView;

  @NonNull
  public final View nsView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final View privacyView;

  @NonNull
  public final View ptView;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final View rateView;

  /**
   * Same type rule as backBtn: the element at setting_pro must be a TryImageView.
   */
  @NonNull
  public final TryImageView settingPro;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View shareView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subsText;

  @NonNull
  public final View subsView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final View termsView;

  @NonNull
  public final View tikView;

  @NonNull
  public final View toolBar;

  @NonNull
  public final View twView;

  @NonNull
  public final View vibrateView;

  /**
   * Arguments arrive in bind's lookup order. Many parameters share a type, so swapping two in the
   * call from bind would still compile and would silently store the wrong view.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView backBtn, @NonNull TryImageView faceSwitch,
      @NonNull TextView feedText, @NonNull View feedView, @NonNull CardView followCard,
      @NonNull TextView insText, @NonNull View insView, @NonNull TextView nsText,
      @NonNull View nsView, @NonNull TextView privacyText, @NonNull View privacyView,
      @NonNull TextView ptText, @NonNull View ptView, @NonNull TextView rateText,
      @NonNull View rateView, @NonNull TryImageView settingPro, @NonNull TextView settingTitle,
      @NonNull TextView shareText, @NonNull View shareView, @NonNull View statusBar,
      @NonNull TextView subsText, @NonNull View subsView, @NonNull TextView termsText,
      @NonNull View termsView, @NonNull TextView tikText, @NonNull View tikView,
      @NonNull View toolBar, @NonNull TextView twText, @NonNull View twView,
      @NonNull TextView vibrateText, @NonNull View vibrateView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.feedText = feedText;
    this.feedView = feedView;
    this.insView = insView;
    this.nsView = nsView;
    this.privacyText = privacyText;
    this.privacyView = privacyView;
    this.ptView = ptView;
    this.rateText = rateText;
    this.rateView = rateView;
    this.settingPro = settingPro;
    this.settingTitle = settingTitle;
    this.shareText = shareText;
    this.shareView = shareView;
    this.statusBar = statusBar;
    this.subsText = subsText;
    this.subsView = subsView;
    this.termsText = termsText;
    this.termsView = termsView;
    this.tikView = tikView;
    this.toolBar = toolBar;
    this.twView = twView;
    this.vibrateView = vibrateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root the binding was built from, which satisfies the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToParent, boolean needToAttach) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent, while attaching is left to the explicit addView below.
    View rootView = inflater.inflate(R.layout.activity_setting, attachToParent, false);
    // With needToAttach true, attachToParent must be non-null, because addView is called on it.
    if (needToAttach) {
      attachToParent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the lookup that
    // failed.
    missingId: {
      // Lookups run in this order, so when several ids are absent, only the first in this sequence
      // is reported.
      id = R.id.back_btn;
      TryImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // face_switch must exist even though the binding keeps no field for it: its absence fails
      // the whole bind.
      id = R.id.face_switch;
      TryImageView faceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (faceSwitch == null) {
        break missingId;
      }

      id = R.id.feed_text;
      TextView feedText = ViewBindings.findChildViewById(rootView, id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.feed_view;
      View feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      // follow_card is required the same way: it is looked up and checked, but not stored.
      id = R.id.follow_card;
      CardView followCard = ViewBindings.findChildViewById(rootView, id);
      if (followCard == null) {
        break missingId;
      }

      id = R.id.ins_text;
      TextView insText = ViewBindings.findChildViewById(rootView, id);
      if (insText == null) {
        break missingId;
      }

      id = R.id.ins_view;
      View insView = ViewBindings.findChildViewById(rootView, id);
      if (insView == null) {
        break missingId;
      }

      id = R.id.ns_text;
      TextView nsText = ViewBindings.findChildViewById(rootView, id);
      if (nsText == null) {
        break missingId;
      }

      id = R.id.ns_view;
      View nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      View privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.pt_text;
      TextView ptText = ViewBindings.findChildViewById(rootView, id);
      if (ptText == null) {
        break missingId;
      }

      id = R.id.pt_view;
      View ptView = ViewBindings.findChildViewById(rootView, id);
      if (ptView == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rate_view;
      View rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.setting_pro;
      TryImageView settingPro = ViewBindings.findChildViewById(rootView, id);
      if (settingPro == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subs_text;
      TextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.subs_view;
      View subsView = ViewBindings.findChildViewById(rootView, id);
      if (subsView == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_view;
      View termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.tik_text;
      TextView tikText = ViewBindings.findChildViewById(rootView, id);
      if (tikText == null) {
        break missingId;
      }

      id = R.id.tik_view;
      View tikView = ViewBindings.findChildViewById(rootView, id);
      if (tikView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tw_text;
      TextView twText = ViewBindings.findChildViewById(rootView, id);
      if (twText == null) {
        break missingId;
      }

      id = R.id.tw_view;
      View twView = ViewBindings.findChildViewById(rootView, id);
      if (twView == null) {
        break missingId;
      }

      id = R.id.vibrate_text;
      TextView vibrateText = ViewBindings.findChildViewById(rootView, id);
      if (vibrateText == null) {
        break missingId;
      }

      id = R.id.vibrate_view;
      View vibrateView = ViewBindings.findChildViewById(rootView, id);
      if (vibrateView == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, backBtn, faceSwitch, feedText,
          feedView, followCard, insText, insView, nsText, nsView, privacyText, privacyView, ptText,
          ptView, rateText, rateView, settingPro, settingTitle, shareText, shareView, statusBar,
          subsText, subsView, termsText, termsView, tikText, tikView, toolBar, twText, twView,
          vibrateText, vibrateView);
    }
    // getResourceName returns the full package:type/entry form. For example, if feed_view is
    // absent while the earlier lookups succeed, id is R.id.feed_view and the name ends in
    // id/feed_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
