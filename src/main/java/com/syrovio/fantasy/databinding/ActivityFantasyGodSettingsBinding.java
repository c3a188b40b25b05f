/*
 * Holds typed references to the views of the activity_fantasy_god_settings layout: eleven
 * FantasyTextViews, one CardView and one ScrollView, all under a ConstraintLayout root. The
 * inflate overloads inflate the layout and pass its root to bind. bind checks thirteen child ids
 * in order and either returns a binding or throws NullPointerException naming the first id it
 * cannot find.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityFantasyGodSettingsBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, which must therefore be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView aboutText;

  @NonNull
  public final FantasyTextView clearConfig;

  @NonNull
  public final FantasyTextView enableArtworkView;

  @NonNull
  public final FantasyTextView enableSVip;

  @NonNull
  public final FantasyTextView subsLevel;

  @NonNull
  public final FantasyTextView updateCredits;

  @NonNull
  public final FantasyTextView userType;

  /**
   * Parameter order must match the argument list in bind's return; most parameters share the
   * FantasyTextView type, so a swap compiles but wires the wrong views.
   */
  public ActivityFantasyGodSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView aboutText, @NonNull FantasyTextView clearConfig,
      @NonNull FantasyTextView enableArtworkView, @NonNull FantasyTextView enableArtworkViewTitle,
      @NonNull FantasyTextView enableSVip, @NonNull FantasyTextView enableSVipTitle,
      @NonNull CardView settingCard, @NonNull ScrollView settingScrollView,
      @NonNull FantasyTextView subsLevel, @NonNull FantasyTextView subsTypeTitle,
      @NonNull FantasyTextView updateCredits, @NonNull FantasyTextView userType,
      @NonNull FantasyTextView userTypeTitle) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.clearConfig = clearConfig;
    this.enableArtworkView = enableArtworkView;
    this.enableSVip = enableSVip;
    this.subsLevel = subsLevel;
    this.updateCredits = updateCredits;
    this.userType = userType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFantasyGodSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasyGodSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_fantasy_god_settings, parent, false);
    // parent must be non-null when attachToParent is true, and if bind then fails the view stays
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root that contains all thirteen ids; the lookups stop at the first
   * null.
   */
  @NonNull
  public static ActivityFantasyGodSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.about_text;
      FantasyTextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.clear_config;
      FantasyTextView clearConfig = ViewBindings.findChildViewById(rootView, id);
      if (clearConfig == null) {
        break missingId;
      }

      id = R.id.enable_artwork_view;
      FantasyTextView enableArtworkView = ViewBindings.findChildViewById(rootView, id);
      if (enableArtworkView == null) {
        break missingId;
      }

      id = R.id.enable_artwork_view_title;
      FantasyTextView enableArtworkViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (enableArtworkViewTitle == null) {
        break missingId;
      }

      id = R.id.enable_s_vip;
      FantasyTextView enableSVip = ViewBindings.findChildViewById(rootView, id);
      if (enableSVip == null) {
        break missingId;
      }

      id = R.id.enable_s_vip_title;
      FantasyTextView enableSVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (enableSVipTitle == null) {
        break missingId;
      }

      id = R.id.setting_card;
      CardView settingCard = ViewBindings.findChildViewById(rootView, id);
      if (settingCard == null) {
        break missingId;
      }

      id = R.id.setting_scroll_view;
      // Typed as android.widget.ScrollView, so a view of an unrelated class under this id fails
      // with ClassCastException at this assignment.
      ScrollView settingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingScrollView == null) {
        break missingId;
      }

      id = R.id.subs_level;
      FantasyTextView subsLevel = ViewBindings.findChildViewById(rootView, id);
      if (subsLevel == null) {
        break missingId;
      }

      id = R.id.subs_type_title;
      FantasyTextView subsTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subsTypeTitle == null) {
        break missingId;
      }

      id = R.id.update_credits;
      FantasyTextView updateCredits = ViewBindings.findChildViewById(rootView, id);
      if (updateCredits == null) {
        break missingId;
      }

      id = R.id.user_type;
      FantasyTextView userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.user_type_title;
      FantasyTextView userTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTypeTitle == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed.
      return new ActivityFantasyGodSettingsBinding((ConstraintLayout) rootView, aboutText,
          clearConfig, enableArtworkView, enableArtworkViewTitle, enableSVip, enableSVipTitle,
          settingCard, settingScrollView, subsLevel, subsTypeTitle, updateCredits, userType,
          userTypeTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and that name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
