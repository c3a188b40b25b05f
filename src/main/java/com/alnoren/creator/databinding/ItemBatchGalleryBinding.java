/*
 * Binds an item layout whose root is a ConstraintLayout to typed references to six child views.
 * bind looks them up by id in alphabetical order and throws an exception naming the first missing
 * id. Otherwise it passes the root and all six views to the constructor, which stores them in
 * public final fields that getRoot and callers read.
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

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemBatchGalleryBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. Inside static bind, the name rootView
   * refers to the parameter, not to this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  /**
   * Holds the TryImageView found under gallery_del.
   */
  @NonNull
  public final TryImageView galleryDelete;

  @NonNull
  public final TextView galleryDesc;

  /**
   * Holds the TryImageView found under gallery_image.
   */
  @NonNull
  public final TryImageView galleryImage;

  @NonNull
  public final TextView galleryTitle;

  /**
   * Holds the BlurView found under pro_blur, the last id bind checks.
   */
  @NonNull
  public final BlurView proBlur;

  public ItemBatchGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull TryImageView galleryDelete,
      @NonNull TextView galleryDesc, @NonNull TryImageView galleryImage,
      @NonNull TextView galleryTitle, @NonNull BlurView proBlur) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.galleryDelete = galleryDelete;
    this.galleryDesc = galleryDesc;
    this.galleryImage = galleryImage;
    this.galleryTitle = galleryTitle;
    this.proBlur = proBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Every break follows an assignment to id, so id is always set when read after the block. For
    // example, if gallery_desc and pro_blur are both absent, gallery_desc is reported.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.gallery_del;
      TryImageView galleryDelete = ViewBindings.findChildViewById(rootView, id);
      if (galleryDelete == null) {
        break missingId;
      }

      id = R.id.gallery_desc;
      TextView galleryDesc = ViewBindings.findChildViewById(rootView, id);
      if (galleryDesc == null) {
        break missingId;
      }

      id = R.id.gallery_image;
      TryImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.pro_blur;
      BlurView proBlur = ViewBindings.findChildViewById(rootView, id);
      if (proBlur == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, after all six
      // lookups have passed.
      return new ItemBatchGalleryBinding((ConstraintLayout) rootView, cardContainer, galleryDelete,
          galleryDesc, galleryImage, galleryTitle, proBlur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing id's resource name, so a caller never receives a partly
    // filled binding.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
