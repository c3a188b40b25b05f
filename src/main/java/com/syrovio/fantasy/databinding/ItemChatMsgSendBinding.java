/*
 * Binds a row with one TextView, text_send_view, under a ConstraintLayout root. bind finds the
 * child, checks that it is present and wraps both views.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatMsgSendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textSendView;

  public ItemChatMsgSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textSendView) {
    this.rootView = rootView;
    this.textSendView = textSendView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_send_view;
      // findChildViewById returns null when no view carries this id, and that is the only path to
      // the exception below. A view of another class would instead fail the generic assignment
      // with ClassCastException.
      TextView textSendView = ViewBindings.findChildViewById(rootView, id);
      if (textSendView == null) {
        break missingId;
      }

      return new ItemChatMsgSendBinding((ConstraintLayout) rootView, textSendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
