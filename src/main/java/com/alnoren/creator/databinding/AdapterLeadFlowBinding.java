/*
 * Binds an item layout with one required image child, found under item_img. No inflate helper
 * exists, so callers inflate the layout themselves and pass its root to bind. bind returns the
 * binding or throws a NullPointerException naming item_img.
 */
package com.alnoren.creator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class AdapterLeadFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from its id: bind fills itemImage from R.id.item_img, so renaming the
   * id in the layout must be matched in bind.
   */
  @NonNull
  public final TryImageView itemImage;

  public AdapterLeadFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLeadFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_img;
      TryImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // Reached only when item_img was found; a root that is not a ConstraintLayout fails the
      // cast.
      return new AdapterLeadFlowBinding((ConstraintLayout) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
