/*
 * Exposes a ConstraintLayout root through getRoot. rootView is a mutable public field, so it has
 * to be assigned before getRoot is called.
 */
package com.syrovio.fantasy.databinding;

public final class ItemModelSelectBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout rootView;

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
