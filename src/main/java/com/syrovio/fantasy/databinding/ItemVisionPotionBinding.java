/*
 * Binds an item whose ConstraintLayout root holds eight children: four FantasyTextViews and four
 * ImageViews. The bind method walks the eight ids in a fixed order inside a labelled block,
 * recording each id just before its lookup. The first missing view breaks out to one shared error
 * path that names that id.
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

public final class ItemVisionPotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemNormal;

  @NonNull
  public final FantasyTextView itemPrice;

  @NonNull
  public final ImageView itemSelected;

  @NonNull
  public final FantasyTextView itemTitle;

  @NonNull
  public final FantasyTextView itemValue;

  @NonNull
  public final ImageView normalBg;

  @NonNull
  public final ImageView selectedBg;

  public ItemVisionPotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView itemDose, @NonNull ImageView itemNormal,
      @NonNull FantasyTextView itemPrice, @NonNull ImageView itemSelected,
      @NonNull FantasyTextView itemTitle, @NonNull FantasyTextView itemValue,
      @NonNull ImageView normalBg, @NonNull ImageView selectedBg) {
    this.rootView = rootView;
    this.itemNormal = itemNormal;
    this.itemPrice = itemPrice;
    this.itemSelected = itemSelected;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
    this.normalBg = normalBg;
    this.selectedBg = selectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisionPotionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still identifies the missing view.
    // Each assignment must precede its findChildViewById call, or the error would blame the
    // previous view.
    int id;
    // A break skips the return and falls through to the shared throw. For example, if item_normal
    // and normal_bg are both missing, the break happens at the second lookup, and the message
    // names item_normal.
    missingId: {
      id = R.id.item_dose;
      FantasyTextView itemDose = ViewBindings.findChildViewById(rootView, id);
      if (itemDose == null) {
        break missingId;
      }

      id = R.id.item_normal;
      ImageView itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      id = R.id.item_price;
      FantasyTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_selected;
      ImageView itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.item_title;
      FantasyTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      FantasyTextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.normal_bg;
      ImageView normalBg = ViewBindings.findChildViewById(rootView, id);
      if (normalBg == null) {
        break missingId;
      }

      id = R.id.selected_bg;
      ImageView selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemVisionPotionBinding((ConstraintLayout) rootView, itemDose, itemNormal,
          itemPrice, itemSelected, itemTitle, itemValue, normalBg, selectedBg);
    }
    // Converts the recorded id to its full resource name and appends it to the exception message.
    // This throw and the return above are the only ways out of bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
