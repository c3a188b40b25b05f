/*
 * Binds the four child views of a home model item layout rooted in a ConstraintLayout: a card
 * container, a name label, and two plain Views with select ids. bind looks them up in that order
 * on an inflated root. It builds the binding only when all four exist; otherwise it throws with
 * the resource name of the first one missing.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemHomeModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView modelName;

  /**
   * selectBg and selectFg are typed only as View, so callers get no widget-specific methods on
   * them without a cast.
   */
  @NonNull
  public final View selectBg;

  @NonNull
  public final View selectFg;

  public ItemHomeModelBinding(@NonNull ConstraintLayout root, @NonNull CardView cardContainer,
      @NonNull TextView modelName, @NonNull View selectBg, @NonNull View selectFg) {
    this.root = root;
    this.cardContainer = cardContainer;
    this.modelName = modelName;
    this.selectBg = selectBg;
    this.selectFg = selectFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * id is reassigned before each lookup so that the throw after the block reports the one that
   * failed. For example, a missing select_fg leaves id at R.id.select_fg after three successful
   * lookups.
   */
  @NonNull
  public static ItemHomeModelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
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

      // rootView must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemHomeModelBinding((ConstraintLayout) rootView, cardContainer, modelName,
          selectBg, selectFg);
    }
    // The message is the decoded prefix followed by the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
