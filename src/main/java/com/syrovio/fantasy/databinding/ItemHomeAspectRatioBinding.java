/*
 * Binds an item layout with a ConstraintLayout root to its model_name text view and its pro_hint
 * image view. bind searches for model_name first and then pro_hint. Only when both exist does it
 * pass them with the cast root to the constructor; otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemHomeAspectRatioBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView modelName;

  @androidx.annotation.NonNull
  public final android.widget.ImageView proHint;

  public ItemHomeAspectRatioBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView modelName,
      @androidx.annotation.NonNull android.widget.ImageView proHint) {
    this.rootView = rootView;
    this.modelName = modelName;
    this.proHint = proHint;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemHomeAspectRatioBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If model_name is absent, the block exits with id still set to R.id.model_name, and pro_hint
    // is never searched for.
    missingId: {
      id = R.id.model_name;
      android.widget.TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.pro_hint;
      android.widget.ImageView proHint = ViewBindings.findChildViewById(rootView, id);
      if (proHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of the
      // wrong type throws ClassCastException here.
      return new ItemHomeAspectRatioBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          modelName, proHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
