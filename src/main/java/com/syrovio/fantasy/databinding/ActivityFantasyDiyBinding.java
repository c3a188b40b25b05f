/*
 * Binds the activity_fantasy_diy layout to typed fields. inflate creates the view tree and hands
 * it to bind, which looks up each required id in order and throws on the first one that is
 * missing. Three of the children are included layouts, and each is wrapped in its own
 * ItemDiyBtnBinding so that its inner views are reachable through a nested binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Keeps seven fields. iconCharacter and toolBar are passed to the constructor but not stored, yet
 * bind still requires both to exist.
 */
public final class ActivityFantasyDiyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LottieAnimationView diyGuideClickLottie;

  /**
   * Nested binding built from the view found under diy_leg_btn; diyPantsBtn and diyUpperBtn are
   * built the same way from their own ids.
   */
  @NonNull
  public final ItemDiyBtnBinding diyLegBtn;

  @NonNull
  public final ItemDiyBtnBinding diyPantsBtn;

  @NonNull
  public final ItemDiyBtnBinding diyUpperBtn;

  @NonNull
  public final View statusBar;

  public ActivityFantasyDiyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull LottieAnimationView diyGuideClickLottie, @NonNull ItemDiyBtnBinding diyLegBtn,
      @NonNull ItemDiyBtnBinding diyPantsBtn, @NonNull ItemDiyBtnBinding diyUpperBtn,
      @NonNull ImageView iconCharacter, @NonNull View statusBar,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.diyGuideClickLottie = diyGuideClickLottie;
    this.diyLegBtn = diyLegBtn;
    this.diyPantsBtn = diyPantsBtn;
    this.diyUpperBtn = diyUpperBtn;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFantasyDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasyDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the returned root is the layout's own root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fantasy_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFantasyDiyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.diy_guide_click_lottie;
      LottieAnimationView diyGuideClickLottie = ViewBindings.findChildViewById(rootView, id);
      if (diyGuideClickLottie == null) {
        break missingId;
      }

      id = R.id.diy_leg_btn;
      // Looked up as a plain View because it is the root of an included layout.
      // ItemDiyBtnBinding.bind is called on it only after the null check. Any exception that call
      // throws is not caught here and leaves bind without going through the missing-id path.
      View diyLegBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyLegBtn == null) {
        break missingId;
      }
      ItemDiyBtnBinding binding_diyLegBtn = ItemDiyBtnBinding.bind(diyLegBtn);

      id = R.id.diy_pants_btn;
      View diyPantsBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyPantsBtn == null) {
        break missingId;
      }
      ItemDiyBtnBinding binding_diyPantsBtn = ItemDiyBtnBinding.bind(diyPantsBtn);

      id = R.id.diy_upper_btn;
      View diyUpperBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyUpperBtn == null) {
        break missingId;
      }
      ItemDiyBtnBinding binding_diyUpperBtn = ItemDiyBtnBinding.bind(diyUpperBtn);

      id = R.id.icon_character;
      ImageView iconCharacter = ViewBindings.findChildViewById(rootView, id);
      if (iconCharacter == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Last required id; if it is found, every lookup has passed and the binding is constructed.
      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with a ClassCastException.
      return new ActivityFantasyDiyBinding((ConstraintLayout) rootView, backBtn, diyGuideClickLottie,
          binding_diyLegBtn, binding_diyPantsBtn, binding_diyUpperBtn, iconCharacter, statusBar,
          toolBar);
    }
    // Reached only by a break, and id still holds the id of the failed lookup. For example, a
    // missing status_bar produces a message ending in its resource name, id/status_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
