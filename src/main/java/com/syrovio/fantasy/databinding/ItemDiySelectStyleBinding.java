/*
 * Binds a row made of a ConstraintLayout root with an ImageView, icon_remove, and a
 * FantasyTextView, type_text. bind looks them up in that order and constructs the binding only
 * when both exist.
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

public final class ItemDiySelectStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final FantasyTextView typeText;

  public ItemDiySelectStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRemove, @NonNull FantasyTextView typeText) {
    this.rootView = rootView;
    this.iconRemove = iconRemove;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiySelectStyleBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. With icon_remove absent, the exception names icon_remove and
    // type_text is never searched, so each call reports at most one missing view.
    int id;
    missingId: {
      id = R.id.icon_remove;
      ImageView iconRemove = ViewBindings.findChildViewById(rootView, id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.type_text;
      FantasyTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast of rootView runs last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only after both children are found.
      return new ItemDiySelectStyleBinding((ConstraintLayout) rootView, iconRemove, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
