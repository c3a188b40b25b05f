/*
 * Binds the fragment_mine_batch layout: an empty-state Group with its explore action, and a
 * gallery RecyclerView, exposed as final fields. inflate produces the root and forwards it to
 * bind. bind checks five child ids in order and fails on the first missing one; otherwise it casts
 * the root to ConstraintLayout to build the binding.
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

public final class FragmentMineBatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView emptyExplore;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView galleryRecycler;

  public FragmentMineBatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView emptyExplore, @NonNull Group emptyGroup,
      @NonNull ImageView emptyPlaceHolder, @NonNull FantasyTextView emptyText,
      @NonNull RecyclerView galleryRecycler) {
    this.rootView = rootView;
    this.emptyExplore = emptyExplore;
    this.emptyGroup = emptyGroup;
    this.galleryRecycler = galleryRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout's own root, which bind needs; parent
    // only supplies layout parameters until addView, and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mine_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBatchBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the five checks skips construction and leaves id at the view that was
    // not found; if gallery_recycler alone were absent, the thrown message would end with
    // id/gallery_recycler.
    missingId: {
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

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentMineBatchBinding((ConstraintLayout) rootView, emptyExplore, emptyGroup,
          emptyPlaceHolder, emptyText, galleryRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
