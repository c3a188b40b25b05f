/*
 * Binds the activity_preview layout, resolving 20 required child views and keeping all of them,
 * plus the ConstraintLayout root, in final public fields. Unlike the gallery preview binding,
 * edit_icon is stored here as well. Creation always funnels into bind, whether through an inflate
 * overload or with a view the caller already has. bind either returns a binding with every field
 * filled or throws a NullPointerException naming the first missing id.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * blurView, nsBlur and nsPreviewBlur are three separate BlurView instances bound from three
   * different ids; code using this binding must pick the right one by field name.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView bottomTabProfileAd;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TryImageView closeBtn;

  @NonNull
  public final TryImageView createAgain;

  @NonNull
  public final TryImageView createLike;

  @NonNull
  public final TextView createProgress;

  @NonNull
  public final TryImageView createShare;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final TryImageView editIcon;

  /**
   * Exposes the animation view only; starting and stopping the animation is left to the caller.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final BlurView nsBlur;

  @NonNull
  public final BlurView nsPreviewBlur;

  @NonNull
  public final TryImageView previewImage;

  @NonNull
  public final TryImageView processImage;

  @NonNull
  public final View processShadow;

  @NonNull
  public final TryImageView promptSwitch;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView templateName;

  /**
   * Takes every view in the same order that bind resolves them. Eight parameters are TryImageView,
   * three are BlurView, three are TextView and two are plain View, so a misordered call compiles
   * and binds the wrong views.
   */
  public ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull ImageView bottomTabProfileAd, @NonNull CardView cardContainer,
      @NonNull TryImageView closeBtn, @NonNull TryImageView createAgain,
      @NonNull TryImageView createLike, @NonNull TextView createProgress,
      @NonNull TryImageView createShare, @NonNull TextView downloadBtn,
      @NonNull TryImageView editIcon, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatEditText nameEdit, @NonNull BlurView nsBlur,
      @NonNull BlurView nsPreviewBlur, @NonNull TryImageView previewImage,
      @NonNull TryImageView processImage, @NonNull View processShadow,
      @NonNull TryImageView promptSwitch, @NonNull View statusBar,
      @NonNull TextView templateName) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.bottomTabProfileAd = bottomTabProfileAd;
    this.cardContainer = cardContainer;
    this.closeBtn = closeBtn;
    this.createAgain = createAgain;
    this.createLike = createLike;
    this.createProgress = createProgress;
    this.createShare = createShare;
    this.downloadBtn = downloadBtn;
    this.editIcon = editIcon;
    this.loadingLottie = loadingLottie;
    this.nameEdit = nameEdit;
    this.nsBlur = nsBlur;
    this.nsPreviewBlur = nsPreviewBlur;
    this.previewImage = previewImage;
    this.processImage = processImage;
    this.processShadow = processShadow;
    this.promptSwitch = promptSwitch;
    this.statusBar = statusBar;
    this.templateName = templateName;
  }

  /**
   * Returns the ConstraintLayout that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are discarded and the result is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the new root itself instead of parent. parent still
   * supplies LayoutParams, and it must be non-null when attachToParent is true, since addView is
   * then called on it.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss, with id updated before each
    // lookup so the break keeps the failing id. For example, if ns_preview_blur is absent, 13
    // lookups succeed, the 14th fails, and the remaining six ids are never checked.
    missingId: {
      id = R.id.blur_view;
      // Only descendants of rootView are searched. The generic return is cast to the local
      // variable's type, so a view of another class under this id throws ClassCastException.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_tab_profile_ad;
      ImageView bottomTabProfileAd = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabProfileAd == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TryImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.create_again;
      TryImageView createAgain = ViewBindings.findChildViewById(rootView, id);
      if (createAgain == null) {
        break missingId;
      }

      id = R.id.create_like;
      TryImageView createLike = ViewBindings.findChildViewById(rootView, id);
      if (createLike == null) {
        break missingId;
      }

      id = R.id.create_progress;
      TextView createProgress = ViewBindings.findChildViewById(rootView, id);
      if (createProgress == null) {
        break missingId;
      }

      id = R.id.create_share;
      TryImageView createShare = ViewBindings.findChildViewById(rootView, id);
      if (createShare == null) {
        break missingId;
      }

      id = R.id.download_btn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      TryImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.name_edit;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.ns_blur;
      BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsBlur == null) {
        break missingId;
      }

      id = R.id.ns_preview_blur;
      BlurView nsPreviewBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsPreviewBlur == null) {
        break missingId;
      }

      id = R.id.preview_image;
      TryImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.process_image;
      TryImageView processImage = ViewBindings.findChildViewById(rootView, id);
      if (processImage == null) {
        break missingId;
      }

      id = R.id.process_shadow;
      View processShadow = ViewBindings.findChildViewById(rootView, id);
      if (processShadow == null) {
        break missingId;
      }

      id = R.id.prompt_switch;
      TryImageView promptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (promptSwitch == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      // Runs only once all 20 lookups succeed. The root cast requires the layout's outermost
      // element to be a ConstraintLayout.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, blurView, bottomTabProfileAd,
          cardContainer, closeBtn, createAgain, createLike, createProgress, createShare, downloadBtn,
          editIcon, loadingLottie, nameEdit, nsBlur, nsPreviewBlur, previewImage, processImage,
          processShadow, promptSwitch, statusBar, templateName);
    }
    // getResourceName converts the stored id into its package:id/name form, so the exception tells
    // which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
