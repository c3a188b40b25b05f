/*
 * Gives typed access to the close image, EditText and submit view of the dialog_promo_code layout.
 * The two inflate overloads build the view tree from that layout and hand its root to bind. bind
 * finds five children by id and throws, naming the first missing id, if any is absent. On success
 * the constructor keeps the root and three of those views.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogPromoCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final EditText promoEdit;

  @NonNull
  public final FantasyTextView submitBtn;

  /**
   * dialogTitle and rootCard must exist for bind to succeed, but they are not kept as fields.
   */
  public DialogPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull FantasyTextView dialogTitle,
      @NonNull EditText promoEdit, @NonNull CardView rootCard,
      @NonNull FantasyTextView submitBtn) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.promoEdit = promoEdit;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the returned root to
   * a window or container.
   */
  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout's own root rather than the parent,
    // so bind gets the dialog root. A given parent still supplies layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any already inflated instance of this layout, including one from inflate. The root
   * must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static DialogPromoCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FantasyTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.promo_edit;
      EditText promoEdit = ViewBindings.findChildViewById(rootView, id);
      if (promoEdit == null) {
        break missingId;
      }

      id = R.id.root_card;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      FantasyTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new DialogPromoCodeBinding((ConstraintLayout) rootView, closeDialog, dialogTitle,
          promoEdit, rootCard, submitBtn);
    }
    // Reached only via break, with id naming the failed lookup; for example, it is R.id.root_card
    // if the card view is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
