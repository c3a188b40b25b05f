/*
 * Binds a row made of a ConstraintLayout root with one FantasyTextView, topic_text. bind finds the
 * child by id and, if it is absent, throws an exception naming the id.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView topicText;

  public ItemChatTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView topicText) {
    this.rootView = rootView;
    this.topicText = topicText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topic_text;
      // A view with this id that is not a FantasyTextView passes the null check but fails this
      // assignment with ClassCastException.
      FantasyTextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      // Both views are stored as given, and getRoot returns this same root instance on every call.
      return new ItemChatTopicBinding((ConstraintLayout) rootView, topicText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
