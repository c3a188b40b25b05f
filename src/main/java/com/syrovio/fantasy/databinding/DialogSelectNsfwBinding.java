/*
 * Binds the dialog layout that holds ns_switch, close_btn, right_btn and dialog_content, along
 * with eight other children. bind looks up twelve children by id in a fixed order and calls the
 * constructor only if all are present. A missing view ends the search and raises an exception
 * naming that id. The constructor keeps the root and six of the twelve as fields, so the other six
 * matter only as a presence requirement on the layout.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogSelectNsfwBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View centerFlag;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FantasyTextView dialogContent;

  @NonNull
  public final ImageView nsSwitch;

  @NonNull
  public final FantasyTextView rightButton;

  /**
   * Of the twelve child views, cardContainer, dialogTitle, enablingText, nsContainer,
   * showNsContent and warningIcon are checked by bind but not assigned to fields.
   */
  public DialogSelectNsfwBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull View centerFlag, @NonNull View centerLine,
      @NonNull ImageView closeButton, @NonNull FantasyTextView dialogContent,
      @NonNull FantasyTextView dialogTitle, @NonNull TextView enablingText,
      @NonNull ConstraintLayout nsContainer, @NonNull ImageView nsSwitch,
      @NonNull FantasyTextView rightButton, @NonNull TextView showNsContent,
      @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.centerFlag = centerFlag;
    this.centerLine = centerLine;
    this.closeButton = closeButton;
    this.dialogContent = dialogContent;
    this.nsSwitch = nsSwitch;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must be the root ConstraintLayout of the inflated layout. A root of another type
   * gets through every lookup and then fails the cast.
   */
  @NonNull
  public static DialogSelectNsfwBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.center_flag;
      View centerFlag = ViewBindings.findChildViewById(rootView, id);
      if (centerFlag == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // The close_btn id fills the closeButton field, so the field name and the resource id differ
      // here.
      id = R.id.close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.enabling_text;
      TextView enablingText = ViewBindings.findChildViewById(rootView, id);
      if (enablingText == null) {
        break missingId;
      }

      // nsContainer is itself a ConstraintLayout nested under the root, and it is looked up like
      // any other child.
      id = R.id.ns_container;
      ConstraintLayout nsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsContainer == null) {
        break missingId;
      }

      id = R.id.ns_switch;
      ImageView nsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nsSwitch == null) {
        break missingId;
      }

      // As with close_btn above, right_btn maps to a field spelled differently, rightButton.
      id = R.id.right_btn;
      FantasyTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.show_ns_content;
      TextView showNsContent = ViewBindings.findChildViewById(rootView, id);
      if (showNsContent == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      return new DialogSelectNsfwBinding((ConstraintLayout) rootView, cardContainer, centerFlag,
          centerLine, closeButton, dialogContent, dialogTitle, enablingText, nsContainer, nsSwitch,
          rightButton, showNsContent, warningIcon);
    }
    // id is left at the failed lookup, for example R.id.warning_icon when only the last view is
    // missing. This line turns it into that view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
