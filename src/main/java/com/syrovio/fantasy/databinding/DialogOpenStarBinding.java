/*
 * Holds a ConstraintLayout as this ViewBinding's root; getRoot returns whatever the rootView field
 * currently references.
 */
package com.syrovio.fantasy.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogOpenStarBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
