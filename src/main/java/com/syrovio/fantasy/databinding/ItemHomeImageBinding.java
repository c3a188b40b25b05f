/*
 * Turns an item layout with a ConstraintLayout root into typed references to its card, images,
 * ratio label and selection background. bind looks up ten child ids in order, including
 * delete_image and image_ratio, and gives up at the first one that is absent. When all are found,
 * the constructor stores them with the root in final fields that callers read directly. A missing
 * child raises a NullPointerException whose message ends with that child's resource name.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Holders are created only through bind or the constructor, and their fields never change
 * afterwards.
 */
public final class ItemHomeImageBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView cancelImage;

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView cardContainer;

  @androidx.annotation.NonNull
  public final android.widget.ImageView deleteImage;

  /**
   * A FantasyTextView rather than a plain TextView, so the layout must declare that class under
   * image_ratio.
   */
  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView imageRatio;

  @androidx.annotation.NonNull
  public final android.widget.ImageView modelImage;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView modelName;

  @androidx.annotation.NonNull
  public final android.view.View selectBg;

  /**
   * The parameters follow the lookup order in bind exactly. A direct caller must keep the same
   * order, because several neighbouring parameters have the same ImageView type and a swap would
   * not be caught at compile time.
   */
  public ItemHomeImageBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView cancelImage,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView cardContainer,
      @androidx.annotation.NonNull android.widget.ImageView deleteImage,
      @androidx.annotation.NonNull android.widget.ImageView icNewModel,
      @androidx.annotation.NonNull android.widget.ImageView icRecAd,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView imageRatio,
      @androidx.annotation.NonNull android.widget.ImageView modelImage,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView modelName,
      @androidx.annotation.NonNull eightbitlab.com.blurview.BlurView proBlur,
      @androidx.annotation.NonNull android.view.View selectBg) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.cardContainer = cardContainer;
    this.deleteImage = deleteImage;
    this.imageRatio = imageRatio;
    this.modelImage = modelImage;
    this.modelName = modelName;
    this.selectBg = selectBg;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs the inflated item root, with every looked-up id among its descendants. The first id that
   * findChildViewById cannot find ends the lookups.
   */
  @androidx.annotation.NonNull
  public static ItemHomeImageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_image;
      android.widget.ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.card_container;
      androidx.cardview.widget.CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.delete_image;
      android.widget.ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ic_new_model;
      android.widget.ImageView icNewModel = ViewBindings.findChildViewById(rootView, id);
      if (icNewModel == null) {
        break missingId;
      }

      id = R.id.ic_rec_ad;
      android.widget.ImageView icRecAd = ViewBindings.findChildViewById(rootView, id);
      if (icRecAd == null) {
        break missingId;
      }

      id = R.id.image_ratio;
      // findChildViewById is generic, so its result takes the type of the variable it is assigned
      // to. If the view with this id is some other class, the assignment throws ClassCastException
      // instead of breaking out.
      com.syrovio.fantasy.main.view.FantasyTextView imageRatio = ViewBindings.findChildViewById(rootView, id);
      if (imageRatio == null) {
        break missingId;
      }

      id = R.id.model_image;
      android.widget.ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
      if (modelImage == null) {
        break missingId;
      }

      id = R.id.model_name;
      com.syrovio.fantasy.main.view.FantasyTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.pro_blur;
      eightbitlab.com.blurview.BlurView proBlur = ViewBindings.findChildViewById(rootView, id);
      if (proBlur == null) {
        break missingId;
      }

      id = R.id.select_bg;
      android.view.View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      // This is reached only when all ten views exist. The root cast fails with ClassCastException
      // if the item root is not a ConstraintLayout.
      return new ItemHomeImageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cancelImage, cardContainer, deleteImage, icNewModel, icRecAd, imageRatio, modelImage,
          modelName, proBlur, selectBg);
    }
    // id still holds the failed lookup. For example, a layout without delete_image reports a name
    // ending in id/delete_image, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
