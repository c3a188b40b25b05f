/*
 * Implements ViewBinding with only a FrameLayout root; getRoot returns the public non-final root
 * field as assigned.
 */
package com.alnoren.creator.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSubsBannerBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
