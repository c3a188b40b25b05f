/*
 * Binds the views of the bottom_dialog_image layout, which include a Material Slider, a
 * RecyclerView, text labels and delete and guide icons. Callers create a binding through either
 * inflate overload, which inflates the layout and hands the root to bind. bind looks up each
 * required child by id, from btn_guide_control_net through text_delete. If every lookup succeeds
 * it builds the binding; if not, it throws a NullPointerException naming the first missing id.
 * Fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.google.android.material.slider.Slider;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomDialogImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnGuideControlNet;

  @NonNull
  public final FantasyTextView doneText;

  @NonNull
  public final FantasyTextView factorDesc;

  @NonNull
  public final ImageView icDelete;

  /**
   * Material Slider; its range and step come from the layout or from callers, since nothing in
   * this class sets them.
   */
  @NonNull
  public final Slider imageFactorSlider;

  @NonNull
  public final RecyclerView inputImageRecycler;

  /**
   * Held as a plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View sliderShadow;

  @NonNull
  public final FantasyTextView textDelete;

  public BottomDialogImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnGuideControlNet, @NonNull ImageView cancelReport,
      @NonNull FantasyTextView doneText, @NonNull FantasyTextView factorDesc,
      @NonNull FantasyTextView factorText, @NonNull ImageView icDelete,
      @NonNull Slider imageFactorSlider, @NonNull RecyclerView inputImageRecycler,
      @NonNull FantasyTextView leftText, @NonNull FantasyTextView rightText,
      @NonNull FantasyTextView sheetDesc, @NonNull FantasyTextView sheetText,
      @NonNull View sliderShadow, @NonNull FantasyTextView textDelete) {
    this.rootView = rootView;
    this.btnGuideControlNet = btnGuideControlNet;
    this.doneText = doneText;
    this.factorDesc = factorDesc;
    this.icDelete = icDelete;
    this.imageFactorSlider = imageFactorSlider;
    this.inputImageRecycler = inputImageRecycler;
    this.sliderShadow = sliderShadow;
    this.textDelete = textDelete;
  }

  /**
   * Returns the inflated ConstraintLayout root rather than any parent it was added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root starts
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from that parent
    // without adding it, so the decision to add is left to the check below.
    View root = inflater.inflate(R.layout.bottom_dialog_image, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are absent
      // only the earliest in this sequence is reported.
      id = R.id.btn_guide_control_net;
      ImageView btnGuideControlNet = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideControlNet == null) {
        break missingId;
      }

      id = R.id.cancel_report;
      ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      id = R.id.done_text;
      FantasyTextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.factor_desc;
      FantasyTextView factorDesc = ViewBindings.findChildViewById(rootView, id);
      if (factorDesc == null) {
        break missingId;
      }

      id = R.id.factor_text;
      FantasyTextView factorText = ViewBindings.findChildViewById(rootView, id);
      if (factorText == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      // The declared type must match the view in the layout; a child with this id that is not a
      // Slider fails with ClassCastException, not with the missing-view message.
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
      FantasyTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      FantasyTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.sheet_desc;
      FantasyTextView sheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (sheetDesc == null) {
        break missingId;
      }

      id = R.id.sheet_text;
      FantasyTextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      id = R.id.slider_shadow;
      View sliderShadow = ViewBindings.findChildViewById(rootView, id);
      if (sliderShadow == null) {
        break missingId;
      }

      id = R.id.text_delete;
      FantasyTextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that type.
      return new BottomDialogImageBinding((ConstraintLayout) rootView, btnGuideControlNet,
          cancelReport, doneText, factorDesc, factorText, icDelete, imageFactorSlider,
          inputImageRecycler, leftText, rightText, sheetDesc, sheetText, sliderShadow, textDelete);
    }
    // Only reached through a break, so id names an id that exists as a resource but has no
    // matching child under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
