/*
 * Binds the views of an alert dialog layout: a card container, title and content texts, center and
 * right buttons and a close icon. Only bind is offered, with no inflate method, so a caller must
 * inflate the matching layout itself and pass its root in. bind checks each child id in order and
 * either constructs the binding or throws with the resource name of the first missing id.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogAlertTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FantasyTextView dialogContent;

  @NonNull
  public final FantasyTextView dialogTitle;

  @NonNull
  public final FantasyTextView rightBtn;

  /**
   * Reached from bind only after every child was found, so all arguments are non-null.
   */
  public DialogAlertTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull FantasyTextView centerBtn,
      @NonNull ImageView closeBtn, @NonNull FantasyTextView dialogContent,
      @NonNull FantasyTextView dialogTitle, @NonNull FantasyTextView rightBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's root ConstraintLayout; lookups search beneath it, and the later
   * cast fails for any other root type.
   */
  @NonNull
  public static DialogAlertTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // card_container is checked first, so a root lacking both it and the buttons is reported as
      // missing card_container.
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.center_btn;
      FantasyTextView centerBtn = ViewBindings.findChildViewById(rootView, id);
      if (centerBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      FantasyTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FantasyTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.right_btn;
      FantasyTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six lookups succeed.
      return new DialogAlertTipsBinding((ConstraintLayout) rootView, cardContainer, centerBtn,
          closeBtn, dialogContent, dialogTitle, rightBtn);
    }
    // id still holds the lookup that failed, so the message names that child; for example, a
    // missing close_btn yields a name ending in id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
