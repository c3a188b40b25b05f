/*
 * Maps the views of the activity_fantasy_svip layout to typed fields. inflate builds the tree and
 * passes it to bind, or a caller binds an existing tree directly. bind looks up eight ids in a
 * fixed order and stops at the first one absent, throwing a NullPointerException that ends with
 * that id's resource name. Otherwise it passes the views to the constructor, which fills the
 * public final fields once.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityFantasySvipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * price and tips are typed as the platform TextView, while sVipUpgradeBtn is a FantasyTextView.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView rotationBg;

  @NonNull
  public final FantasyTextView sVipUpgradeBtn;

  @NonNull
  public final TextView tips;

  /**
   * Assigns arguments without checks; parameter order matches the order bind collects the views,
   * rootView first and then sorted by id name.
   */
  public ActivityFantasySvipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView closeBtn, @NonNull TextView price,
      @NonNull ImageView priceBg, @NonNull ImageView rotationBg,
      @NonNull FantasyTextView sVipUpgradeBtn, @NonNull TextView tips, @NonNull ImageView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.price = price;
    this.rotationBg = rotationBg;
    this.sVipUpgradeBtn = sVipUpgradeBtn;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFantasySvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasySvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own top view; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_fantasy_svip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFantasySvipBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw; for example, a missing tips view
    // skips title's lookup and reports tips.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_bg;
      ImageView priceBg = ViewBindings.findChildViewById(rootView, id);
      if (priceBg == null) {
        break missingId;
      }

      id = R.id.rotation_bg;
      ImageView rotationBg = ViewBindings.findChildViewById(rootView, id);
      if (rotationBg == null) {
        break missingId;
      }

      id = R.id.s_vip_upgrade_btn;
      FantasyTextView sVipUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sVipUpgradeBtn == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown once all eight lookups pass.
      return new ActivityFantasySvipBinding((ConstraintLayout) rootView, background, closeBtn,
          price, priceBg, rotationBg, sVipUpgradeBtn, tips, title);
    }
    // id is the first id not found; the message is the decoded prefix with its resource name
    // appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
