/*
 * Gives typed access to a dialog layout that has a content text view and leftBtn and rightBtn
 * views under a ConstraintLayout root. bind checks five child ids in order and builds the binding
 * only when all of them exist. Otherwise it throws with the name of the first missing id. getRoot
 * returns the bound root view.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogUpdateAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Argument order matches bind's lookup order. The non-null guarantee on these views comes from
   * bind's checks, not from anything done here.
   */
  public DialogUpdateAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAlertBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any check below leaves the block with id still set to the lookup that just
    // failed, skipping the return.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      // Example: with card_container through left_btn present but right_btn absent, this last
      // check breaks and the exception names right_btn.
      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The view passed to bind must itself be a ConstraintLayout. Otherwise this cast throws
      // ClassCastException, even though every lookup has already succeeded.
      return new DialogUpdateAlertBinding((ConstraintLayout) rootView, cardContainer,
          dialogContent, dialogTitle, leftBtn, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
