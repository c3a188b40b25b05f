/*
 * Binds a row under a ConstraintLayout root. bind checks that an ImageView with id
 * icon_refresh_message and a TextView with id text_receive_view both exist, then exposes the root
 * and the text view through fields and getRoot.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatMsgReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textReceiveView;

  public ItemChatMsgReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRefreshMessage, @NonNull TextView textReceiveView) {
    this.rootView = rootView;
    this.textReceiveView = textReceiveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgReceiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, so a layout without it throws naming icon_refresh_message, and
      // text_receive_view is then never looked up.
      id = R.id.icon_refresh_message;
      ImageView iconRefreshMessage = ViewBindings.findChildViewById(rootView, id);
      if (iconRefreshMessage == null) {
        break missingId;
      }

      id = R.id.text_receive_view;
      TextView textReceiveView = ViewBindings.findChildViewById(rootView, id);
      if (textReceiveView == null) {
        break missingId;
      }

      return new ItemChatMsgReceiveBinding((ConstraintLayout) rootView, iconRefreshMessage,
          textReceiveView);
    }
    // Resolves the failing id to its resource name, of the form package:id/entry, and appends it
    // to a prefix from StringDecoder.decode to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
