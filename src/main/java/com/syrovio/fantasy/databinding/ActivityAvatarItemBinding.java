/*
 * Binds the avatar item layout to typed fields. The layout holds a banner pager, an item list, and
 * a zoomable photo preview inside its container. inflate builds the view unattached, adds it to
 * the parent when asked, and passes it to bind. bind finds all eight child views by id and builds
 * the binding only if each one is present; otherwise it throws a NullPointerException naming the
 * first missing id.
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
import com.syrovio.fantasy.main.view.HackyViewGroup;
import com.github.chrisbanes.photoview.PhotoView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

public final class ActivityAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final BannerViewPager galleryBanner;

  @NonNull
  public final RecyclerView galleryItem;

  @NonNull
  public final HackyViewGroup scaleImageContainer;

  @NonNull
  public final PhotoView scalePreviewImage;

  @NonNull
  public final FantasyTextView shareBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  /**
   * Stores each view that bind resolved, exactly as received, and does no lookup or checking of
   * its own.
   */
  public ActivityAvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull BannerViewPager galleryBanner,
      @NonNull RecyclerView galleryItem, @NonNull HackyViewGroup scaleImageContainer,
      @NonNull PhotoView scalePreviewImage, @NonNull FantasyTextView shareBtn,
      @NonNull View statusBar, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.galleryBanner = galleryBanner;
    this.galleryItem = galleryItem;
    this.scaleImageContainer = scaleImageContainer;
    this.scalePreviewImage = scalePreviewImage;
    this.shareBtn = shareBtn;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root. With attachToParent set
    // to true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order decides only which id is reported: the first view found missing in this
    // sequence is the one named.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.gallery_banner;
      BannerViewPager galleryBanner = ViewBindings.findChildViewById(rootView, id);
      if (galleryBanner == null) {
        break missingId;
      }

      id = R.id.gallery_item;
      RecyclerView galleryItem = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem == null) {
        break missingId;
      }

      id = R.id.scale_image_container;
      // findChildViewById matches by id only. If a view of another class carries this id, the
      // assignment to HackyViewGroup fails with a ClassCastException instead of the missing-view
      // error.
      HackyViewGroup scaleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageContainer == null) {
        break missingId;
      }

      id = R.id.scale_preview_image;
      PhotoView scalePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (scalePreviewImage == null) {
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

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches the return type of getRoot.
      return new ActivityAvatarItemBinding((ConstraintLayout) rootView, backBtn, galleryBanner,
          galleryItem, scaleImageContainer, scalePreviewImage, shareBtn, statusBar, toolBar);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
