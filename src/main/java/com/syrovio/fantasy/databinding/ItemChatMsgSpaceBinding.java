/*
 * Binds a row made of a ConstraintLayout root holding one child with id space_view, which bind
 * looks up and keeps as a plain View.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatMsgSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View spaceView;

  public ItemChatMsgSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull View spaceView) {
    this.rootView = rootView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgSpaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space_view;
      // The child is typed as View, so any widget carrying space_view matches. Only its absence,
      // or a root that is not a ConstraintLayout at the cast below, makes bind fail.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new ItemChatMsgSpaceBinding((ConstraintLayout) rootView, spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
