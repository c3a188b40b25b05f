/*
 * Binds an uploaded-image item whose root is a ConstraintLayout. The bind method looks up two
 * image views and a CardView by id, in a fixed order, and throws on the first one missing, naming
 * its resource. The resulting instance exposes the root and both image views as final fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemUploadImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView modelImage;

  public ItemUploadImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImage, @NonNull CardView cardContainer,
      @NonNull ImageView modelImage) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.modelImage = modelImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadImageBinding bind(@NonNull View rootView) {
    ImageView cancelImage = ViewBindings.findChildViewById(rootView, R.id.cancel_image);
    // Null means no descendant of the root carries this id. The id's resource name is appended to
    // the exception message, so the log shows which view the layout lacks.
    if (cancelImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cancel_image);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The card container is checked like the other views. A layout without it therefore fails here
    // even when both image views exist.
    CardView cardContainer = ViewBindings.findChildViewById(rootView, R.id.card_container);
    if (cardContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.card_container);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // Because lookups run in order, a layout missing both cancel_image and model_image reports
    // only cancel_image.
    ImageView modelImage = ViewBindings.findChildViewById(rootView, R.id.model_image);
    if (modelImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.model_image);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
    return new ItemUploadImageBinding((ConstraintLayout) rootView, cancelImage, cardContainer,
        modelImage);
  }
}
