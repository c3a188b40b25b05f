/*
 * Turns a model-detail card, whose root is a CardView, into typed references to its description
 * group, blur view, preview card and image, and three pairs of value labels with their question
 * icons, plus a try button. bind looks up fifteen child ids in a fixed order and aborts at the
 * first one that is absent. Otherwise it passes all of them with the cast root to the constructor,
 * which stores the references that callers use. A missing child raises a NullPointerException
 * whose message ends with its resource name.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Every field is final, so the view references are fixed once bind or the constructor has run.
 */
public final class ItemModelDetailBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView rootView;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references, so changing its
   * visibility shows or hides those description views together.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group descGroup;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView exampleDesc;

  @androidx.annotation.NonNull
  public final eightbitlab.com.blurview.BlurView nsBlur;

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView previewContainer;

  @androidx.annotation.NonNull
  public final android.widget.ImageView previewImage;

  /**
   * Each value label is paired with a question icon below it, for sampler, scale and step.
   */
  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView samplerEdit;

  @androidx.annotation.NonNull
  public final android.widget.ImageView samplerQs;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView scaleEdit;

  @androidx.annotation.NonNull
  public final android.widget.ImageView scaleQs;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView stepEdit;

  @androidx.annotation.NonNull
  public final android.widget.ImageView stepQs;

  @androidx.annotation.NonNull
  public final com.syrovio.fantasy.main.view.FantasyTextView tryBtn;

  /**
   * The sixteen parameters follow the lookup order in bind. Several neighbouring ones share the
   * FantasyTextView type, so a reordered call from elsewhere would still compile.
   */
  public ItemModelDetailBinding(@androidx.annotation.NonNull androidx.cardview.widget.CardView rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Group descGroup,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView exampleDesc,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView itemSampler,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView itemScale,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView itemStep,
      @androidx.annotation.NonNull eightbitlab.com.blurview.BlurView nsBlur,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView previewContainer,
      @androidx.annotation.NonNull android.widget.ImageView previewImage,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView samplerEdit,
      @androidx.annotation.NonNull android.widget.ImageView samplerQs,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView scaleEdit,
      @androidx.annotation.NonNull android.widget.ImageView scaleQs,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView stepEdit,
      @androidx.annotation.NonNull android.widget.ImageView stepQs,
      @androidx.annotation.NonNull com.syrovio.fantasy.main.view.FantasyTextView tryBtn) {
    this.rootView = rootView;
    this.descGroup = descGroup;
    this.exampleDesc = exampleDesc;
    this.nsBlur = nsBlur;
    this.previewContainer = previewContainer;
    this.previewImage = previewImage;
    this.samplerEdit = samplerEdit;
    this.samplerQs = samplerQs;
    this.scaleEdit = scaleEdit;
    this.scaleQs = scaleQs;
    this.stepEdit = stepEdit;
    this.stepQs = stepQs;
    this.tryBtn = tryBtn;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the inflated card root, and all fifteen ids must be among its
   * descendants. A missing id stops the search at that point, so the later ids are not checked.
   */
  @androidx.annotation.NonNull
  public static ItemModelDetailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc_group;
      androidx.constraintlayout.widget.Group descGroup = ViewBindings.findChildViewById(rootView, id);
      if (descGroup == null) {
        break missingId;
      }

      id = R.id.example_desc;
      com.syrovio.fantasy.main.view.FantasyTextView exampleDesc = ViewBindings.findChildViewById(rootView, id);
      if (exampleDesc == null) {
        break missingId;
      }

      // item_sampler, item_scale and item_step have to be present for bind to succeed, just like
      // the other ids.
      id = R.id.item_sampler;
      com.syrovio.fantasy.main.view.FantasyTextView itemSampler = ViewBindings.findChildViewById(rootView, id);
      if (itemSampler == null) {
        break missingId;
      }

      id = R.id.item_scale;
      com.syrovio.fantasy.main.view.FantasyTextView itemScale = ViewBindings.findChildViewById(rootView, id);
      if (itemScale == null) {
        break missingId;
      }

      id = R.id.item_step;
      com.syrovio.fantasy.main.view.FantasyTextView itemStep = ViewBindings.findChildViewById(rootView, id);
      if (itemStep == null) {
        break missingId;
      }

      id = R.id.ns_blur;
      eightbitlab.com.blurview.BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsBlur == null) {
        break missingId;
      }

      id = R.id.preview_container;
      // This is a CardView nested inside the CardView root, so it is found by id like any other
      // child, not taken from the root.
      androidx.cardview.widget.CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_image;
      android.widget.ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.sampler_edit;
      // The variable's FantasyTextView type drives the generic cast in findChildViewById; a view
      // of another class under sampler_edit throws ClassCastException here.
      com.syrovio.fantasy.main.view.FantasyTextView samplerEdit = ViewBindings.findChildViewById(rootView, id);
      if (samplerEdit == null) {
        break missingId;
      }

      id = R.id.sampler_qs;
      android.widget.ImageView samplerQs = ViewBindings.findChildViewById(rootView, id);
      if (samplerQs == null) {
        break missingId;
      }

      id = R.id.scale_edit;
      com.syrovio.fantasy.main.view.FantasyTextView scaleEdit = ViewBindings.findChildViewById(rootView, id);
      if (scaleEdit == null) {
        break missingId;
      }

      id = R.id.scale_qs;
      android.widget.ImageView scaleQs = ViewBindings.findChildViewById(rootView, id);
      if (scaleQs == null) {
        break missingId;
      }

      id = R.id.step_edit;
      com.syrovio.fantasy.main.view.FantasyTextView stepEdit = ViewBindings.findChildViewById(rootView, id);
      if (stepEdit == null) {
        break missingId;
      }

      id = R.id.step_qs;
      android.widget.ImageView stepQs = ViewBindings.findChildViewById(rootView, id);
      if (stepQs == null) {
        break missingId;
      }

      id = R.id.try_btn;
      com.syrovio.fantasy.main.view.FantasyTextView tryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryBtn == null) {
        break missingId;
      }

      // The cast to CardView happens only after all fifteen lookups succeed, so a root of another
      // type throws ClassCastException at this point.
      return new ItemModelDetailBinding((androidx.cardview.widget.CardView) rootView, descGroup,
          exampleDesc, itemSampler, itemScale, itemStep, nsBlur, previewContainer, previewImage,
          samplerEdit, samplerQs, scaleEdit, scaleQs, stepEdit, stepQs, tryBtn);
    }
    // id still holds the failing lookup. For example, a layout without try_btn passes every
    // earlier check and reports a name ending in id/try_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
