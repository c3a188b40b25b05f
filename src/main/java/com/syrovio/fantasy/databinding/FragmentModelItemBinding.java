/*
 * Binds the fragment_model_item layout, whose only looked-up child is a RecyclerView for the model
 * list, under a ConstraintLayout root. inflate builds the view and calls bind, which looks up that
 * single id and throws if it is absent.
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

public final class FragmentModelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView modelListRecycler;

  public FragmentModelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView modelListRecycler) {
    this.rootView = rootView;
    this.modelListRecycler = modelListRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result the new root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means model_list_recycler was missing, so the
    // message ends with its resource name.
    missingId: {
      id = R.id.model_list_recycler;
      RecyclerView modelListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelListRecycler == null) {
        break missingId;
      }

      return new FragmentModelItemBinding((ConstraintLayout) rootView, modelListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
