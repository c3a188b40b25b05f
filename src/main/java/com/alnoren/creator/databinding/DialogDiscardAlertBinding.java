/*
 * Binds the dialog_discard_alert layout: a card container, a center view, two text views for title
 * and content, and two text views used as left and right buttons. No inflate helper exists: the
 * caller inflates the layout and passes the root to bind. bind looks up six ids in order. It
 * either returns a binding that holds every found view as a field, or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogDiscardAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final View centerView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Every view passed in is kept as a public field, so argument order must match the one used in
   * bind. The four TextView parameters in particular would accept a swap silently.
   */
  public DialogDiscardAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull View centerView, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.centerView = centerView;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscardAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed check breaks out here, past the return, leaving id set to the view that was not
    // found.
    missingId: {
      // Each lookup searches beneath rootView by id, so a view's depth in the tree does not
      // matter; only its id and type must match.
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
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

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a ConstraintLayout fails
      // the cast.
      return new DialogDiscardAlertBinding((ConstraintLayout) rootView, cardContainer, centerView,
          dialogContent, dialogTitle, leftBtn, rightBtn);
    }
    // For example, if left_btn is absent, the first four lookups succeed, id holds R.id.left_btn,
    // and the message ends in id/left_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
