/*
 * Wraps the inflated activity_gallery_preview layout in an object whose final fields hold typed
 * references to its root ConstraintLayout and thirty-one child views. Callers either use inflate,
 * which inflates the layout resource and passes the result to bind, or call bind directly on a
 * view tree they already have. bind looks up each child by id in a fixed order. It either builds
 * the binding with all of them or throws a NullPointerException ending with the resource name of
 * the first id it could not find. The object has no setters, so its references stay fixed after
 * construction.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.HackyViewGroup;
import com.github.chrisbanes.photoview.PhotoView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

/**
 * Implements ViewBinding so that generic code can reach the layout's root through getRoot without
 * knowing this concrete class.
 */
public final class ActivityGalleryPreviewBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts whatever view it is given to ConstraintLayout, so a
   * root of another type fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView batchBtn;

  @NonNull
  public final FantasyTextView batchBtnText;

  @NonNull
  public final FantasyTextView downloadBtn;

  @NonNull
  public final ImageView editIcon;

  /**
   * A paging banner view from the bannerview library. This class only holds the reference and sets
   * up no pages or adapter on it.
   */
  @NonNull
  public final BannerViewPager galleryBanner;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility changes the visibility
   * of every view it references, so it shows or hides several views together.
   */
  @NonNull
  public final Group galleryInfoGroup;

  /**
   * Only the reference is held. No adapter or layout manager is attached here, so the list shows
   * nothing until the caller sets them.
   */
  @NonNull
  public final RecyclerView galleryItem;

  @NonNull
  public final ImageView galleryTool;

  @NonNull
  public final ImageView icBatchBtn;

  @NonNull
  public final ImageView icDel;

  @NonNull
  public final ImageView icUpscale;

  @NonNull
  public final FantasyTextView nameEdit;

  @NonNull
  public final ImageView promptSwitch;

  @NonNull
  public final FantasyTextView promptText;

  @NonNull
  public final HackyViewGroup scaleImageContainer;

  /**
   * PhotoView is an ImageView from the PhotoView library that adds pinch-to-zoom and pan gestures.
   */
  @NonNull
  public final PhotoView scalePreviewImage;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View selectorShadow;

  @NonNull
  public final FantasyTextView shareBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FantasyTextView textCancelDel;

  @NonNull
  public final View toolBar;

  @NonNull
  public final ConstraintLayout toolContainer;

  @NonNull
  public final ImageView toolDelete;

  @NonNull
  public final FantasyTextView toolDeleteText;

  @NonNull
  public final ImageView toolDownload;

  @NonNull
  public final FantasyTextView toolDownloadText;

  @NonNull
  public final ImageView toolMove;

  @NonNull
  public final FantasyTextView toolMoveText;

  @NonNull
  public final ImageView toolShare;

  @NonNull
  public final FantasyTextView toolShareText;

  public ActivityGalleryPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull FantasyTextView batchBtn,
      @NonNull FantasyTextView batchBtnText, @NonNull FantasyTextView downloadBtn,
      @NonNull ImageView editIcon, @NonNull BannerViewPager galleryBanner,
      @NonNull Group galleryInfoGroup, @NonNull RecyclerView galleryItem,
      @NonNull ImageView galleryTool, @NonNull ImageView icBatchBtn, @NonNull ImageView icDel,
      @NonNull ImageView icUpscale, @NonNull FantasyTextView nameEdit,
      @NonNull ImageView promptSwitch, @NonNull FantasyTextView promptText,
      @NonNull HackyViewGroup scaleImageContainer, @NonNull PhotoView scalePreviewImage,
      @NonNull View selectorShadow, @NonNull FantasyTextView shareBtn, @NonNull View statusBar,
      @NonNull FantasyTextView textCancelDel, @NonNull View toolBar,
      @NonNull ConstraintLayout toolContainer, @NonNull ImageView toolDelete,
      @NonNull FantasyTextView toolDeleteText, @NonNull ImageView toolDownload,
      @NonNull FantasyTextView toolDownloadText, @NonNull ImageView toolMove,
      @NonNull FantasyTextView toolMoveText, @NonNull ImageView toolShare,
      @NonNull FantasyTextView toolShareText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batchBtn = batchBtn;
    this.batchBtnText = batchBtnText;
    this.downloadBtn = downloadBtn;
    this.editIcon = editIcon;
    this.galleryBanner = galleryBanner;
    this.galleryInfoGroup = galleryInfoGroup;
    this.galleryItem = galleryItem;
    this.galleryTool = galleryTool;
    this.icBatchBtn = icBatchBtn;
    this.icDel = icDel;
    this.icUpscale = icUpscale;
    this.nameEdit = nameEdit;
    this.promptSwitch = promptSwitch;
    this.promptText = promptText;
    this.scaleImageContainer = scaleImageContainer;
    this.scalePreviewImage = scalePreviewImage;
    this.selectorShadow = selectorShadow;
    this.shareBtn = shareBtn;
    this.statusBar = statusBar;
    this.textCancelDel = textCancelDel;
    this.toolBar = toolBar;
    this.toolContainer = toolContainer;
    this.toolDelete = toolDelete;
    this.toolDeleteText = toolDeleteText;
    this.toolDownload = toolDownload;
    this.toolDownloadText = toolDownloadText;
    this.toolMove = toolMove;
    this.toolMoveText = toolMoveText;
    this.toolShare = toolShare;
    this.toolShareText = toolShareText;
  }

  /**
   * Returns the same object bind received as rootView, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not turned into
   * parent-specific LayoutParams. The view is also left unattached, and the caller must place it
   * somewhere itself.
   */
  @NonNull
  public static ActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies LayoutParams built from the root's layout
    // attributes, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_gallery_preview, parent, false);
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    // The one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere, as long as it is a ConstraintLayout with all thirty-one
   * ids beneath it. ViewBindings.findChildViewById searches the children of rootView, not rootView
   * itself.
   */
  @NonNull
  public static ActivityGalleryPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before each lookup, so when a break leaves this labeled block it still holds
    // the id that failed. The return inside the block is the only way to skip the throw below.
    missingId: {
      // Lookups run in declaration order. For example, if back_btn is present and batch_btn is
      // missing, the break happens with id equal to R.id.batch_btn, and no later id is searched.
      id = R.id.back_btn;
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

      id = R.id.download_btn;
      FantasyTextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.gallery_banner;
      BannerViewPager galleryBanner = ViewBindings.findChildViewById(rootView, id);
      if (galleryBanner == null) {
        break missingId;
      }

      id = R.id.gallery_info_group;
      // A Group is a View subclass, so it is found by id like the other children even though it
      // draws nothing.
      Group galleryInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (galleryInfoGroup == null) {
        break missingId;
      }

      id = R.id.gallery_item;
      RecyclerView galleryItem = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem == null) {
        break missingId;
      }

      id = R.id.gallery_tool;
      ImageView galleryTool = ViewBindings.findChildViewById(rootView, id);
      if (galleryTool == null) {
        break missingId;
      }

      id = R.id.ic_batch_btn;
      ImageView icBatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (icBatchBtn == null) {
        break missingId;
      }

      id = R.id.ic_del;
      ImageView icDel = ViewBindings.findChildViewById(rootView, id);
      if (icDel == null) {
        break missingId;
      }

      id = R.id.ic_upscale;
      ImageView icUpscale = ViewBindings.findChildViewById(rootView, id);
      if (icUpscale == null) {
        break missingId;
      }

      id = R.id.name_edit;
      FantasyTextView nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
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
      PhotoView scalePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (scalePreviewImage == null) {
        break missingId;
      }

      id = R.id.selector_shadow;
      View selectorShadow = ViewBindings.findChildViewById(rootView, id);
      if (selectorShadow == null) {
        break missingId;
      }

      id = R.id.share_btn;
      FantasyTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_cancel_del;
      FantasyTextView textCancelDel = ViewBindings.findChildViewById(rootView, id);
      if (textCancelDel == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_container;
      ConstraintLayout toolContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolContainer == null) {
        break missingId;
      }

      id = R.id.tool_delete;
      ImageView toolDelete = ViewBindings.findChildViewById(rootView, id);
      if (toolDelete == null) {
        break missingId;
      }

      id = R.id.tool_delete_text;
      FantasyTextView toolDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (toolDeleteText == null) {
        break missingId;
      }

      id = R.id.tool_download;
      ImageView toolDownload = ViewBindings.findChildViewById(rootView, id);
      if (toolDownload == null) {
        break missingId;
      }

      id = R.id.tool_download_text;
      FantasyTextView toolDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (toolDownloadText == null) {
        break missingId;
      }

      id = R.id.tool_move;
      ImageView toolMove = ViewBindings.findChildViewById(rootView, id);
      if (toolMove == null) {
        break missingId;
      }

      id = R.id.tool_move_text;
      FantasyTextView toolMoveText = ViewBindings.findChildViewById(rootView, id);
      if (toolMoveText == null) {
        break missingId;
      }

      id = R.id.tool_share;
      ImageView toolShare = ViewBindings.findChildViewById(rootView, id);
      if (toolShare == null) {
        break missingId;
      }

      id = R.id.tool_share_text;
      FantasyTextView toolShareText = ViewBindings.findChildViewById(rootView, id);
      if (toolShareText == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The cast to ConstraintLayout
      // happens here, after the child checks, so a wrongly typed root that also lacks a child
      // reports the missing child first.
      return new ActivityGalleryPreviewBinding((ConstraintLayout) rootView, backBtn, batchBtn,
          batchBtnText, downloadBtn, editIcon, galleryBanner, galleryInfoGroup, galleryItem,
          galleryTool, icBatchBtn, icDel, icUpscale, nameEdit, promptSwitch, promptText,
          scaleImageContainer, scalePreviewImage, selectorShadow, shareBtn, statusBar,
          textCancelDel, toolBar, toolContainer, toolDelete, toolDeleteText, toolDownload,
          toolDownloadText, toolMove, toolMoveText, toolShare, toolShareText);
    }
    // getResourceName returns the full name in package:type/entry form, for example one ending in
    // id/batch_btn, which identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder.decode result followed by the resource name. Throwing here
    // means a caller never receives a partly filled binding.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
