/*
 * Gives typed Java references to the views of the settings layout, so callers can reach its views
 * without looking each one up by id. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both routes end in bind, which looks
 * up every required id under the root and passes the results to the constructor. The constructor
 * keeps some of those views in public final fields, and getRoot returns the ConstraintLayout at
 * the top of the tree. Nothing is cached statically: each inflate or bind call builds a new
 * instance over the view tree it is given.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Instances hold only final references to views of one inflated tree, so a binding stays tied to
 * that tree for its whole life; inflating again yields new views and needs a new binding.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The same object getRoot returns; its type is ConstraintLayout because bind casts the root it
   * receives to that class before calling the constructor.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView bannerImage;

  /**
   * A ConstraintLayout Group; changing its visibility changes the visibility of every view it
   * references in the layout, so the views it covers are shown or hidden together rather than one
   * by one.
   */
  @NonNull
  public final Group checkInGroup;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast; the same
   * holds for the other fields typed View.
   */
  @NonNull
  public final View checkView;

  @NonNull
  public final Group deleteGroup;

  @NonNull
  public final View deleteView;

  @NonNull
  public final FantasyTextView desc2;

  @NonNull
  public final View feedView;

  /**
   * Typed TextView, unlike most text fields here, which are FantasyTextView; this type has to
   * match the element in the layout, or the assignment in bind fails.
   */
  @NonNull
  public final TextView godSettingsBtn;

  @NonNull
  public final View historyView;

  @NonNull
  public final View insView;

  @NonNull
  public final Group lifeSubsGroup;

  @NonNull
  public final View lifeSubsView;

  @NonNull
  public final Group nsDisplayGroup;

  @NonNull
  public final View nsDisplayView;

  @NonNull
  public final Group nsGroup;

  @NonNull
  public final View nsView;

  @NonNull
  public final ImageView nsfwSwitch;

  @NonNull
  public final View privacyView;

  @NonNull
  public final View ptView;

  @NonNull
  public final View rateView;

  @NonNull
  public final Group refundGroup;

  @NonNull
  public final View refundView;

  /**
   * Kept as ScrollView so callers can scroll it or read its scroll position without a cast.
   */
  @NonNull
  public final ScrollView settingScrollView;

  @NonNull
  public final View shareView;

  @NonNull
  public final FantasyTextView signBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View subsView;

  @NonNull
  public final View termsView;

  @NonNull
  public final View tikView;

  @NonNull
  public final View toolBar;

  @NonNull
  public final FantasyTextView tryBtn;

  @NonNull
  public final View twView;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final FantasyTextView userName;

  @NonNull
  public final ImageView vibrateSwitch;

  @NonNull
  public final View vibrateView;

  /**
   * Takes one argument per view that bind looks up, in the same order bind passes them. Only
   * arguments with a matching field are stored; others, such as checkIcon or desc1, are not kept,
   * so for those bind only proves the layout contains them. Exposing one means adding a field and
   * an assignment below.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatarContainer, @NonNull ImageView backBtn,
      @NonNull ImageView bannerImage, @NonNull ImageView checkIcon, @NonNull Group checkInGroup,
      @NonNull ImageView checkRightArrow, @NonNull FantasyTextView checkText,
      @NonNull View checkView, @NonNull ImageView deleteArrow, @NonNull Group deleteGroup,
      @NonNull ImageView deleteIcon, @NonNull FantasyTextView deleteText, @NonNull View deleteView,
      @NonNull FantasyTextView desc1, @NonNull FantasyTextView desc2, @NonNull FantasyTextView desc3,
      @NonNull FantasyTextView feedText, @NonNull View feedView, @NonNull CardView followCard,
      @NonNull TextView godSettingsBtn, @NonNull FantasyTextView historyText,
      @NonNull View historyView, @NonNull ImageView iconDesc1, @NonNull ImageView iconDesc2,
      @NonNull ImageView iconDesc3, @NonNull FantasyTextView insText, @NonNull View insView,
      @NonNull ImageView lifeSubsArrow, @NonNull Group lifeSubsGroup, @NonNull ImageView lifeSubsIcon,
      @NonNull FantasyTextView lifeSubsText, @NonNull View lifeSubsView,
      @NonNull ImageView nsArrow, @NonNull Group nsDisplayGroup, @NonNull ImageView nsDisplayIcon,
      @NonNull FantasyTextView nsDisplayText, @NonNull View nsDisplayView,
      @NonNull Group nsGroup, @NonNull ImageView nsIcon, @NonNull FantasyTextView nsText,
      @NonNull View nsView, @NonNull ImageView nsfwSwitch, @NonNull FantasyTextView privacyText,
      @NonNull View privacyView, @NonNull CardView proCard, @NonNull FantasyTextView ptText,
      @NonNull View ptView, @NonNull FantasyTextView rateText, @NonNull View rateView,
      @NonNull ImageView refundArrow, @NonNull Group refundGroup, @NonNull ImageView refundIcon,
      @NonNull FantasyTextView refundText, @NonNull View refundView,
      @NonNull CardView settingCard, @NonNull ScrollView settingScrollView,
      @NonNull FantasyTextView settingTitle, @NonNull FantasyTextView shareText,
      @NonNull View shareView, @NonNull FantasyTextView signBtn, @NonNull View statusBar,
      @NonNull FantasyTextView subsText, @NonNull View subsView, @NonNull FantasyTextView termsText,
      @NonNull View termsView, @NonNull FantasyTextView tikText, @NonNull View tikView,
      @NonNull View toolBar, @NonNull FantasyTextView tryBtn, @NonNull FantasyTextView twText,
      @NonNull View twView, @NonNull ImageView userAvatar, @NonNull FantasyTextView userName,
      @NonNull ImageView vibrateIcon, @NonNull ImageView vibrateSwitch,
      @NonNull FantasyTextView vibrateText, @NonNull View vibrateView) {
    // Every field is final, so Java requires each to be assigned exactly once in this constructor;
    // the order of these assignments has no effect.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerImage = bannerImage;
    this.checkInGroup = checkInGroup;
    this.checkView = checkView;
    this.deleteGroup = deleteGroup;
    this.deleteView = deleteView;
    this.desc2 = desc2;
    this.feedView = feedView;
    this.godSettingsBtn = godSettingsBtn;
    this.historyView = historyView;
    this.insView = insView;
    this.lifeSubsGroup = lifeSubsGroup;
    this.lifeSubsView = lifeSubsView;
    this.nsDisplayGroup = nsDisplayGroup;
    this.nsDisplayView = nsDisplayView;
    this.nsGroup = nsGroup;
    this.nsView = nsView;
    this.nsfwSwitch = nsfwSwitch;
    this.privacyView = privacyView;
    this.ptView = ptView;
    this.rateView = rateView;
    this.refundGroup = refundGroup;
    this.refundView = refundView;
    this.settingScrollView = settingScrollView;
    this.shareView = shareView;
    this.signBtn = signBtn;
    this.statusBar = statusBar;
    this.subsView = subsView;
    this.termsView = termsView;
    this.tikView = tikView;
    this.toolBar = toolBar;
    this.tryBtn = tryBtn;
    this.twView = twView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.vibrateSwitch = vibrateSwitch;
    this.vibrateView = vibrateView;
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root then gets no layout parameters from a parent
   * until it is added somewhere, for example by a setContentView call.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so the inflater does not add the view itself. A non-null
    // parent still supplies the LayoutParams type that the root is inflated with, so it fits the
    // parent's layout once added.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The view is added before bind runs, so a bind failure leaves the root
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout that lacks a required id fails here
    // exactly as it would in a direct bind call.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one inflated elsewhere. The root must be a
   * ConstraintLayout that contains every id looked up below; otherwise this throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing ends in an exception naming its id.
    int id;
    // A labeled block used as a one-way exit: any failed lookup does break missingId, which skips
    // the rest of the lookups and the return and continues at the error handling after the block.
    // Only a complete run reaches the return.
    missingId: {
      // id is set before each lookup, so when a break happens it still holds the id that failed.
      // The error message after the block relies on this, so every new lookup must assign id
      // first.
      id = R.id.avatar_container;
      // findChildViewById is generic and returns its result with an unchecked cast to the declared
      // local type. A missing id gives null, which takes the break path; a view of the wrong class
      // is not reported here but at the assignment.
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.back_btn;
      // Example of a type mismatch: if back_btn in the layout were a TextView, the assignment to
      // this ImageView local would throw a ClassCastException on this line. The labeled break
      // never runs, so the message naming the missing id is not produced.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper that is itself a View, so it is found by id like any
      // other child.
      id = R.id.check_in_group;
      Group checkInGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkInGroup == null) {
        break missingId;
      }

      id = R.id.check_right_arrow;
      ImageView checkRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (checkRightArrow == null) {
        break missingId;
      }

      id = R.id.check_text;
      FantasyTextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.check_view;
      View checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.delete_arrow;
      ImageView deleteArrow = ViewBindings.findChildViewById(rootView, id);
      if (deleteArrow == null) {
        break missingId;
      }

      id = R.id.delete_group;
      Group deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_text;
      FantasyTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.delete_view;
      View deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.desc1;
      FantasyTextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc2;
      // Trace for a missing view: if the layout has no desc2, the lookup returns null, id is still
      // R.id.desc2, and the break skips every lookup from desc3 onward, so only desc2 is named
      // even if later ids are missing too.
      FantasyTextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc3;
      FantasyTextView desc3 = ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.feed_text;
      FantasyTextView feedText = ViewBindings.findChildViewById(rootView, id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.feed_view;
      View feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.follow_card;
      CardView followCard = ViewBindings.findChildViewById(rootView, id);
      if (followCard == null) {
        break missingId;
      }

      id = R.id.god_settings_btn;
      // The local type here is TextView, matching the field; using FantasyTextView instead would
      // make this line throw a ClassCastException if the layout element is a plain TextView.
      TextView godSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (godSettingsBtn == null) {
        break missingId;
      }

      id = R.id.history_text;
      FantasyTextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.history_view;
      View historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.icon_desc1;
      ImageView iconDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc1 == null) {
        break missingId;
      }

      id = R.id.icon_desc2;
      ImageView iconDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc2 == null) {
        break missingId;
      }

      id = R.id.icon_desc3;
      ImageView iconDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc3 == null) {
        break missingId;
      }

      id = R.id.ins_text;
      FantasyTextView insText = ViewBindings.findChildViewById(rootView, id);
      if (insText == null) {
        break missingId;
      }

      id = R.id.ins_view;
      View insView = ViewBindings.findChildViewById(rootView, id);
      if (insView == null) {
        break missingId;
      }

      id = R.id.life_subs_arrow;
      ImageView lifeSubsArrow = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsArrow == null) {
        break missingId;
      }

      id = R.id.life_subs_group;
      Group lifeSubsGroup = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsGroup == null) {
        break missingId;
      }

      id = R.id.life_subs_icon;
      ImageView lifeSubsIcon = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsIcon == null) {
        break missingId;
      }

      id = R.id.life_subs_text;
      FantasyTextView lifeSubsText = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsText == null) {
        break missingId;
      }

      id = R.id.life_subs_view;
      View lifeSubsView = ViewBindings.findChildViewById(rootView, id);
      if (lifeSubsView == null) {
        break missingId;
      }

      id = R.id.ns_arrow;
      ImageView nsArrow = ViewBindings.findChildViewById(rootView, id);
      if (nsArrow == null) {
        break missingId;
      }

      id = R.id.ns_display_group;
      Group nsDisplayGroup = ViewBindings.findChildViewById(rootView, id);
      if (nsDisplayGroup == null) {
        break missingId;
      }

      id = R.id.ns_display_icon;
      ImageView nsDisplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (nsDisplayIcon == null) {
        break missingId;
      }

      id = R.id.ns_display_text;
      FantasyTextView nsDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (nsDisplayText == null) {
        break missingId;
      }

      id = R.id.ns_display_view;
      View nsDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (nsDisplayView == null) {
        break missingId;
      }

      id = R.id.ns_group;
      Group nsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nsGroup == null) {
        break missingId;
      }

      id = R.id.ns_icon;
      ImageView nsIcon = ViewBindings.findChildViewById(rootView, id);
      if (nsIcon == null) {
        break missingId;
      }

      id = R.id.ns_text;
      FantasyTextView nsText = ViewBindings.findChildViewById(rootView, id);
      if (nsText == null) {
        break missingId;
      }

      id = R.id.ns_view;
      View nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.nsfw_switch;
      // Found like the other images; whatever on/off state it stands for is handled by callers,
      // since this class only holds the reference.
      ImageView nsfwSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nsfwSwitch == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      FantasyTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      View privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.pro_card;
      CardView proCard = ViewBindings.findChildViewById(rootView, id);
      if (proCard == null) {
        break missingId;
      }

      id = R.id.pt_text;
      FantasyTextView ptText = ViewBindings.findChildViewById(rootView, id);
      if (ptText == null) {
        break missingId;
      }

      id = R.id.pt_view;
      View ptView = ViewBindings.findChildViewById(rootView, id);
      if (ptView == null) {
        break missingId;
      }

      id = R.id.rate_text;
      FantasyTextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rate_view;
      View rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.refund_arrow;
      ImageView refundArrow = ViewBindings.findChildViewById(rootView, id);
      if (refundArrow == null) {
        break missingId;
      }

      id = R.id.refund_group;
      Group refundGroup = ViewBindings.findChildViewById(rootView, id);
      if (refundGroup == null) {
        break missingId;
      }

      id = R.id.refund_icon;
      ImageView refundIcon = ViewBindings.findChildViewById(rootView, id);
      if (refundIcon == null) {
        break missingId;
      }

      id = R.id.refund_text;
      FantasyTextView refundText = ViewBindings.findChildViewById(rootView, id);
      if (refundText == null) {
        break missingId;
      }

      id = R.id.refund_view;
      View refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.setting_card;
      CardView settingCard = ViewBindings.findChildViewById(rootView, id);
      if (settingCard == null) {
        break missingId;
      }

      id = R.id.setting_scroll_view;
      // The lookup order follows the ids alphabetically, and that order decides which id is
      // reported when several are missing: with both setting_card and user_name absent,
      // setting_card is named.
      ScrollView settingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingScrollView == null) {
        break missingId;
      }

      id = R.id.setting_title;
      FantasyTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.share_text;
      FantasyTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      FantasyTextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subs_text;
      FantasyTextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.subs_view;
      View subsView = ViewBindings.findChildViewById(rootView, id);
      if (subsView == null) {
        break missingId;
      }

      id = R.id.terms_text;
      FantasyTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_view;
      View termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.tik_text;
      FantasyTextView tikText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.try_btn;
      FantasyTextView tryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryBtn == null) {
        break missingId;
      }

      id = R.id.tw_text;
      FantasyTextView twText = ViewBindings.findChildViewById(rootView, id);
      if (twText == null) {
        break missingId;
      }

      id = R.id.tw_view;
      View twView = ViewBindings.findChildViewById(rootView, id);
      if (twView == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      FantasyTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vibrate_icon;
      ImageView vibrateIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrateIcon == null) {
        break missingId;
      }

      id = R.id.vibrate_switch;
      ImageView vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.vibrate_text;
      FantasyTextView vibrateText = ViewBindings.findChildViewById(rootView, id);
      if (vibrateText == null) {
        break missingId;
      }

      id = R.id.vibrate_view;
      // Last lookup in the chain; reaching the return below means none of the ids above gave null.
      View vibrateView = ViewBindings.findChildViewById(rootView, id);
      if (vibrateView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
      // root of another class throws a ClassCastException even when all children exist. The
      // argument order must match the constructor's parameters exactly; views of the same type,
      // such as two ImageViews, could be swapped without a compile error.
      return new ActivitySettingBinding((ConstraintLayout) rootView, avatarContainer, backBtn,
          bannerImage, checkIcon, checkInGroup, checkRightArrow, checkText, checkView, deleteArrow,
          deleteGroup, deleteIcon, deleteText, deleteView, desc1, desc2, desc3, feedText, feedView,
          followCard, godSettingsBtn, historyText, historyView, iconDesc1, iconDesc2, iconDesc3,
          insText, insView, lifeSubsArrow, lifeSubsGroup, lifeSubsIcon, lifeSubsText, lifeSubsView,
          nsArrow, nsDisplayGroup, nsDisplayIcon, nsDisplayText, nsDisplayView, nsGroup, nsIcon,
          nsText, nsView, nsfwSwitch, privacyText, privacyView, proCard, ptText, ptView, rateText,
          rateView, refundArrow, refundGroup, refundIcon, refundText, refundView, settingCard,
          settingScrollView, settingTitle, shareText, shareView, signBtn, statusBar, subsText,
          subsView, termsText, termsView, tikText, tikView, toolBar, tryBtn, twText, twView,
          userAvatar, userName, vibrateIcon, vibrateSwitch, vibrateText, vibrateView);
    }
    // Reached only through a break, when id holds the id that gave null. getResourceName turns
    // that int into its resource name of the form package:id/entry, so the message shows a
    // readable id such as id/desc2 rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the text returned by StringDecoder.decode.
    // NullPointerException matches a null lookup, and callers see one failure naming the first
    // missing view rather than a later failure on a null field.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
