/*
 * Implements ViewBinding with only a RelativeLayout root; getRoot returns the public non-final
 * root field as last assigned.
 */
package com.alnoren.creator.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTabLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
