/*
 * Binds the batch item fragment layout to its root ConstraintLayout and a single RecyclerView.
 * inflate inflates fragment_batch_item and passes the root to bind, which throws a
 * NullPointerException naming batch_art_recycler when that child is missing.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentBatchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView batchArtRecycler;

  public FragmentBatchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batchArtRecycler) {
    this.rootView = rootView;
    this.batchArtRecycler = batchArtRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's LayoutParams
    // from the parent; attaching happens through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_batch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a layout without batch_art_recycler always reaches the
      // throw below.
      id = R.id.batch_art_recycler;
      RecyclerView batchArtRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (batchArtRecycler == null) {
        break missingId;
      }

      // With the sole lookup found, the root is cast to ConstraintLayout; a different root type
      // throws ClassCastException.
      return new FragmentBatchItemBinding((ConstraintLayout) rootView, batchArtRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
