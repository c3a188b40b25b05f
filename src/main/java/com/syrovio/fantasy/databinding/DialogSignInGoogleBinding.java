/*
 * Binds a dialog layout and exposes only its close_btn image and sign_in_btn view. bind looks up
 * seven children by id in order and throws with the first missing id's name. The layout must
 * therefore keep all seven, even though five are not exposed. The sign_in_btn view is held as a
 * plain View, so a view of any type with that id satisfies the lookup.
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

public final class DialogSignInGoogleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View signInButton;

  /**
   * The constructor's parameter names follow the layout ids, close_btn and sign_in_btn, while the
   * stored fields are named closeButton and signInButton.
   */
  public DialogSignInGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull ImageView closeBtn,
      @NonNull FantasyTextView dialogContent, @NonNull FantasyTextView dialogTitle,
      @NonNull ImageView icGoogle, @NonNull View signInBtn, @NonNull FantasyTextView txGoogle) {
    this.rootView = rootView;
    this.closeButton = closeBtn;
    this.signInButton = signInBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. Success requires all seven ids, including the ic_google
   * and tx_google views that the binding does not keep.
   */
  @NonNull
  public static DialogSignInGoogleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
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

      id = R.id.ic_google;
      ImageView icGoogle = ViewBindings.findChildViewById(rootView, id);
      if (icGoogle == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      View signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.tx_google;
      FantasyTextView txGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txGoogle == null) {
        break missingId;
      }

      return new DialogSignInGoogleBinding((ConstraintLayout) rootView, cardContainer, closeBtn,
          dialogContent, dialogTitle, icGoogle, signInBtn, txGoogle);
    }
    // id still holds the lookup that failed, for example R.id.tx_google if only the last view is
    // missing, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
