/*
 * Binds a description item layout with a ConstraintLayout root to its model_desc view, which is a
 * FantasyTextView. bind either builds the holder or throws a NullPointerException whose message
 * ends with the model_desc resource name.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemModelDescBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView modelDesc;

  public ItemModelDescBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView modelDesc) {
    this.rootView = rootView;
    this.modelDesc = modelDesc;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemModelDescBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The only lookup is model_desc. If the view under that id is not a FantasyTextView, the
    // assignment throws ClassCastException rather than reaching the break.
    missingId: {
      id = R.id.model_desc;
      com.syrovio.fantasy.main.view.FantasyTextView modelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelDesc == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type is reported only after the child has been
      // found.
      return new ItemModelDescBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          modelDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
