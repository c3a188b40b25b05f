/*
 * Holds typed references to the bottom_dialog_image layout's done label, factor group, slider and
 * recycler. inflate and inflateAndAttach build the tree and hand its root to bind. bind requires
 * eleven child ids in a fixed order and throws a NullPointerException naming the first one
 * missing. cancel_report, factor_desc, factor_text, left_text, right_text, sheet_desc and
 * sheet_text must exist for bind to succeed, but are not kept as fields.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.google.android.material.slider.Slider;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomDialogImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView doneText;

  /**
   * A ConstraintLayout Group is a helper that references other children by id. Changing its
   * visibility applies that visibility to each referenced view together.
   */
  @NonNull
  public final Group factorGroup;

  /**
   * The element at image_factor_slider must be a Material Slider or a subclass, or the typed
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final Slider imageFactorSlider;

  @NonNull
  public final RecyclerView inputImageRecycler;

  /**
   * Parameters follow bind's lookup order. Several share the TextView type, so a swapped argument
   * in bind would compile and store the wrong view.
   */
  public BottomDialogImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView cancelReport, @NonNull TextView doneText,
      @NonNull TextView factorDesc, @NonNull Group factorGroup, @NonNull TextView factorText,
      @NonNull Slider imageFactorSlider, @NonNull RecyclerView inputImageRecycler,
      @NonNull TextView leftText, @NonNull TextView rightText, @NonNull TextView sheetDesc,
      @NonNull TextView sheetText) {
    this.rootView = rootView;
    this.doneText = doneText;
    this.factorGroup = factorGroup;
    this.imageFactorSlider = imageFactorSlider;
    this.inputImageRecycler = inputImageRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static BottomDialogImageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToParent, boolean needToAttach) {
    // The parent supplies layout params only; attaching happens below, and only when asked.
    View rootView = inflater.inflate(R.layout.bottom_dialog_image, attachToParent, false);
    // A true needToAttach with a null attachToParent makes addView fail.
    if (needToAttach) {
      attachToParent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static BottomDialogImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any check below skips the return and reaches the throw, with id naming the
    // failed lookup.
    missingId: {
      // When several ids are absent, only the earliest one in this sequence is reported.
      id = R.id.cancel_report;
      TryImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      id = R.id.done_text;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.factor_desc;
      TextView factorDesc = ViewBindings.findChildViewById(rootView, id);
      if (factorDesc == null) {
        break missingId;
      }

      id = R.id.factor_group;
      // The Group is found like any other child because it is itself a view in the tree with its
      // own id.
      Group factorGroup = ViewBindings.findChildViewById(rootView, id);
      if (factorGroup == null) {
        break missingId;
      }

      id = R.id.factor_text;
      TextView factorText = ViewBindings.findChildViewById(rootView, id);
      if (factorText == null) {
        break missingId;
      }

      id = R.id.image_factor_slider;
      Slider imageFactorSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageFactorSlider == null) {
        break missingId;
      }

      id = R.id.input_image_recycler;
      RecyclerView inputImageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (inputImageRecycler == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.sheet_desc;
      TextView sheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (sheetDesc == null) {
        break missingId;
      }

      id = R.id.sheet_text;
      TextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new BottomDialogImageBinding((ConstraintLayout) rootView, cancelReport, doneText,
          factorDesc, factorGroup, factorText, imageFactorSlider, inputImageRecycler, leftText,
          rightText, sheetDesc, sheetText);
    }
    // For example, if sheet_desc is absent while the ten earlier ids resolve, id still holds
    // R.id.sheet_desc and the message ends in id/sheet_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
