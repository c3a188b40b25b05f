/*
 * Binds a batch model list row. bind looks up five required children of a ConstraintLayout root by
 * ID and throws, naming the first one that is missing. There is no inflate method here, so the
 * caller must pass a view that is already inflated.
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

public final class ItemBatchModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemBatchModelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconPro,
      @NonNull ImageView modelBg, @NonNull FantasyTextView modelEdit,
      @NonNull FantasyTextView modelText, @NonNull ImageView optionsArrow) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchModelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each one, so after a break it names
    // the missing view. For example, if model_text is absent, the exception names model_text even
    // though icon_pro, model_bg and model_edit were found.
    missingId: {
      id = R.id.icon_pro;
      ImageView iconPro = ViewBindings.findChildViewById(rootView, id);
      if (iconPro == null) {
        break missingId;
      }

      id = R.id.model_bg;
      ImageView modelBg = ViewBindings.findChildViewById(rootView, id);
      if (modelBg == null) {
        break missingId;
      }

      id = R.id.model_edit;
      FantasyTextView modelEdit = ViewBindings.findChildViewById(rootView, id);
      if (modelEdit == null) {
        break missingId;
      }

      id = R.id.model_text;
      FantasyTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.options_arrow;
      ImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (optionsArrow == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemBatchModelBinding((ConstraintLayout) rootView, iconPro, modelBg, modelEdit,
          modelText, optionsArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
