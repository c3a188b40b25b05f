/*
 * Maps the views of the activity_fantasy_vision layout to typed fields, wrapping three included
 * item layouts in ItemVisionPotionBinding objects. inflate builds the tree and passes it to bind.
 * bind looks up each id in a fixed order, and for each included item it calls
 * ItemVisionPotionBinding.bind on the found view before moving to the next id. The first absent id
 * ends the search with a NullPointerException carrying its resource name; otherwise the
 * constructor fills the public final fields once.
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

public final class ActivityFantasyVisionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View background;

  /**
   * A nested binding rather than a View; its own root and fields give access to the first item's
   * views.
   */
  @NonNull
  public final ItemVisionPotionBinding layoutVisionItem1;

  @NonNull
  public final ItemVisionPotionBinding layoutVisionItem2;

  @NonNull
  public final ItemVisionPotionBinding layoutVisionItem3;

  @NonNull
  public final ImageView purchaseBtn;

  @NonNull
  public final ImageView visionCloseBtn;

  @NonNull
  public final FantasyTextView visionTitle;

  /**
   * Assigns arguments without checks; the three item bindings arrive already bound by bind.
   */
  public ActivityFantasyVisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ItemVisionPotionBinding layoutVisionItem1,
      @NonNull ItemVisionPotionBinding layoutVisionItem2,
      @NonNull ItemVisionPotionBinding layoutVisionItem3, @NonNull ImageView purchaseBtn,
      @NonNull ImageView visionCloseBtn, @NonNull FantasyTextView visionSubtitle,
      @NonNull FantasyTextView visionTitle) {
    this.rootView = rootView;
    this.background = background;
    this.layoutVisionItem1 = layoutVisionItem1;
    this.layoutVisionItem2 = layoutVisionItem2;
    this.layoutVisionItem3 = layoutVisionItem3;
    this.purchaseBtn = purchaseBtn;
    this.visionCloseBtn = visionCloseBtn;
    this.visionTitle = visionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFantasyVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasyVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own top view; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_fantasy_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFantasyVisionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.layout_vision_item_1;
      // The include's top view is found as a plain View by its include id; a missing include is
      // reported under layout_vision_item_1, not under any id inside the item layout.
      View layoutVisionItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisionItem1 == null) {
        break missingId;
      }
      // Wraps the found view so the item's inner views are reached through this binding; items 2
      // and 3 use the same binding class in the same way.
      ItemVisionPotionBinding binding_layoutVisionItem1 = ItemVisionPotionBinding.bind(layoutVisionItem1);

      id = R.id.layout_vision_item_2;
      View layoutVisionItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisionItem2 == null) {
        break missingId;
      }
      ItemVisionPotionBinding binding_layoutVisionItem2 = ItemVisionPotionBinding.bind(layoutVisionItem2);

      id = R.id.layout_vision_item_3;
      View layoutVisionItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisionItem3 == null) {
        break missingId;
      }
      ItemVisionPotionBinding binding_layoutVisionItem3 = ItemVisionPotionBinding.bind(layoutVisionItem3);

      id = R.id.purchase_btn;
      ImageView purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.vision_close_btn;
      ImageView visionCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (visionCloseBtn == null) {
        break missingId;
      }

      id = R.id.vision_subtitle;
      FantasyTextView visionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (visionSubtitle == null) {
        break missingId;
      }

      id = R.id.vision_title;
      FantasyTextView visionTitle = ViewBindings.findChildViewById(rootView, id);
      if (visionTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the nested bindings are passed in place of
      // their raw views.
      return new ActivityFantasyVisionBinding((ConstraintLayout) rootView, background,
          binding_layoutVisionItem1, binding_layoutVisionItem2, binding_layoutVisionItem3,
          purchaseBtn, visionCloseBtn, visionSubtitle, visionTitle);
    }
    // id holds the first id not found; the message is the decoded prefix with its resource name
    // appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
