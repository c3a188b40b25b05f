/*
 * Binds the views of the gallery-folder layout to typed fields, so a screen can reach them without
 * its own lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * checks each required id in a fixed order and then calls the constructor. If any id has no view
 * under the root, bind throws and names the first missing id. Once created, a binding only holds
 * its references and never changes them.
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
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityGalleryFolderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView emptyExplore;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so showing or
   * hiding this one view toggles a whole set at once.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final FantasyTextView galleryTitle;

  @NonNull
  public final ImageView galleryTool;

  @NonNull
  public final View selectorShadow;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final ConstraintLayout toolContainer;

  @NonNull
  public final ImageView toolDelete;

  @NonNull
  public final FantasyTextView toolDeleteText;

  @NonNull
  public final ImageView toolEditName;

  @NonNull
  public final FantasyTextView toolEditNameText;

  /**
   * Stores each view argument in its matching field. bind is the normal caller and passes only
   * views it has already checked for null.
   */
  public ActivityGalleryFolderBinding(@NonNull ConstraintLayout root, @NonNull ImageView backBtn,
      @NonNull FantasyTextView emptyExplore, @NonNull Group emptyGroup,
      @NonNull ImageView emptyPlaceHolder, @NonNull RecyclerView galleryRecycler,
      @NonNull FantasyTextView galleryTitle, @NonNull ImageView galleryTool,
      @NonNull View selectorShadow, @NonNull View statusBar, @NonNull View toolBar,
      @NonNull ConstraintLayout toolContainer, @NonNull ImageView toolDelete,
      @NonNull FantasyTextView toolDeleteText, @NonNull ImageView toolEditName,
      @NonNull FantasyTextView toolEditNameText) {
    this.rootView = root;
    this.backBtn = backBtn;
    this.emptyExplore = emptyExplore;
    this.emptyGroup = emptyGroup;
    this.galleryRecycler = galleryRecycler;
    this.galleryTitle = galleryTitle;
    this.galleryTool = galleryTool;
    this.selectorShadow = selectorShadow;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.toolContainer = toolContainer;
    this.toolDelete = toolDelete;
    this.toolDeleteText = toolDeleteText;
    this.toolEditName = toolEditName;
    this.toolEditNameText = toolEditNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params while
    // the call still returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_gallery_folder, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryFolderBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor, going straight to
    // the throw at its end.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.empty_explore;
      FantasyTextView emptyExplore = ViewBindings.findChildViewById(rootView, id);
      if (emptyExplore == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      // This view must also be present for bind to succeed, even though the constructor call is
      // the only place it is used.
      id = R.id.empty_place_holder;
      ImageView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceHolder == null) {
        break missingId;
      }

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      FantasyTextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.gallery_tool;
      ImageView galleryTool = ViewBindings.findChildViewById(rootView, id);
      if (galleryTool == null) {
        break missingId;
      }

      id = R.id.selector_shadow;
      View selectorShadow = ViewBindings.findChildViewById(rootView, id);
      if (selectorShadow == null) {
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

      id = R.id.tool_edit_name;
      ImageView toolEditName = ViewBindings.findChildViewById(rootView, id);
      if (toolEditName == null) {
        break missingId;
      }

      id = R.id.tool_edit_name_text;
      FantasyTextView toolEditNameText = ViewBindings.findChildViewById(rootView, id);
      if (toolEditNameText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityGalleryFolderBinding((ConstraintLayout) rootView, backBtn, emptyExplore,
          emptyGroup, emptyPlaceHolder, galleryRecycler, galleryTitle, galleryTool, selectorShadow,
          statusBar, toolBar, toolContainer, toolDelete, toolDeleteText, toolEditName,
          toolEditNameText);
    }
    // Example: if back_btn and empty_explore are found but empty_group is not, id still holds
    // R.id.empty_group, and getResourceName returns it in the package:id/empty_group form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by the missing id's resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
