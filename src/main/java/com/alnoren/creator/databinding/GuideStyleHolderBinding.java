/*
 * Exposes the views of a guide style list item as typed public fields: the ConstraintLayout root
 * plus the cancel image, the card, two icons, the model image, the name, the blur view and the
 * selection background. bind takes an item view that is already inflated and runs eight child
 * lookups by id in a fixed order. It either returns a binding holding every one of them or throws
 * on the first missing view, naming its resource. The binding keeps these references, so callers
 * avoid repeated lookups.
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

public final class GuideStyleHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView cancelImage;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TryImageView newModelIcon;

  @NonNull
  public final TryImageView recAdIcon;

  @NonNull
  public final TryImageView modelImage;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final BlurView proBlur;

  @NonNull
  public final View selectBg;

  /**
   * Each argument is stored unchanged in its matching final field, so the references stay fixed
   * for the binding's lifetime.
   */
  public GuideStyleHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView cancelImage, @NonNull CardView cardContainer,
      @NonNull TryImageView newModelIcon, @NonNull TryImageView recAdIcon,
      @NonNull TryImageView modelImage, @NonNull TextView modelName, @NonNull BlurView proBlur,
      @NonNull View selectBg) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.cardContainer = cardContainer;
    this.newModelIcon = newModelIcon;
    this.recAdIcon = recAdIcon;
    this.modelImage = modelImage;
    this.modelName = modelName;
    this.proBlur = proBlur;
    this.selectBg = selectBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideStyleHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order only decides which id is reported: if both model_image and pro_blur are
    // absent, the block breaks at model_image first, and that is the name thrown.
    missingId: {
      id = R.id.cancel_image;
      TryImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ic_new_model;
      TryImageView newModelIcon = ViewBindings.findChildViewById(rootView, id);
      if (newModelIcon == null) {
        break missingId;
      }

      id = R.id.ic_rec_ad;
      TryImageView recAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (recAdIcon == null) {
        break missingId;
      }

      id = R.id.model_image;
      TryImageView modelImage = ViewBindings.findChildViewById(rootView, id);
      if (modelImage == null) {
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

      id = R.id.select_bg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new GuideStyleHolderBinding((ConstraintLayout) rootView, cancelImage, cardContainer,
          newModelIcon, recAdIcon, modelImage, modelName, proBlur, selectBg);
    }
    // getResourceName turns the stored id into its package:type/entry name; for example, it ends
    // in id/select_bg when only the selection background is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
