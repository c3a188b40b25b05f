/*
 * Binds a row made of a ConstraintLayout root and one FantasyTextView, painting_text. bind looks
 * the child up and throws if it is missing.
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

public final class ItemChatPaintingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView paintingText;

  public ItemChatPaintingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView paintingText) {
    this.rootView = rootView;
    this.paintingText = paintingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPaintingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.painting_text;
      // The lookup result is assigned to FantasyTextView, so a view with this id that is not a
      // FantasyTextView passes the null check but throws ClassCastException on this assignment.
      FantasyTextView paintingText = ViewBindings.findChildViewById(rootView, id);
      if (paintingText == null) {
        break missingId;
      }

      return new ItemChatPaintingBinding((ConstraintLayout) rootView, paintingText);
    }
    // Reached only through the break above. The message ends with the full resource name of
    // painting_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
