/*
 * Connects the second guide screen's layout to typed view references. The inflate methods create
 * R.layout.activity_second_guide and pass its root to bind. bind looks up each expected child by
 * id in order and throws a NullPointerException naming the first missing id. On success it builds
 * the binding from the root, now treated as a ConstraintLayout, and the found views.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ActivitySecondGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView createBtn;

  @NonNull
  public final View diyBg;

  @NonNull
  public final TextView diyText;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final TryImageView previewImage;

  /**
   * This nested container has the same ConstraintLayout type as the root, but it is a separate
   * view found by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout promptContainer;

  @NonNull
  public final RecyclerView promptRecycler;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ProgressBar stepBar;

  @NonNull
  public final TextView stepText;

  /**
   * The arguments arrive in bind's lookup order, which is also the order of the positional call at
   * the end of bind, so both places must change together.
   */
  public ActivitySecondGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull TextView createBtn, @NonNull View diyBg,
      @NonNull TextView diyText, @NonNull LottieAnimationView loadingLottie,
      @NonNull CardView previewContainer, @NonNull TryImageView previewImage,
      @NonNull ConstraintLayout promptContainer, @NonNull TextView promptContent,
      @NonNull RecyclerView promptRecycler, @NonNull TextView promptText,
      @NonNull TextView skipText, @NonNull View statusBar, @NonNull ProgressBar stepBar,
      @NonNull TextView stepText) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.createBtn = createBtn;
    this.diyBg = diyBg;
    this.diyText = diyText;
    this.loadingLottie = loadingLottie;
    this.previewContainer = previewContainer;
    this.previewImage = previewImage;
    this.promptContainer = promptContainer;
    this.promptRecycler = promptRecycler;
    this.promptText = promptText;
    this.skipText = skipText;
    this.statusBar = statusBar;
    this.stepBar = stepBar;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondGuideBinding bind(@NonNull View rootView) {
    // Declaring the id outside the block keeps the last attempted id available for the error
    // message after a break.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.blur_view;
      // The lookup result is cast to BlurView, so a different view class under this id throws a
      // ClassCastException instead of returning null.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.create_btn;
      TextView createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.diy_bg;
      View diyBg = ViewBindings.findChildViewById(rootView, id);
      if (diyBg == null) {
        break missingId;
      }

      id = R.id.diy_text;
      TextView diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_image;
      TryImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.prompt_container;
      ConstraintLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptContainer == null) {
        break missingId;
      }

      id = R.id.prompt_content;
      TextView promptContent = ViewBindings.findChildViewById(rootView, id);
      if (promptContent == null) {
        break missingId;
      }

      id = R.id.prompt_recycler;
      RecyclerView promptRecycler = ViewBindings.findChildViewById(rootView, id);
      if (promptRecycler == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.skip_text;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order. If both preview_image and step_text are absent, only
      // preview_image is reported, because it comes first.
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.step_bar;
      ProgressBar stepBar = ViewBindings.findChildViewById(rootView, id);
      if (stepBar == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws after all lookups have
      // already passed.
      return new ActivitySecondGuideBinding((ConstraintLayout) rootView, blurView, createBtn,
          diyBg, diyText, loadingLottie, previewContainer, previewImage, promptContainer,
          promptContent, promptRecycler, promptText, skipText, statusBar, stepBar, stepText);
    }
    // getResourceName converts the failed id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static ActivitySecondGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // and the parent then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_second_guide, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws a NullPointerException, so attaching requires
      // a real parent.
      parent.addView(root);
    }
    // The view is already attached when bind runs, so a missing child throws after the parent has
    // been modified.
    return bind(root);
  }
}
