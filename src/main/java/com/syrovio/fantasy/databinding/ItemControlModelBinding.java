/*
 * Binds a row made of a ConstraintLayout root with two plain background views, an ImageView, a
 * CardView and a FantasyTextView. bind checks all five children in the order active_bg,
 * control_model_image, inactive_bg, model_image_container, model_name, and stops at the first one
 * missing. The constructor receives every checked view and stores all but the CardView in public
 * final fields, while getRoot returns the root.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemControlModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View activeBg;

  @NonNull
  public final ImageView controlModelImage;

  @NonNull
  public final View inactiveBg;

  @NonNull
  public final FantasyTextView modelName;

  public ItemControlModelBinding(@NonNull ConstraintLayout rootView, @NonNull View activeBg,
      @NonNull ImageView controlModelImage, @NonNull View inactiveBg,
      @NonNull CardView modelImageContainer, @NonNull FantasyTextView modelName) {
    this.rootView = rootView;
    this.activeBg = activeBg;
    this.controlModelImage = controlModelImage;
    this.inactiveBg = inactiveBg;
    this.modelName = modelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlModelBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup that last ran. For example, if the first three children
    // are found but model_image_container is absent, the exception names model_image_container and
    // model_name is never checked.
    int id;
    missingId: {
      id = R.id.active_bg;
      // Because this child is typed as a plain View, any widget with this id satisfies the lookup.
      // Only the ImageView, CardView and FantasyTextView lookups can also fail on type.
      View activeBg = ViewBindings.findChildViewById(rootView, id);
      if (activeBg == null) {
        break missingId;
      }

      id = R.id.control_model_image;
      ImageView controlModelImage = ViewBindings.findChildViewById(rootView, id);
      if (controlModelImage == null) {
        break missingId;
      }

      id = R.id.inactive_bg;
      View inactiveBg = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBg == null) {
        break missingId;
      }

      id = R.id.model_image_container;
      CardView modelImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelImageContainer == null) {
        break missingId;
      }

      id = R.id.model_name;
      FantasyTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      return new ItemControlModelBinding((ConstraintLayout) rootView, activeBg, controlModelImage,
          inactiveBg, modelImageContainer, modelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
