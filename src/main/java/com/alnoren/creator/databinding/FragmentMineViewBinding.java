/*
 * Binds the views of the fragment_mine_view layout to typed fields, so callers can reach the
 * empty-state text, the group and the gallery list without repeated lookups. inflate creates the
 * layout detached, adds it to the parent only when asked, and then hands it to bind. bind looks up
 * each required child by id in a fixed order. If a lookup fails, bind stops at that view and
 * throws with its resource name, so a binding is built only when all five child views exist.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentMineViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyExploreText;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView galleryRecycler;

  /**
   * Receives the views that bind found; rootView must be the inflated layout's root, because
   * getRoot returns it unchanged.
   */
  public FragmentMineViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyExploreText, @NonNull Group emptyGroup,
      @NonNull ImageView emptyPlaceHolder, @NonNull TextView emptyText,
      @NonNull RecyclerView galleryRecycler) {
    this.rootView = rootView;
    this.emptyExploreText = emptyExploreText;
    this.emptyGroup = emptyGroup;
    this.galleryRecycler = galleryRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false leaves the attaching to the addView call below,
    // while still passing the parent lets the inflater build the root's layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_mine_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_explore;
      TextView emptyExploreText = ViewBindings.findChildViewById(rootView, id);
      if (emptyExploreText == null) {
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
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMineViewBinding((ConstraintLayout) rootView, emptyExploreText, emptyGroup,
          emptyPlaceHolder, emptyText, galleryRecycler);
    }
    // This line is reached only through a break, so id still holds the id of the lookup that
    // failed, and getResourceName turns it into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
