/*
 * Wraps a chat message view whose root must be a ConstraintLayout, and hands that root back
 * through the ViewBinding getRoot contract.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ItemChatMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemChatMsgBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException, before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemChatMsgBinding((ConstraintLayout) rootView);
  }
}
