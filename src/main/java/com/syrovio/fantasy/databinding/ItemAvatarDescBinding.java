/*
 * Binds an item layout with one text_desc child: bind checks that the child exists and wraps the
 * ConstraintLayout root, throwing a NullPointerException with the resource name when it is
 * missing. The text view is validated but not kept, so only getRoot exposes the tree.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemAvatarDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemAvatarDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView textDesc) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarDescBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_desc;
      FantasyTextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      return new ItemAvatarDescBinding((ConstraintLayout) rootView, textDesc);
    }
    // Reached only when text_desc was not found, with id still holding that resource.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
