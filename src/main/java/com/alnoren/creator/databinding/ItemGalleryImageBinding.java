/*
 * Holds typed references to the child views of a gallery item layout whose root is a
 * ConstraintLayout, and meets the ViewBinding contract through getRoot. The static bind method
 * takes an already inflated view and looks up each child by resource id in a fixed order. It calls
 * the constructor only when every lookup succeeds; otherwise it throws, naming the first id that
 * was not found. All fields are final and assigned once in the constructor, so one binding always
 * refers to the same views.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.LinearLayout;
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

public final class ItemGalleryImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout batchCreating;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TryImageView galleryDel;

  @NonNull
  public final TextView galleryDesc;

  @NonNull
  public final TryImageView galleryImage;

  @NonNull
  public final TryImageView galleryMulti;

  @NonNull
  public final TextView galleryTitle;

  @NonNull
  public final TextView modelDuration;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final BlurView proBlur;

  public ItemGalleryImageBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout batchCreating, @NonNull CardView cardContainer,
      @NonNull TryImageView galleryDel, @NonNull TextView galleryDesc,
      @NonNull TryImageView galleryImage, @NonNull TryImageView galleryMulti,
      @NonNull TextView galleryTitle, @NonNull TextView modelDesc,
      @NonNull TextView modelDuration, @NonNull TextView modelName, @NonNull BlurView proBlur) {
    this.root = root;
    this.batchCreating = batchCreating;
    this.cardContainer = cardContainer;
    this.galleryDel = galleryDel;
    this.galleryDesc = galleryDesc;
    this.galleryImage = galleryImage;
    this.galleryMulti = galleryMulti;
    this.galleryTitle = galleryTitle;
    this.modelDuration = modelDuration;
    this.modelName = modelName;
    this.proBlur = proBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Searches the descendants of rootView for eleven ids, from batch_creating through pro_blur. The
   * local id always holds the id last tried, so when a lookup returns null the break skips the
   * return and leaves id naming exactly that view.
   */
  @NonNull
  public static ItemGalleryImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
      // Example: if batch_creating and card_container are found but gallery_del is not, id is
      // R.id.gallery_del at the break and the exception names that entry; the ids after it are
      // never searched.
      id = R.id.batch_creating;
      LinearLayout batchCreating = ViewBindings.findChildViewById(rootView, id);
      if (batchCreating == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.gallery_del;
      TryImageView galleryDel = ViewBindings.findChildViewById(rootView, id);
      if (galleryDel == null) {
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

      id = R.id.gallery_multi;
      TryImageView galleryMulti = ViewBindings.findChildViewById(rootView, id);
      if (galleryMulti == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      // model_desc is checked and passed to the constructor like the other views, so a layout
      // without it fails to bind.
      id = R.id.model_desc;
      TextView modelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelDesc == null) {
        break missingId;
      }

      id = R.id.model_duration;
      TextView modelDuration = ViewBindings.findChildViewById(rootView, id);
      if (modelDuration == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.pro_blur;
      BlurView proBlur = ViewBindings.findChildViewById(rootView, id);
      if (proBlur == null) {
        break missingId;
      }

      // The cast requires rootView itself to be the ConstraintLayout root of this layout; any
      // other root type fails here with ClassCastException, after all eleven children were already
      // found.
      return new ItemGalleryImageBinding((ConstraintLayout) rootView, batchCreating, cardContainer,
          galleryDel, galleryDesc, galleryImage, galleryMulti, galleryTitle, modelDesc,
          modelDuration, modelName, proBlur);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, and the message joins the result of StringDecoder.decode with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
