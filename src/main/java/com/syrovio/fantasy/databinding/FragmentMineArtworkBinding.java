/*
 * Wraps the views of the fragment_mine_artwork layout in final fields so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout and hands the root to
 * bind. bind looks up each required child id under that root in a fixed order, then either
 * constructs the binding or throws on the first id it cannot find. The root must be a
 * ConstraintLayout, since bind casts it, and the constructor does no checking of its own.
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

public final class FragmentMineArtworkBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView artSelect;

  @NonNull
  public final FantasyTextView emptyExplore;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final View folderBg;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final FantasyTextView folderSelect;

  @NonNull
  public final View galleryLimitBg;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final ImageView getUnlimited;

  @NonNull
  public final FantasyTextView limitGalleryText;

  @NonNull
  public final Group limitGroup;

  /**
   * Assigns the given views as they are, with no null or type checks; bind only passes views it
   * actually found, so direct callers take on that duty themselves.
   */
  public FragmentMineArtworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView artSelect, @NonNull FantasyTextView emptyExplore,
      @NonNull Group emptyGroup, @NonNull ImageView emptyPlaceHolder,
      @NonNull FantasyTextView emptyText, @NonNull View folderBg,
      @NonNull RecyclerView folderRecycler, @NonNull FantasyTextView folderSelect,
      @NonNull View galleryLimitBg, @NonNull ImageView galleryLimitIcon,
      @NonNull RecyclerView galleryRecycler, @NonNull ImageView getUnlimited,
      @NonNull FantasyTextView limitGalleryText, @NonNull Group limitGroup) {
    this.rootView = rootView;
    this.artSelect = artSelect;
    this.emptyExplore = emptyExplore;
    this.emptyGroup = emptyGroup;
    this.folderBg = folderBg;
    this.folderRecycler = folderRecycler;
    this.folderSelect = folderSelect;
    this.galleryLimitBg = galleryLimitBg;
    this.galleryRecycler = galleryRecycler;
    this.getUnlimited = getUnlimited;
    this.limitGalleryText = limitGalleryText;
    this.limitGroup = limitGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater.inflate returns
    // the parent rather than the new root when attachToRoot is true; parent is still passed so the
    // root gets layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_mine_artwork, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineArtworkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below names.
    int id;
    // Each lookup runs in turn, and the first one returning null breaks out of the block and skips
    // the constructor, so only the earliest missing id in this order is reported. For example, if
    // empty_group and limit_group were both missing, id would be R.id.empty_group when control
    // leaves the block.
    missingId: {
      id = R.id.art_select;
      FantasyTextView artSelect = ViewBindings.findChildViewById(rootView, id);
      if (artSelect == null) {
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

      id = R.id.empty_place_holder;
      ImageView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceHolder == null) {
        break missingId;
      }

      id = R.id.empty_text;
      FantasyTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.folder_bg;
      View folderBg = ViewBindings.findChildViewById(rootView, id);
      if (folderBg == null) {
        break missingId;
      }

      id = R.id.folder_recycler;
      RecyclerView folderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (folderRecycler == null) {
        break missingId;
      }

      id = R.id.folder_select;
      FantasyTextView folderSelect = ViewBindings.findChildViewById(rootView, id);
      if (folderSelect == null) {
        break missingId;
      }

      id = R.id.gallery_limit_bg;
      View galleryLimitBg = ViewBindings.findChildViewById(rootView, id);
      if (galleryLimitBg == null) {
        break missingId;
      }

      id = R.id.gallery_limit_icon;
      ImageView galleryLimitIcon = ViewBindings.findChildViewById(rootView, id);
      if (galleryLimitIcon == null) {
        break missingId;
      }

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.get_unlimited;
      ImageView getUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (getUnlimited == null) {
        break missingId;
      }

      id = R.id.limit_gallery_text;
      FantasyTextView limitGalleryText = ViewBindings.findChildViewById(rootView, id);
      if (limitGalleryText == null) {
        break missingId;
      }

      id = R.id.limit_group;
      Group limitGroup = ViewBindings.findChildViewById(rootView, id);
      if (limitGroup == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentMineArtworkBinding((ConstraintLayout) rootView, artSelect, emptyExplore,
          emptyGroup, emptyPlaceHolder, emptyText, folderBg, folderRecycler, folderSelect,
          galleryLimitBg, galleryLimitIcon, galleryRecycler, getUnlimited, limitGalleryText,
          limitGroup);
    }
    // getResourceName returns the package:type/entry form, so a missing empty_group yields a name
    // ending in id/empty_group.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message is the decoded prefix
    // followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
