/*
 * Gives typed access to the views of the activity_preview layout, among them buttons, icons, two
 * BannerViewPager banners, two Lottie animation views, a BlurView, a PhotoView and a
 * HackyViewGroup. Construction runs one way: an inflate overload builds the tree detached,
 * optionally adds it to a parent, and passes the root to bind; bind can also be called directly on
 * an existing tree. bind runs 32 id lookups in a fixed order, and the first that returns null ends
 * the block and leads to a NullPointerException naming that id. Once bind succeeds, the instance
 * holds the root and the found views in final fields, so later reads see the same objects.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.HackyViewGroup;
import com.github.chrisbanes.photoview.PhotoView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * Holds the views bind found; it does not create, style or change any of them.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * The layout root itself, found by no lookup; bind receives it and casts it to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView batchBtn;

  @NonNull
  public final ImageView bottomAdTag;

  @NonNull
  public final ImageView bottomTabChat;

  @NonNull
  public final FantasyTextView chatBtn;

  /**
   * A view from the Lottie library, which plays Lottie animations; it is found like the other
   * children and not started here.
   */
  @NonNull
  public final LottieAnimationView clickLottie;

  @NonNull
  public final TextView dialogRecChat;

  @NonNull
  public final ImageView editIcon;

  /**
   * galleryBanner and loadingBanner have the same BannerViewPager type and differ only by the id
   * each was found under.
   */
  @NonNull
  public final BannerViewPager galleryBanner;

  @NonNull
  public final ImageView hideBottomBar;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final ImageView icReport;

  @NonNull
  public final ImageView icUpscale;

  @NonNull
  public final BannerViewPager loadingBanner;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FantasyTextView loadingText;

  @NonNull
  public final FantasyTextView loadingTextDesc;

  @NonNull
  public final FantasyTextView nameEdit;

  /**
   * A BlurView from the blurview library; bind only finds it, and any blur setup is left to the
   * caller.
   */
  @NonNull
  public final BlurView nsPreviewBlur;

  @NonNull
  public final ImageView processImage;

  @NonNull
  public final ImageView promptSwitch;

  @NonNull
  public final FantasyTextView promptText;

  /**
   * Bound under R.id.scale_image_container; only its type and id are known from this code.
   */
  @NonNull
  public final HackyViewGroup scaleImageContainer;

  /**
   * A PhotoView, an ImageView from the PhotoView library that supports zoom gestures; it is looked
   * up after scale_image_container.
   */
  @NonNull
  public final PhotoView scalePreviewImage;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final View topShadow;

  public ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FantasyTextView batchBtn, @NonNull FantasyTextView batchBtnText,
      @NonNull ImageView bottomAdTag, @NonNull ImageView bottomTabChat,
      @NonNull FantasyTextView chatBtn, @NonNull FantasyTextView chatBtnText,
      @NonNull ImageView chatFreeIcon, @NonNull LottieAnimationView clickLottie,
      @NonNull TextView dialogRecChat, @NonNull ImageView editIcon,
      @NonNull BannerViewPager galleryBanner, @NonNull ImageView hideBottomBar,
      @NonNull ImageView icBatchBtn, @NonNull ImageView icChatBtn, @NonNull ImageView icDownload,
      @NonNull ImageView icReport, @NonNull ImageView icUpscale,
      @NonNull BannerViewPager loadingBanner, @NonNull LottieAnimationView loadingLottie,
      @NonNull FantasyTextView loadingText, @NonNull FantasyTextView loadingTextDesc,
      @NonNull FantasyTextView nameEdit, @NonNull BlurView nsPreviewBlur,
      @NonNull ImageView processImage, @NonNull ImageView promptSwitch,
      @NonNull FantasyTextView promptText, @NonNull HackyViewGroup scaleImageContainer,
      @NonNull PhotoView scalePreviewImage, @NonNull View statusBar, @NonNull View toolBar,
      @NonNull View topShadow) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batchBtn = batchBtn;
    this.bottomAdTag = bottomAdTag;
    this.bottomTabChat = bottomTabChat;
    this.chatBtn = chatBtn;
    this.clickLottie = clickLottie;
    this.dialogRecChat = dialogRecChat;
    this.editIcon = editIcon;
    this.galleryBanner = galleryBanner;
    this.hideBottomBar = hideBottomBar;
    this.icDownload = icDownload;
    this.icReport = icReport;
    this.icUpscale = icUpscale;
    this.loadingBanner = loadingBanner;
    this.loadingLottie = loadingLottie;
    this.loadingText = loadingText;
    this.loadingTextDesc = loadingTextDesc;
    this.nameEdit = nameEdit;
    this.nsPreviewBlur = nsPreviewBlur;
    this.processImage = processImage;
    this.promptSwitch = promptSwitch;
    this.promptText = promptText;
    this.scaleImageContainer = scaleImageContainer;
    this.scalePreviewImage = scalePreviewImage;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.topShadow = topShadow;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the root to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps this method in control of attaching, while a given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, it is bound the same way, so a missing id fails after
    // attaching.
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the views beneath rootView, so a child with this id elsewhere
      // in the window is not found.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.batch_btn;
      FantasyTextView batchBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchBtn == null) {
        break missingId;
      }

      id = R.id.batch_btn_text;
      FantasyTextView batchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (batchBtnText == null) {
        break missingId;
      }

      id = R.id.bottom_ad_tag;
      ImageView bottomAdTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdTag == null) {
        break missingId;
      }

      id = R.id.bottom_tab_chat;
      ImageView bottomTabChat = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabChat == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      FantasyTextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chat_btn_text;
      FantasyTextView chatBtnText = ViewBindings.findChildViewById(rootView, id);
      if (chatBtnText == null) {
        break missingId;
      }

      id = R.id.chat_free_icon;
      ImageView chatFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatFreeIcon == null) {
        break missingId;
      }

      id = R.id.click_lottie;
      LottieAnimationView clickLottie = ViewBindings.findChildViewById(rootView, id);
      if (clickLottie == null) {
        break missingId;
      }

      id = R.id.dialog_rec_chat;
      TextView dialogRecChat = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecChat == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.gallery_banner;
      // Each lookup returns the view typed as its declared variable; if the view under this id is
      // not a BannerViewPager, a ClassCastException follows at this assignment.
      BannerViewPager galleryBanner = ViewBindings.findChildViewById(rootView, id);
      if (galleryBanner == null) {
        break missingId;
      }

      id = R.id.hide_bottom_bar;
      ImageView hideBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (hideBottomBar == null) {
        break missingId;
      }

      id = R.id.ic_batch_btn;
      ImageView icBatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (icBatchBtn == null) {
        break missingId;
      }

      id = R.id.ic_chat_btn;
      ImageView icChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (icChatBtn == null) {
        break missingId;
      }

      id = R.id.ic_download;
      ImageView icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.ic_report;
      ImageView icReport = ViewBindings.findChildViewById(rootView, id);
      if (icReport == null) {
        break missingId;
      }

      id = R.id.ic_upscale;
      ImageView icUpscale = ViewBindings.findChildViewById(rootView, id);
      if (icUpscale == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      BannerViewPager loadingBanner = ViewBindings.findChildViewById(rootView, id);
      if (loadingBanner == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.loading_text;
      FantasyTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_text_desc;
      FantasyTextView loadingTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextDesc == null) {
        break missingId;
      }

      id = R.id.name_edit;
      FantasyTextView nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.ns_preview_blur;
      // Still inside the labelled block, so a null here jumps straight to the code after it,
      // skipping the lookups that follow.
      BlurView nsPreviewBlur = ViewBindings.findChildViewById(rootView, id);
      if (nsPreviewBlur == null) {
        break missingId;
      }

      id = R.id.process_image;
      ImageView processImage = ViewBindings.findChildViewById(rootView, id);
      if (processImage == null) {
        break missingId;
      }

      id = R.id.prompt_switch;
      ImageView promptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (promptSwitch == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      FantasyTextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.scale_image_container;
      HackyViewGroup scaleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageContainer == null) {
        break missingId;
      }

      id = R.id.scale_preview_image;
      // scale_preview_image is checked after scale_image_container, so if both are missing the
      // container's id is the one reported.
      PhotoView scalePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (scalePreviewImage == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      // The last of the 32 lookups; when it succeeds, control falls through to building the
      // instance below.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Runs only after all 32 lookups have succeeded; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, backBtn, batchBtn,
          batchBtnText, bottomAdTag, bottomTabChat, chatBtn, chatBtnText, chatFreeIcon, clickLottie,
          dialogRecChat, editIcon, galleryBanner, hideBottomBar, icBatchBtn, icChatBtn, icDownload,
          icReport, icUpscale, loadingBanner, loadingLottie, loadingText, loadingTextDesc, nameEdit,
          nsPreviewBlur, processImage, promptSwitch, promptText, scaleImageContainer,
          scalePreviewImage, statusBar, toolBar, topShadow);
    }
    // id holds the last id assigned, which is the first child not found; e.g. if the first 31
    // lookups succeed and top_shadow is missing, id is R.id.top_shadow and the name ends in
    // id/top_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the decoded prefix followed by that name, so the log shows which id
    // the layout is missing.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
