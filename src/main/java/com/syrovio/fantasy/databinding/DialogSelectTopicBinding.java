/*
 * Binds the dialog_select_topic layout, exposing its refresh_btn image and the topic_recycler
 * RecyclerView. The inflate overloads expand that layout and send its root through bind. bind
 * needs refresh_btn, title_text and topic_recycler to all exist, and otherwise throws with the
 * name of the first missing id. The title view is checked but not kept.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogSelectTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final RecyclerView topicRecycler;

  /**
   * titleText is received but not stored; only refreshButton and topicRecycler become fields.
   */
  public DialogSelectTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refreshButton, @NonNull FantasyTextView titleText,
      @NonNull RecyclerView topicRecycler) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.topicRecycler = topicRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind and the
    // ConstraintLayout cast require. Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.dialog_select_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTopicBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The three lookups run in order. For example, if title_text is missing, id stays
    // R.id.title_text and topic_recycler is never searched.
    missingId: {
      id = R.id.refresh_btn;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      FantasyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topic_recycler;
      RecyclerView topicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topicRecycler == null) {
        break missingId;
      }

      return new DialogSelectTopicBinding((ConstraintLayout) rootView, refreshButton, titleText,
          topicRecycler);
    }
    // Runs only after a break and turns the failing id into the resource name used in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
