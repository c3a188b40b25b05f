/*
 * Binds an item layout whose root is a ConstraintLayout to typed references to six child views.
 * bind looks them up by id in alphabetical order and throws an exception naming the first missing
 * id. Otherwise it passes the root and all six views to the constructor, which stores them in
 * public final fields that getRoot and callers read.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.google.android.material.card.MaterialCardView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemExploreListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under card_container and expected to be a MaterialCardView. If a plain CardView sits
   * under that id, the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageView exploreIcon;

  @NonNull
  public final TextView galleryDesc;

  @NonNull
  public final TryImageView galleryImage;

  /**
   * Holds the BlurView under ns_blur; it is a separate view from proBlur, and bind requires both.
   */
  @NonNull
  public final BlurView nsBlur;

  /**
   * Holds the BlurView under pro_blur, the last id bind checks.
   */
  @NonNull
  public final BlurView proBlur;

  public ItemExploreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull ImageView exploreIcon,
      @NonNull TextView galleryDesc, @NonNull TryImageView galleryImage,
      @NonNull BlurView nsBlur, @NonNull BlurView proBlur) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.exploreIcon = exploreIcon;
    this.galleryDesc = galleryDesc;
    this.galleryImage = galleryImage;
    this.nsBlur = nsBlur;
    this.proBlur = proBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Every break follows an assignment to id, so id is always set when read after the block. For
    // example, if explore_icon and ns_blur are both absent, explore_icon is reported.
    missingId: {
      id = R.id.card_container;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.explore_icon;
      ImageView exploreIcon = ViewBindings.findChildViewById(rootView, id);
      if (exploreIcon == null) {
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

      id = R.id.ns_blur;
      BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsBlur == null) {
        break missingId;
      }

      id = R.id.pro_blur;
      BlurView proBlur = ViewBindings.findChildViewById(rootView, id);
      if (proBlur == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, after all six
      // lookups have passed.
      return new ItemExploreListBinding((ConstraintLayout) rootView, cardContainer, exploreIcon,
          galleryDesc, galleryImage, nsBlur, proBlur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing id's resource name, so a caller never receives a partly
    // filled binding.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
