/*
 * Binds a gallery item whose root is itself a CardView, exposing that card plus its blur view,
 * preview image and shadow view. bind casts the root first and then looks up three child ids in
 * order. It builds the holder when all three exist and otherwise throws a NullPointerException
 * that names the first missing one.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemItemGalleryBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView rootView;

  /**
   * Refers to the same object as rootView, because bind sets it from the root view itself rather
   * than from a child lookup.
   */
  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView rootCard;

  @androidx.annotation.NonNull
  public final eightbitlab.com.blurview.BlurView nsBlur;

  @androidx.annotation.NonNull
  public final android.widget.ImageView previewImage;

  @androidx.annotation.NonNull
  public final android.view.View previewShadow;

  public ItemItemGalleryBinding(@androidx.annotation.NonNull androidx.cardview.widget.CardView rootView,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView rootCard,
      @androidx.annotation.NonNull eightbitlab.com.blurview.BlurView nsBlur,
      @androidx.annotation.NonNull android.widget.ImageView previewImage,
      @androidx.annotation.NonNull android.view.View previewShadow) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.nsBlur = nsBlur;
    this.previewImage = previewImage;
    this.previewShadow = previewShadow;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemItemGalleryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child could be reported.
      androidx.cardview.widget.CardView rootCard = (androidx.cardview.widget.CardView) rootView;

      // The root is not one of its own children, so the lookups start with ns_blur.
      id = R.id.ns_blur;
      eightbitlab.com.blurview.BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsBlur == null) {
        break missingId;
      }

      id = R.id.preview_image;
      android.widget.ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_shadow;
      android.view.View previewShadow = ViewBindings.findChildViewById(rootView, id);
      if (previewShadow == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootCard, so both fields point at
      // the same CardView.
      return new ItemItemGalleryBinding((androidx.cardview.widget.CardView) rootView, rootCard,
          nsBlur, previewImage, previewShadow);
    }
    // id holds the last id that was tried; for example, a missing preview_shadow yields a name
    // ending in id/preview_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
