/*
 * Wraps an item view whose root is a CardView; bind looks up no children and only checks and casts
 * the root.
 */
package com.alnoren.creator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ItemBatchArtAddBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ItemBatchArtAddBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchArtAddBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for child lookups: a null root throws NullPointerException
    // with a decoded message, and a root that is not a CardView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    return new ItemBatchArtAddBinding((CardView) rootView);
  }
}
