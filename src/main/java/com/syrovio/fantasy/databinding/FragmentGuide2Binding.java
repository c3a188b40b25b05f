/*
 * Binds the fragment_guide2 layout and exposes its ConstraintLayout root through getRoot. bind
 * first requires a FantasyTextView with id title below the root. If that view is absent, it throws
 * a NullPointerException carrying the id's resource name.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alnoren.creator.nftartmaker.crypto.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;

import unnamed.StringDecoder;

public final class FragmentGuide2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentGuide2Binding(@NonNull ConstraintLayout rootView, @NonNull FantasyTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide2Binding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is created unattached, then added to parent only on request; parent must be
    // non-null in that case.
    View root = layoutInflater.inflate(com.alnoren.creator.nftartmaker.crypto.R.layout.fragment_guide2,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuide2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing title is the only way bind reaches its error path.
      id = R.id.title;
      FantasyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has a different
      // type.
      return new FragmentGuide2Binding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
