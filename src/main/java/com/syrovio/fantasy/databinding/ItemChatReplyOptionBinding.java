/*
 * Binds a row made of a ConstraintLayout root with one TextView, chat_reply_text, which bind looks
 * up by id and wraps together with the root.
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

public final class ItemChatReplyOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chatReplyText;

  public ItemChatReplyOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatReplyText) {
    this.rootView = rootView;
    this.chatReplyText = chatReplyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReplyOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_reply_text;
      TextView chatReplyText = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing chat_reply_text is reported
      // first even when the root is not a ConstraintLayout.
      return new ItemChatReplyOptionBinding((ConstraintLayout) rootView, chatReplyText);
    }
    // getResourceName resolves the id back to a name of the form package:id/chat_reply_text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
