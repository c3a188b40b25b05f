/*
 * Binds a row of a ConstraintLayout root with a FantasyTextView, painting_text, and an ImageView,
 * remove_btn. bind looks up the two children in that order and passes all three views to the
 * constructor, which keeps them in public final fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatPaintingInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView paintingText;

  @NonNull
  public final ImageView removeBtn;

  public ItemChatPaintingInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView paintingText, @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.paintingText = paintingText;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPaintingInputBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception names whichever child was missing first. With
    // painting_text present and remove_btn absent, the message ends in the remove_btn resource
    // name.
    int id;
    missingId: {
      id = R.id.painting_text;
      FantasyTextView paintingText = ViewBindings.findChildViewById(rootView, id);
      if (paintingText == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      return new ItemChatPaintingInputBinding((ConstraintLayout) rootView, paintingText, removeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
