/*
 * Wraps a dialog layout whose root is a ConstraintLayout and gives callers typed access to its
 * fiveStarCancel and submitBtn views. The static bind looks up six child ids in a fixed order. It
 * builds the binding only when every lookup succeeds, and otherwise throws with the resource name
 * of the first id not found. getRoot hands back the same root view that bind received.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogLimitProBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView fiveStarCancel;

  @NonNull
  public final TextView submitBtn;

  /**
   * Arguments arrive in the same order bind looks the views up. The final fields are assigned once
   * here and never change afterwards.
   */
  public DialogLimitProBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle,
      @NonNull TryImageView fiveStarCancel, @NonNull CardView rootCard,
      @NonNull TextView submitBtn, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.fiveStarCancel = fiveStarCancel;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitProBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw below.
    // Because id is reassigned just before each lookup, it still holds the failing id when the
    // block is left.
    missingId: {
      id = R.id.dialog_content;
      // findChildViewById takes its return type from the variable it is assigned to. A view that
      // has this id but is of another class therefore throws ClassCastException here instead of
      // breaking.
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Example: if dialog_content and dialog_title resolve but five_star_cancel does not, id
      // stays R.id.five_star_cancel and the message names it. root_card, submit_btn and top_bg are
      // then never looked up.
      id = R.id.five_star_cancel;
      TryImageView fiveStarCancel = ViewBindings.findChildViewById(rootView, id);
      if (fiveStarCancel == null) {
        break missingId;
      }

      id = R.id.root_card;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new DialogLimitProBinding((ConstraintLayout) rootView, dialogContent, dialogTitle,
          fiveStarCancel, rootCard, submitBtn, topBg);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
