/*
 * Wraps the views of the activity_control_net layout in one object, with a typed, non-null field
 * for each view a caller works with. Both inflate methods build the view tree from that layout and
 * then pass its root to bind, and bind can also be called on a tree made elsewhere. bind looks up
 * every required child id in a fixed order and builds the object only when all of them are
 * present. The first absent id stops the lookup and is reported by name in a NullPointerException.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.google.android.material.slider.Slider;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Instances built through bind hold only views that bind has found, so every field is non-null.
 * The fields are final and never reassigned.
 */
public final class ActivityControlNetBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to this type, so the root of
   * activity_control_net must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCount;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final RecyclerView controlModelRecycler;

  @NonNull
  public final ImageView controlQs;

  @NonNull
  public final FantasyTextView costCreditsOrigin;

  @NonNull
  public final FantasyTextView costCreditsText;

  @NonNull
  public final FantasyTextView countEdit;

  @NonNull
  public final View createBtn;

  @NonNull
  public final ImageView createCredits;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final View imageWeightBg;

  /**
   * Material Components slider. This class sets none of its range, step or value; it only exposes
   * the view.
   */
  @NonNull
  public final Slider imageWeightSlider;

  @NonNull
  public final TextView leftWord;

  @NonNull
  public final PrompEditText negativePromptEdit;

  @NonNull
  public final ImageView optionsArrow;

  @NonNull
  public final PrompEditText promptEdit;

  @NonNull
  public final View reUploadBg;

  /**
   * A ConstraintLayout Group passes its visibility and elevation to every view it references, so
   * changing this one view shows or hides that whole set at once.
   */
  @NonNull
  public final Group reUploadGroup;

  @NonNull
  public final ImageView reduceCount;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final CardView selectImageContainer;

  @NonNull
  public final View showModeBg;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FantasyTextView switchModels;

  @NonNull
  public final View toolBar;

  @NonNull
  public final View uploadBg;

  /**
   * Works like reUploadGroup: setting its visibility applies to all the views it references.
   */
  @NonNull
  public final Group uploadGroup;

  /**
   * Argument order must match the call in bind exactly. Many neighbouring parameters share a type,
   * such as several FantasyTextView in a row, so swapping two would still compile but would bind
   * the wrong views.
   */
  public ActivityControlNetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addCount,
      @NonNull ImageView addIcon, @NonNull ImageView backBtn, @NonNull View bottomShadow,
      @NonNull RecyclerView controlModelRecycler, @NonNull FantasyTextView controlModelText,
      @NonNull ImageView controlQs, @NonNull FantasyTextView controlTitle,
      @NonNull FantasyTextView costCreditsOrigin, @NonNull FantasyTextView costCreditsText,
      @NonNull FantasyTextView countEdit, @NonNull ImageView createArrow, @NonNull View createBtn,
      @NonNull ImageView createCredits, @NonNull FantasyTextView createText,
      @NonNull TextView creditsCount, @NonNull FantasyTextView imageCount,
      @NonNull FantasyTextView imageWeight, @NonNull View imageWeightBg,
      @NonNull Slider imageWeightSlider, @NonNull FantasyTextView inputImage,
      @NonNull FantasyTextView inputNegativePrompt, @NonNull FantasyTextView inputPrompt,
      @NonNull TextView leftWord, @NonNull PrompEditText negativePromptEdit,
      @NonNull ImageView optionsArrow, @NonNull PrompEditText promptEdit,
      @NonNull ImageView reAddIcon, @NonNull View reUploadBg, @NonNull FantasyTextView reUploadBtn,
      @NonNull Group reUploadGroup, @NonNull ImageView reduceCount, @NonNull ImageView selectImage,
      @NonNull CardView selectImageContainer, @NonNull View showModeBg,
      @NonNull TextView sliderLeftText, @NonNull TextView sliderRightText,
      @NonNull View statusBar, @NonNull FantasyTextView switchModels, @NonNull View toolBar,
      @NonNull View uploadBg, @NonNull FantasyTextView uploadBtn, @NonNull Group uploadGroup) {
    // Plain assignments with no null checks. The @NonNull annotations state the contract that bind
    // enforces; they do not check it at run time.
    this.rootView = rootView;
    this.addCount = addCount;
    this.backBtn = backBtn;
    this.bottomShadow = bottomShadow;
    this.controlModelRecycler = controlModelRecycler;
    this.controlQs = controlQs;
    this.costCreditsOrigin = costCreditsOrigin;
    this.costCreditsText = costCreditsText;
    this.countEdit = countEdit;
    this.createBtn = createBtn;
    this.createCredits = createCredits;
    this.creditsCount = creditsCount;
    this.imageWeightBg = imageWeightBg;
    this.imageWeightSlider = imageWeightSlider;
    this.leftWord = leftWord;
    this.negativePromptEdit = negativePromptEdit;
    this.optionsArrow = optionsArrow;
    this.promptEdit = promptEdit;
    this.reUploadBg = reUploadBg;
    this.reUploadGroup = reUploadGroup;
    this.reduceCount = reduceCount;
    this.selectImage = selectImage;
    this.selectImageContainer = selectImageContainer;
    this.showModeBg = showModeBg;
    this.statusBar = statusBar;
    this.switchModels = switchModels;
    this.toolBar = toolBar;
    this.uploadBg = uploadBg;
    this.uploadGroup = uploadGroup;
  }

  /**
   * Returns the stored root directly, with no lookup, to satisfy the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the layout_ attributes on the
   * root tag are not turned into layout params.
   */
  @NonNull
  public static ActivityControlNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root from the parent's type,
   * even when the root is not attached.
   */
  @NonNull
  public static ActivityControlNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater returns the parent rather than the new
    // root, and bind needs the new root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_control_net, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every listed id. If all ids are found, the view itself
   * must also be a ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityControlNetBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the error path below the block
    // knows which id failed.
    int id;
    // Labelled block that acts as a structured jump. Each break skips the return and goes to the
    // error path, and the block can only be left by a break or by that return.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent id, so a layout that lacks
      // several ids reports only the earliest one. For example, if both add_count and upload_group
      // are absent, the exception names add_count.
      id = R.id.add_count;
      // findChildViewById searches the children of rootView, so an id set on rootView itself does
      // not count. The result is typed by the assignment, so a view with the right id but the
      // wrong class throws ClassCastException here instead of returning null.
      ImageView addCount = ViewBindings.findChildViewById(rootView, id);
      if (addCount == null) {
        break missingId;
      }

      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.control_model_recycler;
      RecyclerView controlModelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (controlModelRecycler == null) {
        break missingId;
      }

      id = R.id.control_model_text;
      FantasyTextView controlModelText = ViewBindings.findChildViewById(rootView, id);
      if (controlModelText == null) {
        break missingId;
      }

      id = R.id.control_qs;
      ImageView controlQs = ViewBindings.findChildViewById(rootView, id);
      if (controlQs == null) {
        break missingId;
      }

      id = R.id.control_title;
      FantasyTextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.cost_credits_origin;
      FantasyTextView costCreditsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsOrigin == null) {
        break missingId;
      }

      id = R.id.cost_credits_text;
      FantasyTextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.count_edit;
      FantasyTextView countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      ImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_credits;
      ImageView createCredits = ViewBindings.findChildViewById(rootView, id);
      if (createCredits == null) {
        break missingId;
      }

      id = R.id.create_text;
      FantasyTextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.image_count;
      FantasyTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.image_weight;
      FantasyTextView imageWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageWeight == null) {
        break missingId;
      }

      id = R.id.image_weight_bg;
      View imageWeightBg = ViewBindings.findChildViewById(rootView, id);
      if (imageWeightBg == null) {
        break missingId;
      }

      id = R.id.image_weight_slider;
      Slider imageWeightSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageWeightSlider == null) {
        break missingId;
      }

      id = R.id.input_image;
      FantasyTextView inputImage = ViewBindings.findChildViewById(rootView, id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.input_negative_prompt;
      FantasyTextView inputNegativePrompt = ViewBindings.findChildViewById(rootView, id);
      if (inputNegativePrompt == null) {
        break missingId;
      }

      id = R.id.input_prompt;
      FantasyTextView inputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (inputPrompt == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWord = ViewBindings.findChildViewById(rootView, id);
      if (leftWord == null) {
        break missingId;
      }

      id = R.id.negative_prompt_edit;
      PrompEditText negativePromptEdit = ViewBindings.findChildViewById(rootView, id);
      if (negativePromptEdit == null) {
        break missingId;
      }

      id = R.id.options_arrow;
      ImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (optionsArrow == null) {
        break missingId;
      }

      id = R.id.prompt_edit;
      PrompEditText promptEdit = ViewBindings.findChildViewById(rootView, id);
      if (promptEdit == null) {
        break missingId;
      }

      id = R.id.re_add_icon;
      ImageView reAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (reAddIcon == null) {
        break missingId;
      }

      id = R.id.re_upload_bg;
      View reUploadBg = ViewBindings.findChildViewById(rootView, id);
      if (reUploadBg == null) {
        break missingId;
      }

      id = R.id.re_upload_btn;
      FantasyTextView reUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reUploadBtn == null) {
        break missingId;
      }

      id = R.id.re_upload_group;
      Group reUploadGroup = ViewBindings.findChildViewById(rootView, id);
      if (reUploadGroup == null) {
        break missingId;
      }

      id = R.id.reduce_count;
      ImageView reduceCount = ViewBindings.findChildViewById(rootView, id);
      if (reduceCount == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.select_image_container;
      CardView selectImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectImageContainer == null) {
        break missingId;
      }

      id = R.id.show_mode_bg;
      View showModeBg = ViewBindings.findChildViewById(rootView, id);
      if (showModeBg == null) {
        break missingId;
      }

      id = R.id.slider_left_text;
      TextView sliderLeftText = ViewBindings.findChildViewById(rootView, id);
      if (sliderLeftText == null) {
        break missingId;
      }

      id = R.id.slider_right_text;
      TextView sliderRightText = ViewBindings.findChildViewById(rootView, id);
      if (sliderRightText == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.switch_models;
      FantasyTextView switchModels = ViewBindings.findChildViewById(rootView, id);
      if (switchModels == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.upload_bg;
      View uploadBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadBg == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      FantasyTextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.upload_group;
      Group uploadGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ActivityControlNetBinding((ConstraintLayout) rootView, addCount, addIcon, backBtn,
          bottomShadow, controlModelRecycler, controlModelText, controlQs, controlTitle,
          costCreditsOrigin, costCreditsText, countEdit, createArrow, createBtn, createCredits,
          createText, creditsCount, imageCount, imageWeight, imageWeightBg, imageWeightSlider,
          inputImage, inputNegativePrompt, inputPrompt, leftWord, negativePromptEdit, optionsArrow,
          promptEdit, reAddIcon, reUploadBg, reUploadBtn, reUploadGroup, reduceCount, selectImage,
          selectImageContainer, showModeBg, sliderLeftText, sliderRightText, statusBar,
          switchModels, toolBar, uploadBg, uploadBtn, uploadGroup);
    }
    // getResourceName turns the saved id into its full package:type/entry name, such as one ending
    // in id/add_count. It throws Resources.NotFoundException if the id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a prefix from StringDecoder followed by that name, so the log shows which
    // view the layout lacks.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
