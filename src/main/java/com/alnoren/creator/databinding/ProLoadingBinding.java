/*
 * Implements ViewBinding with only a CardView root; getRoot returns the public non-final root
 * field as assigned.
 */
package com.alnoren.creator.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ProLoadingBinding implements ViewBinding {
  @NonNull
  public CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
