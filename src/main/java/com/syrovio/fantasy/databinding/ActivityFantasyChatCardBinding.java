/*
 * Binds the chat card screen to typed references for its root, title, close button, two
 * FantasyTextView buttons, and three included item layouts. bind looks up each child by id in a
 * fixed order. For each of the three item containers it first checks that the container exists and
 * then wraps it in its own ItemChatCardBinding. The binding is built only when every lookup
 * succeeds; otherwise a NullPointerException names the first id not found. This class offers only
 * bind, so the caller must inflate the layout before using it.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.ApexNewUltraItalicView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * A view binding class for the fantasy chat card layout.
 */
public final class ActivityFantasyChatCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ApexNewUltraItalicView chatCardTitle;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A nested binding over the view with id layout_card_item_1, not over the root; itemChatCard2
   * and itemChatCard3 wrap layout_card_item_2 and layout_card_item_3 in the same way.
   */
  @NonNull
  public final ItemChatCardBinding itemChatCard1;

  @NonNull
  public final ItemChatCardBinding itemChatCard2;

  @NonNull
  public final ItemChatCardBinding itemChatCard3;

  @NonNull
  public final FantasyTextView purchaseBtn;

  @NonNull
  public final FantasyTextView useBtn;

  /**
   * Stores the given views and nested bindings as they are; bind is what checks that each is
   * present.
   */
  public ActivityFantasyChatCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView background, @NonNull ApexNewUltraItalicView chatCardTitle,
      @NonNull ImageView closeBtn, @NonNull ItemChatCardBinding itemChatCard1,
      @NonNull ItemChatCardBinding itemChatCard2, @NonNull ItemChatCardBinding itemChatCard3,
      @NonNull FantasyTextView purchaseBtn, @NonNull FantasyTextView useBtn) {
    this.rootLayout = rootLayout;
    this.chatCardTitle = chatCardTitle;
    this.closeBtn = closeBtn;
    this.itemChatCard1 = itemChatCard1;
    this.itemChatCard2 = itemChatCard2;
    this.itemChatCard3 = itemChatCard3;
    this.purchaseBtn = purchaseBtn;
    this.useBtn = useBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root must be a ConstraintLayout that contains every id below, including the three item
   * containers.
   */
  @NonNull
  public static ActivityFantasyChatCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it on the missing view
    // for the message after the block.
    missingId: {
      // The background lookup is checked like the others, so a layout without it fails here before
      // any later view is tried.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.chat_card_title;
      ApexNewUltraItalicView chatCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCardTitle == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.layout_card_item_1;
      // The container is found and null-checked first, so a missing item layout is reported by its
      // own id rather than failing inside the nested bind.
      View layoutCardItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardItem1 == null) {
        break missingId;
      }
      // Binding the item here and not at the end means its children are checked before
      // purchase_btn and use_btn are looked up.
      ItemChatCardBinding itemChatCard1 = ItemChatCardBinding.bind(layoutCardItem1);

      id = R.id.layout_card_item_2;
      View layoutCardItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardItem2 == null) {
        break missingId;
      }
      ItemChatCardBinding itemChatCard2 = ItemChatCardBinding.bind(layoutCardItem2);

      id = R.id.layout_card_item_3;
      View layoutCardItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardItem3 == null) {
        break missingId;
      }
      ItemChatCardBinding itemChatCard3 = ItemChatCardBinding.bind(layoutCardItem3);

      id = R.id.purchase_btn;
      FantasyTextView purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.use_btn;
      FantasyTextView useBtn = ViewBindings.findChildViewById(rootView, id);
      if (useBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every view was
      // found.
      return new ActivityFantasyChatCardBinding((ConstraintLayout) rootView, background,
          chatCardTitle, closeBtn, itemChatCard1, itemChatCard2, itemChatCard3, purchaseBtn, useBtn);
    }
    // Converts the id left by the break to its full name, for example
    // package:id/layout_card_item_2 when the second item container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Appends that name to the decoded prefix to form the exception message.
    throw new NullPointerException(StringDecoder.decode("", "") .concat(missingId));
  }
}
