/*
 * Wraps an already inflated layout whose root is a ConstraintLayout; bind performs no child
 * lookups, so only the root itself is checked.
 */
package com.alnoren.creator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class AdapterEmptyFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AdapterEmptyFlowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEmptyFlowBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite the annotation. The exception here has no resource
    // name to report.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // A root of any other type fails this cast with ClassCastException.
    return new AdapterEmptyFlowBinding((ConstraintLayout) rootView);
  }
}
