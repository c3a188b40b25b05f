/*
 * Wraps the activity_gallery_preview layout in typed references, so callers reach its child views
 * without repeated lookups. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or pass an already inflated view straight to bind. bind looks up 14 required ids
 * under the root and builds an instance only when every one is found. The root and 13 of those
 * views are then held in final public fields that never change for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

public final class ActivityGalleryPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView backBtn;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final BannerViewPager galleryBanner;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to the
   * views it references, so this one field shows or hides several views together.
   */
  @NonNull
  public final Group galleryInfoGroup;

  @NonNull
  public final RecyclerView galleryItem;

  @NonNull
  public final ImageView icDel;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final TryImageView promptSwitch;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final TextView textCancelDel;

  @NonNull
  public final View toolBar;

  // editIcon is required to be present but is not kept as a field.
  public ActivityGalleryPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView backBtn, @NonNull TextView downloadBtn,
      @NonNull TryImageView editIcon, @NonNull BannerViewPager galleryBanner,
      @NonNull Group galleryInfoGroup, @NonNull RecyclerView galleryItem, @NonNull ImageView icDel,
      @NonNull AppCompatEditText nameEdit, @NonNull TryImageView promptSwitch,
      @NonNull TextView shareBtn, @NonNull View statusBar, @NonNull TextView templateName,
      @NonNull TextView textCancelDel, @NonNull View toolBar) {
    // Arguments are matched only by position, and several share a type (three TryImageView, four
    // TextView), so swapping two of them still compiles and silently binds the wrong view.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.downloadBtn = downloadBtn;
    this.galleryBanner = galleryBanner;
    this.galleryInfoGroup = galleryInfoGroup;
    this.galleryItem = galleryItem;
    this.icDel = icDel;
    this.nameEdit = nameEdit;
    this.promptSwitch = promptSwitch;
    this.shareBtn = shareBtn;
    this.statusBar = statusBar;
    this.templateName = templateName;
    this.textCancelDel = textCancelDel;
    this.toolBar = toolBar;
  }

  /**
   * Returns the outer layout held since construction, which is the same view bind received, cast
   * to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the layout
   * attributes on the root element are dropped.
   */
  @NonNull
  public static ActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because attaching would make it return the parent
   * instead of the new root that bind needs. parent is passed only so the root gets matching
   * LayoutParams, and it must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static ActivityGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so after a break it still holds the id that failed. For example, if
    // gallery_item is absent, the lookups from back_btn through gallery_info_group succeed, the
    // sixth one fails, and the later ids are never checked.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches only the root's descendants, not the root itself. The result
      // type comes from the local variable, so a view of another class under this id throws
      // ClassCastException here instead of yielding null.
      TryImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      id = R.id.gallery_banner;
      BannerViewPager galleryBanner = ViewBindings.findChildViewById(rootView, id);
      if (galleryBanner == null) {
        break missingId;
      }

      id = R.id.gallery_info_group;
      Group galleryInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (galleryInfoGroup == null) {
        break missingId;
      }

      id = R.id.gallery_item;
      RecyclerView galleryItem = ViewBindings.findChildViewById(rootView, id);
      if (galleryItem == null) {
        break missingId;
      }

      id = R.id.ic_del;
      ImageView icDel = ViewBindings.findChildViewById(rootView, id);
      if (icDel == null) {
        break missingId;
      }

      id = R.id.name_edit;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.prompt_switch;
      TryImageView promptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (promptSwitch == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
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

      id = R.id.text_cancel_del;
      TextView textCancelDel = ViewBindings.findChildViewById(rootView, id);
      if (textCancelDel == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed. The cast requires the layout's outermost
      // element to be a ConstraintLayout.
      return new ActivityGalleryPreviewBinding((ConstraintLayout) rootView, backBtn, downloadBtn,
          editIcon, galleryBanner, galleryInfoGroup, galleryItem, icDel, nameEdit, promptSwitch,
          shareBtn, statusBar, templateName, textCancelDel, toolBar);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/gallery_item, so the exception names the first required view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
