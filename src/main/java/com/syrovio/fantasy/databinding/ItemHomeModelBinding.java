/*
 * Binds an item layout with a ConstraintLayout root to its icon_model_new image view and its
 * model_name text view. bind checks the icon first and then the name, builds the holder only when
 * both are present, and otherwise throws a NullPointerException that names the first missing id.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemHomeModelBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView iconModelNew;

  @androidx.annotation.NonNull
  public final android.widget.TextView modelName;

  public ItemHomeModelBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView iconModelNew,
      @androidx.annotation.NonNull android.widget.TextView modelName) {
    this.rootView = rootView;
    this.iconModelNew = iconModelNew;
    this.modelName = modelName;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemHomeModelBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If icon_model_new is absent, the break leaves id at R.id.icon_model_new, so the error names
    // the icon even when model_name is missing too.
    missingId: {
      id = R.id.icon_model_new;
      android.widget.ImageView iconModelNew = ViewBindings.findChildViewById(rootView, id);
      if (iconModelNew == null) {
        break missingId;
      }

      id = R.id.model_name;
      android.widget.TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      // The root cast happens only after both children are found; a root of another type throws
      // ClassCastException here.
      return new ItemHomeModelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          iconModelNew, modelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
