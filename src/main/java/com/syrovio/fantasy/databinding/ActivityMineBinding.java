/*
 * Binds the activity_mine layout to typed final fields. The inflate overloads build the tree and
 * pass its root to bind. bind looks up each listed id in a fixed order under that root and calls
 * the constructor only once every lookup has returned a view. The first id not found is turned
 * into its resource name and thrown as a NullPointerException, so no partly filled binding is ever
 * returned.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Exposes the layout root through getRoot as required by ViewBinding.
 */
public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * CardView resolved from R.id.avatar_container. userAvatar is looked up separately from the same
   * root, not through this card.
   */
  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView homeDiscord;

  /**
   * Pager from the app's view package. The mineTab texts and mineTabBar images are separate views,
   * and nothing in this class links them to pager pages.
   */
  @NonNull
  public final MScrollPager minePager;

  @NonNull
  public final ImageView mineSetting;

  /**
   * Numbered fields map to numbered ids, so mine_tab1 becomes mineTab1 and mine_tab_bar1 becomes
   * mineTabBar1.
   */
  @NonNull
  public final FantasyTextView mineTab1;

  @NonNull
  public final FantasyTextView mineTab2;

  @NonNull
  public final FantasyTextView mineTab3;

  @NonNull
  public final ImageView mineTabBar1;

  @NonNull
  public final ImageView mineTabBar2;

  @NonNull
  public final ImageView mineTabBar3;

  @NonNull
  public final FantasyTextView signBtn;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final FantasyTextView userName;

  /**
   * Called by bind with views already checked against null. The many ImageView and FantasyTextView
   * parameters must stay in the order bind passes them, since a swap would still compile.
   */
  public ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull CardView avatarContainer,
      @NonNull ImageView backBtn, @NonNull ImageView homeDiscord,
      @NonNull MScrollPager minePager, @NonNull ImageView mineSetting,
      @NonNull FantasyTextView mineTab1, @NonNull FantasyTextView mineTab2,
      @NonNull FantasyTextView mineTab3, @NonNull ImageView mineTabBar1,
      @NonNull ImageView mineTabBar2, @NonNull ImageView mineTabBar3,
      @NonNull FantasyTextView settingTitle,
      @NonNull FantasyTextView signBtn, @NonNull View statusBar, @NonNull View toolBar,
      @NonNull ImageView userAvatar, @NonNull FantasyTextView userName) {
    // Plain reference assignments; the views remain owned by the inflated hierarchy.
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.backBtn = backBtn;
    this.homeDiscord = homeDiscord;
    this.minePager = minePager;
    this.mineSetting = mineSetting;
    this.mineTab1 = mineTab1;
    this.mineTab2 = mineTab2;
    this.mineTab3 = mineTab3;
    this.mineTabBar1 = mineTabBar1;
    this.mineTabBar2 = mineTabBar2;
    this.mineTabBar3 = mineTabBar3;
    this.signBtn = signBtn;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which bind
    // needs for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // Labelled block: any break jumps to the error path with id left at the failing id.
    missingId: {
      // Example: if avatar_container and back_btn exist but home_discord does not, id is left at
      // R.id.home_discord and the later ids are never checked.
      id = R.id.avatar_container;
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.home_discord;
      ImageView homeDiscord = ViewBindings.findChildViewById(rootView, id);
      if (homeDiscord == null) {
        break missingId;
      }

      id = R.id.mine_pager;
      MScrollPager minePager = ViewBindings.findChildViewById(rootView, id);
      if (minePager == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      ImageView mineSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineSetting == null) {
        break missingId;
      }

      id = R.id.mine_tab1;
      FantasyTextView mineTab1 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab1 == null) {
        break missingId;
      }

      id = R.id.mine_tab2;
      FantasyTextView mineTab2 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab2 == null) {
        break missingId;
      }

      id = R.id.mine_tab3;
      FantasyTextView mineTab3 = ViewBindings.findChildViewById(rootView, id);
      if (mineTab3 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar1;
      ImageView mineTabBar1 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar1 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar2;
      ImageView mineTabBar2 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar2 == null) {
        break missingId;
      }

      id = R.id.mine_tab_bar3;
      ImageView mineTabBar3 = ViewBindings.findChildViewById(rootView, id);
      if (mineTabBar3 == null) {
        break missingId;
      }

      id = R.id.setting_title;
      FantasyTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      FantasyTextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      // status_bar and tool_bar are requested as plain View, so any view type with those ids
      // passes.
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      // Reached only after all lookups succeed; the cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityMineBinding((ConstraintLayout) rootView, avatarContainer, backBtn,
          homeDiscord, minePager, mineSetting, mineTab1, mineTab2, mineTab3, mineTabBar1,
          mineTabBar2, mineTabBar3, settingTitle, signBtn, statusBar, toolBar, userAvatar, userName);
    }
    // Builds the qualified resource name of the missing id and appends it to the
    // StringDecoder.decode result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
            "").concat(missingId));
  }
}
