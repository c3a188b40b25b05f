/*
 * Wraps an inflated tab item so callers reach its FrameLayout root and its one text child without
 * repeated lookups. The static bind method builds an instance from an existing view and fails fast
 * if the text child is absent.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemModelTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tabText;

  public ItemModelTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelTabBinding bind(@NonNull View rootView) {
    TextView tabText = ViewBindings.findChildViewById(rootView, R.id.tab_text);
    // A null result means no descendant of rootView carries this id. The id's resource name is
    // appended to the exception message, so the failure names the view the layout lacks instead of
    // returning a half-filled binding.
    if (tabText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tab_text);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast assumes the layout root is a FrameLayout; any other root type throws
    // ClassCastException here.
    return new ItemModelTabBinding((FrameLayout) rootView, tabText);
  }
}
