/*
 * Binds a detail dialog layout rooted in a ConstraintLayout. It exposes a center View, a close
 * control of type TryImageView, and left and right TextView buttons. bind requires six child ids
 * under the given root, found in this order: card_container, center_view, close_dialog,
 * dialog_content, left_btn, right_btn. If any is missing, it throws and names the first missing
 * one.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class NsDetailDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View centerView;

  @NonNull
  public final TryImageView closeDialog;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Takes the card_container and dialog_content views as well as the stored ones, so a caller must
   * supply all six children along with the root.
   */
  public NsDetailDialogBinding(@NonNull ConstraintLayout root, @NonNull CardView cardContainer,
      @NonNull View centerView, @NonNull TryImageView closeDialog, @NonNull TextView dialogContent,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.root = root;
    this.centerView = centerView;
    this.closeDialog = closeDialog;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Example: with card_container and center_view present but close_dialog absent, the break leaves
   * id at R.id.close_dialog and the thrown message ends with its resource name; dialog_content,
   * left_btn and right_btn are then not searched.
   */
  @NonNull
  public static NsDetailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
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

      id = R.id.close_dialog;
      TryImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      // dialog_content is required here just like the exposed views, so a layout without it cannot
      // bind.
      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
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

      // The cast needs rootView to be the ConstraintLayout root; otherwise ClassCastException is
      // thrown even after every child was found.
      return new NsDetailDialogBinding((ConstraintLayout) rootView, cardContainer, centerView,
          closeDialog, dialogContent, leftBtn, rightBtn);
    }
    // Reached only by a break. The message is the decoded prefix joined with the full resource
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
