/*
 * Binds the views of an update-alert dialog layout to typed fields. bind is the only factory here:
 * it takes a root that is already inflated, looks up seven child ids in a fixed order, and returns
 * a binding that holds the found views. If any id is absent, bind throws on the first one instead.
 * There is no inflate method in this class, so the caller must inflate the layout before calling
 * bind.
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

public final class DialogUpdateAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final View cardContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FantasyTextView dialogContent;

  @NonNull
  public final FantasyTextView rightBtn;

  @NonNull
  public final View topHeader;

  /**
   * Assigns each passed view to its field with no checks; bind passes only views it has already
   * found under one root and checked for null.
   */
  public DialogUpdateAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomWrapper, @NonNull View cardContainer, @NonNull ImageView closeBtn,
      @NonNull FantasyTextView dialogContent, @NonNull FantasyTextView dialogTitle,
      @NonNull FantasyTextView rightBtn, @NonNull View topHeader) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.cardContainer = cardContainer;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.rightBtn = rightBtn;
    this.topHeader = topHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAlertBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after any break it still holds the lookup
    // that failed, which is the id the error message reports.
    int id;
    // Each step sets id before searching and breaks out on null, and the checks run top to bottom,
    // so only the first absent id is reported; for example, if close_btn and right_btn are both
    // missing, close_btn is reported.
    missingId: {
      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      FantasyTextView dialogContent = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FantasyTextView dialogTitle = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.right_btn;
      FantasyTextView rightBtn = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.top_header;
      View topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogUpdateAlertBinding((ConstraintLayout) rootView, bottomWrapper, cardContainer,
          closeBtn, dialogContent, dialogTitle, rightBtn, topHeader);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception shows
    // which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
