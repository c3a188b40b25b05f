/*
 * Binds a row under a ConstraintLayout root. bind checks four children in order,
 * cost_credits_text, create_arrow, create_batch_text and create_btn, then hands all of them to the
 * constructor, which exposes the cost text and the button as fields.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemCreditCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView costCreditsText;

  @NonNull
  public final View createBtn;

  public ItemCreditCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView costCreditsText, @NonNull ImageView createArrow,
      @NonNull FantasyTextView createBatchText, @NonNull View createBtn) {
    this.rootView = rootView;
    this.costCreditsText = costCreditsText;
    this.createBtn = createBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCreateBinding bind(@NonNull View rootView) {
    // Set before each lookup so the thrown message names the first absent child. With the first
    // two present and create_batch_text absent, create_btn is never looked up and the message ends
    // with the create_batch_text name.
    int id;
    missingId: {
      id = R.id.cost_credits_text;
      TextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      ImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_batch_text;
      FantasyTextView createBatchText = ViewBindings.findChildViewById(rootView, id);
      if (createBatchText == null) {
        break missingId;
      }

      id = R.id.create_btn;
      // Typed as View, so whatever widget carries create_btn is accepted. The arrow and the batch
      // text must still exist for bind to reach this check.
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      return new ItemCreditCreateBinding((ConstraintLayout) rootView, costCreditsText, createArrow,
          createBatchText, createBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
