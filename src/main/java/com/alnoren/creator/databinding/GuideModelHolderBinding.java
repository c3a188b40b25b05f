/*
 * Holds typed references to the card, the name label and two selection views of a guide model list
 * item, found once by bind. bind takes a view that is already inflated and checks five required
 * children by id in a fixed order, from card_container to select_fg. It throws on the first one
 * that is absent, so the only value it returns is a complete binding.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class GuideModelHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final View selectBg;

  @NonNull
  public final View selectFg;

  public GuideModelHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull TryImageView newModelIcon,
      @NonNull TextView modelName, @NonNull View selectBg, @NonNull View selectFg) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.modelName = modelName;
    this.selectBg = selectBg;
    this.selectFg = selectFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView and returns null rather
   * than throwing when an id is absent, which the null checks and breaks below rely on.
   */
  @NonNull
  public static GuideModelHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ic_new_model;
      TryImageView newModelIcon = ViewBindings.findChildViewById(rootView, id);
      if (newModelIcon == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.select_bg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = R.id.select_fg;
      View selectFg = ViewBindings.findChildViewById(rootView, id);
      if (selectFg == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the item layout's root is another
      // type.
      return new GuideModelHolderBinding((ConstraintLayout) rootView, cardContainer, newModelIcon,
          modelName, selectBg, selectFg);
    }
    // id is the last id assigned before the break; for example, if model_name is missing,
    // card_container and ic_new_model were found and id holds R.id.model_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
